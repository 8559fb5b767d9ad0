/*
 * Holds one past order as Gson parses it: its id, status, total, payment and the shipping name,
 * method and address, each kept as the server's text. The static checkNull turns every null string
 * of each order in a list into "", so afterwards every string getter returns non-null.
 * getFormattedCreateDate hands the raw date_added to DateTimeHelper for display. Nothing here
 * parses or validates a field, so the total stays a display string with its currency.
 */
package ch.velrenex.android.model.history;

import ch.velrenex.android.helper.DateTimeHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Past order with its shipping details; date_added is "yyyy-MM-dd HH:mm:ss" and total carries the
 * currency, e.g. "CHF 29.00". Passed to the details screen as an intent extra.
 */
public class OrderHistoryModel implements Serializable {
    @Expose
    @SerializedName("order_id")
    private String id;

    /**
     * Raw server timestamp; only getFormattedCreateDate turns it into display form.
     */
    @Expose
    @SerializedName("date_added")
    private String createDate;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Free server text, shown as it is; no duration is parsed from it.
     */
    @Expose
    @SerializedName("shipping_time")
    private String shippingTime;

    @Expose
    @SerializedName("total")
    private String totalString;

    @Expose
    @SerializedName("payment_method")
    private String paymentMethod;

    @Expose
    @SerializedName("firstname")
    private String firstname;

    @Expose
    @SerializedName("lastname")
    private String lastname;

    @Expose
    @SerializedName("shipping_method")
    private String shippingMethod;

    @Expose
    @SerializedName("shipping_address_1")
    private String shippingAddress1;

    /**
     * When absent, checkNull makes it "", so string concatenation shows no literal "null".
     */
    @Expose
    @SerializedName("shipping_address_2")
    private String shippingAddress2;

    @Expose
    @SerializedName("shipping_postcode")
    private String shippingPostcode;

    @Expose
    @SerializedName("shipping_city")
    private String shippingCity;

    @Expose
    @SerializedName("shipping_country")
    private String shippingCountry;

    /**
     * The customer's note on the order; it becomes "" when the server sends none and checkNull has
     * run.
     */
    @Expose
    @SerializedName("comment")
    private String comment;

    /**
     * Private, so it runs only through the list form; an order parsed on its own keeps its nulls
     * unless it is wrapped in a list first.
     */
    private void checkNull() {
        if (id == null)
            id = "";
        if (createDate == null)
            createDate = "";
        if (status == null)
            status = "";
        if (shippingTime == null)
            shippingTime = "";
        if (totalString == null)
            totalString = "";
        if (paymentMethod == null)
            paymentMethod = "";
        if (firstname == null)
            firstname = "";
        if (lastname == null)
            lastname = "";
        if (shippingMethod == null)
            shippingMethod = "";
        if (shippingAddress1 == null)
            shippingAddress1 = "";
        if (shippingAddress2 == null)
            shippingAddress2 = "";
        if (shippingPostcode == null)
            shippingPostcode = "";
        if (shippingCity == null)
            shippingCity = "";
        if (shippingCountry == null)
            shippingCountry = "";
        if (comment == null)
            comment = "";
    }

    /**
     * Replaces every null string with an empty one; a null list throws.
     */
    public static void checkNull(ArrayList<OrderHistoryModel> orderHistoryList) {
        // Changes the orders in place and returns nothing; an empty list does nothing.
        for (OrderHistoryModel orderHistoryModel : orderHistoryList) {
            orderHistoryModel.checkNull();
        }
    }

    /**
     * Creation date as "5 <month name> 2017"; an unparseable date gives "".
     */
    public String getFormattedCreateDate() {
        // Recomputed from the raw createDate on every call; the result is not stored.
        return DateTimeHelper.getFormattedDateFromDateString(createDate);
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public String getTotalString() {
        return totalString;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public String getShippingAddress1() {
        return shippingAddress1;
    }

    public String getShippingAddress2() {
        return shippingAddress2;
    }

    public String getShippingPostcode() {
        return shippingPostcode;
    }

    public String getShippingCity() {
        return shippingCity;
    }

    public String getShippingCountry() {
        return shippingCountry;
    }

    public String getComment() {
        return comment;
    }
}
