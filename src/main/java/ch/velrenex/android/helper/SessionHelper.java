/*
 * Thin session layer that forwards customer, token and login-flag storage to SharedPrefsHelper,
 * adds a logout sequence, and parses token expiry timestamps.
 */
package ch.velrenex.android.helper;

import ch.velrenex.android.model.CustomerTokenModel;
import ch.velrenex.android.model.UserModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SessionHelper {

    public static void saveCustomer(UserModel user) {

        SharedPrefsHelper.saveUser(user);
    }

    public static UserModel getUser() {

        return SharedPrefsHelper.getUser();
    }

    public static void clearCustomerInfo() {

        SharedPrefsHelper.clearCustomerInfo();
    }

    public static void saveCustomerToken(CustomerTokenModel customerToken) {

        SharedPrefsHelper.saveCustomerToken(customerToken);
    }

    public static CustomerTokenModel getCustomerToken() {

        return SharedPrefsHelper.getCustomerToken();
    }

    public static void clearCustomerToken() {

        SharedPrefsHelper.clearCustomerToken();
    }

    public static void setCustomerLoggedIn(boolean loggedIn) {

        SharedPrefsHelper.setCustomerLoggedIn(loggedIn);
    }

    public static boolean isCustomerLoggedIn() {

        return SharedPrefsHelper.isCustomerLoggedIn();
    }

    public static void logOut() {

        // Clears the login flag first, then the token, then clearCustomerInfo, which also drops
        // the stored user, cart count and cart total; category lists are kept.
        setCustomerLoggedIn(false);
        clearCustomerToken();
        clearCustomerInfo();
    }

    public static Calendar getTokenDeathDate(String tokenDeathTime) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays null when the text does not match yyyy-MM-dd HH:mm:ss, so callers must check for
        // null before comparing expiry.
        Calendar calendar = null;

        try {

            Date date = formatter.parse(tokenDeathTime);
            calendar = Calendar.getInstance();
            calendar.setTime(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar;
    }
}
