/*
 * Menu product parsed by Gson, with nested option models under "options". After parsing, the
 * static checkNull should run: it fills null strings, sets a missing thumbnail to "empty" and
 * cascades into the option list. getProductOptionType then sorts the options into a
 * ProductOptionType value, and isDescriptionAvailable compares the description with a localized
 * placeholder resolved through the current activity.
 */
package ch.velrenex.android.model.menu;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuProductModel implements Serializable {
    @Expose
    @SerializedName("product_id")
    private String id;

    @Expose
    @SerializedName("thumb")
    private String imageURL;

    @Expose
    @SerializedName("special")
    private boolean isSpecial;

    @Expose
    @SerializedName("tax")
    private boolean isTax;

    @Expose
    @SerializedName("options")
    private ArrayList<MenuProductOptionModel> productOptionList;

    private String name;

    private String description;

    private String price;

    private String minimum;

    private int rating;

    private void checkNull() {
        if (id == null)
            id = "";
        // A missing thumbnail becomes the literal "empty", not "", so a test for an empty string
        // will not catch it.
        if (imageURL == null)
            imageURL = "empty";
        if (name == null)
            name = "";
        if (description == null)
            description = "";
        if (price == null)
            price = "";
        if (minimum == null)
            minimum = "";
        // Options are normalized only when the list exists; a null list stays null, which
        // getProductOptionType treats as NO_TYPE.
        if (productOptionList != null) {
            MenuProductOptionModel.checkNull(productOptionList);
        }
    }

    public static void checkNull(ArrayList<MenuProductModel> menuProductModels) {
        for (MenuProductModel menuProductModel : menuProductModels)
            menuProductModel.checkNull();
    }

    /**
     * Needs checkNull first, since description.isEmpty() throws on null, and a non-null
     * BaseActivity.currentActivity to resolve the placeholder; true only for text that is neither
     * empty nor equal to that resource.
     */
    public boolean isDescriptionAvailable() {
        return !description.isEmpty() && !description.equals(BaseActivity.currentActivity.getString(R.string.empty_description));
    }

    public ProductOptionType getProductOptionType() {
        if (productOptionList == null)
            return ProductOptionType.NO_TYPE;
        else {
            // Option count decides first: 0 gives NO_TYPE and 2 or more gives RADIO_AND_CHECKBOX
            // whatever their types, so only a single option is inspected.
            switch (productOptionList.size()) {
                case 0:
                    return ProductOptionType.NO_TYPE;
                case 1:
                    // Case-insensitive match: a lone option of type "Select" lowers to "select"
                    // and yields RADIO, while any other type, such as "checkbox", yields CHECKBOX;
                    // getType() must not return null here.
                    if (productOptionList.get(0).getType().toLowerCase().equals("radio") || productOptionList.get(0).getType().toLowerCase().equals("select"))
                        return ProductOptionType.RADIO;
                    else
                        return ProductOptionType.CHECKBOX;
                default:
                    return ProductOptionType.RADIO_AND_CHECKBOX;
            }
        }
    }

    public enum ProductOptionType {
        NO_TYPE,
        RADIO,
        CHECKBOX,
        RADIO_AND_CHECKBOX;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    public boolean isTax() {
        return isTax;
    }

    public void setTax(boolean tax) {
        isTax = tax;
    }

    public ArrayList<MenuProductOptionModel> getProductOptionList() {
        return productOptionList;
    }

    public void setProductOptionList(ArrayList<MenuProductOptionModel> productOptionList) {
        this.productOptionList = productOptionList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMinimum() {
        return minimum;
    }

    public void setMinimum(String minimum) {
        this.minimum = minimum;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
