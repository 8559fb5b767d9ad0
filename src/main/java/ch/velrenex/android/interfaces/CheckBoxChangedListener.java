/*
 * Callback contract reporting a checkbox toggle together with its list position.
 */
package ch.velrenex.android.interfaces;

import android.support.v7.widget.AppCompatCheckBox;

public interface CheckBoxChangedListener {
    public void onCheckedChanged(AppCompatCheckBox buttonView, int position);
}
