package ch.velrenex.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper for the shipping methods reply; the field name says payment but it holds shipping
 * methods.
 */
public class ShippingMethodsResponseModel {
    @Expose
    @SerializedName("shipping_methods")
    private ArrayList<ShippingMethodModel> paymentMethodsList;

    public ArrayList<ShippingMethodModel> getPaymentMethodsList() {
        return paymentMethodsList;
    }

    public void setPaymentMethodsList(ArrayList<ShippingMethodModel> paymentMethodsList) {
        this.paymentMethodsList = paymentMethodsList;
    }
}
