// Stands in for the Android Support Library v4 (com.android.support:support-v4), which no registry here serves.
package android.support.v4.app;

import android.app.Activity;

/**
 * An activity whose support fragment manager wraps the framework's fragment manager.
 */
public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // This gives a new wrapper on each call, while the library keeps one manager per activity.
        return new FragmentManager(getFragmentManager());
    }
}
