/*
 * Feeds a RecyclerView with one radio-button row per product option value. Each row shows the
 * value's name, its selected flag and a price text from PriceHelper. Tapping a row passes the row
 * view and its adapter position to the click listener given to the constructor. The adapter keeps
 * the caller's list reference, so a row shows whatever the models hold when it is next bound.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;
import ch.velrenex.android.helper.PriceHelper;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.menu.MenuProductOptionValueModel;

import java.util.ArrayList;

public class ProductRadioOptionsRecyclerAdapter extends RecyclerView.Adapter<ProductRadioOptionsRecyclerAdapter.ViewHolder> {

    private ArrayList<MenuProductOptionValueModel> productOptionValueList;
    private RecyclerItemClickListener recyclerItemClickListener;

    public ProductRadioOptionsRecyclerAdapter(ArrayList<MenuProductOptionValueModel> productOptionValueList, final RecyclerItemClickListener recyclerItemClickListener) {
        this.productOptionValueList = productOptionValueList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.productOptionRadioButton) AppCompatRadioButton productOptionRadioButton;
        @BindView(R.id.optionPriceDescriptionTextView) TextView optionPriceDescriptionTextView;

        /**
         * The click handler is set once per holder, and the position is read at click time. A
         * recycled holder therefore reports its current row, or NO_POSITION (-1) while the layout
         * is changing. With a null listener, clicks do nothing.
         */
        public ViewHolder(final View view, final RecyclerItemClickListener recyclerItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (recyclerItemClickListener != null) {
                        recyclerItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the static current activity as context, and does not attach the row to the
        // parent, because the RecyclerView adds it itself.
        View view = LayoutInflater.from(BaseActivity.currentActivity).inflate(R.layout.row_option_radio, parent, false);
        return new ProductRadioOptionsRecyclerAdapter.ViewHolder(view, recyclerItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are reused, so the checked state is set on every bind. Without this, a recycled
        // row could keep the previous option's check.
        holder.productOptionRadioButton.setChecked(productOptionValueList.get(position).isSelected());
        holder.productOptionRadioButton.setText(productOptionValueList.get(position).getName());
        holder.optionPriceDescriptionTextView.setText(PriceHelper.getProductOptionPriceText(productOptionValueList.get(position)));
    }

    @Override
    public int getItemCount() {
        return productOptionValueList.size();
    }
}
