/*
 * Lists shipping methods as radio-button rows in a RecyclerView, followed by one extra space row
 * after the last method. Each method row shows a title, a price text and the model's selected
 * flag. The item count, the view type at each position and the holder built in onCreateViewHolder
 * must agree: the position equal to the list size is the space row. Tapping a method row passes
 * the row view and its adapter position to the click listener given to the constructor.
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
import ch.velrenex.android.helper.PriceHelper;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.ShippingMethodModel;

import java.util.ArrayList;

public class ShippingMethodsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int HOLDER_SHIPPING_METHOD = 0;
    private final int HOLDER_SPACE = 1;

    /**
     * The constructor replaces this with the caller's list reference. The adapter only reads the
     * list through get and size, and never changes it.
     */
    private ArrayList<ShippingMethodModel> shippingMethodList = new ArrayList<>();
    private RecyclerItemClickListener recyclerItemClickListener;

    public ShippingMethodsRecyclerAdapter(ArrayList<ShippingMethodModel> shippingMethodList, final RecyclerItemClickListener recyclerItemClickListener) {
        this.shippingMethodList = shippingMethodList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    public static class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(View view) {
            super(view);
        }
    }

    public static class ShippingMethodViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shipmentMethodRadioButton) AppCompatRadioButton shipmentMethodRadioButton;
        @BindView(R.id.shipmentMethodPriceTextView) TextView shipmentMethodPriceTextView;

        public ShippingMethodViewHolder(final View view, final RecyclerItemClickListener recyclerItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            // The position is read when the tap happens, not when the holder is made, so a
            // recycled holder reports its current row. During layout changes it can be NO_POSITION
            // (-1).
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (recyclerItemClickListener != null) {
                        recyclerItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With two methods, rows 0 and 1 are methods and row 2 is the space. An empty list gives
        // only the space, at row 0.
        if (position == shippingMethodList.size()) {
            return HOLDER_SPACE;
        }
        return HOLDER_SHIPPING_METHOD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {

            // Any unexpected type builds a method row, so viewHolder is assigned on every path.
            default:
            case HOLDER_SHIPPING_METHOD:
                View shipmentMethodView = inflater.inflate(R.layout.row_shipment_method, viewGroup, false);
                viewHolder = new ShippingMethodViewHolder(shipmentMethodView, recyclerItemClickListener);
                break;

            case HOLDER_SPACE:
                View spaceView = inflater.inflate(R.layout.row_space, viewGroup, false);
                viewHolder = new SpaceViewHolder(spaceView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {

            case HOLDER_SHIPPING_METHOD:
                ShippingMethodViewHolder shippingMethodViewHolder = (ShippingMethodViewHolder) holder;
                // The raw price text goes through PriceHelper.roundFractions before it is shown.
                // The title and checked state follow, and the checked state is set on every bind
                // so a reused holder drops the previous row's selection.
                shippingMethodViewHolder.shipmentMethodPriceTextView.setText(PriceHelper.roundFractions(shippingMethodList.get(position).getPriceText()));
                shippingMethodViewHolder.shipmentMethodRadioButton.setText(shippingMethodList.get(position).getTitle());
                shippingMethodViewHolder.shipmentMethodRadioButton.setChecked(shippingMethodList.get(position).isSelected());
                break;

            case HOLDER_SPACE:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return shippingMethodList.size() + 1;
    }
}
