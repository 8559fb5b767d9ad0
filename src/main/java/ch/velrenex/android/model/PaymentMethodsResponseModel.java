/*
 * Gson wrapper for the payment methods reply, exposing the list found under "payment_methods"; the
 * list stays null when that key is absent from the JSON.
 */
package ch.velrenex.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentMethodsResponseModel {
    @Expose
    @SerializedName("payment_methods")
    private ArrayList<PaymentMethodModel> paymentMethodsList;

    public ArrayList<PaymentMethodModel> getPaymentMethodsList() {
        return paymentMethodsList;
    }

    public void setPaymentMethodsList(ArrayList<PaymentMethodModel> paymentMethodsList) {
        this.paymentMethodsList = paymentMethodsList;
    }
}
