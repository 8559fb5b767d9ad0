package ch.velrenex.android.model.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product line of a past order; total is a plain number such as "24.00", without currency.
 */
public class OrderHistoryProductModel implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("quantity")
    private String quantity;

    /**
     * A bare number, e.g. "24.00", with no currency, unlike the order total or a basket line
     * total.
     */
    @Expose
    @SerializedName("total")
    private String total;

    /**
     * Same option type as CartProductModel.option, so both kinds of line hold the same option
     * data.
     */
    @Expose
    @SerializedName("option")
    private ArrayList<OrderHistoryProductOptionModel> optionList;

    private void checkNull() {
        if (name == null)
            name = "";
        if (quantity == null)
            quantity = "";
        if (total == null)
            total = "";
        // Created first, because the nested call iterates the list and would throw on null.
        if (optionList == null)
            optionList = new ArrayList<>();
        OrderHistoryProductOptionModel.checkNull(optionList);
    }

    /**
     * Replaces null strings with empty ones and a null option list with an empty one; a null list
     * argument throws.
     */
    public static void checkNull(ArrayList<OrderHistoryProductModel> productList) {
        for (OrderHistoryProductModel productModel : productList) {
            productModel.checkNull();
        }
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotal() {
        return total;
    }

    public ArrayList<OrderHistoryProductOptionModel> getOptionList() {
        return optionList;
    }
}
