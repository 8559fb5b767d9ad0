/*
 * Wraps an inflated button layout in a LinearLayout and colors it by an enabled flag. The
 * attribute constructor reads the enabled flag and the label from XML. init then inflates the
 * layout, sets the label and applies the look. setEnabled later changes the flag and reapplies the
 * look through the same setButtonAppearance.
 */
package ch.velrenex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import ch.velrenex.android.R;

public class VelrenexButton extends LinearLayout {

    private View rootView;

    private Button velrenexButton;

    /**
     * Stays false when built with the Context-only constructor, because no attributes are read, so
     * such a button starts with the disabled look.
     */
    private boolean isEnabled;
    private String text;

    public VelrenexButton(Context context) {
        super(context);
        init(context);
    }

    public VelrenexButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // get the attibutes specified in attrs.xml using the name we included
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VelrenexButton, 0, 0);

        // Indices are positions in R.styleable.VelrenexButton. A missing attribute gives enabled
        // true and null text.
        try {
            // get enabled
            isEnabled = typedArray.getBoolean(0, true);

            // get button text
            text = typedArray.getString(1);
        } finally {
            typedArray.recycle();
        }

        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.layout_velrenex_button, this);

        // Find button elements using ids
        velrenexButton = rootView.findViewById(R.id.velrenexButton);
        // text is null unless it was read from attributes, which leaves the label empty.
        velrenexButton.setText(text);

        setButtonAppearance(context);
    }

    /**
     * Takes a Context because the drawable and color lookups need one. It changes only the
     * background and text color, not whether the view reacts to clicks.
     */
    public void setEnabled(Context context, boolean isEnabled) {
        this.isEnabled = isEnabled;

        setButtonAppearance(context);
    }

    public void setOnClickListenrer(OnClickListener onClickListenrer) {
        // rootView is this view itself, since inflate with a root attaches the layout and returns
        // that root, so the listener goes on the whole wrapper.
        rootView.setOnClickListener(onClickListenrer);
    }

    private void setButtonAppearance(Context context) {
        if (isEnabled) {
            velrenexButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_enabled));
            velrenexButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            velrenexButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_disabled));
            velrenexButton.setTextColor(ContextCompat.getColor(context, R.color.venus));
        }
    }
}
