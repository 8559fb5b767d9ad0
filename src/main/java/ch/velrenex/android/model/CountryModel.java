/*
 * Country record parsed by Gson, holding ids, ISO codes, an address format and flags as raw
 * strings. The static checkNull replaces every null string field with "" so the getters can be
 * used without null checks.
 */
package ch.velrenex.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountryModel {
    @Expose
    @SerializedName("country_id")
    private String id;

    @Expose
    @SerializedName("iso_code_2")
    private String isoCode2;

    @Expose
    @SerializedName("iso_code_3")
    private String isoCode3;

    @Expose
    @SerializedName("address_format")
    private String addressFormat;

    /**
     * Stored as text, not a boolean; after checkNull an absent value reads as "".
     */
    @Expose
    @SerializedName("postcode_required")
    private String postcodeRequired;

    private String name;

    private String status;

    /**
     * Covers all seven fields, including the unannotated name and status.
     */
    private void checkNull() {
        if (id == null)
            id = "";
        if (isoCode2 == null)
            isoCode2 = "";
        if (isoCode3 == null)
            isoCode3 = "";
        if (addressFormat == null)
            addressFormat = "";
        if (postcodeRequired == null)
            postcodeRequired = "";
        if (name == null)
            name = "";
        if (status == null)
            status = "";
    }

    /**
     * Walks the list once, normalizing each element in place; a null list throws
     * NullPointerException.
     */
    public static void checkNull(ArrayList<CountryModel> countryList) {
        for (CountryModel countryModel : countryList) {
            countryModel.checkNull();
        }
    }

    public String getId() {
        return id;
    }

    public String getIsoCode2() {
        return isoCode2;
    }

    public String getIsoCode3() {
        return isoCode3;
    }

    public String getAddressFormat() {
        return addressFormat;
    }

    public String getPostcodeRequired() {
        return postcodeRequired;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
