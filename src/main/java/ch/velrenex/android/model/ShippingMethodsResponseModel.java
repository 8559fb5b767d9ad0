package ch.velrenex.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson wrapper for the shipping methods reply; the list is null if the key is absent.
 */
public class ShippingMethodsResponseModel {
    @Expose
    @SerializedName("shipping_methods")
    private ArrayList<ShippingMethodModel> shippingMethodsList;

    public ArrayList<ShippingMethodModel> getShippingMethodsList() {
        return shippingMethodsList;
    }

    public void setShippingMethodsList(ArrayList<ShippingMethodModel> shippingMethodsList) {
        this.shippingMethodsList = shippingMethodsList;
    }
}
