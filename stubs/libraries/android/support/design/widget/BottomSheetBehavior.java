// Stands in for the Android Design Support Library (com.android.support:design), which no registry here serves.
package android.support.design.widget;

import android.view.View;

/**
 * A bottom sheet's behaviour; the sheet here is always shown in full, so setState changes nothing.
 */
public class BottomSheetBehavior {

    public static final int STATE_EXPANDED = 3;

    public static BottomSheetBehavior from(View view) {
        return new BottomSheetBehavior();
    }

    /**
     * This does nothing here, while the library moves the sheet to the given state.
     */
    public void setState(int state) {
    }
}
