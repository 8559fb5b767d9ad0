/*
 * Delivery location record parsed by Gson; run the static checkNull on a parsed list so every
 * string getter returns "" instead of null.
 */
package ch.velrenex.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CityModel {
    @Expose
    @SerializedName("shipping_point_id")
    private String shippingPointId;

    @Expose
    @SerializedName("store_id")
    private String storeId;

    @Expose
    @SerializedName("postcode")
    private String postcode;

    private String canton;

    /**
     * Kept as text; after checkNull a missing value reads as "", which numeric parsing such as
     * Double.parseDouble would reject.
     */
    @Expose
    @SerializedName("minimum_price")
    private String minimumPrice;

    private String city;


    /**
     * Private, so it runs only through the static list version.
     */
    private void checkNull() {
        if (shippingPointId == null)
            shippingPointId = "";
        if (storeId == null)
            storeId = "";
        if (postcode == null)
            postcode = "";
        if (minimumPrice == null)
            minimumPrice = "";
        if (city == null)
            city = "";
        if (canton == null)
            canton = "";
    }

    /**
     * Mutates each element in place; an empty list does nothing and a null list throws
     * NullPointerException.
     */
    public static void checkNull(ArrayList<CityModel> cityList) {
        for (CityModel cityModel : cityList) {
            cityModel.checkNull();
        }
    }

    public String getShippingPointId() {
        return shippingPointId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getMinimumPrice() {
        return minimumPrice;
    }

    public String getCity() {
        return city;
    }

    public String getCanton() {
        return canton;
    }
}
