/*
 * Shows a description label and a text value in an inflated LinearLayout. Both come from XML
 * attributes and default to empty. getText returns the shown value trimmed, while setText stores
 * whatever it is given.
 */
package ch.velrenex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.velrenex.android.R;

public class VelrenexInfoView extends LinearLayout  {

    private View rootView;

    private TextView descriptionTextView;
    private TextView textview;

    private String description;
    private String text;

    public VelrenexInfoView(Context context) {
        super(context);
        init(context);
    }

    public VelrenexInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // get the attibutes specified in attrs.xml using the name we included
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VelrenexInfoView, 0, 0);

        // Index 0 is the description and index 1 the text, in the order of
        // R.styleable.VelrenexInfoView.
        try {
            // get description
            description = typedArray.getString(0);

            // get text
            text = typedArray.getString(1);

        } finally {
            typedArray.recycle();
        }

        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.layout_velrenex_view, this);

        // Find info view elements using ids
        descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
        textview = rootView.findViewById(R.id.infoTextView);

        // fall back to empty texts
        if (description == null) description = "";
        if (text == null) text = "";

        descriptionTextView.setText(description);
        textview.setText(text);
    }

    @SuppressWarnings("unused")
    public String getText() {
        // The value is trimmed, so text set as " 12 " reads back as "12". setText does not trim,
        // so the stored and returned texts can differ.
        return textview.getText().toString().trim();
    }

    @SuppressWarnings("unused")
    public void setText(String text) {
        textview.setText(text);
    }
}
