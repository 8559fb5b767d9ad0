/*
 * Hosts the main shopping screen. A bottom navigation bar swaps one fragment container between
 * menu, store info, cart, order history and profile, and a side drawer lists stored categories and
 * their subcategories. Tapping a category or subcategory opens a product or menu fragment.
 * currentFragmentName and currentCategoryId record what the container shows; the tab listener and
 * openProductsScreen check them to skip rebuilding the same screen, and the badge code reads them
 * to decide whether to show the cart total. onCreate reads an extra that picks the start screen
 * and then builds the drawer before that screen, because the start screen indexes the category
 * list the drawer fills. setCartItemCount and reopenCartFragment are public so callers outside the
 * class can refresh the badge or rebuild the cart tab.
 */
package ch.velrenex.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import ch.velrenex.android.R;
import ch.velrenex.android.fragment.CartFragment;
import ch.velrenex.android.fragment.MenuFragment;
import ch.velrenex.android.fragment.OrderHistoryFragment;
import ch.velrenex.android.fragment.ProductFragment;
import ch.velrenex.android.fragment.ProfileFragment;
import ch.velrenex.android.fragment.StoreInfoFragment;
import ch.velrenex.android.helper.PriceHelper;
import ch.velrenex.android.helper.SharedPrefsHelper;
import ch.velrenex.android.model.CategoryModel;
import ch.velrenex.android.view.VelrenexToolbar;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.drawerLayout) DrawerLayout drawerLayout;
    @BindView(R.id.velrenexToolbar) VelrenexToolbar velrenexToolbar;
    @BindView(R.id.bottomNavigationView) BottomNavigationViewEx bottomNavigationView;
    @BindView(R.id.navigationMenuRecyclerView) RecyclerView navigationMenuRecyclerView;
    @BindView(R.id.badgeLayout) RelativeLayout badgeLayout;
    @BindView(R.id.badgeTextView) TextView badgeTextView;
    @BindView(R.id.shoppingCartImageView) ImageView shoppingCartImageView;
    @BindView(R.id.shoppingCartTextView) TextView shoppingCartTextView;
    @BindView(R.id.shoppingCartButtonLayout) RelativeLayout shoppingCartButtonLayout;
    @BindView(R.id.cartTotalRelativeLayout) RelativeLayout cartTotalRelativeLayout;
    @BindView(R.id.cartTotalTextView) TextView cartTotalTextView;

    @BindColor(R.color.red) int redColor;
    @BindColor(R.color.white) int whiteColor;

    @BindDrawable(R.drawable.ic_bottom_nav_item_cart_white) Drawable whiteCartDrawable;
    @BindDrawable(R.drawable.ic_bottom_nav_item_cart_red) Drawable redCartDrawable;

    private FragmentManager fragmentManager;
    /**
     * Holds the FRAGMENT_NAME of the fragment in the container; it stays empty until the first
     * fragment is installed.
     */
    private String currentFragmentName = "";
    /**
     * Id of the category on the menu or product screen; it is -1 while a tab with no category
     * shows.
     */
    private int currentCategoryId = -1;
    private boolean isStartWithOrderHistory;
    /**
     * Replaced by the stored list in initNavigationMenuRecyclerView. The entry at index 2 serves
     * as the default category for the start screen and the menu tab.
     */
    private ArrayList<CategoryModel> categoryList = new ArrayList<>();
    /**
     * Gets one section per category, in list order.
     */
    private SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();
    private Animation animDown, animUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        getDataFromIntent();
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getDataFromIntent() {
        // The extra defaults to false, so a launch without it, such as the one from LoginActivity,
        // starts on the category at index 2.
        isStartWithOrderHistory = getIntent().getBooleanExtra("isStartWithOrderHistory", false);
    }

    /**
     * The order matters. The drawer setup fills categoryList before showStartScreen reads index 2.
     * showStartScreen sets currentFragmentName before setCartItemCount reads it to decide whether
     * the total box shows.
     */
    private void initViews() {
        initNavigationDrawer();
        initBottomNavigationView();
        showStartScreen();
        setCartItemCount();
        initShoppingCartButton();
    }

    private void initShoppingCartButton() {
        animDown = AnimationUtils.loadAnimation(this, R.anim.anim_scale_down);
        animUp = AnimationUtils.loadAnimation(this, R.anim.anim_scale_up);

        // Shrinks the cart button on press and restores it on release. ACTION_CANCEL also restores
        // it, so a finger that slides off does not leave the button shrunk.
        shoppingCartButtonLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shoppingCartButtonLayout.startAnimation(animDown);
                        break;

                    case MotionEvent.ACTION_UP:
                        shoppingCartButtonLayout.startAnimation(animUp);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        shoppingCartButtonLayout.startAnimation(animUp);
                        break;
                }

                // Returning false leaves the event unconsumed, so the click listener below still
                // receives the tap.
                return false;
            }
        });

        shoppingCartButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects bottom-bar position 2, the same position reopenCartFragment selects and
                // setCartItemCount badges.
                bottomNavigationView.setCurrentItem(2);
            }
        });
    }

    private void showStartScreen() {
        // fragmentManager must be set here, before any tab selection, since the tab listener
        // commits its transactions through it.
        fragmentManager = getSupportFragmentManager();

        if (isStartWithOrderHistory) {
            // Selecting position 3 runs the tab listener, which installs that tab's fragment and
            // sets the tracking fields.
            bottomNavigationView.setCurrentItem(3);
        } else {
            // Opens the index-2 category directly, without going through the tab listener.
            openProductsScreen(categoryList.get(2));
        }
    }

    private void initBottomNavigationView() {
        bottomNavigationView.enableShiftingMode(false);
        bottomNavigationView.setTextSize(10f);
        bottomNavigationView.enableItemShiftingMode(false);
        bottomNavigationView.setTextVisibility(true);
        bottomNavigationView.setIconSize(24f, 24f);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                boolean handled;

                switch (item.getItemId()) {
                    case R.id.action_menu:
                        // Reselecting the tab while its category shows returns true without
                        // rebuilding the fragment; another category opened from the drawer is
                        // replaced.
                        if (currentFragmentName.equals(MenuFragment.FRAGMENT_NAME) &&
                                currentCategoryId == categoryList.get(2).getId())
                            return true;

                        fragmentManager.beginTransaction().replace(R.id.fragmentContainer,
                                MenuFragment.newInstance(categoryList.get(2))).commit();
                        currentFragmentName = MenuFragment.FRAGMENT_NAME;
                        currentCategoryId = categoryList.get(2).getId();
                        handled = true;
                        shoppingCartImageView.setImageDrawable(whiteCartDrawable);
                        shoppingCartTextView.setTextColor(whiteColor);

                        // Only shows the box. When the stored total is "0", "0.0" or "0.00", the
                        // box keeps whatever visibility it had.
                        if (!SharedPrefsHelper.getCartTotalPrice().equals("0") &&
                                !SharedPrefsHelper.getCartTotalPrice().equals("0.0") &&
                                !SharedPrefsHelper.getCartTotalPrice().equals("0.00")) {
                            cartTotalTextView.setText(PriceHelper.getPriceWithCurrency(SharedPrefsHelper.getCartTotalPrice()));
                            cartTotalRelativeLayout.setVisibility(View.VISIBLE);
                        }

                        break;
                    case R.id.action_info:
                        // Each tab below ignores a reselection of itself. Otherwise it installs a
                        // new fragment, sets currentCategoryId to -1 and hides the total box.
                        if (currentFragmentName.equals(StoreInfoFragment.FRAGMENT_NAME))
                            return true;

                        fragmentManager.beginTransaction().replace(R.id.fragmentContainer,
                                StoreInfoFragment.newInstance()).commit();
                        currentFragmentName = StoreInfoFragment.FRAGMENT_NAME;
                        currentCategoryId = -1;
                        handled = true;
                        cartTotalRelativeLayout.setVisibility(View.GONE);
                        shoppingCartImageView.setImageDrawable(whiteCartDrawable);
                        shoppingCartTextView.setTextColor(whiteColor);

                        break;
                    case R.id.action_empty:
                        if (currentFragmentName.equals(CartFragment.FRAGMENT_NAME))
                            return true;

                        fragmentManager.beginTransaction().replace(R.id.fragmentContainer,
                                CartFragment.newInstance()).commit();
                        currentFragmentName = CartFragment.FRAGMENT_NAME;
                        currentCategoryId = -1;
                        handled = true;
                        cartTotalRelativeLayout.setVisibility(View.GONE);
                        // Only the cart tab turns the cart icon and label red; every other tab
                        // sets them white.
                        shoppingCartImageView.setImageDrawable(redCartDrawable);
                        shoppingCartTextView.setTextColor(redColor);

                        break;
                    case R.id.action_history:
                        if (currentFragmentName.equals(OrderHistoryFragment.FRAGMENT_NAME))
                            return true;

                        fragmentManager.beginTransaction().replace(R.id.fragmentContainer,
                                OrderHistoryFragment.newInstance()).commit();
                        currentFragmentName = OrderHistoryFragment.FRAGMENT_NAME;
                        currentCategoryId = -1;
                        handled = true;
                        cartTotalRelativeLayout.setVisibility(View.GONE);
                        shoppingCartImageView.setImageDrawable(whiteCartDrawable);
                        shoppingCartTextView.setTextColor(whiteColor);

                        break;
                    case R.id.action_profile:
                        if (currentFragmentName.equals(ProfileFragment.FRAGMENT_NAME))
                            return true;

                        fragmentManager.beginTransaction().replace(R.id.fragmentContainer,
                                ProfileFragment.newInstance()).commit();
                        currentFragmentName = ProfileFragment.FRAGMENT_NAME;
                        currentCategoryId = -1;
                        handled = true;
                        cartTotalRelativeLayout.setVisibility(View.GONE);
                        shoppingCartImageView.setImageDrawable(whiteCartDrawable);
                        shoppingCartTextView.setTextColor(whiteColor);

                        break;
                    default:
                        // Returning false for an unknown item leaves the bottom bar's selection
                        // unchanged.
                        handled = false;
                        break;
                }

                return handled;
            }
        });
    }

    private void initNavigationDrawer() {
        initNavigationMenuRecyclerView();

        // The hamburger icon toggles the drawer: it closes the drawer when open and opens it from
        // the start edge otherwise.
        velrenexToolbar.getHamburgerIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawers();
                } else {
                    openNavigationDrawer();
                }
            }
        });
    }

    private void openNavigationDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Hiding the hamburger icon also locks the drawer closed, so it cannot be swiped open without
     * the icon; showing the icon unlocks it.
     */
    public void setVelrenexToolbarFields(boolean showHamburgerIcon, String title){
        velrenexToolbar.setHamburgerIconVisibility(showHamburgerIcon);
        velrenexToolbar.setTitle(title);

        if (showHamburgerIcon) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    private void initNavigationMenuRecyclerView() {
        // The loop index is passed to each section, so a header click can find its category in
        // categoryList again.
        categoryList = SharedPrefsHelper.readCategoryList();

        for (int i = 0; i < categoryList.size(); i++) {
            List<CategoryModel> subcategoryList = categoryList.get(i).getSubCategoryList();
            sectionAdapter.addSection(new CategorySection(i, categoryList.get(i).getName(), subcategoryList));
        }

        navigationMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        navigationMenuRecyclerView.setAdapter(sectionAdapter);
    }

    private void openProductsScreen(CategoryModel clickedCategoryModel) {
        drawerLayout.closeDrawers();

        // isProduct picks a ProductFragment, otherwise a MenuFragment. In both branches, reopening
        // the category already shown returns early, but the drawer has already been closed.
        if (clickedCategoryModel.isProduct()) {

            if (currentFragmentName.equals(ProductFragment.FRAGMENT_NAME) &&
                    currentCategoryId == clickedCategoryModel.getId())
                return;

            fragmentManager.beginTransaction().replace(R.id.fragmentContainer,
                    ProductFragment.newInstance(clickedCategoryModel)).commit();
            currentFragmentName = ProductFragment.FRAGMENT_NAME;
            currentCategoryId = clickedCategoryModel.getId();

        } else {

            if (currentFragmentName.equals(MenuFragment.FRAGMENT_NAME) &&
                    currentCategoryId == clickedCategoryModel.getId())
                return;

            fragmentManager.beginTransaction().replace(R.id.fragmentContainer,
                    MenuFragment.newInstance(clickedCategoryModel)).commit();
            currentFragmentName = MenuFragment.FRAGMENT_NAME;
            currentCategoryId = clickedCategoryModel.getId();
        }
    }

    /**
     * Reads the stored item count and refreshes the badge and the total box from it.
     */
    public void setCartItemCount() {
        addBadgeAt(2, SharedPrefsHelper.getCartItemCount());
    }

    public void reopenCartFragment() {
        // Clearing the name defeats the cart tab's guard, so the listener rebuilds CartFragment
        // even when the cart is already showing.
        currentFragmentName = "";
        bottomNavigationView.setCurrentItem(2);
    }

    /**
     * A count of zero or less hides the badge. The total box follows the same zero-price rule as
     * the menu tab, but here it is also hidden on zero and on the tabs that hide it.
     */
    private void addBadgeAt(int position, int number) {
        badgeTextView.setText(String.valueOf(number));

        if (number <= 0) {
            badgeLayout.setVisibility(View.GONE);
        } else {
            badgeLayout.setVisibility(View.VISIBLE);
        }

        // Example: on the menu screen with a stored total of "12.50", the box shows that price
        // with its currency. On the cart tab, or with a stored "0.00", it is hidden.
        if ((currentFragmentName.equals(MenuFragment.FRAGMENT_NAME) || currentFragmentName.equals(ProductFragment.FRAGMENT_NAME)) &&
                !SharedPrefsHelper.getCartTotalPrice().equals("0") &&
                !SharedPrefsHelper.getCartTotalPrice().equals("0.0") &&
                !SharedPrefsHelper.getCartTotalPrice().equals("0.00")) {
            cartTotalTextView.setText(PriceHelper.getPriceWithCurrency(SharedPrefsHelper.getCartTotalPrice()));
            cartTotalRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            cartTotalRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Drawer section for one category: the header row is the category itself, and the item rows
     * are its subcategories. categoryPosition is the category's index in categoryList.
     */
    private class CategorySection extends StatelessSection {

        String title;
        List<CategoryModel> list;
        int categoryPosition;

        CategorySection(int categoryPosition, String title, List<CategoryModel> list) {
            super(new SectionParameters.Builder(R.layout.row_subcategory)
                .headerResourceId(R.layout.row_category)
                .build());

            this.title = title;
            this.list = list;
            this.categoryPosition = categoryPosition;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.categoryNameItem.setText(title);

            headerHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductsScreen(categoryList.get(categoryPosition));
                }
            });

            // Example: with five categories, the header at position 4 has no bottom line. A middle
            // category with no subcategories shows its line.
            if (categoryPosition == categoryList.size() - 1) {
                //last category hide bottom line
                headerHolder.bottomLineView.setVisibility(View.GONE);

            } else {
                if (categoryList.get(categoryPosition).getSubCategoryList() != null &&
                        categoryList.get(categoryPosition).getSubCategoryList().size() != 0) {
                    //category with subcategories hides its bottom line
                    headerHolder.bottomLineView.setVisibility(View.GONE);
                } else {
                    headerHolder.bottomLineView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // position is captured when the row is bound, and the click listener below uses that
            // same index.
            final String name = list.get(position).getName();
            itemHolder.subcategoryNameItem.setText(name);

            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductsScreen(list.get(position));
                }
            });
        }

        @Override
        public int getContentItemsTotal() {
            // Sets how many subcategory rows the section shows below its header.
            return list.size();
        }

        /**
         * Caches the header row's views, so binding does not look them up again.
         */
        private class HeaderViewHolder extends RecyclerView.ViewHolder {
            private final View rootView;
            private final TextView categoryNameItem;
            private final View bottomLineView;

            HeaderViewHolder(View view) {
                super(view);

                rootView = view;
                categoryNameItem = view.findViewById(R.id.categoryNameItem);
                bottomLineView = view.findViewById(R.id.bottomLineView);
            }
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private final View rootView;
            private final TextView subcategoryNameItem;

            ItemViewHolder(View view) {
                super(view);

                rootView = view;
                subcategoryNameItem = view.findViewById(R.id.subcategoryNameItem);
            }
        }
    }
}
