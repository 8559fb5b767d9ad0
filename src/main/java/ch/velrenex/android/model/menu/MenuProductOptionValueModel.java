package ch.velrenex.android.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One choosable value of an option group; price is a plain number such as "2.00" added or taken
 * off according to price_prefix. isSelected is local UI state only.
 */
public class MenuProductOptionValueModel implements Serializable {
    @Expose
    @SerializedName("product_option_value_id")
    private String productOptionValueId;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * An amount without a sign, e.g. "2.00"; pricePrefix decides whether it is added or taken off.
     */
    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("price_prefix")
    private String pricePrefix;

    /**
     * Has no annotations, unlike the server fields; it is not transient, so Java serialization in
     * intent extras still carries it.
     */
    private boolean isSelected;

    private void checkNull() {
        if (productOptionValueId == null)
            productOptionValueId = "";
        if (name == null)
            name = "";
        if (price == null)
            price = "";
        if (pricePrefix == null)
            pricePrefix = "";
    }

    /**
     * Replaces every null string with an empty one; a null list throws.
     */
    public static void checkNull(ArrayList<MenuProductOptionValueModel> optionValueList) {
        for (MenuProductOptionValueModel menuProductOptionValueModel : optionValueList) {
            menuProductOptionValueModel.checkNull();
        }
    }

    public String getProductOptionValueId() {
        return productOptionValueId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPricePrefix() {
        return pricePrefix;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
