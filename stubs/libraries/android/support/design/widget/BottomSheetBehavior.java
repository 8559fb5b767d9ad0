// Stands in for the Android Design Support Library (com.android.support:design), which no registry here serves.
package android.support.design.widget;

import android.view.View;

/**
 * Keeps the state (expanded or not) of a bottom sheet view.
 */
public class BottomSheetBehavior {

    public static final int STATE_EXPANDED = 3;

    private int state;

    private BottomSheetBehavior() {
    }

    public static BottomSheetBehavior from(View view) {
        if (view == null) {
            throw new IllegalArgumentException("The view is not a bottom sheet");
        }
        return new BottomSheetBehavior();
    }

    public void setState(int state) {
        this.state = state;
    }
}
