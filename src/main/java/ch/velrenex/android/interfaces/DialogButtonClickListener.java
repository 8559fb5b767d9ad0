/*
 * Callback contract invoked with the view of a clicked dialog button.
 */
package ch.velrenex.android.interfaces;

import android.view.View;

public interface DialogButtonClickListener {
    public void onButtonClick(View v);
}
