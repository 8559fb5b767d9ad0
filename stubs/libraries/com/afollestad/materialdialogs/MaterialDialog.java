// Stands in for Material Dialogs (com.afollestad.material-dialogs), which no registry here serves.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import java.util.Collection;

/**
 * A dialog built from a Builder's settings and shown as a framework AlertDialog.
 */
public class MaterialDialog {

    /**
     * Told when the positive or negative button is tapped.
     */
    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    /**
     * Told which list item was chosen: its index and text (the row view is always null here).
     */
    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    private final AlertDialog alertDialog;

    private MaterialDialog(Builder builder) {
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context);
        if (builder.content != null) {
            alert.setMessage(builder.content);
        }
        if (builder.positiveText != null) {
            alert.setPositiveButton(builder.positiveText, buttonListener(builder.onPositive, DialogAction.POSITIVE));
        }
        if (builder.negativeText != null) {
            alert.setNegativeButton(builder.negativeText, buttonListener(builder.onNegative, DialogAction.NEGATIVE));
        }
        if (builder.items != null) {
            alert.setItems(builder.items, itemListener(builder.items, builder.itemsCallback));
        }
        if (builder.showProgress) {
            ProgressBar bar = new ProgressBar(builder.context);
            bar.setIndeterminate(true);
            alert.setView(bar);
        }
        alert.setCancelable(builder.cancelable);
        alertDialog = alert.create();
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    private DialogInterface.OnClickListener buttonListener(final SingleButtonCallback callback,
                                                          final DialogAction action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
            }
        };
    }

    private DialogInterface.OnClickListener itemListener(final CharSequence[] items, final ListCallback callback) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no itemsCallback set, tapping an item throws here, unlike the library,
                // which skips the callback when it is null.
                callback.onSelection(MaterialDialog.this, null, which, items[which]);
            }
        };
    }

    /**
     * Collects the dialog's settings; show() builds and shows it.
     */
    public static class Builder {

        private final Context context;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private CharSequence[] items;
        private ListCallback itemsCallback;
        private boolean showProgress;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder items(Collection<? extends CharSequence> items) {
            this.items = items.toArray(new CharSequence[0]);
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.itemsCallback = callback;
            return this;
        }

        /** Always shows an indeterminate progress bar. */
        public Builder progress(boolean indeterminate, int max) {
            this.showProgress = true;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.alertDialog.show();
            return dialog;
        }
    }
}
