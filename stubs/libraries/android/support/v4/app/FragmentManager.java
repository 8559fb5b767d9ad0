// Stands in for the Android Support Library v4 (com.android.support:support-v4), which no registry here serves.
package android.support.v4.app;

import android.app.FragmentTransaction;

/**
 * Wraps the framework's fragment manager; its transactions are the framework's own.
 */
public class FragmentManager {

    private final android.app.FragmentManager frameworkManager;

    public FragmentManager(android.app.FragmentManager frameworkManager) {
        this.frameworkManager = frameworkManager;
    }

    public FragmentTransaction beginTransaction() {
        return frameworkManager.beginTransaction();
    }
}
