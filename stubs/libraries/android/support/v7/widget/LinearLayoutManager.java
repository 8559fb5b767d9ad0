// Stands in for the Android Support Library v7 RecyclerView (com.android.support:recyclerview-v7), which no registry here serves.
package android.support.v7.widget;

import android.content.Context;

/**
 * Lays the rows out in one vertical column.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
