/*
 * Shipping option parsed by Gson, carrying a numeric cost, its display text and a tax class id,
 * plus a selection flag read and written through isSelected and setSelected. Run the static
 * checkNull on a parsed list so the string getters never yield null; the numeric fields need no
 * such step.
 */
package ch.velrenex.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShippingMethodModel {
    private String code;

    private String title;

    /**
     * Defaults to false and is left alone by checkNull.
     */
    private boolean isSelected;

    /**
     * Primitive, so a missing "cost" key leaves 0.0 rather than null.
     */
    @Expose
    @SerializedName("cost")
    private double priceDouble;

    @Expose
    @SerializedName("text")
    private String priceText;


    @Expose
    @SerializedName("tax_class_id")
    private int taxClassId;

    /**
     * Skips priceDouble and taxClassId, since primitives cannot be null.
     */
    private void checkNull() {
        if (code == null)
            code = "";
        if (title == null)
            title = "";
        if (priceText == null)
            priceText = "";
    }

    public static void checkNull(ArrayList<ShippingMethodModel> shippingMethodList) {
        for (ShippingMethodModel shippingMethodModel : shippingMethodList) {
            shippingMethodModel.checkNull();
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public double getPriceDouble() {
        return priceDouble;
    }

    public void setPriceDouble(double priceDouble) {
        this.priceDouble = priceDouble;
    }

    public int getTaxClassId() {
        return taxClassId;
    }

    public void setTaxClassId(int taxClassId) {
        this.taxClassId = taxClassId;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }
}
