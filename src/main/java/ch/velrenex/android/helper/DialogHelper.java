package ch.velrenex.android.helper;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

/**
 * Static builders for the app's dialogs; those without a Context argument are shown on
 * BaseActivity.currentActivity.
 */
public class DialogHelper {

    /**
     * Only one loading dialog exists at a time; showing a new one dismisses the previous one.
     */
    private static MaterialDialog loadingDialog;

    /**
     * No callback is attached; OK only dismisses the dialog.
     */
    public static void showAlertDialog(Context context, String message) {

        new MaterialDialog.Builder(context)
                .content(message)
                .positiveText(context.getString(R.string.ok))
                .show();
    }

    /**
     * Shows the same dialog as showAlertDialog.
     */
    public static void showDialogWithPositiveButton(Context context, String message) {

        showAlertDialog(context, message);
    }

    /**
     * The callback runs when OK is tapped; dismissing the dialog in another way does not call it.
     */
    public static void showOneButtonDialogWithCallback(String message, MaterialDialog.SingleButtonCallback positiveCallback) {

        // currentActivity is read at call time; if it is null, getString throws before anything is
        // shown.
        Context context = BaseActivity.currentActivity;
        new MaterialDialog.Builder(context)
                .content(message)
                .positiveText(context.getString(R.string.ok))
                .onPositive(positiveCallback)
                .show();
    }

    public static void showTwoButtonsDialog(Context context, String message,
                                            MaterialDialog.SingleButtonCallback positiveCallback,
                                            MaterialDialog.SingleButtonCallback negativeCallback) {

        // Dismissing the dialog without a button calls neither callback.
        new MaterialDialog.Builder(context)
                .content(message)
                .positiveText(context.getString(R.string.yes))
                .negativeText(context.getString(R.string.no))
                .onPositive(positiveCallback)
                .onNegative(negativeCallback)
                .show();
    }

    public static void showListDialog(ArrayList<String> itemList, MaterialDialog.ListCallback listCallback) {

        // There are no buttons; the callback receives the tapped position and text.
        new MaterialDialog.Builder(BaseActivity.currentActivity)
                .items(itemList)
                .itemsCallback(listCallback)
                .show();
    }

    /**
     * Shows an indeterminate, non-cancelable progress dialog until hideLoadingDialog is called.
     */
    public static void showLoadingDialog() {

        // Dismisses any earlier loading dialog first, so the static field never loses track of one
        // that is still showing.
        hideLoadingDialog();

        Context context = BaseActivity.currentActivity;
        // The field holds a dialog tied to the activity that was current when it was shown.
        loadingDialog = new MaterialDialog.Builder(context)
                .content(context.getString(R.string.loading))
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    /**
     * Safe to call when no loading dialog is shown.
     */
    public static void hideLoadingDialog() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared after dismissing, so a second call does nothing.
            loadingDialog = null;
        }
    }

    public static void showFailedDialog() {

        // currentActivity must be non-null, since it supplies both the window and the message
        // string.
        showAlertDialog(BaseActivity.currentActivity, BaseActivity.currentActivity.getString(R.string.something_went_wrong));
    }

    public static void showNoNetworkDialog() {

        showAlertDialog(BaseActivity.currentActivity, BaseActivity.currentActivity.getString(R.string.no_network));
    }

    /**
     * The dialog cannot be dismissed without its button, and the button closes the given activity.
     */
    public static void showUpdateAppDialog(final Activity activity) {

        // Shown on the given activity, not on currentActivity.
        new MaterialDialog.Builder(activity)
                .content(activity.getString(R.string.update_app))
                .positiveText(activity.getString(R.string.ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the given activity is finished; the rest of the back stack is
                        // untouched.
                        activity.finish();
                    }
                })
                .cancelable(false)
                .show();
    }
}
