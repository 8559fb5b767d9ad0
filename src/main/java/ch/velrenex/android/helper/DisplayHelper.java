/*
 * Reads the screen size, converts between dp and pixels from the current activity's display
 * metrics, and recolors that activity's status bar. Every method dereferences
 * BaseActivity.currentActivity, so it must be set.
 */
package ch.velrenex.android.helper;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;

public class DisplayHelper {

    public static int getScreenWidthInPixel() {

        DisplayMetrics displayMetrics = BaseActivity.currentActivity.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeightInPixel() {

        DisplayMetrics displayMetrics = BaseActivity.currentActivity.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static int dpToPx(int dp) {

        DisplayMetrics displayMetrics = BaseActivity.currentActivity.getResources().getDisplayMetrics();
        // Scales by horizontal physical dpi over the 160 dpi baseline, not by the logical density:
        // with xdpi 320 the factor is 2, so 10 dp gives 20 px.
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int pxToDp(int px) {

        DisplayMetrics displayMetrics = BaseActivity.currentActivity.getResources().getDisplayMetrics();
        // Inverse of dpToPx with rounding: with xdpi 320, 25 px gives 12.5 and rounds to 13 dp, so
        // a round trip can drift by one.
        return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void changeStatusColor() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = BaseActivity.currentActivity.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(BaseActivity.currentActivity,R.color.navy));
        }
    }
}
