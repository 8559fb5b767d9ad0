package ch.velrenex.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to adding an address: the id the server gave the new address.
 */
public class AddNewAddressResponseModel {
    @Expose
    @SerializedName("address_id")
    private String addressId;

    /**
     * Null when the reply has no address_id, because Gson leaves an absent field at its default.
     */
    public String getAddressId() {
        return addressId;
    }
}
