/*
 * Lists menu products in a RecyclerView followed by one trailing spacer row. getItemCount is the
 * list size plus one, and getItemViewType marks the position equal to the size as the spacer.
 * Product rows show an image loaded from the product's URL, the name and description rendered as
 * HTML, and the price with currency. A flag passed to the constructor decides whether the
 * description block is shown, the same for every row. A tap anywhere on a product row goes to the
 * listener with that row's adapter position.
 */
package ch.velrenex.android.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.velrenex.android.R;
import ch.velrenex.android.helper.ImageLoadHelper;
import ch.velrenex.android.helper.PriceHelper;
import ch.velrenex.android.helper.TextHelper;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.menu.MenuProductModel;

import java.util.ArrayList;

public class MenuProductRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //region Variables
    private final int HOLDER_MENU_PRODUCT = 0;
    private final int HOLDER_SPACE = 1;

    /**
     * The constructor replaces this empty list, and a null argument would make getItemCount throw.
     */
    private ArrayList<MenuProductModel> menuProductList = new ArrayList<>();

    //region References
    private RecyclerItemClickListener recyclerItemClickListener;
    //endregion

    private boolean isDescriptionVisible;
    //endregion

    //region Constructors
    public MenuProductRecyclerAdapter(ArrayList<MenuProductModel> menuProductList,
                                      boolean isDescriptionVisible,
                                      RecyclerItemClickListener recyclerItemClickListener) {
        // Keeps the caller's list object itself, so changes made to it show after the adapter is
        // notified.
        this.menuProductList = menuProductList;
        this.recyclerItemClickListener = recyclerItemClickListener;
        this.isDescriptionVisible = isDescriptionVisible;
    }
    //endregion

    //region Adapter overrides
    @Override
    public int getItemViewType(int position) {
        int holderType = HOLDER_MENU_PRODUCT;

        // With 4 products, positions 0 to 3 are product rows and position 4 is the spacer.
        if(position == menuProductList.size()) {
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
            case HOLDER_MENU_PRODUCT:
                view = inflater.inflate(R.layout.row_menu_product, parent, false);

                viewHolder = new MenuProductViewHolder(view, recyclerItemClickListener);
                break;

            case HOLDER_SPACE:
                view = inflater.inflate(R.layout.row_space, parent, false);

                viewHolder = new SpaceViewHolder(view);
                break;
            // An unknown type falls back to a product row.
            default:
                view = inflater.inflate(R.layout.row_menu_product, parent, false);

                viewHolder = new MenuProductViewHolder(view, recyclerItemClickListener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatching on the holder's type keeps the spacer holder from being cast to
        // MenuProductViewHolder.
        switch (holder.getItemViewType()) {
            case HOLDER_MENU_PRODUCT:
                MenuProductViewHolder menuProductViewHolder = (MenuProductViewHolder) holder;

                // The image is loaded through ImageLoadHelper from the product's image URL.
                ImageLoadHelper.loadImage(menuProductViewHolder.productImageView, menuProductList.get(position).getImageURL());
                TextHelper.setTextFromHTML(menuProductViewHolder.productNameTextView, menuProductList.get(position).getName());
                // The price is shown with its currency through PriceHelper, unlike the cart's
                // rounded total.
                menuProductViewHolder.productPriceTextView.setText(PriceHelper.getPriceWithCurrency(menuProductList.get(position).getPrice()));
                TextHelper.setTextFromHTML(menuProductViewHolder.productIngredientsTextView, menuProductList.get(position).getDescription());

                // When the flag is false, the ingredients layout is GONE, which hides the
                // description text inside it.
                if(isDescriptionVisible) {
                    menuProductViewHolder.productIngredientsLayout.setVisibility(RelativeLayout.VISIBLE);

                    TextHelper.setTextFromHTML(menuProductViewHolder.productIngredientsTextView, menuProductList.get(position).getDescription());
                }
                else {
                    menuProductViewHolder.productIngredientsLayout.setVisibility(RelativeLayout.GONE);
                }
                break;

            case HOLDER_SPACE:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the spacer, so an empty menu still shows one row.
        return menuProductList.size() + 1/*Extra space*/;
    }
    //endregion

    //region View holders
    public static class SpaceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the spacer row, which binds no data.
         */
        public SpaceViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class MenuProductViewHolder extends RecyclerView.ViewHolder {

        //region Bindings
        @BindView(R.id.productNameTextView)
        TextView productNameTextView;
        @BindView(R.id.productImageView)
        ImageView productImageView;
        @BindView(R.id.productIngredientsLayout)
        RelativeLayout productIngredientsLayout;
        @BindView(R.id.productIngredientsTextView)
        TextView productIngredientsTextView;
        @BindView(R.id.productPriceTextView)
        TextView productPriceTextView;
        //endregion

        public MenuProductViewHolder(View view, final RecyclerItemClickListener recyclerItemClickListener) {
            super(view);
            // Fills the @BindView fields before the holder is bound to any data.
            ButterKnife.bind(this, view);

            // The listener is on the whole row view, so any tap on the row reports the tapped view
            // and its adapter position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes row taps a no-op. The position can be
                    // RecyclerView.NO_POSITION while the row has no current adapter position.
                    if (recyclerItemClickListener != null) {
                        recyclerItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
    //endregion
}
