// Stands in for the Android Support Library v4 (com.android.support:support-v4), which no registry here serves.
package android.support.v4.app;

/**
 * Supplies one fragment per page; subclasses say how many pages there are and build each one.
 */
public abstract class FragmentPagerAdapter {

    /**
     * The manager is ignored here, while the library adds each page's fragment through it.
     */
    public FragmentPagerAdapter(FragmentManager fragmentManager) {
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();
}
