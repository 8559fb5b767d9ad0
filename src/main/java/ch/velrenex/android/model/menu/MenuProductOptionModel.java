/*
 * Holds one option group of a product as Gson parses it, together with its list of choosable
 * values. The static checkNull normalizes each group and, through
 * MenuProductOptionValueModel.checkNull, each of its values. One call on the top list therefore
 * makes the whole tree free of nulls.
 */
package ch.velrenex.android.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One option group of a product; type is "radio", "select" or "checkbox".
 */
public class MenuProductOptionModel implements Serializable {
    @Expose
    @SerializedName("product_option_id")
    private String productOptionId;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * An absent type becomes "", which matches none of "radio", "select" or "checkbox".
     */
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("product_option_value")
    private ArrayList<MenuProductOptionValueModel> optionValueModelList;

    private void checkNull() {
        if (productOptionId == null)
            productOptionId = "";
        if (name == null)
            name = "";
        if (type == null)
            type = "";
        // The empty list has to exist before the value pass, which iterates it and would throw on
        // null.
        if (optionValueModelList == null)
            optionValueModelList = new ArrayList<>();
        MenuProductOptionValueModel.checkNull(optionValueModelList);
    }

    /**
     * Normalizes every option and its values; a null list throws.
     */
    public static void checkNull(ArrayList<MenuProductOptionModel> productOptionList) {
        for (MenuProductOptionModel menuProductOptionModel : productOptionList) {
            menuProductOptionModel.checkNull();
        }
    }

    public String getProductOptionId() {
        return productOptionId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public ArrayList<MenuProductOptionValueModel> getOptionValueModelList() {
        return optionValueModelList;
    }
}
