/*
 * Shows the customer's profile for editing and saves changes through the update-profile endpoint.
 * onCreate reads the UserModel passed under the "userModel" extra and fills four fields from it.
 * The button validates the fields and sends them, with the session token appended to the endpoint.
 * On success the returned user replaces the stored customer through SessionHelper. Dismissing the
 * confirmation dialog then ends the activity with RESULT_OK, so a caller that started it for a
 * result can react.
 */
package ch.velrenex.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import ch.velrenex.android.model.UserModel;
import ch.velrenex.android.view.VelrenexEditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfileActivity extends BaseActivity {

    @BindView(R.id.firstnameVelrenexEditText)
    VelrenexEditText firstnameVelrenexEditText;
    @BindView(R.id.lasstnameVelrenexEditText)
    VelrenexEditText lastnameVelrenexEditText;
    @BindView(R.id.telephoneVelrenexEditText)
    VelrenexEditText telephoneVelrenexEditText;
    @BindView(R.id.emailVelrenexEditText)
    VelrenexEditText emailVelrenexEditText;
    @BindView(R.id.updateProfileButton)
    Button updateProfileButton;

    /**
     * Set only from the launching intent, and setFields reads it directly, so whoever starts this
     * activity must put a UserModel under "userModel".
     */
    private UserModel userModel;

    @BindString(R.string.alert_fill_all_fields)
    String fillAllFieldsText;
    @BindString(R.string.alert_invalid_email)
    String validEmailText;
    @BindString(R.string.profile_updated)
    String profileUpdatedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        ButterKnife.bind(this);

        // Order matters here: setFields reads userModel, which getDataFromIntent must load first.
        getDataFromIntent();
        setFields();
    }

    @OnClick(R.id.updateProfileButton)
    public void onClick() {
        // Nothing is sent unless checkFields passes without showing an alert.
        if (checkFields()) {
            updateProfile();
        }
    }

    private void getDataFromIntent() {
        userModel = (UserModel) getIntent().getSerializableExtra("userModel");
    }

    private void setFields() {
        firstnameVelrenexEditText.setText(userModel.getFirstname());
        lastnameVelrenexEditText.setText(userModel.getLastname());
        telephoneVelrenexEditText.setText(userModel.getTelephone());
        emailVelrenexEditText.setText(userModel.getEmail());
    }

    private void updateProfile() {
        DialogHelper.showLoadingDialog();

        // The session token is appended to the endpoint constant with no separator added.
        Call<ResponseObject<UserModel>> call = ApiService.apiInterface.updateProfile(ApiEndPoints.API_UPDATE_PROFILE + SessionHelper.getCustomerToken().getToken(), getUpdateProfileParams());
        call.enqueue(new Callback<ResponseObject<UserModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserModel>> call, Response<ResponseObject<UserModel>> response) {
                // The loader is hidden before either dialog, so the result dialog is never beneath
                // it.
                DialogHelper.hideLoadingDialog();

                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // The user object returned by the server, not the typed values, is what gets
                    // stored as the current customer.
                    SessionHelper.saveCustomer(response.body().getData());
                    DialogHelper.showOneButtonDialogWithCallback(profileUpdatedText, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The result is set and the activity finished only when the dialog's
                            // button is pressed, not when the response arrives.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
                else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<UserModel>> call, Throwable t) {
                // On failure the activity stays open with the typed edits still in the fields.
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    @NonNull
    private HashMap<String, Object> getUpdateProfileParams() {
        HashMap<String, Object> params = new HashMap<>();

        // The map keys are the server's field names, and each value is the matching field's
        // current text.
        params.put("firstname", firstnameVelrenexEditText.getText());
        params.put("lastname", lastnameVelrenexEditText.getText());
        params.put("email", emailVelrenexEditText.getText());
        params.put("telephone", telephoneVelrenexEditText.getText());

        return params;
    }

    private boolean checkFields() {
        boolean result = false;

        // Emptiness is checked before the email format, so a blank email shows the fill-all-fields
        // alert rather than the invalid-email one.
        if (firstnameVelrenexEditText.isEmpty() || lastnameVelrenexEditText.isEmpty() || telephoneVelrenexEditText.isEmpty() || emailVelrenexEditText.isEmpty()) {
            DialogHelper.showAlertDialog(currentActivity, fillAllFieldsText);
        }
        else if (!emailVelrenexEditText.isEmail()) {
            DialogHelper.showAlertDialog(currentActivity, validEmailText);
        }
        else {
            result = true;
        }

        return result;
    }
}
