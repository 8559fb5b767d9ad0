/*
 * Holds one basket line as Gson parses it, with its chosen options and its category ids. The
 * static checkNull walks a list of lines and normalizes each one, and each line also normalizes
 * its option list through OrderHistoryProductOptionModel. One call on the top list therefore
 * leaves every string and list in the tree non-null.
 */
package ch.velrenex.android.model.cart;

import ch.velrenex.android.model.history.OrderHistoryProductOptionModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One basket line; total is the line price with currency, e.g. "CHF 24.00", and category holds the
 * product's category ids.
 */
public class CartProductModel implements Serializable {
    @Expose
    @SerializedName("cart_id")
    private String cartId;

    @Expose
    @SerializedName("product_id")
    private String productId;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Quantity stays text, so an absent value becomes "" and not "0".
     */
    @Expose
    @SerializedName("quantity")
    private String quantity;

    @Expose
    @SerializedName("total")
    private String total;

    @Expose
    @SerializedName("option")
    private ArrayList<OrderHistoryProductOptionModel> option;

    @Expose
    @SerializedName("category")
    private ArrayList<String> categoryList;

    private void checkNull() {
        if (cartId == null)
            cartId = "";
        if (productId == null)
            productId = "";
        if (name == null)
            name = "";
        if (quantity == null)
            quantity = "";
        if (total == null)
            total = "";
        // The empty list must be in place before the option pass, because
        // OrderHistoryProductOptionModel.checkNull iterates its argument and would throw on null.
        if (option == null)
            option = new ArrayList<>();
        OrderHistoryProductOptionModel.checkNull(option);
        // Only the list itself is replaced; entries inside it are not checked, so a null id in the
        // list stays null.
        if (categoryList == null)
            categoryList = new ArrayList<>();
    }

    /**
     * Replaces null strings with empty ones and null lists with empty lists; a null list
     * argument throws.
     */
    public static void checkNull(ArrayList<CartProductModel> cartProductList) {
        // Changes the lines in place and returns nothing; an empty list does nothing.
        for (CartProductModel cartProductModel : cartProductList) {
            cartProductModel.checkNull();
        }
    }

    public String getCartId() {
        return cartId;
    }

    public String getProductId() {
        return productId;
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

    public ArrayList<OrderHistoryProductOptionModel> getOption() {
        return option;
    }

    public ArrayList<String> getCategoryList() {
        return categoryList;
    }
}
