/*
 * Order review step that displays the customer's name, the chosen shipping method, address and
 * payment method, the cart total and the note, all read from the session and the hosting
 * CreateOrderActivity. Pressing next, relabelled as confirm, posts the order to the API with a
 * parameter map built from the same selections. Only a reply that is both successful and carries
 * the success flag moves the activity to the next step. initViews stores the activity in a field
 * that the request callback and the parameter builder use later, so it must run before any click.
 */
package ch.velrenex.android.fragment.createOrder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.CreateOrderActivity;
import ch.velrenex.android.api.ApiEndPoints;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseObject;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.PriceHelper;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.helper.SharedPrefsHelper;
import ch.velrenex.android.model.cart.CartProductModel;
import ch.velrenex.android.view.VelrenexInfoView;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateOrderSummaryFragment extends CreateOrderBaseFragment {
    public static final String FRAGMENT_NAME = "orderSummaryFragment";

    @BindView(R.id.orderPersonFullnameVelrenexInfoLayout) VelrenexInfoView orderPersonFullnameVelrenexInfoLayout;
    @BindView(R.id.orderShippingMethodVelrenexInfoLayout) VelrenexInfoView orderShippingMethodVelrenexInfoLayout;
    @BindView(R.id.orderShippingAddressVelrenexInfoLayout) VelrenexInfoView orderShippingAddressVelrenexInfoLayout;
    @BindView(R.id.orderPaymentMethodVelrenexInfoLayout) VelrenexInfoView orderPaymentMethodVelrenexInfoLayout;
    @BindView(R.id.orderTotalVelrenexInfoLayout) VelrenexInfoView orderTotalVelrenexInfoLayout;
    @BindView(R.id.orderNoteVelrenexInfoLayout) VelrenexInfoView orderNoteVelrenexInfoLayout;

    @BindString(R.string.confirm_order) String confirmOrderText;
    @BindString(R.string.slice_pizza) String slicePizzaText;
    @BindString(R.string.yes) String yesText;
    @BindString(R.string.no) String noText;

    private CreateOrderActivity createOrderActivity;

    public static CreateOrderSummaryFragment newInstance() {
        return new CreateOrderSummaryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_order_summary, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @OnClick({R.id.previousTextView, R.id.nextTextView})
    protected void onClick(View view) {
        CreateOrderActivity createOrderActivity = (CreateOrderActivity) getActivity();
        switch (view.getId()) {
            case R.id.previousTextView :
                createOrderActivity.onPreviousClicked(FRAGMENT_NAME);
                break;
            case R.id.nextTextView :
                createOrder();
                break;
        }
    }

    private void initViews() {
        nextTextView.setText(confirmOrderText);
        createOrderActivity = (CreateOrderActivity) getActivity();
        // The selections are read without null checks, so the earlier steps must have chosen a
        // shipping method, address and payment method before this step is shown.
        orderPersonFullnameVelrenexInfoLayout.setText(SessionHelper.getUser().getFullname());
        orderShippingMethodVelrenexInfoLayout.setText(createOrderActivity.getSelectedShippingMethod().getTitle());
        orderShippingAddressVelrenexInfoLayout.setText(createOrderActivity.getSelectedShippingAddress().getAddress());
        orderPaymentMethodVelrenexInfoLayout.setText(createOrderActivity.getSelectedPaymentMethod().getTitle());
        // The first entry of the totals list is treated as the grand total.
        orderTotalVelrenexInfoLayout.setText(PriceHelper.roundFractions(createOrderActivity.getCartInfo().getTotals().get(0).getText()));
        // The note step stores a note on every advance, so a value is present here. An empty note
        // hides the row instead of showing a blank entry.
        if (createOrderActivity.getOrderNote().isEmpty())
            orderNoteVelrenexInfoLayout.setVisibility(View.GONE);
        else {
            orderNoteVelrenexInfoLayout.setVisibility(View.VISIBLE);
            orderNoteVelrenexInfoLayout.setText(createOrderActivity.getOrderNote());
        }
    }

    private void createOrder() {
        DialogHelper.showLoadingDialog();
        // The customer token is appended directly to the create-order endpoint path, and the
        // parameter map is sent with it.
        Call<ResponseObject<Integer>> call = ApiService.apiInterface.createOrder(ApiEndPoints.API_CREATE_ORDER + SessionHelper.getCustomerToken().getToken(), getCreateOrderParams());
        call.enqueue(new Callback<ResponseObject<Integer>>() {
            @Override
            public void onResponse(Call<ResponseObject<Integer>> call, Response<ResponseObject<Integer>> response) {
                DialogHelper.hideLoadingDialog();
                // HTTP success alone is not enough: the body's success flag must also be set,
                // otherwise the reply goes to the API error parser. The returned Integer is not
                // read.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    createOrderActivity.onNextClicked(FRAGMENT_NAME);
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<Integer>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Collects the ids, titles and codes of the selected customer, shipping method, address and
     * payment method, plus the combined comment, under the key names sent with the order.
     */
    private HashMap<String, Object> getCreateOrderParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("customer_id", SessionHelper.getUser().getId());
        map.put("shipping_method_title", createOrderActivity.getSelectedShippingMethod().getTitle());
        map.put("shipping_method_code", createOrderActivity.getSelectedShippingMethod().getCode());
        map.put("address_id", createOrderActivity.getSelectedShippingAddress().getId());
        map.put("payment_method_title", createOrderActivity.getSelectedPaymentMethod().getTitle());
        map.put("payment_method_code", createOrderActivity.getSelectedPaymentMethod().getCode());
        map.put("comment", createOrderNote());

        return map;
    }

    /**
     * Builds the order comment. When the cart holds pizza, the comment starts with a slice line:
     * the slice text, " : ", the yes or no text, then an HTML line break. The note follows.
     * Example: for the note "Ring twice" with slicing chosen, the result is the slice text + " : "
     * + the yes text + the break + "Ring twice"; without pizza it is just "Ring twice".
     */
    private String createOrderNote() {
        CreateOrderActivity createOrderActivity = (CreateOrderActivity) getActivity();
        StringBuilder stringBuilder = new StringBuilder();
        if (isCartContainsAnyPizza(createOrderActivity.getCartInfo().getProducts())) {
            stringBuilder
                    .append(slicePizzaText)
                    .append(" : ");
            // getSlicePizza is unboxed here, which relies on the note step having stored a choice.
            // That step stores one whenever the same pizza check is true.
            if (createOrderActivity.getSlicePizza())
                stringBuilder.append(yesText);
            else
                stringBuilder.append(noText);
            stringBuilder.append("<br/>");
        }
        stringBuilder.append(createOrderActivity.getOrderNote());
        return stringBuilder.toString();
    }

    /**
     * Same check as in the note step. The two must agree, so that the slice line is added exactly
     * when the slice question was asked. Returns true at the first product whose id or category id
     * is in the stored pizza list.
     */
    private boolean isCartContainsAnyPizza(ArrayList<CartProductModel> cartProductList) {
        for (CartProductModel cartProductModel : cartProductList) {
            if (SharedPrefsHelper.readPizzaCategoryIdList().contains(Integer.valueOf(cartProductModel.getProductId())))
                return true;
            for (String categoryId : cartProductModel.getCategoryList()) {
                if (SharedPrefsHelper.readPizzaCategoryIdList().contains(Integer.valueOf(categoryId)))
                    return true;
            }
        }
        return false;
    }
}
