package ch.velrenex.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Payment choice; isSelected is local UI state only.
 */
public class PaymentMethodModel {
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * A missing sort_order stays 0 and sorts ahead of any positive order; non-numeric text makes
     * Gson fail the parse.
     */
    @Expose
    @SerializedName("sort_order")
    private int sortOrder;

    /**
     * Has no annotations, unlike the server fields, and starts false on every parsed item.
     */
    private boolean isSelected;

    private void checkNull() {
        if (code == null)
            code = "";
        if (title == null)
            title = "";
    }

    /**
     * Replaces every null string with an empty one; a null list throws.
     */
    public static void checkNull(ArrayList<PaymentMethodModel> paymentMethodList) {
        for (PaymentMethodModel paymentMethodModel : paymentMethodList) {
            paymentMethodModel.checkNull();
        }
    }

    /**
     * Sorts the list in place by ascending sort order; equal orders keep their server order.
     */
    public static void sort(ArrayList<PaymentMethodModel> paymentMethodList) {
        Collections.sort(paymentMethodList, new Comparator<PaymentMethodModel>() {
            @Override
            public int compare(PaymentMethodModel first, PaymentMethodModel second) {
                // Integer.compare cannot overflow, where a subtraction such as MIN_VALUE minus 1
                // would wrap and reverse the order.
                return Integer.compare(first.sortOrder, second.sortOrder);
            }
        });
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
