/*
 * Shared constants for the API client; the authorization error code is the value
 * ApiErrorUtils.parseError checks before it clears the stored session.
 */
package ch.velrenex.android.api;

public class ApiConstants {
    public static final String API_PATH = "https://www.shop.example/";
    public static final String APP_TYPE_ID_ANDROID = "2";
    public static final int API_READ_TIMEOUT = 30;
    public static final int API_CONNECT_TIMEOUT = 10;

    /**
     * Compared against BaseResponse.getErrorCode() in the error handler.
     */
    public static final int APP_ERROR_CODE_AUTHORIZATION = 1;

    public static final int CATEGORY_ID_WUNSCHPIZZA = 9999;
    public static final int PRODUCT_ID_WUNSCHPIZZA = 56;

    public static final int CATEGORY_ID_EKSTRA_KEBAP = 9998;
    public static final int PRODUCT_ID_EKSTRA_KEBAP = 91;
    
}
