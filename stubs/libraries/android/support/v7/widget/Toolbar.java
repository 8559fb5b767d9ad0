// Stands in for the Android Support Library v7 (com.android.support:appcompat-v7), which no registry here serves.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's Toolbar under its AppCompat name.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
