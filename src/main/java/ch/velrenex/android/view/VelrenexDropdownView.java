/*
 * Shows a hint label and a value text over a bottom line in an inflated LinearLayout. The
 * attribute constructor reads a hint and a theme name. init inflates the layout and sets the hint,
 * and for the theme "navy" it recolors the hint, the value and the line. Callers then read and
 * write the value with getText and setText.
 */
package ch.velrenex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;

public class VelrenexDropdownView extends LinearLayout {

    private View rootView;

    private TextView hintTextView;
    private TextView textview;
    private RelativeLayout bottomLineLayout;

    private String hint;
    private String dropdownTheme;

    public VelrenexDropdownView(Context context) {
        super(context);
        init(context);
    }

    public VelrenexDropdownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // get the attibutes specified in attrs.xml using the name we included
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VelrenexDropdownView, 0, 0);

        // Index 0 is the hint and index 1 the theme, following the order of
        // R.styleable.VelrenexDropdownView.
        try {
            // get hint text
            hint = typedArray.getString(0);

            // get dropdownTheme value
            dropdownTheme = typedArray.getString(1);
        } finally {
            typedArray.recycle();
        }

        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.layout_velrenex_drowdown_view, this);

        // Find dropdown elements using ids
        hintTextView = rootView.findViewById(R.id.hintTextView);
        textview = rootView.findViewById(R.id.textview);
        bottomLineLayout = rootView.findViewById(R.id.bottomLineLayout);

        // set hint
        hintTextView.setText(hint);

        // A null theme keeps the layout's own colors, as does any name other than "navy". The
        // theme is null with the Context-only constructor or when the attribute is missing.
        if (dropdownTheme != null) {
            if (dropdownTheme.equals("navy")) {
                // The color is looked up through BaseActivity.currentActivity, not the context
                // passed in, so that static field has to hold an activity when this view is
                // inflated.
                int color = ContextCompat.getColor(BaseActivity.currentActivity, R.color.navigation_drawer_background);
                hintTextView.setTextColor(color);
                textview.setTextColor(color);

                // The same color paints the bottom line's background, so the hint, the value and
                // the line all match.
                bottomLineLayout.setBackgroundColor(color);
            }
        }
    }

    @SuppressWarnings("unused")
    public boolean isEmpty() {
        return textview.getText().toString().isEmpty();
    }

    public String getText() {
        return textview.getText().toString();
    }

    public void setText(String text) {
        textview.setText(text);
    }
}
