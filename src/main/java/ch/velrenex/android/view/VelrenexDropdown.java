/*
 * Shows a hint label above a value text in an inflated LinearLayout, with the hint taken from XML
 * attributes. Callers read and write the value through getText and setText, and isEmpty tests that
 * same text. The wrapper is made clickable so a listener set on it can react to taps.
 */
package ch.velrenex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.velrenex.android.R;

public class VelrenexDropdown extends LinearLayout {

    private View rootView;

    private TextView hintTextView;
    private TextView textview;

    private Typeface typeFace;

    private String hint;

    public VelrenexDropdown(Context context) {
        super(context);
        init(context);
    }

    public VelrenexDropdown(Context context, AttributeSet attrs) {
        super(context, attrs);

        // get the attibutes specified in attrs.xml using the name we included
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VelrenexDropdown, 0, 0);

        // Index 0 of R.styleable.VelrenexDropdown. The hint stays null when absent, which leaves
        // the hint view empty.
        try {
            // get hint text
            hint = typedArray.getString(0);
        } finally {
            typedArray.recycle();
        }

        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.layout_velrenex_dropdown, this);

        // Find dropdown elements using ids
        hintTextView = rootView.findViewById(R.id.hintTextView);
        textview = rootView.findViewById(R.id.textview);

        // Makes the wrapper accept clicks even though it is a plain LinearLayout, so a click
        // listener set on it fires.
        rootView.setClickable(true);

        // set hint
        hintTextView.setText(hint);

    }

    @SuppressWarnings("unused")
    public boolean isEmpty() {
        // True only for a value with no characters; a value of spaces counts as not empty because
        // nothing is trimmed.
        return textview.getText().toString().isEmpty();
    }

    public String getText() {
        return textview.getText().toString();
    }

    public void setText(String text) {
        textview.setText(text);
    }

    @SuppressWarnings("unused")
    private void onZoneDropdownClicked(View view) {
        Log.i("vdknvkd", "vıjıwf");
    }

    @SuppressWarnings("unused")
    private void onCountryDropdownClicked(View view) {
        Log.i("vdknvkd", "vıjıwf");
    }
}
