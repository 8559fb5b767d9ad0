/*
 * Shows the signed-in customer's profile and offers navigation to the address, profile and
 * password screens, plus logout. When the view is created, the profile is fetched with the session
 * token. The response is null-checked, kept in userModel, saved to the session and written into
 * the four info views. Returning from the profile editor with RESULT_OK reloads the user from the
 * session instead of fetching again. Logout asks for confirmation and calls the logout endpoint,
 * and only a successful reply clears the stored customer data and restarts at the login screen.
 */
package ch.velrenex.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;
import ch.velrenex.android.activity.LoginActivity;
import ch.velrenex.android.activity.MyAddressesActivity;
import ch.velrenex.android.activity.UpdatePasswordActivity;
import ch.velrenex.android.activity.UpdateProfileActivity;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseObject;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.helper.SharedPrefsHelper;
import ch.velrenex.android.model.UserModel;
import ch.velrenex.android.view.VelrenexInfoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment {

    public static final String FRAGMENT_NAME = "profileFragment";
    /**
     * This stays null until the profile response arrives, and it is the value the update-profile
     * screen receives.
     */
    private UserModel userModel;

    /**
     * onActivityResult matches this request code to detect the return from the profile editor.
     */
    private int REQUEST_CODE_UPDATE_PROFILE=2563;

    @BindView(R.id.firstnameVelrenexInfoLayout)
    VelrenexInfoView firstnameVelrenexInfoLayout;

    @BindView(R.id.lastnameVelrenexInfoLayout)
    VelrenexInfoView lastnameVelrenexInfoLayout;

    @BindView(R.id.emailVelrenexInfoLayout)
    VelrenexInfoView emailVelrenexInfoLayout;

    @BindView(R.id.phoneVelrenexInfoLayout)
    VelrenexInfoView phoneVelrenexInfoLayout;

    @BindView(R.id.myAddressesLayout)
    RelativeLayout myAddressesLayout;

    @BindView(R.id.updateProfileLayout)
    RelativeLayout updateProfileLayout;

    @BindView(R.id.updatePasswordLayout)
    RelativeLayout updatePasswordLayout;

    @BindView(R.id.logoutLayout)
    RelativeLayout logoutLayout;

    @BindString(R.string.bottom_nav_menu_item_profile)
    String fragmentTitle;

    @BindString(R.string.alert_logout)
    String logoutAlertText;

    public ProfileFragment() {

    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);

        initViews();
        getCustomerProfile();
        return view;
    }

    /**
     * A single handler serves all four rows and dispatches on the view id. The bindings attach it
     * through debounced listeners.
     */
    @OnClick({R.id.myAddressesLayout, R.id.updateProfileLayout, R.id.updatePasswordLayout, R.id.logoutLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myAddressesLayout:
                startActivity(new Intent(BaseActivity.currentActivity, MyAddressesActivity.class));
                break;
            case R.id.updateProfileLayout:
                Intent updateProfileIntent=new Intent(BaseActivity.currentActivity, UpdateProfileActivity.class);
                // If the row is tapped before the profile request has succeeded, userModel is
                // still null and the extra is null.
                updateProfileIntent.putExtra("userModel",userModel);
                startActivityForResult(updateProfileIntent,REQUEST_CODE_UPDATE_PROFILE);
                break;
            case R.id.updatePasswordLayout:
                startActivity(new Intent(BaseActivity.currentActivity, UpdatePasswordActivity.class));
                break;
            case R.id.logoutLayout:
                // The first callback confirms and starts the server logout, while the second only
                // dismisses the dialog. Nothing local is cleared until the server confirms.
                DialogHelper.showTwoButtonsDialog(BaseActivity.currentActivity, logoutAlertText, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        logOutOnWeb();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_CODE_UPDATE_PROFILE){
            if(resultCode == Activity.RESULT_OK){
                // The user is read back from the session rather than from the result intent. This
                // relies on the editor having saved the updated user to the session before
                // finishing with RESULT_OK.
                userModel=SessionHelper.getUser();

                firstnameVelrenexInfoLayout.setText(userModel.getFirstname());
                lastnameVelrenexInfoLayout.setText(userModel.getLastname());
                emailVelrenexInfoLayout.setText(userModel.getEmail());
                phoneVelrenexInfoLayout.setText(userModel.getTelephone());
            }
        }
    }

    private void initViews() {
        setVelrenexToolbarFields(false, fragmentTitle);
    }

    private void getCustomerProfile() {
        DialogHelper.showLoadingDialog();

        Call<ResponseObject<UserModel>> call = ApiService.apiInterface.getCustomerProfile(SessionHelper.getCustomerToken().getToken());

        call.enqueue(new Callback<ResponseObject<UserModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserModel>> call, Response<ResponseObject<UserModel>> response) {
                DialogHelper.hideLoadingDialog();

                // isSuccessful is tested first because a non-2xx response has no parsed body. A
                // null data payload or a false success flag is also treated as an error.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    setFields(response.body().getData());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<UserModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void setFields(UserModel userModel) {
        // Null fields are normalised before the model is stored and displayed. The fetched profile
        // is then saved to the session, so the reload in onActivityResult reads a current copy.
        userModel.checkNull();
        this.userModel = userModel;
        SessionHelper.saveCustomer(this.userModel);

        firstnameVelrenexInfoLayout.setText(this.userModel.getFirstname());
        lastnameVelrenexInfoLayout.setText(this.userModel.getLastname());
        emailVelrenexInfoLayout.setText(this.userModel.getEmail());
        phoneVelrenexInfoLayout.setText(this.userModel.getTelephone());

    }

    private void logOutOnWeb() {
        DialogHelper.showLoadingDialog();

        // The token is read here, but the local session is cleared only in the success branch.
        Call<ResponseObject> call = ApiService.apiInterface.logout(SessionHelper.getCustomerToken().getToken());

        call.enqueue(new Callback<ResponseObject>() {
            @Override
            public void onResponse(Call<ResponseObject> call, Response<ResponseObject> response) {
                DialogHelper.hideLoadingDialog();

                // Unlike the profile call, only the success flag is checked, because this response
                // carries no typed data.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    logoutLocally();
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject> call, Throwable t) {
                // After a network failure the customer stays logged in locally and can try again.
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void logoutLocally() {
        // Clears the stored customer info, the token and the logged-in flag, so a later launch
        // does not treat the customer as signed in.
        SharedPrefsHelper.clearCustomerInfo();
        SharedPrefsHelper.clearCustomerToken();
        SharedPrefsHelper.setCustomerLoggedIn(false);

        BaseActivity.currentActivity.startActivity(new Intent(BaseActivity.currentActivity, LoginActivity.class));
        // finishAffinity closes the current activity and the activities below it in the task that
        // share its affinity, leaving the newly started login screen.
        BaseActivity.currentActivity.finishAffinity();

    }

}
