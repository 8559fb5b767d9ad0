package ch.velrenex.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Saved customer address; isSelected is local UI state only.
 */
public class AddressModel {
    @Expose
    @SerializedName("address_id")
    private String id;

    @Expose
    @SerializedName("address_1")
    private String address1;

    @Expose
    @SerializedName("postcode")
    private String postcode;

    @Expose
    @SerializedName("city")
    private String city;

    private boolean isSelected;

    /**
     * Empties null fields so getAddress never prints "null"; e.g. a missing postcode then gives
     * "Main St 1,  Zurich", with two spaces.
     */
    private void checkNull() {
        if (id == null)
            id = "";
        if (address1 == null)
            address1 = "";
        if (postcode == null)
            postcode = "";
        if (city == null)
            city = "";
    }

    /**
     * Replaces every null string with an empty one; a null list throws.
     */
    public static void checkNull(ArrayList<AddressModel> addressList) {
        for (AddressModel addressModel : addressList) {
            addressModel.checkNull();
        }
    }

    /**
     * One-line address such as "Main St 1, 8000 Zurich".
     */
    public String getAddress() {
        // If checkNull has not run, a null part appears as the literal text "null".
        return address1 + ", " + postcode + " " + city;
    }

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
