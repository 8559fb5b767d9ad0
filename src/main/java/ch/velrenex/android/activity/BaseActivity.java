package ch.velrenex.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Parent of every screen; keeps a static reference to the activity in front, which helpers and
 * dialogs use as their context.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * The activity last created or resumed. It is set before super.onCreate, so subclass code in
     * onCreate and the helpers it calls can already rely on it.
     */
    public static BaseActivity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        currentActivity = this;
        // super.onCreate may restore fragments, and their own onCreate code then already sees this
        // activity as currentActivity.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from another screen makes this one the front activity again.
        currentActivity = this;
    }
}
