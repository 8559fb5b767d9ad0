// Stands in for StepperIndicator (com.badoualy:stepper-indicator), which no registry here serves.
package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of one circle per step; the circles up to the current step are filled.
 */
public class StepperIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int stepCount;
    private int currentStep;

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour is fixed here; unlike the library, colours given as layout attributes are not
        // read.
        paint.setColor(0xFF3F51B5);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
        invalidate();
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = (float) getWidth() / stepCount;
        float radius = Math.min(cellWidth, getHeight()) * 0.3f;
        for (int i = 0; i < stepCount; i++) {
            paint.setStyle(i <= currentStep ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cellWidth * (i + 0.5f), getHeight() / 2f, radius, paint);
        }
    }
}
