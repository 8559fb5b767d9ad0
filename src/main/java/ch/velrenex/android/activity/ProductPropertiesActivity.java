/*
 * Shows one product from the menuProductModel intent extra and lets the user pick option values
 * and a quantity before adding it to the basket. On creation the zero-priced option values are
 * preselected. The values of all radio/select options are merged into one list and those of all
 * other options into another, and each shown list gets its own adapter. Taps on those lists and on
 * the count buttons update the selection flags and the shown price. The add button validates the
 * choice, posts the product as JSON, then reloads the cart before closing; the loading dialog
 * spans both requests.
 */
package ch.velrenex.android.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.velrenex.android.R;
import ch.velrenex.android.adapter.recycler.ProductCheckboxOptionsRecyclerAdapter;
import ch.velrenex.android.adapter.recycler.ProductRadioOptionsRecyclerAdapter;
import ch.velrenex.android.api.ApiEndPoints;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseObject;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.ImageLoadHelper;
import ch.velrenex.android.helper.PriceHelper;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.helper.SharedPrefsHelper;
import ch.velrenex.android.helper.TextHelper;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.AddProductToBasketResponseModel;
import ch.velrenex.android.model.AddToBasketOptionModel;
import ch.velrenex.android.model.cart.CartInfoModel;
import ch.velrenex.android.model.menu.MenuProductModel;
import ch.velrenex.android.model.menu.MenuProductOptionModel;
import ch.velrenex.android.model.menu.MenuProductOptionValueModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Product screen for choosing option values and a quantity, then adding the product to the
 * basket. Returns RESULT_OK once the product is added and the stored cart count and total are
 * refreshed.
 */
