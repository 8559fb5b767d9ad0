/*
 * Signs a customer in and opens the main screen. The login button hides the keyboard, checks the
 * email and password fields, then sends them to the login endpoint through Retrofit. On success
 * the returned user, its token and a logged-in flag are written through SharedPrefsHelper, and
 * only then is the cart fetched, so its item count and total are stored before MainActivity opens.
 * The loading dialog shown before the first request stays up across both requests, and each ending
 * path of the chain hides it. The other two buttons open the password reset and registration
 * screens.
 */
package ch.velrenex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.velrenex.android.R;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseObject;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.PriceHelper;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.helper.SharedPrefsHelper;
import ch.velrenex.android.helper.ViewHelper;
import ch.velrenex.android.model.UserModel;
import ch.velrenex.android.model.cart.CartInfoModel;
import ch.velrenex.android.view.VelrenexEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.emailVelrenexEditText) VelrenexEditText emailVelrenexEditText;
    @BindView(R.id.passwordVelrenexEditText) VelrenexEditText passwordVelrenexEditText;
    @BindView(R.id.loginButton) Button loginButton;
    @BindView(R.id.forgotPasswordTextView) TextView forgotPasswordTextView;

    @BindString(R.string.alert_fill_all_fields) String fillAllFieldsText;
    @BindString(R.string.alert_invalid_email) String validEmailText;
    @BindString(R.string.register_text) String registerText;
    @BindString(R.string.not_have_an_accaount) String notHaveAnAccountText;
    @BindString(R.string.reset_password) String resetPasswordText;
    @BindString(R.string.forgot_password_hint) String forgotPasswordHintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.forgotPasswordTextView, R.id.registerButton, R.id.loginButton})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginButton:
                // The keyboard is hidden before validation, so it is gone whether an alert follows
                // or the request starts.
                ViewHelper.hideKeyboard();
                if (checkFields()) {
                    login();
                }
                break;
            case R.id.forgotPasswordTextView:
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
                break;
            case R.id.registerButton:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
        }
    }

    /**
     * Returns true only when both fields are filled and the email passes isEmail. The empty check
     * runs first, so an empty email gets the fill-all-fields alert, not the invalid-email one. A
     * failed check shows its alert and sends no request.
     */
    private boolean checkFields() {
        boolean valid = false;

        if (emailVelrenexEditText.isEmpty() || passwordVelrenexEditText.isEmpty()) {
            DialogHelper.showAlertDialog(this, fillAllFieldsText);
        }
        else if (!emailVelrenexEditText.isEmail()) {
            DialogHelper.showAlertDialog(this, validEmailText);

        }
        else {
            valid = true;
        }

        return valid;
    }

    private void login(){
        DialogHelper.showLoadingDialog();

        Call<ResponseObject<UserModel>> call = ApiService.apiInterface.login(
                emailVelrenexEditText.getText(),
                passwordVelrenexEditText.getText());
        call.enqueue(new Callback<ResponseObject<UserModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserModel>> call, Response<ResponseObject<UserModel>> response) {

                // Success needs all three conditions: an HTTP success code, non-null data and the
                // body's success flag. Any other response dismisses the dialog and hands the
                // response to ApiErrorUtils.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    SharedPrefsHelper.saveUser(response.body().getData());
                    SharedPrefsHelper.saveCustomerToken(response.body().getData().getToken());
                    SharedPrefsHelper.setCustomerLoggedIn(true);
                    // getCartItemCount takes its token from SessionHelper, not from this response,
                    // so it is called last, after the saves. The loading dialog is left open here
                    // for that second request to close.
                    getCartItemCount();
                } else {
                    DialogHelper.hideLoadingDialog();
                    ApiErrorUtils.parseErrorWithoutAuthorizationErrorControl(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<UserModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Second step of login: stores the cart's product count and total, then replaces the login
     * task with MainActivity. It hides the loading dialog first in both callbacks.
     */
    private void getCartItemCount() {
        Call<ResponseObject<CartInfoModel>> call = ApiService.apiInterface.getCartProducts(SessionHelper.getCustomerToken().getToken());
        call.enqueue(new Callback<ResponseObject<CartInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response) {
                DialogHelper.hideLoadingDialog();

                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // The count is the number of product entries, not the sum of their quantities:
                    // two entries with quantity 3 each store 2.
                    SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
                    SharedPrefsHelper.setCartTotalPrice(
                            PriceHelper.removeCurrencyFromPrice(response.body().getData().getTotals().get(0).getText()));
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // Back from MainActivity does not return to login.
                    LoginActivity.this.finishAffinity();
                } else {
                    // On a failed cart response the user data saved during login is kept; only the
                    // move to MainActivity is skipped.
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<CartInfoModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }
}
