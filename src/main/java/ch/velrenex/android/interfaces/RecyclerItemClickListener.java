/*
 * Callback contract reporting a clicked list item view and its position.
 */
package ch.velrenex.android.interfaces;

import android.view.View;

public interface RecyclerItemClickListener {
    public void onItemClick(View v, int position);
}
