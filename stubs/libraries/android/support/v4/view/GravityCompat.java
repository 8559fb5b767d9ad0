// Stands in for the Android Support Library v4 (com.android.support:support-v4), which no registry here serves.
package android.support.v4.view;

import android.view.Gravity;

/**
 * Gravity constants, equal to the framework's.
 */
public class GravityCompat {

    public static final int START = Gravity.START;
}
