package ch.velrenex.android.model.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The customer's basket: its product lines and its totals, the first total being the grand total.
 * Passed to the order screens as an intent extra.
 */
public class CartInfoModel implements Serializable {
    /**
     * There is no checkNull here; products or totals stay null when their key is missing.
     */
    @Expose
    @SerializedName("products")
    private ArrayList<CartProductModel> products;

    @Expose
    @SerializedName("totals")
    private ArrayList<CartTotalModel> totals;

    public ArrayList<CartProductModel> getProducts() {
        return products;
    }

    public ArrayList<CartTotalModel> getTotals() {
        return totals;
    }
}
