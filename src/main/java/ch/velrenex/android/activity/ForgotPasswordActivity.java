/*
 * Lets a user ask for a password reset by email. A tap on the reset button hides the keyboard,
 * validates the address in checkFields and, if it passes, sends it with resetPassword. After a
 * successful reply and the user's confirmation, the app opens the login screen and closes this
 * activity and those below it in the task.
 */
package ch.velrenex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.velrenex.android.R;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseObject;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.ViewHelper;
import ch.velrenex.android.view.VelrenexEditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity {
    @BindString(R.string.alert_fill_all_fields)
    String fillAllFieldsText;
    @BindString(R.string.alert_invalid_email)
    String validEmailText;
    @BindString(R.string.password_reset)
    String passwordResetText;

    @BindView(R.id.resetPasswordButton)
    Button resetPasswordButton;
    @BindView(R.id.forgotPasswordEmailVelrenexEditText)
    VelrenexEditText forgotPasswordEmailVelrenexEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.resetPasswordButton)
    protected void onClick() {
        ViewHelper.hideKeyboard();
        if (checkFields()) {
            resetPassword();
        }
    }

    /**
     * Checks run in order, so an empty field gets the fill-all-fields alert and never reaches the
     * email-format check; only a filled, well-formed address returns true.
     */
    private boolean checkFields() {
        boolean isValid = false;
        if (forgotPasswordEmailVelrenexEditText.isEmpty()) {
            DialogHelper.showAlertDialog(this, fillAllFieldsText);
        } else if (!forgotPasswordEmailVelrenexEditText.isEmail()) {
            DialogHelper.showAlertDialog(this, validEmailText);
        } else {
            isValid = true;
        }

        return isValid;
    }

    private void resetPassword() {
        DialogHelper.showLoadingDialog();

        // The typed address is the only request parameter.
        Call<ResponseObject> call = ApiService.apiInterface.forgotPassword(forgotPasswordEmailVelrenexEditText.getText());
        call.enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                DialogHelper.hideLoadingDialog();
                // Only the success flag is checked; no payload is read from the reply.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    DialogHelper.showOneButtonDialogWithCallback(passwordResetText, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(currentActivity, LoginActivity.class);
                            currentActivity.startActivity(intent);
                            currentActivity.finishAffinity();
                        }
                    });
                } else {
                    // Server-side errors go to ApiErrorUtils, while network failures below show
                    // the generic failed dialog instead.
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }
}
