// Stands in for the Android Design Support Library (com.android.support:design), which no registry here serves.
package android.support.design.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A framework dialog standing for a sheet that slides up from the bottom.
 */
public class BottomSheetDialog extends Dialog {

    public BottomSheetDialog(Context context) {
        super(context);
    }
}
