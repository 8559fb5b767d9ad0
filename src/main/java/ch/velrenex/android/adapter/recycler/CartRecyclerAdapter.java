/*
 * Lists cart products in a RecyclerView followed by one trailing spacer row. getItemCount is the
 * list size plus one, and getItemViewType marks the position equal to the size as the spacer and
 * all others as product rows. onCreateViewHolder inflates row_cart or row_space. onBindViewHolder
 * fills in the quantity, the name, the rounded total and an HTML summary of the product's options.
 * Taps on a row's remove icon go to the listener with the row's adapter position; the adapter
 * never changes the list itself.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.velrenex.android.R;
import ch.velrenex.android.helper.PriceHelper;
import ch.velrenex.android.helper.TextHelper;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.cart.CartProductModel;

import java.util.ArrayList;

public class CartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //region Variables
    private final int HOLDER_CART_PRODUCT = 0;
    private final int HOLDER_SPACE = 1;

    /**
     * The constructor replaces this empty list, and a null argument would make getItemCount throw.
     */
    private ArrayList<CartProductModel> cartProductList = new ArrayList<>();

    //region References
    private RecyclerItemClickListener recyclerItemClickListener;
    //endregion

    //endregion

    //region Constructors
    public CartRecyclerAdapter(ArrayList<CartProductModel> cartProductList,
                               RecyclerItemClickListener recyclerItemClickListener) {
        // Keeps the caller's list object itself, so changes made to it show after the adapter is
        // notified.
        this.cartProductList = cartProductList;
        this.recyclerItemClickListener = recyclerItemClickListener;
    }
    //endregion

    //region Adapter overrides
    @Override
    public int getItemViewType(int position) {
        int holderType = HOLDER_CART_PRODUCT;

        // With 3 products, positions 0 to 2 are product rows and position 3 is the spacer.
        if(position == cartProductList.size()) {
            holderType = HOLDER_SPACE;
        }
        return holderType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view;
        switch (viewType) {
            case HOLDER_CART_PRODUCT:
                view = inflater.inflate(R.layout.row_cart, parent, false);

                viewHolder = new CartProductViewHolder(view, recyclerItemClickListener);
                break;

            case HOLDER_SPACE:
                view = inflater.inflate(R.layout.row_space, parent, false);

                viewHolder = new SpaceViewHolder(view);
                break;
            // An unknown type falls back to a product row.
            default:
                view = inflater.inflate(R.layout.row_cart, parent, false);

                viewHolder = new CartProductViewHolder(view, recyclerItemClickListener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatching on the holder's type means the spacer holder, which has no bound views, is
        // never cast to CartProductViewHolder.
        switch (holder.getItemViewType()) {
            case HOLDER_CART_PRODUCT:
                CartProductViewHolder cartProductViewHolder = (CartProductViewHolder) holder;

                // A quantity of 2 shows as "2 x ", placed before the name.
                cartProductViewHolder.cartProductCountTextView.setText(cartProductList.get(position).getQuantity() + " x ");
                cartProductViewHolder.cartProductNameTextView.setText(cartProductList.get(position).getName());
                // The line total is formatted through PriceHelper.roundFractions.
                cartProductViewHolder.cartProductTotalPriceTextView.setText(PriceHelper.roundFractions(cartProductList.get(position).getTotal()));

                setCartInfoText(cartProductViewHolder.cartProductInfoTextView, cartProductList.get(position));
                break;

            case HOLDER_SPACE:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the spacer, so an empty cart still shows one row.
        return cartProductList.size() + 1/*Extra space*/;
    }
    //endregion

    //region Private methods
    private void setCartInfoText(TextView cartInfoTextView, CartProductModel cartProductModel) {
        // Visibility is set in both branches because holders are recycled, and a row hidden for
        // one product must show again for the next.
        if(cartProductModel.getOption() == null || cartProductModel.getOption().size() == 0) {
            cartInfoTextView.setVisibility(TextView.GONE);
        } else {
            cartInfoTextView.setVisibility(TextView.VISIBLE);

            TextHelper.setTextFromHTML(cartInfoTextView, getCartInfoText(cartProductModel));
        }
    }

    /**
     * Builds the HTML shown under the product. For options (Size, Large), (Extra, Cheese), (Extra,
     * Bacon) it gives
     * "<b><u>Size</u></b><br/><br/>Large<br/><br/><b><u>Extra</u></b><br/><br/>Cheese<br/>Bacon<br/>".
     * Names are compared only with the previous option, so equal names that are not adjacent get
     * separate headings.
     */
    private String getCartInfoText(CartProductModel cartProductModel) {
        StringBuilder infoTextBuilder = new StringBuilder();
        for(int i = 0; i < cartProductModel.getOption().size(); i++) {
            // A heading is added whenever the name differs from the previous option's name, so
            // each run of options with one name goes under its own heading.
            if(i == 0 || !cartProductModel.getOption().get(i).getName().equals(cartProductModel.getOption().get(i - 1).getName())) {

                // The separating break goes between groups only, so the first heading has none
                // before it.
                if(!infoTextBuilder.toString().isEmpty()) {
                    infoTextBuilder.append("<br/>");
                }

                infoTextBuilder.append("<b>")
                        .append("<u>")
                        .append(cartProductModel.getOption().get(i).getName())
                        .append("</u>")
                        .append("</b>")
                        .append("<br/>")
                        .append("<br/>");
            }

            infoTextBuilder.append(cartProductModel.getOption().get(i).getValue())
                    .append("<br/>");
        }

        // trim strips whitespace only, so the final "<br/>" stays in the result.
        return infoTextBuilder.toString().trim();
    }
    //endregion

    //region View holders
    public static class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class CartProductViewHolder extends RecyclerView.ViewHolder {

        //region Bindings
        @BindView(R.id.cartProductCountTextView)
        TextView cartProductCountTextView;
        @BindView(R.id.cartProductNameTextView)
        TextView cartProductNameTextView;
        @BindView(R.id.cartProductTotalPriceTextView)
        TextView cartProductTotalPriceTextView;
        @BindView(R.id.cartProductInfoTextView)
        TextView cartProductInfoTextView;
        @BindView(R.id.removeProductFromCartImageView)
        ImageView removeProductFromCartImageView;
        //endregion

        public CartProductViewHolder(View view, final RecyclerItemClickListener recyclerItemClickListener) {
            super(view);
            // Fills the @BindView fields, so it must run before the remove icon is used below.
            ButterKnife.bind(this, view);

            removeProductFromCartImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes the tap a no-op. The position is whatever
                    // getAdapterPosition returns, which is RecyclerView.NO_POSITION while the row
                    // has no current adapter position.
                    if (recyclerItemClickListener != null) {
                        recyclerItemClickListener.onItemClick(removeProductFromCartImageView, getAdapterPosition());
                    }
                }
            });
        }
    }
    //endregion
}
