/*
 * Runs the startup sequence behind the splash screen as a chain of Retrofit calls, each started
 * from the previous call's success callback. The order is version check, category list, pizza
 * category IDs, ignored category IDs, then a session check. Each list is saved through
 * SharedPrefsHelper before the next call starts, so later screens find it stored. A logged-in
 * customer gets one more call for the cart count and total and then goes to MainActivity;
 * otherwise LoginActivity opens. Any error stops the chain at that step, through
 * ApiErrorUtils.parseError or a failure dialog, and the splash stays on screen.
 */
package ch.velrenex.android.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import ch.velrenex.android.R;
import ch.velrenex.android.api.ApiConstants;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseArray;
import ch.velrenex.android.api.ResponseObject;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.NetworkHelper;
import ch.velrenex.android.helper.PriceHelper;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.helper.SharedPrefsHelper;
import ch.velrenex.android.model.AppVersionModel;
import ch.velrenex.android.model.CategoryModel;
import ch.velrenex.android.model.cart.CartInfoModel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Without a network the chain never starts, and only the no-network dialog is shown.
        if (NetworkHelper.isNetworkAvailable()) {
            checkVersion();
        }
        else {
            DialogHelper.showNoNetworkDialog();
        }
    }

    private void checkVersion() {
        Call<ResponseObject<AppVersionModel>> call = ApiService.apiInterface.checkUpdate(getCheckUpdateParams());
        call.enqueue(new Callback<ResponseObject<AppVersionModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<AppVersionModel>> call, Response<ResponseObject<AppVersionModel>> response) {
                // An HTTP success whose body reports success false is treated as an outdated app.
                // The update dialog appears and nothing more is loaded.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        getCategoryList();
                    }
                    else {
                        DialogHelper.showUpdateAppDialog(SplashActivity.this);
                    }
                }
                else {
                    // A non-2xx response goes to ApiErrorUtils and ends the chain here.
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<AppVersionModel>> call, Throwable t) {
                // A transport or parse failure shows the generic failure dialog, and nothing
                // retries the call.
                DialogHelper.showFailedDialog();
            }
        });
    }

    private HashMap<String, Object> getCheckUpdateParams() {
        HashMap<String, Object> params = new HashMap<>();

        // The app type is sent as a string while version is sent as an int.
        params.put("application", ApiConstants.APP_TYPE_ID_ANDROID);
        params.put("version", getAppVersionCode());

        return params;
    }

    /**
     * Reads versionCode from this app's own package info. If the package lookup fails, the stack
     * trace is printed and 0 is sent as the version.
     */
    private int getAppVersionCode() {
        int version = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return version;
        }

        return version;
    }

    private void getCategoryList() {
        Call<ResponseArray<CategoryModel>> call = ApiService.apiInterface.getAllCategories();
        call.enqueue(new Callback<ResponseArray<CategoryModel>>() {
          @Override
          public void onResponse(Call<ResponseArray<CategoryModel>> call,
              Response<ResponseArray<CategoryModel>> response) {
            // All three conditions must hold before anything is saved; an HTTP success with null
            // data or success false takes the error branch.
            if (response.isSuccessful() && response.body().getData() != null && response.body()
              .isSuccess()) {
              CategoryModel.checkNull(response.body().getData());
              SharedPrefsHelper.saveCategoryList(response.body().getData());
              // Pizza IDs are requested only after the category list is stored, so each saved item
              // is in place before the next request starts.
              getPizzaCategoryIds();
            }
            else {
              ApiErrorUtils.parseError(response);
            }
          }

          @Override
          public void onFailure(Call<ResponseArray<CategoryModel>> call, Throwable t) {
            DialogHelper.showFailedDialog();
          }
        });
    }

    private void getPizzaCategoryIds() {
        Call<ResponseArray<Integer>> call = ApiService.apiInterface.getPizzaCategoryIds();
        call.enqueue(new Callback<ResponseArray<Integer>>() {
            @Override
            public void onResponse(Call<ResponseArray<Integer>> call, Response<ResponseArray<Integer>> response) {
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    SharedPrefsHelper.savePizzaCategoryIdList(response.body().getData());
                    getIgnoredCategoryIds();
                }
                else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<Integer>> call, Throwable t) {
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void getIgnoredCategoryIds() {
        Call<ResponseArray<Integer>> call = ApiService.apiInterface.getIgnoredCategoryIds();
        call.enqueue(new Callback<ResponseArray<Integer>>() {
            @Override
            public void onResponse(Call<ResponseArray<Integer>> call, Response<ResponseArray<Integer>> response) {
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    SharedPrefsHelper.saveIgnoredCategoryIdList(response.body().getData());
                    // This is the last data step; from here the stored session alone decides which
                    // screen follows.
                    checkCustomerToken();
                }
                else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<Integer>> call, Throwable t) {
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void checkCustomerToken() {
        // A logged-in customer needs the extra cart request before MainActivity; anyone else goes
        // straight to login.
        if (SessionHelper.isCustomerLoggedIn()) {
            getCartItemCount();
        }
        else {
            openActivity(LoginActivity.class);
        }
    }

    private void openActivity(final Class<?> targetActivity) {
        // The Handler attaches to the calling thread's looper. Retrofit on Android delivers
        // callbacks on the main thread, so the Runnable starts the next screen there.
        Handler handler = new Handler();
        // The 1000 ms delay keeps the splash visible for at least one second after the last
        // response.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, targetActivity));
                // finish() removes the splash from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }
        }, 1000);
    }

    private void refreshCustomerToken() {
    }

    private void getCartItemCount() {
        // The stored customer token identifies whose cart is fetched.
        Call<ResponseObject<CartInfoModel>> call = ApiService.apiInterface.getCartProducts(SessionHelper.getCustomerToken().getToken());
        call.enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // The stored count is the number of entries in getProducts(); for example, a
                    // cart with three product entries stores 3.
                    SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
                    // The stored total is the text of the first totals entry with its currency
                    // removed by PriceHelper. MainActivity opens only after both values are
                    // stored.
                    SharedPrefsHelper.setCartTotalPrice(PriceHelper.removeCurrencyFromPrice(response.body().getData().getTotals().get(0).getText()));
                    openActivity(MainActivity.class);
                }
                else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<CartInfoModel>> call, Throwable t) {
                DialogHelper.showFailedDialog();
            }
        });
    }
}