public class ProductPropertiesActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before it.
     */
    @BindView(R.id.closeImageView) ImageView closeImageView;
    @BindView(R.id.backIcon) ImageView backIcon;
    @BindView(R.id.productImageView) ImageView productImageView;
    @BindView(R.id.productNameTextView) TextView productNameTextView;
    @BindView(R.id.productPriceTextView) TextView productPriceTextView;
    @BindView(R.id.productDescriptionTextView) TextView productDescriptionTextView;
    @BindView(R.id.addToCartButton) Button addToCartButton;
    @BindView(R.id.radioRecyclerHeaderTextView) TextView radioRecyclerHeaderTextView;
    @BindView(R.id.radioRecyclerView) RecyclerView radioRecyclerView;
    @BindView(R.id.checkboxRecyclerHeaderTextView) TextView checkboxRecyclerHeaderTextView;
    @BindView(R.id.checkboxRecyclerView) RecyclerView checkboxRecyclerView;
    @BindView(R.id.increaseProductCountImageView) ImageView increaseProductCountImageView;
    /**
     * The layout id is spelled deccrease, so the annotation and the switch in onClick must keep
     * that spelling.
     */
    @BindView(R.id.deccreaseProductCountImageView) ImageView decreaseProductCountImageView;
    @BindView(R.id.productCountTextView) TextView productCountTextView;

    /**
     * Appended, after a space, to a list's header text in the alert shown when that list has no
     * choice.
     */
    @BindString(R.string.no_options_selected_part) String noOptionsSelectedText;

    /**
     * Deserialized from the intent. Its option value objects are the same ones the two lists below
     * hold, so a selection flag set through either is seen by both.
     */
    private MenuProductModel menuProductModel;
    /**
     * Starts at 1 and never goes below it. It is sent as the quantity and scales the shown price.
     */
    private int productCount = 1;
    /**
     * Values of every radio/select option, in product option order. They are the same objects as
     * in menuProductModel, because addAll copies references.
     */
    private ArrayList<MenuProductOptionValueModel> productRadioOptionValueList = new ArrayList<>();
    /**
     * Values of every option of any other type, collected the same way.
     */
    private ArrayList<MenuProductOptionValueModel> productCheckboxOptionValueList = new ArrayList<>();

    /**
     * Only the adapters for the lists that initViews shows are created; the other one stays null.
     */
    private ProductRadioOptionsRecyclerAdapter productRadioOptionsRecyclerAdapter;
    private ProductCheckboxOptionsRecyclerAdapter productCheckboxOptionsRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate records this as the current activity before the layout is
        // inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_properties);
        // Binding must come before initViews, which writes to the bound views.
        ButterKnife.bind(this);
        // getSerializableExtra returns null when the extra is missing, and initViews dereferences
        // the model at once, so callers must always pass it.
        menuProductModel = (MenuProductModel) getIntent().getSerializableExtra("menuProductModel");
        initViews();
    }

    @OnClick({R.id.closeImageView, R.id.backIcon, R.id.addToCartButton, R.id.increaseProductCountImageView, R.id.deccreaseProductCountImageView})
    public void onClick(View view) {
        switch (view.getId()) {
            // Close and back both finish without setting a result, so the caller receives
            // RESULT_CANCELED.
            case R.id.closeImageView:
            case R.id.backIcon:
                finish();
                break;
            case R.id.addToCartButton:
                // Nothing is sent when checkFields has already shown an alert.
                if (checkFields()) {
                    addProductToBasket();
                }
                break;
            case R.id.increaseProductCountImageView:
                // Example: at count 2 the count becomes 3, and the shown price is rescaled from 2
                // units to 3.
                productCount++;
                productCountTextView.setText(String.valueOf(productCount));
                // The shown price is rescaled from the old count to the new one.
                productPriceTextView.setText(PriceHelper.calculatePriceAfterCountChanged(productPriceTextView.getText().toString(), productCount - 1, productCount));
                break;
            case R.id.deccreaseProductCountImageView:
                // The count never drops below 1, so the rescale never divides by zero.
                if (productCount != 1) {
                    // Example: at count 3 the count becomes 2, and the price is rescaled from 3
                    // units to 2; at count 1 the tap does nothing.
                    productCount--;
                    productCountTextView.setText(String.valueOf(productCount));
                    productPriceTextView.setText(PriceHelper.calculatePriceAfterCountChanged(productPriceTextView.getText().toString(), productCount + 1, productCount));
                }
                break;
        }
    }

    /**
     * Fills the lists before choosing which ones to show, so the headers and default selections
     * are ready when the adapters are created. checkFields later reads the visibilities set here.
     */
    private void initViews() {
        // setFields runs before the zero-priced defaults are selected; the base price stays right
        // only because those defaults cost nothing.
        setFields();

        fillRadioAndCheckboxOptionLists();

        // Each case shows a list together with its header and creates adapters only for the shown
        // lists.
        switch (menuProductModel.getProductOptionType()) {
            case RADIO_AND_CHECKBOX:
                radioRecyclerView.setVisibility(View.VISIBLE);
                checkboxRecyclerView.setVisibility(View.VISIBLE);

                radioRecyclerHeaderTextView.setVisibility(View.VISIBLE);
                checkboxRecyclerHeaderTextView.setVisibility(View.VISIBLE);

                initRadioRecyclerView();
                initCheckboxRecyclerView();
                break;
            case RADIO:
                radioRecyclerHeaderTextView.setVisibility(View.VISIBLE);

                radioRecyclerView.setVisibility(View.VISIBLE);
                checkboxRecyclerView.setVisibility(View.GONE);

                checkboxRecyclerHeaderTextView.setVisibility(View.GONE);

                initRadioRecyclerView();
                break;
            case CHECKBOX:
                radioRecyclerHeaderTextView.setVisibility(View.GONE);
                radioRecyclerView.setVisibility(View.GONE);

                checkboxRecyclerHeaderTextView.setVisibility(View.VISIBLE);
                checkboxRecyclerView.setVisibility(View.VISIBLE);

                initCheckboxRecyclerView();
                break;
        }
    }

    /**
     * Shows the base price for one unit, with currency. The description is HTML, and its view is
     * hidden when none is available.
     */
    private void setFields() {
        ImageLoadHelper.loadImage(productImageView, menuProductModel.getImageURL());
        productNameTextView.setText(menuProductModel.getName());
        productPriceTextView.setText(PriceHelper.getPriceWithCurrency(menuProductModel.getPrice()));

        if (menuProductModel.isDescriptionAvailable()) {
            TextHelper.setTextFromHTML(productDescriptionTextView, menuProductModel.getDescription());
        } else {
            productDescriptionTextView.setVisibility(View.GONE);
        }
    }

    private void initRadioRecyclerView() {
        radioRecyclerView.setNestedScrollingEnabled(false);
        // A one-column grid lays the values out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        radioRecyclerView.setLayoutManager(gridLayoutManager);

        productRadioOptionsRecyclerAdapter = new ProductRadioOptionsRecyclerAdapter(productRadioOptionValueList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the selected value does nothing, so the group never ends up empty.
                if (!productRadioOptionValueList.get(position).isSelected()) {
                    // The list merges the values of every radio/select option, so only the
                    // values of the option that holds the tapped one are cleared.
                    for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
                        // contains, which uses equals, finds the option that owns the tapped
                        // value. Example: option A holds a1 and a2, option B holds b1 and b2, so
                        // the merged list is a1, a2, b1, b2. Tapping position 3 clears b1 and b2
                        // only, then selects b2, and the choice between a1 and a2 is kept.
                        if (menuProductOptionModel.getOptionValueModelList().contains(productRadioOptionValueList.get(position))) {
                            for (MenuProductOptionValueModel radioOption : menuProductOptionModel.getOptionValueModelList()) {
                                radioOption.setSelected(false);
                            }
                        }
                    }

                    // Setting the flag through the merged list also marks it in menuProductModel,
                    // since both hold the same object, and the request JSON later reads those
                    // flags.
                    productRadioOptionValueList.get(position).setSelected(true);
                    // The whole list is refreshed because the cleared values can sit anywhere in
                    // the merged list.
                    productRadioOptionsRecyclerAdapter.notifyDataSetChanged();

                    // The price is recomputed from scratch with the current count rather than
                    // rescaled, so earlier count changes stay included.
                    productPriceTextView.setText(getPriceOfChosenValues());
                }
            }
        });

        radioRecyclerView.setAdapter(productRadioOptionsRecyclerAdapter);
    }

    private void initCheckboxRecyclerView() {
        checkboxRecyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        checkboxRecyclerView.setLayoutManager(gridLayoutManager);

        productCheckboxOptionsRecyclerAdapter = new ProductCheckboxOptionsRecyclerAdapter(productCheckboxOptionValueList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // There is no group rule here: any number of values, including none, may be
                // checked.
                productCheckboxOptionValueList.get(position).setSelected(!productCheckboxOptionValueList.get(position).isSelected());
                // Only the tapped row changes, so only that item is refreshed.
                productCheckboxOptionsRecyclerAdapter.notifyItemChanged(position);

                productPriceTextView.setText(getPriceOfChosenValues());
            }
        });

        checkboxRecyclerView.setAdapter(productCheckboxOptionsRecyclerAdapter);
    }

    private void fillRadioAndCheckboxOptionLists() {
        for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList()) {
            // Defaults are selected before the values join a list, so the lists already carry the
            // preselection when the adapters are built.
            setSelectedPriceShowingOptions(menuProductOptionModel);

            // With several options of one kind, the header shows the last one's name while the
            // values of all of them go into one list.
            if (isRadioOption(menuProductOptionModel)) {
                radioRecyclerHeaderTextView.setText(menuProductOptionModel.getName());
                productRadioOptionValueList.addAll(menuProductOptionModel.getOptionValueModelList());
            } else {
                // Every type other than radio or select, whatever its name, is treated as a
                // checkbox option.
                checkboxRecyclerHeaderTextView.setText(menuProductOptionModel.getName());
                productCheckboxOptionValueList.addAll(menuProductOptionModel.getOptionValueModelList());
            }
        }
    }

    /**
     * Selects the zero-priced values: only the first one of a radio/select option, every one of a
     * checkbox option.
     */
    private void setSelectedPriceShowingOptions(MenuProductOptionModel menuProductOptionModel) {
        for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList()) {
            // Zero is recognised only as the text 0 or 0.00, so a price written as 0.0 is not
            // preselected. Example for a radio option with values priced 5.00, 0 and 0.00: the
            // second value is selected, and the third is skipped because one value is already
            // chosen.
            if (menuProductOptionValueModel.getPrice().equals("0") || menuProductOptionValueModel.getPrice().equals("0.00")) {
                if (isRadioOption(menuProductOptionModel)) {
                    // A value already marked selected in the model also prevents this default.
                    if (!isSelectedAtLeastOne(menuProductOptionModel.getOptionValueModelList())) {
                        menuProductOptionValueModel.setSelected(true);
                    }
                } else {
                    menuProductOptionValueModel.setSelected(true);
                }
            }
        }
    }

    /**
     * Returns true when no shown list is left without a choice; otherwise alerts once, the radio
     * list taking precedence.
     */
    private boolean checkFields() {
        // The radio check runs on the merged list, so with several radio options one chosen value
        // in any of them passes. A visible but empty list always fails.
        boolean valid = false;

        if (radioRecyclerView.getVisibility() == View.VISIBLE && !isSelectedAtLeastOne(productRadioOptionValueList)) {
            // The alert uses the header text, which holds the name of the last option set while
            // the lists were filled.
            DialogHelper.showAlertDialog(this, radioRecyclerHeaderTextView.getText().toString() + " " + noOptionsSelectedText);
        } else if (checkboxRecyclerView.getVisibility() == View.VISIBLE && !isSelectedAtLeastOne(productCheckboxOptionValueList)) {
            DialogHelper.showAlertDialog(this, checkboxRecyclerHeaderTextView.getText().toString() + " " + noOptionsSelectedText);
        } else {
            valid = true;
        }

        return valid;
    }

    private void addProductToBasket() {
        // The loading dialog stays open until the cart reload in getCartItemCount returns.
        DialogHelper.showLoadingDialog();

        // The body is a JSON array holding one product object, built by getAddToBasketRequestJson.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getAddToBasketRequestJson());
        // The customer token is appended to the endpoint path, so SessionHelper must hold a token
        // at this point.
        Call<ResponseObject<AddProductToBasketResponseModel>> call = ApiService.apiInterface.addProductsToBasket(
                ApiEndPoints.API_ADD_PRODUCTS_TO_BASKET + SessionHelper.getCustomerToken().getToken(), body);
        call.enqueue(new Callback<ResponseObject<AddProductToBasketResponseModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<AddProductToBasketResponseModel>> call, Response<ResponseObject<AddProductToBasketResponseModel>> response) {
                // isSuccessful rejects a non-2xx response before body() is read, since Retrofit
                // gives no body then. A 2xx response whose own success flag is false is also
                // treated as an error.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // The dialog is left open for the cart reload, which hides it.
                    getCartItemCount();
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<AddProductToBasketResponseModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Builds a one-product list: product_id, quantity and one option entry per product option.
     * A radio/select option sends its selected value, a checkbox option every checked value
     * (possibly none).
     */
    private String getAddToBasketRequestJson() {
        ArrayList<AddToBasketOptionModel> optionList = new ArrayList<>();

        for (MenuProductOptionModel productOptionModel : menuProductModel.getProductOptionList()) {
            // Entries follow product option order. A radio/select option with no selected value
            // adds no entry at all, while a checkbox option always adds exactly one entry, even
            // when its id list is empty.
            if (isRadioOption(productOptionModel)) {
                for (MenuProductOptionValueModel productOptionValueModel : productOptionModel.getOptionValueModelList()) {
                    if (productOptionValueModel.isSelected()) {
                        optionList.add(new AddToBasketOptionModel(productOptionModel.getProductOptionId(), productOptionValueModel.getProductOptionValueId()));
                    }
                }
            } else {
                ArrayList<String> selectedCheckboxOptionList = new ArrayList<>();
                for (MenuProductOptionValueModel productOptionValueModel : productOptionModel.getOptionValueModelList()) {
                    if (productOptionValueModel.isSelected()) {
                        selectedCheckboxOptionList.add(productOptionValueModel.getProductOptionValueId());
                    }
                }
                optionList.add(new AddToBasketOptionModel(productOptionModel.getProductOptionId(), selectedCheckboxOptionList));
            }
        }

        // Example: count 3, one radio option with a selected value and one checkbox option with
        // two checked values give a one-element array. Its object has quantity 3 and an options
        // list of two entries. A HashMap keeps no key order, so the JSON keys may come in any
        // order.
        HashMap<String, Object> productParams = new HashMap<>();
        productParams.put("product_id", menuProductModel.getId());
        productParams.put("quantity", productCount);
        productParams.put("options", optionList);

        ArrayList<HashMap<String, Object>> productList = new ArrayList<>();
        productList.add(productParams);

        // Gson writes productCount as a JSON number.
        return new Gson().toJson(productList);
    }

    /**
     * Reloads the cart so the stored count and total match the server, then closes with
     * RESULT_OK for the caller to refresh its badge.
     */
    private void getCartItemCount() {
        Call<ResponseObject<CartInfoModel>> call = ApiService.apiInterface.getCartProducts(SessionHelper.getCustomerToken().getToken());
        call.enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                // Hidden first so that every outcome closes the dialog opened in
                // addProductToBasket.
                DialogHelper.hideLoadingDialog();

                // isSuccessful comes first so body() is not read on an error status, and getData
                // is checked before any cart field is read.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // The count is the number of product lines, not the sum of their quantities.
                    SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
                    // The first totals entry is taken as the cart total and stored with its
                    // currency text removed; an empty totals list throws here.
                    SharedPrefsHelper.setCartTotalPrice(PriceHelper.removeCurrencyFromPrice(response.body().getData().getTotals().get(0).getText()));
                    // RESULT_OK is set only on this path. An error leaves the screen open even
                    // though the product is already in the basket.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<CartInfoModel>> call, Throwable t) {
                // The product may already be in the basket at this point, since only the reload
                // failed.
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * The price for the current count with every chosen radio/select and checkbox value, so a
     * choice in one list keeps the other list's choices in the price.
     */
    private String getPriceOfChosenValues() {
        // Copied into a new list so that adding the checkbox values does not grow
        // productRadioOptionValueList.
        ArrayList<MenuProductOptionValueModel> optionValueList = new ArrayList<>(productRadioOptionValueList);
        optionValueList.addAll(productCheckboxOptionValueList);
        return PriceHelper.calculatePriceAfterCheckboxOptionValueChanged(productCount, menuProductModel, optionValueList);
    }

    private boolean isRadioOption(MenuProductOptionModel menuProductOptionModel) {
        // The match ignores case, and every other type counts as a checkbox option wherever this
        // is used.
        return menuProductOptionModel.getType().toLowerCase().equals("radio") || menuProductOptionModel.getType().toLowerCase().equals("select");
    }

    private boolean isSelectedAtLeastOne(ArrayList<MenuProductOptionValueModel> menuProductOptionValueModels) {
        // An empty list yields false, which checkFields turns into an alert.
        for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionValueModels) {
            if (menuProductOptionValueModel.isSelected()) {
                return true;
            }
        }

        return false;
    }
}
