// Stands in for the Android Support Library v7 RecyclerView (com.android.support:recyclerview-v7), which no registry here serves.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling list that creates and binds one row view for every adapter position (no recycling);
 * a GridLayoutManager puts the rows into lines of spanCount equal cells.
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout list;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        // Passing null throws here, unlike the support library, where a null adapter clears the
        // list.
        adapter.recyclerView = this;
        rebuild();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        rebuild();
    }

    private void rebuild() {
        holders.clear();
        list.removeAllViews();
        if (adapter == null) {
            return;
        }
        int spanCount = layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).spanCount : 1;
        LinearLayout line = null;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.createAndBind(this, position);
            holders.add(holder);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams((MarginLayoutParams) holder.itemView.getLayoutParams());
            if (spanCount == 1) {
                list.addView(holder.itemView, params);
            } else {
                if (position % spanCount == 0) {
                    line = new LinearLayout(getContext());
                    line.setOrientation(LinearLayout.HORIZONTAL);
                    line.setWeightSum(spanCount);
                    list.addView(line, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                params.width = 0;
                params.weight = 1;
                line.addView(holder.itemView, params);
            }
            applyDecorations(holder.itemView, params);
        }
    }

    private void applyDecorations(View view, LinearLayout.LayoutParams params) {
        for (ItemDecoration decoration : decorations) {
            Rect offsets = new Rect();
            decoration.getItemOffsets(offsets, view, this);
            params.leftMargin += offsets.left;
            params.topMargin += offsets.top;
            params.rightMargin += offsets.right;
            params.bottomMargin += offsets.bottom;
        }
        view.setLayoutParams(params);
    }

    /**
     * Creates view holders for the list's positions and fills them with data.
     */
    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            // Called before the adapter is set on a RecyclerView, this throws, unlike the support
            // library, where the call does nothing when no view is observing.
            recyclerView.rebuild();
        }

        @SuppressWarnings("unchecked")
        public final void notifyItemChanged(int position) {
            // Rebinds the existing row at once, while the support library defers the rebind to the
            // next layout pass.
            onBindViewHolder((VH) recyclerView.holders.get(position), position);
        }

        private VH createAndBind(RecyclerView parent, int position) {
            int viewType = getItemViewType(position);
            VH holder = onCreateViewHolder(parent, viewType);
            ViewHolder row = holder;
            row.viewType = viewType;
            row.position = position;
            onBindViewHolder(holder, position);
            return holder;
        }
    }

    /**
     * Holds one row view together with its adapter position and view type.
     */
    public abstract static class ViewHolder {

        public final View itemView;
        private int position;
        private int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getItemViewType() {
            return viewType;
        }
    }

    /**
     * Decides how the rows are arranged.
     */
    public abstract static class LayoutManager {
    }

    /**
     * Gives each row view extra space, applied as margins around it.
     */
    public abstract static class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        }
    }
}
