/*
 * Gives fragments one call to set MainActivity's toolbar icon and title, which does nothing while
 * the fragment is detached and getActivity() returns null.
 */
package ch.velrenex.android.fragment;

import android.support.v4.app.Fragment;

import ch.velrenex.android.activity.MainActivity;

public class BaseFragment extends Fragment {

    public void setVelrenexToolbarFields(boolean isHamburgerIcon, String toolbarTitle) {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.setVelrenexToolbarFields(isHamburgerIcon, toolbarTitle);
        }
    }
}
