/*
 * Persists app state in one private SharedPreferences file. Category data, id lists and the user
 * and token models are stored as Gson JSON strings, alongside a login flag, a cart item count and
 * a cart total. The static initializer runs on first use of the class and binds the file to
 * BaseActivity.currentActivity, so that field must already be set. All writers share one editor
 * and call apply, so reads see a change at once while the disk write happens in the background.
 */
package ch.velrenex.android.helper;

import android.content.Context;
import android.content.SharedPreferences;

import ch.velrenex.android.activity.BaseActivity;
import ch.velrenex.android.model.CategoryModel;
import ch.velrenex.android.model.CustomerTokenModel;
import ch.velrenex.android.model.UserModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SharedPrefsHelper {

    private static SharedPreferences sharedPreferences;
    /**
     * One editor reused by every write; each method puts or removes and then applies, so no edit
     * stays pending between calls.
     */
    private static SharedPreferences.Editor editor;
    private static Gson gson;

    private static final String SHARED_PREFS_NAME = "ch.velrenex.android.preferences.";
    private static final String PREF_KEY_CATEGORY_LIST = "ch.velrenex.android.preferences.categoryList";
    private static final String PREF_KEY_IGNORED_CATEGORY_ID_LIST = "ch.velrenex.android.preferences.ignoredCategoryIdList";
    private static final String PREF_KEY_PIZZA_CATEGORY_ID_LIST = "ch.velrenex.android.preferences.pizzaCategoryIdList";
    private static final String PREF_KEY_USER = "ch.velrenex.android.preferences.user";
    private static final String PREF_KEY_CUSTOMER_TOKEN = "ch.velrenex.android.preferences.customerToken";
    private static final String PREF_KEY_USER_LOG_IN_STATUS = "ch.velrenex.android.preferences.userLoginStatus";
    private static final String PREF_KEY_CART_ITEM_COUNT = "ch.velrenex.android.preferences.cartItemCount";
    private static final String PREF_KEY_CART_TOTAL_PRICE = "ch.velrenex.android.preferences.cartTotalPrice";

    static {

        sharedPreferences = BaseActivity.currentActivity.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        gson = new Gson();
    }

    public static void saveCategoryList(ArrayList<CategoryModel> categoryList) {

        // The anonymous TypeToken subclass keeps the generic element type, so Gson rebuilds
        // CategoryModel objects on read instead of generic maps.
        Type categoriesType = new TypeToken<ArrayList<CategoryModel>>(){}.getType();
        String categoriesJsonString = gson.toJson(categoryList, categoriesType);
        editor.putString(PREF_KEY_CATEGORY_LIST, categoriesJsonString);
        editor.apply();
    }

    public static ArrayList<CategoryModel> readCategoryList() {

        Type categoriesType = new TypeToken<ArrayList<CategoryModel>>(){}.getType();
        // With nothing stored, the default "" is handed to Gson, which returns null for empty
        // input, so callers get null rather than an empty list; the same holds for every JSON read
        // here.
        return gson.fromJson(sharedPreferences.getString(PREF_KEY_CATEGORY_LIST, ""), categoriesType);
    }

    public static void saveIgnoredCategoryIdList(ArrayList<Integer> ignoredCategoryIdList) {

        Type ignoredCategoryIdsType = new TypeToken<ArrayList<Integer>>(){}.getType();
        String ignoredCategoryIdsJsonString = gson.toJson(ignoredCategoryIdList, ignoredCategoryIdsType);
        editor.putString(PREF_KEY_IGNORED_CATEGORY_ID_LIST, ignoredCategoryIdsJsonString);
        editor.apply();
    }

    public static ArrayList<Integer> readIgnoredCategoryIdList() {

        Type ignoredCategoryIdListType = new TypeToken<ArrayList<Integer>>(){}.getType();
        return gson.fromJson(sharedPreferences.getString(PREF_KEY_IGNORED_CATEGORY_ID_LIST, ""), ignoredCategoryIdListType);
    }

    public static void savePizzaCategoryIdList(ArrayList<Integer> pizzaCategoryIdList) {

        Type pizzaCategoryIdsType = new TypeToken<ArrayList<Integer>>(){}.getType();
        String pizzaCategoryIdsJsonString = gson.toJson(pizzaCategoryIdList, pizzaCategoryIdsType);
        editor.putString(PREF_KEY_PIZZA_CATEGORY_ID_LIST, pizzaCategoryIdsJsonString);
        editor.apply();
    }

    public static ArrayList<Integer> readPizzaCategoryIdList() {

        Type pizzaCategoryIdListType = new TypeToken<ArrayList<Integer>>(){}.getType();
        return gson.fromJson(sharedPreferences.getString(PREF_KEY_PIZZA_CATEGORY_ID_LIST, ""), pizzaCategoryIdListType);
    }

    public static void saveUser(UserModel user) {

        editor.putString(PREF_KEY_USER, gson.toJson(user));
        editor.apply();
    }

    public static UserModel getUser() {

        return gson.fromJson(sharedPreferences.getString(PREF_KEY_USER, ""), UserModel.class);
    }

    /**
     * Also removes the token key, so clearCustomerToken is not needed first, but leaves the login
     * flag and the category and id lists in place.
     */
    public static void clearCustomerInfo() {

        editor.remove(PREF_KEY_USER);
        editor.remove(PREF_KEY_CUSTOMER_TOKEN);
        editor.remove(PREF_KEY_CART_ITEM_COUNT);
        editor.remove(PREF_KEY_CART_TOTAL_PRICE);
        editor.apply();
    }

    public static void saveCustomerToken(CustomerTokenModel customerToken) {

        editor.putString(PREF_KEY_CUSTOMER_TOKEN, gson.toJson(customerToken));
        editor.apply();
    }

    public static CustomerTokenModel getCustomerToken() {

        return gson.fromJson(sharedPreferences.getString(PREF_KEY_CUSTOMER_TOKEN, ""), CustomerTokenModel.class);
    }

    public static void clearCustomerToken() {

        editor.remove(PREF_KEY_CUSTOMER_TOKEN);
        editor.apply();
    }

    public static void setCustomerLoggedIn(boolean loggedIn) {

        editor.putBoolean(PREF_KEY_USER_LOG_IN_STATUS, loggedIn);
        editor.apply();
    }

    public static boolean isCustomerLoggedIn() {

        // Defaults to false, so a fresh install or a cleared file reads as logged out.
        return sharedPreferences.getBoolean(PREF_KEY_USER_LOG_IN_STATUS, false);
    }

    public static void setCartItemCount(int cartItemCount) {

        editor.putInt(PREF_KEY_CART_ITEM_COUNT, cartItemCount);
        editor.apply();
    }

    public static int getCartItemCount() {

        // Defaults to 0 when no count was ever stored or after clearCustomerInfo.
        return sharedPreferences.getInt(PREF_KEY_CART_ITEM_COUNT, 0);
    }

    public static String getCartTotalPrice() {

        // The total is kept as a display string; the default "0" is the one input
        // PriceHelper.roundFractions special-cases into "0.-".
        return sharedPreferences.getString(PREF_KEY_CART_TOTAL_PRICE, "0");
    }

    public static void setCartTotalPrice(String cartTotalPrice) {

        editor.putString(PREF_KEY_CART_TOTAL_PRICE, cartTotalPrice);
        editor.apply();
    }
}
