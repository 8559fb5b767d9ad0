/*
 * Lists shipping addresses as radio-button rows in a RecyclerView and adds one extra row with a
 * space layout after the last address. getItemCount, getItemViewType and onCreateViewHolder share
 * one layout rule: the position equal to the list size is the space row, and every smaller
 * position is an address. Address rows show the address text and the model's selected flag. A tap
 * passes the row view and its position to the click listener from the constructor.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.velrenex.android.R;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.AddressModel;

import java.util.ArrayList;

public class ShippingAddressesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. getItemViewType and both switches depend on these two values being different.
     */
    private final int HOLDER_SHIPPING_ADDRESS = 0;
    private final int HOLDER_SPACE = 1;

    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list appear once the RecyclerView is notified.
     */
    private ArrayList<AddressModel> addressList = new ArrayList<>();
    private RecyclerItemClickListener recyclerItemClickListener;

    public ShippingAddressesRecyclerAdapter(ArrayList<AddressModel> addressList, final RecyclerItemClickListener recyclerItemClickListener) {
        this.addressList = addressList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }

    public static class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(View view) {
            super(view);
        }
    }

    public static class ShippingAddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shipmentAddressRadioButton) AppCompatRadioButton shipmentAddressRadioButton;

        public ShippingAddressViewHolder(final View view, final RecyclerItemClickListener recyclerItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (recyclerItemClickListener != null) {
                        // Only address rows have this listener, so the position is below the list
                        // size unless it is NO_POSITION (-1) during layout changes.
                        recyclerItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three addresses, positions 0 to 2 are addresses and position 3 is the space. With
        // an empty list, the only row is the space at position 0.
        if (position == addressList.size()) {
            return HOLDER_SPACE;
        }
        return HOLDER_SHIPPING_ADDRESS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {

            // An unknown view type falls through to the address layout, so viewHolder is assigned
            // on every path.
            default:
            case HOLDER_SHIPPING_ADDRESS:
                View shipmentAddressView = inflater.inflate(R.layout.row_shipment_address, viewGroup, false);
                viewHolder = new ShippingAddressesRecyclerAdapter.ShippingAddressViewHolder(shipmentAddressView, recyclerItemClickListener);
                break;

            case HOLDER_SPACE:
                View spaceView = inflater.inflate(R.layout.row_space, viewGroup, false);
                viewHolder = new ShippingAddressesRecyclerAdapter.SpaceViewHolder(spaceView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch follows the type the holder was created with, so the cast only ever meets
        // address holders.
        switch (holder.getItemViewType()) {

            case HOLDER_SHIPPING_ADDRESS:
                ShippingAddressesRecyclerAdapter.ShippingAddressViewHolder shippingAddressViewHolder = (ShippingAddressesRecyclerAdapter.ShippingAddressViewHolder) holder;
                shippingAddressViewHolder.shipmentAddressRadioButton.setText(addressList.get(position).getAddress());
                shippingAddressViewHolder.shipmentAddressRadioButton.setChecked(addressList.get(position).isSelected());
                break;

            case HOLDER_SPACE:
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Adds one for the trailing space row.
        return addressList.size() + 1;
    }
}
