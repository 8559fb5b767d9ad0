package ch.velrenex.android.model.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One chosen option of an ordered or basket product, e.g. name "Size" with value "L".
 */
public class OrderHistoryProductOptionModel implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("value")
    private String value;

    private void checkNull() {
        if (name == null)
            name = "";
        // An option with name "Size" and no value is kept as "Size" with value "".
        if (value == null)
            value = "";
    }

    /**
     * Replaces every null string with an empty one; a null list throws.
     */
    public static void checkNull(ArrayList<OrderHistoryProductOptionModel> optionList) {
        // Used for both basket and order lines; both callers replace a null list with an empty one
        // before calling this.
        for (OrderHistoryProductOptionModel optionModel : optionList) {
            optionModel.checkNull();
        }
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
