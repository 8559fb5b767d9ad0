/*
 * Shows the customer's cart: onCreateView binds the views, sets the toolbar, builds the list and
 * fetches the cart with the session token. A successful fetch stores the CartInfoModel, fills the
 * total labels and refills cartProductList, which is the list the adapter shares; an empty-state
 * text replaces the list when it has no items. Tapping a row asks for confirmation, removes that
 * item on the server and then fetches the cart again. It then saves the count and total to
 * SharedPrefsHelper, refreshes MainActivity's badge and reopens the cart screen. The clear button
 * empties the cart on the server and locally, and the continue button hands the loaded cart to
 * CreateOrderActivity.
 */
package ch.velrenex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;
import ch.velrenex.android.activity.CreateOrderActivity;
import ch.velrenex.android.activity.MainActivity;
import ch.velrenex.android.adapter.recycler.CartRecyclerAdapter;
import ch.velrenex.android.api.ApiEndPoints;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseObject;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.PriceHelper;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.helper.SharedPrefsHelper;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.RemoveProductFromCartResponseModel;
import ch.velrenex.android.model.cart.CartInfoModel;
import ch.velrenex.android.model.cart.CartProductModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Use the {@link CartFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CartFragment extends BaseFragment {

    public static final String FRAGMENT_NAME = "cartFragment";

    /**
     * The adapter receives this same list instance in initRecyclerView, so it is only ever changed
     * in place (clear, addAll, remove) and then followed by a notify call.
     */
    private ArrayList<CartProductModel> cartProductList = new ArrayList<>();
    private CartRecyclerAdapter cartRecyclerAdapter;
    /**
     * Cart stored by the last successful getCartProducts response; the totals labels and the
     * continue button both read it.
     */
    private CartInfoModel cartInfoModel;

    /**
     * These views, and the colors and strings below, are filled by ButterKnife.bind in
     * onCreateView and are null before that call.
     */
    @BindView(R.id.cartFragmentMainLayout) RelativeLayout cartFragmentMainLayout;
    @BindView(R.id.noProductsOnCartTextView) TextView noProductsOnCartTextView;
    @BindView(R.id.cartRecyclerView) RecyclerView cartRecyclerView;
    @BindView(R.id.cartInfoLayout) LinearLayout cartInfoLayout;
    @BindView(R.id.cartTotalLabelTextView) TextView cartTotalLabelTextView;
    @BindView(R.id.cartProductTotalTextView) TextView cartProductTotalTextView;
    @BindView(R.id.continueCartButton) Button continueCartButton;
    @BindView(R.id.clearCartButton) Button clearCartButton;

    @BindColor(R.color.actvity_default_background_color_1) int grayColor;
    @BindColor(R.color.white) int whiteColor;
    @BindString(R.string.bottom_nav_menu_item_cart) String fragmentTitle;
    @BindString(R.string.alert_remove_prdocut_from_cart) String removeProductFromCartAlert;
    @BindString(R.string.product_removed_from_cart) String productRemovedFromCartText;
    @BindString(R.string.alert_clear_cart) String clearCartAlertText;

    public CartFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CartFragment.
     */
    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        // Binding must come first, because initViews and the cart callbacks read the bound views
        // and strings.
        ButterKnife.bind(this, view);
        initViews();
        // The load starts only after initViews has created the adapter, since the success callback
        // notifies it.
        getCartProducts();
        return view;
    }

    /**
     * Both buttons share this handler, and the switch picks the action by the clicked view's id.
     */
    @OnClick({R.id.continueCartButton, R.id.clearCartButton})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.continueCartButton:
                Intent continueCartIntent = new Intent(BaseActivity.currentActivity, CreateOrderActivity.class);
                // Sends the cart from the last successful load; before any load has succeeded the
                // extra is null.
                continueCartIntent.putExtra("cartInfoModel", cartInfoModel);
                startActivity(continueCartIntent);
                break;

            case R.id.clearCartButton:
                // Confirmation comes first: the first callback runs clearCart, and the second only
                // closes the dialog, leaving the cart untouched.
                DialogHelper.showTwoButtonsDialog(BaseActivity.currentActivity, clearCartAlertText, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        clearCart();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * INITIALIZE
     */

    private void initViews() {
        // false selects the non-hamburger toolbar icon, and the title is the bound cart menu
        // string.
        setVelrenexToolbarFields(false, fragmentTitle);
        initRecyclerView();
    }

    private void getCartProducts() {
        // Both callbacks hide this dialog, so it does not stay up after either a response or a
        // network failure.
        DialogHelper.showLoadingDialog();
        Call<ResponseObject<CartInfoModel>> call = ApiService.apiInterface.getCartProducts(SessionHelper.getCustomerToken().getToken());
        call.enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                DialogHelper.hideLoadingDialog();
                // Requires an HTTP success, a non-null data object and the body's own success
                // flag; any other case goes to ApiErrorUtils.parseError.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    cartInfoModel = response.body().getData();
                    // The totals are written before the list is refilled, and both read the
                    // cartInfoModel stored just above.
                    setCartTotalFields();
                    fillAndNotifyAdapter();
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<CartInfoModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                // Retrofit calls onFailure for transport errors such as no connection; error
                // responses from the server arrive in onResponse instead.
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Empties the cart on the server; the local list, the saved totals and the badge are reset
     * only after the server reports success.
     */
    private void clearCart() {
        DialogHelper.showLoadingDialog();
        Call<ResponseObject> call = ApiService.apiInterface.clearCart(SessionHelper.getCustomerToken().getToken());
        call.enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // Clearing the shared list and then notifying keeps the adapter in step, and
                    // with size 0 the visibility call shows the no-products text.
                    cartProductList.clear();
                    cartRecyclerAdapter.notifyDataSetChanged();
                    setCartLayoutsVisibility();

                    // The stored item count becomes 0 and the total price "0" before
                    // MainActivity.setCartItemCount runs below.
                    SharedPrefsHelper.setCartItemCount(0);
                    SharedPrefsHelper.setCartTotalPrice("0");
                    MainActivity mainActivity = (MainActivity) getActivity();
                    // getActivity() is null when the response arrives after detach, as in
                    // BaseFragment; the badge is then left to the next screen that shows it.
                    if (mainActivity != null)
                        mainActivity.setCartItemCount();
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * OTHER
     */

    private void fillAndNotifyAdapter() {
        // The server's product list goes through CartProductModel.checkNull before it is copied
        // in.
        CartProductModel.checkNull(cartInfoModel.getProducts());
        // The list is cleared and refilled rather than replaced, because a new list object would
        // leave the adapter showing the old rows.
        cartProductList.clear();
        cartProductList.addAll(cartInfoModel.getProducts());
        cartRecyclerAdapter.notifyDataSetChanged();
        setCartLayoutsVisibility();
    }

    private void setCartTotalFields() {
        // Only the first entry of the totals list is shown. Its title is upper-cased with German
        // rules (for example "Gesamt" becomes "GESAMT"), and its text goes through
        // PriceHelper.roundFractions.
        cartTotalLabelTextView.setText(cartInfoModel.getTotals().get(0).getTitle().toUpperCase(Locale.GERMAN));
        cartProductTotalTextView.setText(PriceHelper.roundFractions(cartInfoModel.getTotals().get(0).getText()));
    }

    private void initRecyclerView() {
        // Each row click opens a remove confirmation for that row, and only the confirm button
        // calls removeProductFromCart.
        cartRecyclerAdapter = new CartRecyclerAdapter(cartProductList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                DialogHelper.showTwoButtonsDialog(BaseActivity.currentActivity, removeProductFromCartAlert, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // The position is the one captured at click time, and it indexes
                        // cartProductList when the request is built.
                        removeProductFromCart(position);
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // The LinearLayoutManager defaults to a vertical, single-column list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.currentActivity);
        cartRecyclerView.setLayoutManager(layoutManager);
        cartRecyclerView.setAdapter(cartRecyclerAdapter);
    }

    /**
     * A non-empty list shows the rows and the totals block, while zero items hides both and shows
     * the no-products text; after a clear, for example, the size is 0 and only the text remains.
     */
    private void setCartLayoutsVisibility() {
        if (cartProductList.size() > 0) {
            noProductsOnCartTextView.setVisibility(View.GONE);
            cartRecyclerView.setVisibility(View.VISIBLE);
            cartInfoLayout.setVisibility(View.VISIBLE);
        } else {
            cartRecyclerView.setVisibility(View.GONE);
            cartInfoLayout.setVisibility(View.GONE);
            noProductsOnCartTextView.setVisibility(View.VISIBLE);
        }
    }

    private void removeProductFromCart(final int position) {
        DialogHelper.showLoadingDialog();
        // The token is appended to the endpoint path, and the body carries the cart id of the row
        // at position.
        Call<ResponseObject<RemoveProductFromCartResponseModel>> call = ApiService.apiInterface.removeProductFromCart(ApiEndPoints.API_REMOVE_PRODUCT_FROM_CART + SessionHelper.getCustomerToken().getToken(), getRemoveProductFromCartRequestParams(cartProductList.get(position).getCartId()));
        call.enqueue(new Callback<ResponseObject<RemoveProductFromCartResponseModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<RemoveProductFromCartResponseModel>> call, Response<ResponseObject<RemoveProductFromCartResponseModel>> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // The item is dropped locally only on success, and the adapter follows, so
                    // the rows still match the list if the refresh below fails.
                    cartProductList.remove(position);
                    cartRecyclerAdapter.notifyDataSetChanged();
                    // The cart is fetched again to get the new count and totals, which are not
                    // computed locally.
                    getCartItemCount();
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<RemoveProductFromCartResponseModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * The request body has a single entry mapping "key" to the cart id; a cart id of "42" gives
     * {key=42}.
     */
    private HashMap<String, Object> getRemoveProductFromCartRequestParams(String cartProductId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("key", cartProductId);
        return params;
    }

    /**
     * This second fetch after a removal shows no loading dialog of its own.
     */
    private void getCartItemCount() {
        Call<ResponseObject<CartInfoModel>> call = ApiService.apiInterface.getCartProducts(SessionHelper.getCustomerToken().getToken());
        call.enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, final Response<ResponseObject<CartInfoModel>> response) {
                // removeProductFromCart has already hidden its loading dialog; this hide finds none.
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // The saved count and total are updated only when the user taps the dialog
                    // button, not when the response arrives.
                    DialogHelper.showOneButtonDialogWithCallback(productRemovedFromCartText, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The item count is the size of the returned product list; for
                            // example, 3 products left stores 3.
                            SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
                            // The saved total is the first total's text with its currency removed
                            // by PriceHelper.removeCurrencyFromPrice.
                            SharedPrefsHelper.setCartTotalPrice(PriceHelper.removeCurrencyFromPrice(response.body().getData().getTotals().get(0).getText()));
                            MainActivity mainActivity = (MainActivity) getActivity();
                            // Null once the cart screen has been left; nothing is reopened then.
                            if (mainActivity != null) {
                                // The badge is refreshed first and the cart screen reopened after
                                // it, both only while the fragment is attached.
                                mainActivity.setCartItemCount();
                                mainActivity.reopenCartFragment();
                            }
                        }
                    });
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            // The loading dialog was already hidden by removeProductFromCart's success path.
            @Override
            public void onFailure(Call<ResponseObject<CartInfoModel>> call, Throwable t) {
                // On a network failure here the row is already gone from the local list, but the
                // saved count and total stay as they were.
                DialogHelper.showFailedDialog();
            }
        });
    }
}
