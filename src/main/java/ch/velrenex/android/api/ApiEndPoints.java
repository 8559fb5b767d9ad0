/*
 * Builds the relative paths Retrofit uses in ApiInterface: each one is PREFIX, then an action
 * name, then SUFFIX, so for example API_LOGIN is
 * pizza2/index.php?route=mobile/service/login&is_mobile=1. Paths without a leading slash are
 * resolved by Retrofit against the client's base URL. Paths ending in &token= are left open for
 * the caller, who appends the token and passes the whole string through an @Url parameter.
 */
package ch.velrenex.android.api;

public class ApiEndPoints {

    private static final String PREFIX = "pizza2/index.php?route=mobile/service/";
    private static final String SUFFIX = "&is_mobile=1";

    public static final String API_GET_STORE_INFO = PREFIX + "getStoreInfo" + SUFFIX;
    public static final String API_LOGIN = PREFIX + "login" + SUFFIX;
    public static final String API_LOGOUT = PREFIX + "logout" + SUFFIX;
    public static final String API_REGISTER = PREFIX + "signUp" + SUFFIX;
    public static final String API_GET_CUSTOMER_PROFILE = PREFIX + "getCustomerInfo" + SUFFIX;
    public static final String API_GET_ALL_CATEGORIES = PREFIX + "getAllCategories" + SUFFIX;
    public static final String API_GET_IGNORED_CATEGORY_IDS = PREFIX + "getIgnoredCategory" + SUFFIX;

    public static final String API_GET_PIZZA_CATEGORY_IDS = PREFIX + "getPizzaCategories" + SUFFIX;
    public static final String API_GET_PRODUCTS_BY_CATEGORY = PREFIX + "getProductsByCategory" + SUFFIX;
    public static final String API_GET_COUNTRY_LIST = PREFIX + "getCountries" + SUFFIX;
    public static final String API_GET_ZONE_LIST = PREFIX + "getZones" + SUFFIX;
    public static final String API_GET_CITY_LIST = PREFIX + "getCities" + SUFFIX;

    public static final String API_GET_CUSTOMER_ADDRESSES = PREFIX + "getAddresses" + SUFFIX;
    public static final String API_ADD_NEW_ADDRESS = PREFIX + "addAddress" + SUFFIX + "&token=";
    public static final String API_DELETE_ADDRESS = PREFIX + "deleteAddress" + SUFFIX + "&token=";
    public static final String API_REMOVE_PRODUCT_FROM_CART = PREFIX + "removeProductFromBasket" + SUFFIX + "&token=";
    public static final String API_ADD_PRODUCTS_TO_BASKET = PREFIX + "addProductsToBasket" + SUFFIX + "&token=";
    public static final String API_GET_CART_PRODUCTS = PREFIX + "getBasketProducts" + SUFFIX;
    public static final String API_GET_CLEAR_CART = PREFIX + "clearBasket" + SUFFIX;
    public static final String API_UPDATE_PROFILE = PREFIX + "updateCustomerInfo" + SUFFIX + "&token=";
    public static final String API_UPDATE_PASSWORD = PREFIX + "passwordUpdate" + SUFFIX + "&token=";
    public static final String API_FORGOT_PASSWORD = PREFIX + "forgotPassword" + SUFFIX;

    public static final String API_CHECK_UPDATE = PREFIX + "checkUpdate" + SUFFIX;
    public static final String API_GET_SHIPPING_METHODS = PREFIX + "getShippingMethodsArray" + SUFFIX;
    public static final String API_GET_PAYMENT_METHODS = PREFIX + "getPaymentMethodsArray" + SUFFIX;
    public static final String API_CREATE_ORDER = PREFIX + "addOrder2" + SUFFIX + "&token=";
    public static final String API_GET_ORDER_HISTORY = PREFIX + "getOrders" + SUFFIX;
    public static final String API_GET_ORDER_PRODUCT_LIST = PREFIX + "getOrderProducts" + SUFFIX;

    public static final String API_GET_PRODUCT = PREFIX + "getProduct" + SUFFIX;
}
