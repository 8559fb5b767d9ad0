/*
 * Runs the sign-up screen. On creation it loads the city and country lists from the API. The
 * dropdowns open pick-lists built from those lists, while the zone list is fetched for the chosen
 * country on every tap. The register button validates the eight text fields and the chosen city
 * before posting them. Pick-list choices land in the selected* fields, which checkFields and
 * getRegisterParams read. The two start-up loads share one loading dialog through
 * activeRequestCount. A successful registration stores the returned user and token and opens
 * MainActivity in place of the current task.
 */
package ch.velrenex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.velrenex.android.R;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseArray;
import ch.velrenex.android.api.ResponseObject;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.SharedPrefsHelper;
import ch.velrenex.android.helper.ViewHelper;
import ch.velrenex.android.model.CityModel;
import ch.velrenex.android.model.CountryModel;
import ch.velrenex.android.model.UserModel;
import ch.velrenex.android.model.ZoneModel;
import ch.velrenex.android.view.VelrenexDropdownView;
import ch.velrenex.android.view.VelrenexEditText;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {

  @BindView(R.id.countryVelrenexDropdown) VelrenexDropdownView countryVelrenexDropdown;
  @BindView(R.id.cityVelrenexDropdown) VelrenexDropdownView cityVelrenexDropdown;
  @BindView(R.id.zoneVelrenexDropdown) VelrenexDropdownView zoneVelrenexDropdown;
  /**
   * The order of ids fixes the indexes used elsewhere: 0 first name, 1 last name, 2 telephone, 3
   * email, 4 password, 5 password again, 6 address, 7 postcode.
   */
  @BindViews({R.id.firstnameVelrenexEditText, R.id.lasstnameVelrenexEditText, R.id.telephoneVelrenexEditText, R.id.emailVelrenexEditText,
      R.id.passwordVelrenexEditText, R.id.passwordAgainVelrenexEditText, R.id.address1VelrenexEditText, R.id.postcodeVelrenexEditText})
  List<VelrenexEditText> velrenexEditTextList;
  @BindView(R.id.registerButton) Button registerButton;

  @BindString(R.string.alert_fill_all_fields) String fillAllFieldsText;
  @BindString(R.string.alert_invalid_post_code) String invalidPostcodeText;
  @BindString(R.string.alert_invalid_email) String validEmailText;
  @BindString(R.string.alert_passwords_not_matched) String passwordsNotMatchedText;
  @BindString(R.string.alert_select_country_first) String selectCountryFirstText;

  /**
   * Filled from API responses and read by the dialogs; until a load succeeds, each list stays
   * empty and its dialog offers no entries.
   */
  private ArrayList<CityModel> cityList = new ArrayList<>();
  private ArrayList<CountryModel> countryList = new ArrayList<>();
  private ArrayList<ZoneModel> zoneList = new ArrayList<>();
  /**
   * Set only from a dialog selection; null means nothing has been picked yet.
   */
  private CountryModel selectedCountryModel;
  private ZoneModel selectedZoneModel;
  private CityModel selectedCityModel;

  /**
   * Number of start-up list requests still outstanding. The loading dialog opens when a request
   * starts at zero and closes when a callback brings the count back to zero.
   */
  private int activeRequestCount = 0;
  private ReentrantLock lock = new ReentrantLock();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    ButterKnife.bind(this);

    // The city and country lists are loaded up front, so their pickers have entries.
    getCityList();
    getCountryList();
  }

  /**
   * One handler serves four views. The zone dropdown needs a country first because zones are
   * fetched by the selected country's id.
   */
  @OnClick({R.id.registerButton, R.id.countryVelrenexDropdown, R.id.zoneVelrenexDropdown, R.id.cityVelrenexDropdown }) protected void onClick(View view) {
    switch (view.getId()) {
      case R.id.registerButton:
        ViewHelper.hideKeyboard();
        if (checkFields()) {
          registerUser();
        }
        break;
      case R.id.countryVelrenexDropdown:
        showCountryDialog();
        break;
      case R.id.zoneVelrenexDropdown:
        if (selectedCountryModel != null) {
          getZoneList();
        } else {
          DialogHelper.showAlertDialog(currentActivity, selectCountryFirstText);
        }
        break;
      case R.id.cityVelrenexDropdown:
        showCityDialog();
        break;
    }
  }

  /**
   * Validation stops at the first problem and shows one alert for it, in this order: any empty
   * field, email format, password match, postcode length, missing city. Returns true only when
   * every check passes.
   */
  private boolean checkFields() {
    boolean fieldsCorrect = false;
    for (VelrenexEditText velrenexEditText : velrenexEditTextList) {
      if (velrenexEditText.isEmpty()) {
        DialogHelper.showAlertDialog(this, fillAllFieldsText);
        return false;
      }
    }

    if (!velrenexEditTextList.get(3).isEmail()) {
      DialogHelper.showAlertDialog(this, validEmailText);
    } else if (!velrenexEditTextList.get(4).getText().equals(velrenexEditTextList.get(5).getText())) {
      DialogHelper.showAlertDialog(this, passwordsNotMatchedText);
    } else if (velrenexEditTextList.get(7).getText().length() != 4) {
      DialogHelper.showAlertDialog(this, invalidPostcodeText);
    } else if (selectedCityModel == null) {
      DialogHelper.showAlertDialog(this, fillAllFieldsText);
    } else {
      fieldsCorrect = true;
    }

    return fieldsCorrect;
  }

  /**
   * Trace at start-up: the count is 0, so the loading dialog opens, and after enqueue the count
   * becomes 1. getCountryList then sees 1, skips the dialog and raises the count to 2. Each
   * callback lowers it, and the second callback to arrive brings it to 0 and hides the dialog.
   */
  private void getCityList() {
    if (activeRequestCount == 0) {
      DialogHelper.showLoadingDialog();
    }

    Call<ResponseArray<CityModel>> call = ApiService.apiInterface.getCityList();
    call.enqueue(new Callback<ResponseArray<CityModel>>() {
      @Override public void onResponse(Call<ResponseArray<CityModel>> call, Response<ResponseArray<CityModel>> response) {
        decreaseActiveRequestCount();
        if (activeRequestCount == 0) {
          DialogHelper.hideLoadingDialog();
        }

        // Success needs an HTTP success code, non-null data and a success flag in the body.
        if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
          fillAndNotifyCityList(response.body().getData());
        } else {
          // An error is parsed only when no other start-up request is still open, so if both loads
          // fail only the later one is reported.
          if (activeRequestCount == 0) {
            ApiErrorUtils.parseError(response);
          }
        }
      }

      @Override public void onFailure(Call<ResponseArray<CityModel>> call, Throwable t) {
        decreaseActiveRequestCount();
        if (activeRequestCount == 0) {
          DialogHelper.hideLoadingDialog();
          // A transport failure shows the failed dialog only if it is the last outstanding
          // request.
          DialogHelper.showFailedDialog();
        }
      }
    });
    increaseActiveRequestCount();
  }

  private void getCountryList() {
    if (activeRequestCount == 0) {
      DialogHelper.showLoadingDialog();
    }
    increaseActiveRequestCount();

    Call<ResponseArray<CountryModel>> call = ApiService.apiInterface.getCountryList();
    call.enqueue(new Callback<ResponseArray<CountryModel>>() {
      @Override public void onResponse(Call<ResponseArray<CountryModel>> call, Response<ResponseArray<CountryModel>> response) {
        decreaseActiveRequestCount();
        if (activeRequestCount == 0) {
          DialogHelper.hideLoadingDialog();
        }

        if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
          fillAndNotifyCountryList(response.body().getData());
        } else {
          if (activeRequestCount == 0) {
            ApiErrorUtils.parseError(response);
          }
        }
      }

      @Override public void onFailure(Call<ResponseArray<CountryModel>> call, Throwable t) {
        decreaseActiveRequestCount();
        if (activeRequestCount == 0) {
          DialogHelper.hideLoadingDialog();
          DialogHelper.showFailedDialog();
        }
      }
    });
  }

  /**
   * Zones are fetched again on every tap, for whichever country is selected now. This request does
   * not use activeRequestCount and shows and hides the loading dialog on its own.
   */
  private void getZoneList() {
    DialogHelper.showLoadingDialog();

    Call<ResponseArray<ZoneModel>> call = ApiService.apiInterface.getZoneList(selectedCountryModel.getId());
    call.enqueue(new Callback<ResponseArray<ZoneModel>>() {
      @Override public void onResponse(Call<ResponseArray<ZoneModel>> call, Response<ResponseArray<ZoneModel>> response) {
        DialogHelper.hideLoadingDialog();

        if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
          // On success the zone list is replaced and its dialog opened; on an error response no
          // zone dialog appears.
          fillAndShowZoneList(response.body().getData());
        } else {
          ApiErrorUtils.parseError(response);
        }
      }

      @Override public void onFailure(Call<ResponseArray<ZoneModel>> call, Throwable t) {
        DialogHelper.hideLoadingDialog();
        DialogHelper.showFailedDialog();
      }
    });
  }

  /**
   * Clears before adding, so a repeated load replaces the entries instead of appending duplicates.
   */
  private void fillAndNotifyCityList(ArrayList<CityModel> cityList) {
    CityModel.checkNull(cityList);
    this.cityList.clear();
    this.cityList.addAll(cityList);
  }

  private void fillAndNotifyCountryList(ArrayList<CountryModel> countryList) {
    CountryModel.checkNull(countryList);
    this.countryList.clear();
    this.countryList.addAll(countryList);
  }

  private void fillAndShowZoneList(ArrayList<ZoneModel> zoneList) {
    ZoneModel.checkNull(zoneList);
    this.zoneList.clear();
    this.zoneList.addAll(zoneList);
    showZoneDialog();
  }

  /**
   * Posts the map from getRegisterParams. On success it saves the user, its token and the
   * logged-in flag before starting MainActivity. finishAffinity then closes this activity and
   * those below it in the task, so going back does not return to sign-up.
   */
  private void registerUser() {
    DialogHelper.showLoadingDialog();

    Call<ResponseObject<UserModel>> call = ApiService.apiInterface.register(getRegisterParams());
    call.enqueue(new Callback<ResponseObject<UserModel>>() {
      @Override public void onResponse(Call<ResponseObject<UserModel>> call, Response<ResponseObject<UserModel>> response) {
        DialogHelper.hideLoadingDialog();

        if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
          response.body().getData().checkNull();
          SharedPrefsHelper.saveUser(response.body().getData());
          SharedPrefsHelper.saveCustomerToken(response.body().getData().getToken());
          SharedPrefsHelper.setCustomerLoggedIn(true);
          startActivity(new Intent(RegisterActivity.this, MainActivity.class));
          finishAffinity();
        } else {
          ApiErrorUtils.parseError(response);
        }
      }

      @Override public void onFailure(Call<ResponseObject<UserModel>> call, Throwable t) {
        DialogHelper.hideLoadingDialog();
        DialogHelper.showFailedDialog();
      }
    });
  }

  /**
   * Keys are the request's field names. Both password fields are sent, address_2 is always empty,
   * and city is the name of the picked city, which checkFields has already required to be
   * non-null.
   */
  private HashMap<String, Object> getRegisterParams() {
    HashMap<String, Object> params = new HashMap<>();
    params.put("firstname", velrenexEditTextList.get(0).getText());
    params.put("lastname", velrenexEditTextList.get(1).getText());
    params.put("telephone", velrenexEditTextList.get(2).getText());
    params.put("email", velrenexEditTextList.get(3).getText());
    params.put("password", velrenexEditTextList.get(4).getText());
    params.put("password1", velrenexEditTextList.get(5).getText());
    params.put("address_1", velrenexEditTextList.get(6).getText());
    params.put("address_2", "");
    params.put("city", selectedCityModel.getCity());
    params.put("postcode", velrenexEditTextList.get(7).getText());
    params.put("country_id", "1");
    params.put("zone_id", "1");

    return params;
  }

  private void showCityDialog() {
    // The name list is built in the same order as cityList, so the position the dialog returns
    // indexes straight back into cityList.
    ArrayList<String> cityNameList = new ArrayList<>();

    for (CityModel city : cityList) {
      cityNameList.add(city.getCity());
    }

    DialogHelper.showListDialog(cityNameList, new MaterialDialog.ListCallback() {
      @Override public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        selectedCityModel = cityList.get(position);
        cityVelrenexDropdown.setText(selectedCityModel.getCity());
      }
    });
  }

  private void showCountryDialog() {
    ArrayList<String> countryNameList = new ArrayList<>();

    for (CountryModel country : countryList) {
      countryNameList.add(country.getName());
    }

    DialogHelper.showListDialog(countryNameList, new MaterialDialog.ListCallback() {
      @Override public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        selectedCountryModel = countryList.get(position);
        countryVelrenexDropdown.setText(selectedCountryModel.getName());
      }
    });
  }

  private void showZoneDialog() {
    ArrayList<String> zoneNameList = new ArrayList<>();

    for (ZoneModel zone : zoneList) {
      zoneNameList.add(zone.getName());
    }

    DialogHelper.showListDialog(zoneNameList, new MaterialDialog.ListCallback() {
      @Override public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        selectedZoneModel = zoneList.get(position);
        zoneVelrenexDropdown.setText(selectedZoneModel.getName());
      }
    });
  }

  private void setTestFields() {
    velrenexEditTextList.get(0).getEditText().setText("testname");
    velrenexEditTextList.get(1).getEditText().setText("testsurname");
    velrenexEditTextList.get(2).getEditText().setText("1234567892");
    velrenexEditTextList.get(3).getEditText().setText("test5@test.com");
    velrenexEditTextList.get(4).getEditText().setText("test");
    velrenexEditTextList.get(5).getEditText().setText("test");
    velrenexEditTextList.get(6).getEditText().setText("test address 1");
    velrenexEditTextList.get(7).getEditText().setText("test postcode");
  }

  /**
   * Each start-up request calls this once, and its callback calls decreaseActiveRequestCount once,
   * so the count returns to zero only when all of them have finished.
   */
  private synchronized void increaseActiveRequestCount() {
    lock.lock();
    try {
      activeRequestCount += 1;
    } finally {
      lock.unlock();
    }
  }

  private synchronized void decreaseActiveRequestCount() {
    lock.lock();
    try {
      activeRequestCount -= 1;
    } finally {
      lock.unlock();
    }
  }
}
