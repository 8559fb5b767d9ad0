/*
 * Declares the Retrofit calls the app makes, each bound to an ApiEndPoints path. Replies are
 * parsed into ResponseObject for a single data value or ResponseArray for a list. Methods with a
 * bare @POST take their full path through @Url, so the caller builds it, typically by appending
 * the token to an ApiEndPoints constant that ends in &token=. Other methods send the token as a
 * token query parameter or form field. Both wrappers extend BaseResponse, which ApiErrorUtils
 * requires when it reads a body.
 */
package ch.velrenex.android.api;

import ch.velrenex.android.model.AddNewAddressResponseModel;
import ch.velrenex.android.model.AddProductToBasketResponseModel;
import ch.velrenex.android.model.AddressModel;
import ch.velrenex.android.model.AppVersionModel;
import ch.velrenex.android.model.CategoryModel;
import ch.velrenex.android.model.CityModel;
import ch.velrenex.android.model.CountryModel;
import ch.velrenex.android.model.DeleteAddressResponseModel;
import ch.velrenex.android.model.PaymentMethodsResponseModel;
import ch.velrenex.android.model.RemoveProductFromCartResponseModel;
import ch.velrenex.android.model.ShippingMethodModel;
import ch.velrenex.android.model.StoreInfoModel;
import ch.velrenex.android.model.UserModel;
import ch.velrenex.android.model.ZoneModel;
import ch.velrenex.android.model.cart.CartInfoModel;
import ch.velrenex.android.model.history.OrderHistoryModel;
import ch.velrenex.android.model.history.OrderHistoryProductModel;
import ch.velrenex.android.model.menu.MenuProductModel;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {
    @POST(ApiEndPoints.API_LOGIN)
    @FormUrlEncoded
    Call<ResponseObject<UserModel>> login(@Field("email") String email, @Field("password") String password);

    /**
     * The raw ResponseObject leaves data untyped; only the BaseResponse fields, such as the
     * message and error code, are typed.
     */
    @POST(ApiEndPoints.API_LOGOUT)
    @FormUrlEncoded
    Call<ResponseObject> logout(@Field("token") String token);

    /**
     * Retrofit sends each map entry as a form field using its string form and throws
     * IllegalArgumentException if a key or value is null, so callers must leave out absent values
     * rather than put null.
     */
    @POST(ApiEndPoints.API_REGISTER)
    @FormUrlEncoded
    Call<ResponseObject<UserModel>> register(@FieldMap HashMap<String, Object> params);

    @POST(ApiEndPoints.API_FORGOT_PASSWORD)
    @FormUrlEncoded
    Call<ResponseObject> forgotPassword(@Field("email") String emailAddress);

    @GET(ApiEndPoints.API_GET_STORE_INFO)
    Call<ResponseObject<StoreInfoModel>> getStoreInfo();

    @GET(ApiEndPoints.API_GET_ALL_CATEGORIES)
    Call<ResponseArray<CategoryModel>> getAllCategories();

    @GET(ApiEndPoints.API_GET_IGNORED_CATEGORY_IDS)
    Call<ResponseArray<Integer>> getIgnoredCategoryIds();

    @GET(ApiEndPoints.API_GET_PIZZA_CATEGORY_IDS)
    Call<ResponseArray<Integer>> getPizzaCategoryIds();

    @GET(ApiEndPoints.API_GET_PRODUCTS_BY_CATEGORY)
    Call<ResponseArray<MenuProductModel>> getProductsByCategory(@Query("category_id") String categoryId);

    /**
     * Returns a ResponseArray even for a single id, so the product arrives inside a list.
     */
    @POST(ApiEndPoints.API_GET_PRODUCT)
    @FormUrlEncoded
    Call<ResponseArray<MenuProductModel>> getProductById(@Field("product_id") int productId);

    @GET(ApiEndPoints.API_GET_CUSTOMER_ADDRESSES)
    Call<ResponseArray<AddressModel>> getCustomerAddresses(@Query("token") String token);

    @GET(ApiEndPoints.API_GET_CUSTOMER_PROFILE)
    Call<ResponseObject<UserModel>> getCustomerProfile(@Query("token") String token);

    @GET(ApiEndPoints.API_GET_COUNTRY_LIST)
    Call<ResponseArray<CountryModel>> getCountryList();

    /**
     * Zones are fetched by POST with the country id as a form field, while countries and cities
     * use plain GETs.
     */
    @POST(ApiEndPoints.API_GET_ZONE_LIST)
    @FormUrlEncoded
    Call<ResponseArray<ZoneModel>> getZoneList(@Field("country_id") String countryId);

    @GET(ApiEndPoints.API_GET_CITY_LIST)
    Call<ResponseArray<CityModel>> getCityList();

    @POST
    @FormUrlEncoded
    Call<ResponseObject<AddNewAddressResponseModel>> addNewAddress(@Url String url, @FieldMap HashMap<String, Object> params);

    @POST
    @FormUrlEncoded
    Call<ResponseObject<DeleteAddressResponseModel>> deleteAddress(@Url String url, @Field("address_id") String addressId);

    @POST
    @FormUrlEncoded
    Call<ResponseObject<RemoveProductFromCartResponseModel>> removeProductFromCart(@Url String url, @FieldMap HashMap<String, Object> params);

    /**
     * Not form-encoded: the caller builds the RequestBody and so chooses its media type and
     * encoding.
     */
    @POST
    Call<ResponseObject<AddProductToBasketResponseModel>> addProductsToBasket(@Url String url, @Body RequestBody params);

    @GET(ApiEndPoints.API_GET_CART_PRODUCTS)
    Call<ResponseObject<CartInfoModel>> getCartProducts(@Query("token") String token);

    @GET(ApiEndPoints.API_GET_CLEAR_CART)
    Call<ResponseObject> clearCart(@Query("token") String token);

    @POST
    @FormUrlEncoded
    Call<ResponseObject<UserModel>> updateProfile(@Url String url, @FieldMap HashMap<String, Object> params);

    @POST
    @FormUrlEncoded
    Call<ResponseObject> updatePassword(@Url String url, @FieldMap HashMap<String, Object> params);


    @POST(ApiEndPoints.API_CHECK_UPDATE)
    @FormUrlEncoded
    Call<ResponseObject<AppVersionModel>> checkUpdate(@FieldMap HashMap<String, Object> params);

    @GET(ApiEndPoints.API_GET_SHIPPING_METHODS)
    Call<ResponseArray<ShippingMethodModel>> getShippingMethods(@Query("token") String token);

    @GET(ApiEndPoints.API_GET_PAYMENT_METHODS)
    Call<ResponseObject<PaymentMethodsResponseModel>> getPaymentMethods(@Query("token") String token);

    /**
     * The reply's data is parsed as a single Integer.
     */
    @POST
    @FormUrlEncoded
    Call<ResponseObject<Integer>> createOrder(@Url String url, @FieldMap HashMap<String, Object> params);

    @GET(ApiEndPoints.API_GET_ORDER_HISTORY)
    Call<ResponseArray<OrderHistoryModel>> getOrderHistory(@Query("token") String token);

    @POST
    @FormUrlEncoded
    Call<ResponseArray<OrderHistoryProductModel>> getOrderProductList(@Url String url, @Field("order_id") String orderId);
}
