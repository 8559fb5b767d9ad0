/*
 * Turns an unsuccessful or error-flagged Retrofit response into feedback on
 * BaseActivity.currentActivity, which must be non-null when either method runs. parseError first
 * checks the body's error code; the authorization code wipes the stored customer info, token and
 * logged-in flag, opens LoginActivity and finishes the task. Otherwise a non-empty server message
 * from the body is shown. Failing that, the error body is converted to ApiError with Retrofit's
 * own converter, and any exception falls back to the something_went_wrong string. The second
 * method keeps the same order without the authorization step.
 */
package ch.velrenex.android.api;

import android.content.Intent;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;
import ch.velrenex.android.activity.LoginActivity;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.SharedPrefsHelper;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

public class ApiErrorUtils {

    public static void parseError(Response<?> response) {
        Converter<ResponseBody, ApiError> converter = ApiService.retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);

        ApiError error = new ApiError();
        error.setStatusCode(response.code());

        // The body, when present, must be a BaseResponse subtype such as ResponseObject or
        // ResponseArray, or this cast throws ClassCastException.
        BaseResponse responseBody = (BaseResponse) response.body();

        if (responseBody != null) {
            if (responseBody.getErrorCode() == ApiConstants.APP_ERROR_CODE_AUTHORIZATION) {
                SharedPrefsHelper.clearCustomerInfo();
                SharedPrefsHelper.clearCustomerToken();
                SharedPrefsHelper.setCustomerLoggedIn(false);

                Intent intent = new Intent(BaseActivity.currentActivity, LoginActivity.class);
                BaseActivity.currentActivity.startActivity(intent);
                // Finishing every activity in the task stops Back from returning to screens that
                // expect a logged-in customer.
                BaseActivity.currentActivity.finishAffinity();
                return;
            }

            if (responseBody.getMessage() != null && !responseBody.getMessage().isEmpty()) {
                DialogHelper.showAlertDialog(BaseActivity.currentActivity, responseBody.getMessage());
                return;
            }
        }

        try {
            // Any exception from reading or converting the error body, including using a null
            // result, lands in the catch below.
            error = converter.convert(response.errorBody());

            DialogHelper.showDialogWithPositiveButton(BaseActivity.currentActivity, error.getMessage());
        } catch (Exception e) {
            DialogHelper.showDialogWithPositiveButton(BaseActivity.currentActivity, BaseActivity.currentActivity.getString(R.string.something_went_wrong));
        }
    }


    public static void parseErrorWithoutAuthorizationErrorControl(Response<?> response) {
        Converter<ResponseBody, ApiError> converter = ApiService.retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);

        ApiError error = new ApiError();
        error.setStatusCode(response.code());

        BaseResponse responseBody = (BaseResponse) response.body();

        if (responseBody != null && responseBody.getMessage() != null && !responseBody.getMessage().isEmpty()) {
            DialogHelper.showAlertDialog(BaseActivity.currentActivity, responseBody.getMessage());
        } else {
            try {
                error = converter.convert(response.errorBody());
                DialogHelper.showDialogWithPositiveButton(BaseActivity.currentActivity, error.getMessage());
            } catch (Exception e) {
                DialogHelper.showDialogWithPositiveButton(BaseActivity.currentActivity, BaseActivity.currentActivity.getString(R.string.something_went_wrong));
            }
        }
    }
}
