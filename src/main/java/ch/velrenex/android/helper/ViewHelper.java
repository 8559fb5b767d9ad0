package ch.velrenex.android.helper;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ch.velrenex.android.activity.BaseActivity;

/**
 * Soft keyboard helpers acting on the current activity.
 */
public class ViewHelper {

    public static void toggleKeyboard() {

        InputMethodManager imm = (InputMethodManager) BaseActivity.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // isActive() with no arguments reports whether any view is attached to the input method,
        // not whether the keyboard is visible.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        } else {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void hideKeyboard() {

        // With no focused view there is no window token to hide against, so the call is skipped.
        View view = BaseActivity.currentActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) BaseActivity.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard() {

        // Shows the keyboard for the focused view, so a keyboard already shown stays; with no
        // focused view there is nothing to type into and the call is skipped.
        View view = BaseActivity.currentActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) BaseActivity.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }
}
