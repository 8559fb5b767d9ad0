package ch.velrenex.android.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts half of the given space on every side of each item, so neighbouring items end up one full
 * space apart.
 */
public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpace;

    public GridSpacesItemDecoration(int spacePx) {
        // Integer division, so an odd space loses a pixel: 9 gives 4 on each side, and items end
        // up 8 apart.
        this.halfSpace = spacePx / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        outRect.left = halfSpace;
        outRect.right = halfSpace;
        outRect.top = halfSpace;
        outRect.bottom = halfSpace;
    }
}
