// Stands in for the Android Support Library v4 (com.android.support:support-v4), which no registry here serves.
package android.support.v4.app;

/**
 * A fragment; all behaviour comes from the framework's android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {
}
