// Stands in for the Android Support Library v7 (com.android.support:appcompat-v7), which no registry here serves.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * The framework's RadioButton under its AppCompat name.
 */
public class AppCompatRadioButton extends RadioButton {

    public AppCompatRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
