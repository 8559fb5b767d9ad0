/*
 * Lets a logged-in customer change their password. A button click hides the keyboard, validates
 * the three inputs, and only then sends them to the update-password endpoint. The customer's token
 * is appended to the endpoint path, and a loading dialog covers the request until either callback
 * hides it. Validation and the request both read the fields directly, so the values sent are the
 * ones on screen at click time.
 */
package ch.velrenex.android.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.velrenex.android.R;
import ch.velrenex.android.api.ApiEndPoints;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseObject;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.helper.ViewHelper;
import ch.velrenex.android.view.VelrenexEditText;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePasswordActivity extends BaseActivity {

    @BindView(R.id.oldPasswordVelrenexEditText)
    VelrenexEditText oldPasswordVelrenexEditText;
    @BindView(R.id.newPasswordVelrenexEditText)
    VelrenexEditText newPasswordVelrenexEditText;
    @BindView(R.id.confirmNewPasswordVelrenexEditText)
    VelrenexEditText confirmNewPasswordVelrenexEditText;
    @BindView(R.id.updatePasswordButton)
    Button updatePasswordButton;

    @BindString(R.string.alert_fill_all_fields)
    String fillAllFieldsText;
    @BindString(R.string.alert_passwords_not_matched)
    String passwordsNotMatchedText;
    @BindString(R.string.password_updated)
    String passwordUpdatedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.updatePasswordButton)
    protected void onClick() {
        // Runs on every click, before any alert or request, whether or not validation passes.
        ViewHelper.hideKeyboard();

        if (checkFields()) {
            updatePassword();
        }
    }

    private boolean checkFields() {
        boolean result = false;

        // The empty check comes first, so while any field is blank the mismatch alert never shows.
        if (oldPasswordVelrenexEditText.isEmpty() || newPasswordVelrenexEditText.isEmpty() || confirmNewPasswordVelrenexEditText.isEmpty()) {
            DialogHelper.showAlertDialog(currentActivity, fillAllFieldsText);
        }
        else if (!newPasswordVelrenexEditText.getText().equals(confirmNewPasswordVelrenexEditText.getText())) {
            DialogHelper.showAlertDialog(currentActivity, passwordsNotMatchedText);
        }
        else {
            result = true;
        }

        return result;
    }

    private void updatePassword() {
        DialogHelper.showLoadingDialog();
        // The token is concatenated directly onto the endpoint constant with no separator added.
        Call<ResponseObject> call = ApiService.apiInterface.updatePassword(ApiEndPoints.API_UPDATE_PASSWORD + SessionHelper.getCustomerToken().getToken(), getUpdatePasswordRequestParams());
        call.enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                // The loader is hidden first in both callbacks, so a result or error dialog never
                // appears beneath it.
                DialogHelper.hideLoadingDialog();
                // Success requires non-null data as well as the success flag; otherwise
                // ApiErrorUtils handles the response. The activity stays open after success.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    DialogHelper.showDialogWithPositiveButton(currentActivity, passwordUpdatedText);
                }
                else {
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

    private HashMap<String, Object> getUpdatePasswordRequestParams() {
        HashMap<String, Object> params = new HashMap<>();

        // All three values are sent, including the confirmation that was already checked to match.
        params.put("oldPassword", oldPasswordVelrenexEditText.getText());
        params.put("password", newPasswordVelrenexEditText.getText());
        params.put("confirm", confirmNewPasswordVelrenexEditText.getText());

        return params;
    }
}
