package ch.velrenex.android.model.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One line of the basket totals, such as the grand total with text "CHF 24.00".
 */
public class CartTotalModel implements Serializable {
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("text")
    private String text;

    /**
     * Neither field is null-checked; a missing title or text stays null.
     */
    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
