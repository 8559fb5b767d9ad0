/*
 * Shows one past order. Its summary fields come from an OrderHistoryModel passed in the launching
 * Intent, and its products are fetched from the server and rendered as one HTML-style text block.
 * onCreate reads the model first because both the product request and the field setup read it. The
 * request is asynchronous, so the summary fields are filled before the products arrive.
 * getProductListInfoText builds the product lines and calls getProductInfo for each product's
 * option lines.
 */
package ch.velrenex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.velrenex.android.R;
import ch.velrenex.android.api.ApiEndPoints;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseArray;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.PriceHelper;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.helper.TextHelper;
import ch.velrenex.android.model.history.OrderHistoryModel;
import ch.velrenex.android.model.history.OrderHistoryProductModel;
import ch.velrenex.android.model.history.OrderHistoryProductOptionModel;
import ch.velrenex.android.view.VelrenexInfoView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryDetailsActivity extends BaseActivity {

    @BindView(R.id.orderProductsTextView)
    TextView orderProductsTextView;

    @BindView(R.id.orderDateVelrenexInfoLayout)
    VelrenexInfoView orderDateVelrenexInfoLayout;
    @BindView(R.id.orderStatusVelrenexInfoLayout)
    VelrenexInfoView orderStatusVelrenexInfoLayout;
    @BindView(R.id.orderShippingTimeVelrenexInfoLayout)
    VelrenexInfoView orderShippingTimeVelrenexInfoLayout;
    @BindView(R.id.orderTotalVelrenexInfoLayout)
    VelrenexInfoView orderTotalVelrenexInfoLayout;
    @BindView(R.id.orderPaymentMethodVelrenexInfoLayout)
    VelrenexInfoView orderPaymentMethodVelrenexInfoLayout;
    @BindView(R.id.orderFullnameVelrenexInfoLayout)
    VelrenexInfoView orderFullnameVelrenexInfoLayout;
    @BindView(R.id.orderShippingMethodVelrenexInfoLayout)
    VelrenexInfoView orderShippingMethodVelrenexInfoLayout;
    @BindView(R.id.orderShippingAddressVelrenexInfoLayout)
    VelrenexInfoView orderShippingAddressVelrenexInfoLayout;
    @BindView(R.id.orderNoteVelrenexInfoLayout)
    VelrenexInfoView orderNoteVelrenexInfoLayout;

    private OrderHistoryModel orderHistoryModel;
    /**
     * Holds the products of the last successful fetch. It is refilled in place and used only to
     * build the product text.
     */
    private ArrayList<OrderHistoryProductModel> productList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_details);
        ButterKnife.bind(this);
        getDataFromIntent();
        getOrderProductList();
        initViews();
    }

    private void getDataFromIntent() {
        // The launching screen must store the extra under the key "orderHistoryModel". Without it
        // the model is null, and the later reads in onCreate throw.
        orderHistoryModel = (OrderHistoryModel) getIntent().getSerializableExtra("orderHistoryModel");
    }

    private void initViews() {
        orderDateVelrenexInfoLayout.setText(orderHistoryModel.getFormattedCreateDate());
        orderStatusVelrenexInfoLayout.setText(orderHistoryModel.getStatus());

        // The shipping time and comment rows are hidden when their values are empty strings,
        // rather than shown blank.
        if (orderHistoryModel.getShippingTime().isEmpty()) {
            orderShippingTimeVelrenexInfoLayout.setVisibility(View.GONE);
        } else {
            orderShippingTimeVelrenexInfoLayout.setText(orderHistoryModel.getShippingTime());
        }

        orderTotalVelrenexInfoLayout.setText(PriceHelper.roundFractions(orderHistoryModel.getTotalString()));
        orderPaymentMethodVelrenexInfoLayout.setText(orderHistoryModel.getPaymentMethod());
        orderFullnameVelrenexInfoLayout.setText(orderHistoryModel.getFirstname() + " " + orderHistoryModel.getLastname());
        orderShippingMethodVelrenexInfoLayout.setText(orderHistoryModel.getShippingMethod());
        orderShippingAddressVelrenexInfoLayout.setText(createAddress());

        if (orderHistoryModel.getComment().isEmpty()) {
            orderNoteVelrenexInfoLayout.setVisibility(View.GONE);
        } else {
            orderNoteVelrenexInfoLayout.setText(orderHistoryModel.getComment());
        }
    }

    private String createAddress() {
        // Builds the name line, then each non-empty street line, then postcode and city together,
        // then the country. For example, first name A, last name B, address1 X, empty address2,
        // postcode 8000, city C and country D give "A B\nX\n8000 C\nD".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(orderHistoryModel.getFirstname()).append(" ").append(orderHistoryModel.getLastname()).append("\n");

        if (orderHistoryModel.getShippingAddress1() != null && !orderHistoryModel.getShippingAddress1().isEmpty()) {
            stringBuilder.append(orderHistoryModel.getShippingAddress1()).append("\n");
        }
        if (!orderHistoryModel.getShippingAddress2().isEmpty()) {
            stringBuilder.append(orderHistoryModel.getShippingAddress2()).append("\n");
        }
        stringBuilder.append(orderHistoryModel.getShippingPostcode()).append(" ").append(orderHistoryModel.getShippingCity())
                .append("\n").append(orderHistoryModel.getShippingCountry());

        return stringBuilder.toString();
    }

    private void getOrderProductList() {
        DialogHelper.showLoadingDialog();
        // The product-list endpoint gets the token as a query parameter appended with "&token=".
        // The order id is passed as a separate argument.
        Call<ResponseArray<OrderHistoryProductModel>> call = ApiService.apiInterface
                .getOrderProductList(ApiEndPoints.API_GET_ORDER_PRODUCT_LIST + "&token=" +
                        SessionHelper.getCustomerToken().getToken(), orderHistoryModel.getId());
        call.enqueue(new Callback<ResponseArray<OrderHistoryProductModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<OrderHistoryProductModel>> call, Response<ResponseArray<OrderHistoryProductModel>> response) {
                DialogHelper.hideLoadingDialog();
                // Only a successful HTTP call whose body has data and a true success flag fills
                // the product text.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndNotifyProductList(response.body().getData());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<OrderHistoryProductModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void fillAndNotifyProductList(ArrayList<OrderHistoryProductModel> productModels) {
        OrderHistoryProductModel.checkNull(productModels);
        productList.clear();
        productList.addAll(productModels);
        // The text view is filled only after productList holds the new data, because the markup is
        // built from that list.
        TextHelper.setTextFromHTML(orderProductsTextView, getProductListInfoText());
    }

    private String getProductListInfoText() {
        StringBuilder stringBuilder = new StringBuilder();
        for (OrderHistoryProductModel orderHistoryProductModel : productList) {
            // Each product starts with a bold line such as "2 x Name = price", with the currency
            // added by PriceHelper, followed by a break and its option lines.
            stringBuilder.append("<b>").append(orderHistoryProductModel.getQuantity()).append(" x ").append(orderHistoryProductModel.getName())
                    .append(" = ").append(PriceHelper.getPriceWithCurrency(orderHistoryProductModel.getTotal())).append("</b>")
                    .append("<br/>").append(getProductInfo(orderHistoryProductModel));

            // Every product ends with one more break, so products are separated by a blank line. A
            // product without options gives "<b>...</b><br/><br/>".
            stringBuilder.append("<br/>");
        }

        String productInfoTextString;
        // The last product's closing <br/><br/> would leave a trailing blank line, so it is cut
        // off. The text then ends right after the last product's final option value, or after its
        // bold line if it has no options.
        if (stringBuilder.toString().trim().endsWith("<br/><br/>")) {
            int lastIndex = stringBuilder.toString().lastIndexOf("<br/><br/>");
            productInfoTextString = stringBuilder.toString().trim().substring(0, lastIndex);
        } else {
            productInfoTextString = stringBuilder.toString().trim();
        }

        return productInfoTextString;

    }

    /**
     * Options are grouped under an underlined name heading, written once for each run of options
     * of one name, followed by italic values.
     */
    private String getProductInfo(OrderHistoryProductModel orderHistoryProductModel) {
        // previousName starts as null, and equals(null) is false, so the first option always opens
        // a heading.
        StringBuilder stringBuilder = new StringBuilder();
        String previousName = null;
        for (OrderHistoryProductOptionModel orderHistoryProductOptionModel : orderHistoryProductModel.getOptionList()) {
            // A heading is written whenever the name differs from the previous option's name.
            if (!orderHistoryProductOptionModel.getName().equals(previousName)) {
                previousName = orderHistoryProductOptionModel.getName();
                stringBuilder.append("<br/>").append("<u>").append(orderHistoryProductOptionModel.getName()).append("</u>")
                        .append("<br/>");
            }
            // For options Color=Red, Color=Blue and Size=M this yields
            // "<br/><u>Color</u><br/><i>Red</i><br/><i>Blue</i><br/><br/><u>Size</u><br/><i>M</i><br/>".
            // The leading break separates the options from the product's bold line.
            stringBuilder.append("<i>").append(orderHistoryProductOptionModel.getValue()).append("</i>").append("<br/>");
        }
        // trim removes only whitespace, so the leading and trailing <br/> tags remain. An empty
        // option list returns an empty string.
        return stringBuilder.toString().trim();
    }

}
