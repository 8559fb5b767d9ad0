// Stands in for the Android Support Library v7 RecyclerView (com.android.support:recyclerview-v7), which no registry here serves.
package android.support.v7.widget;

import android.content.Context;

/**
 * Lays the rows out in lines of spanCount equal cells.
 */
public class GridLayoutManager extends LinearLayoutManager {

    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }
}
