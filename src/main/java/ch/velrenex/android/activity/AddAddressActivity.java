/*
 * Lets a signed-in customer enter a new address and send it to the server. onCreate loads the city
 * and country lists into fields that back the picker dialogs. The zone list is fetched each time
 * its dropdown is tapped, and only once a country is picked. A tap on the submit button runs
 * checkFields and then addNewAddress, which posts the map built by getAddNewAddressRequestParams.
 * The shared activeRequestCount lets the two start-up requests share one loading dialog, and on
 * success the activity returns the new address id to its caller and finishes.
 */
package ch.velrenex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.velrenex.android.R;
import ch.velrenex.android.api.ApiEndPoints;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseArray;
import ch.velrenex.android.api.ResponseObject;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.helper.ViewHelper;
import ch.velrenex.android.model.AddNewAddressResponseModel;
import ch.velrenex.android.model.CityModel;
import ch.velrenex.android.model.CountryModel;
import ch.velrenex.android.model.ZoneModel;
import ch.velrenex.android.view.VelrenexDropdownView;
import ch.velrenex.android.view.VelrenexEditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddressActivity extends BaseActivity {
    /**
     * Alert texts are filled in by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @BindString(R.string.alert_fill_all_fields)
    String fillAllFieldsText;
    @BindString(R.string.alert_invalid_post_code)
    String invalidPostcodeText;
    @BindString(R.string.alert_select_country_first)
    String selectCountryFirstText;
    @BindString(R.string.new_address_added)
    String newAddressAddedText;

    /**
     * Bound views exist only after ButterKnife.bind has run against the layout set in onCreate.
     */
    @BindView(R.id.address1VelrenexEditText)
    VelrenexEditText address1VelrenexEditText;
    @BindView(R.id.cityVelrenexDropdown)
    VelrenexDropdownView cityVelrenexDropdown;
    @BindView(R.id.postcodeVelrenexEditText)
    VelrenexEditText postcodeVelrenexEditText;
    @BindView(R.id.countryVelrenexDropdown)
    VelrenexDropdownView countryVelrenexDropdown;
    @BindView(R.id.zoneVelrenexDropdown)
    VelrenexDropdownView zoneVelrenexDropdown;

    /**
     * Picker choices stay null until the user picks an entry; checkFields requires only the city
     * one.
     */
    private CityModel selectedCityModel;
    private CountryModel selectedCountryModel;
    private ZoneModel selectedZoneModel;

    /**
     * Backing lists for the pickers. Their contents are swapped in place, so a dialog position
     * indexes the same entry whose name was shown.
     */
    private ArrayList<CityModel> cityList = new ArrayList<>();
    private ArrayList<CountryModel> countryList = new ArrayList<>();
    private ArrayList<ZoneModel> zoneList = new ArrayList<>();

    /**
     * Number of start-up list requests still in flight. The loading dialog opens when a request
     * starts at 0, and it closes (and errors are reported) only when the count comes back to 0.
     */
    private int activeRequestCount = 0;
    private ReentrantLock lock = new ReentrantLock();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Binding must follow setContentView, and the list requests below rely on the bound fields
        // being set.
        ButterKnife.bind(this);

        // The city and country lists are fetched on start, so their pickers have entries.
        getCityList();
        getCountryList();
    }

    @OnClick({R.id.cityVelrenexDropdown, R.id.zoneVelrenexDropdown, R.id.countryVelrenexDropdown, R.id.addNewAddressButton})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.cityVelrenexDropdown:
                showCityDialog();
                break;
            case R.id.zoneVelrenexDropdown:
                // Zones depend on the country, so the request needs the selected country's id;
                // without a country only an alert is shown.
                if (selectedCountryModel != null) {
                    getZoneList();
                } else {
                    DialogHelper.showAlertDialog(currentActivity, selectCountryFirstText);
                }
                break;
            case R.id.countryVelrenexDropdown:
                showCountryDialog();
                break;
            case R.id.addNewAddressButton:
                ViewHelper.hideKeyboard();
                // Nothing is sent when a field is missing or the postcode is wrong, because
                // checkFields has already shown the matching alert.
                if (checkFields()) {
                    addNewAddress();
                }
                break;
        }
    }

    /**
     * Returns true only when street, city and postcode are filled and the postcode has exactly
     * four characters; otherwise it shows one alert and returns false. For example, a postcode of
     * "12345" has length 5 and gets the invalid-postcode alert, while an empty street gets the
     * fill-all-fields alert whatever the postcode is.
     */
    private boolean checkFields() {
        boolean isValid = false;
        if (!address1VelrenexEditText.isEmpty() &&
                selectedCityModel != null &&
                !postcodeVelrenexEditText.isEmpty()) {

            if (postcodeVelrenexEditText.getText().length() != 4) {
                DialogHelper.showAlertDialog(this, invalidPostcodeText);
            } else {
                isValid = true;
            }

        } else {
            DialogHelper.showAlertDialog(this, fillAllFieldsText);
        }

        return isValid;
    }

    private void getCityList() {
        // Called first from onCreate, so the count is 0 and the dialog opens; the count becomes 1
        // once the call is queued, and getCountryList then sees 1 and leaves the dialog alone.
        if (activeRequestCount == 0) {
            DialogHelper.showLoadingDialog();
        }

        Call<ResponseArray<CityModel>> call = ApiService.apiInterface.getCityList();
        call.enqueue(new Callback<ResponseArray<CityModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<CityModel>> call, Response<ResponseArray<CityModel>> response) {
                // The counter drops before the check, so the response that brings it to 0 hides
                // the dialog. With two requests, the first to return takes it from 2 to 1 and the
                // dialog stays; the second takes it to 0.
                decreaseActiveRequestCount();
                if (activeRequestCount == 0) {
                    DialogHelper.hideLoadingDialog();
                }

                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndNotifyCityList(response.body().getData());
                } else {
                    // A server error is reported only when this was the last request in flight, so
                    // an error from the request that finishes first is not shown.
                    if (activeRequestCount == 0) {
                        ApiErrorUtils.parseError(response);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<CityModel>> call, Throwable t) {
                decreaseActiveRequestCount();

                // Network failures follow the same rule: the failed dialog appears only when no
                // other start-up request is still pending.
                if (activeRequestCount == 0) {
                    DialogHelper.hideLoadingDialog();
                    DialogHelper.showFailedDialog();
                }
            }
        });

        // The counter rises here, after the call is queued; each callback above lowers it again by
        // one.
        increaseActiveRequestCount();
    }

    private void getCountryList() {
        if (activeRequestCount == 0) {
            DialogHelper.showLoadingDialog();
        }
        // The count rises before this call is queued; each callback below lowers it by one.
        increaseActiveRequestCount();
        Call<ResponseArray<CountryModel>> call = ApiService.apiInterface.getCountryList();
        call.enqueue(new Callback<ResponseArray<CountryModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<CountryModel>> call, Response<ResponseArray<CountryModel>> response) {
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

            @Override
            public void onFailure(Call<ResponseArray<CountryModel>> call, Throwable t) {
                decreaseActiveRequestCount();

                if (activeRequestCount == 0) {
                    DialogHelper.hideLoadingDialog();
                    DialogHelper.showFailedDialog();
                }
            }
        });
    }

    /**
     * The zone request opens its own loading dialog and ignores activeRequestCount. It is repeated
     * on every tap and opens the zone picker once the data arrives.
     */
    private void getZoneList() {
        DialogHelper.showLoadingDialog();

        // The selected country's id is passed, so the zones shown belong to the current country
        // choice.
        Call<ResponseArray<ZoneModel>> call = ApiService.apiInterface.getZoneList(selectedCountryModel.getId());
        call.enqueue(new Callback<ResponseArray<ZoneModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<ZoneModel>> call, Response<ResponseArray<ZoneModel>> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndShowZoneList(response.body().getData());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<ZoneModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * The incoming list is copied into the existing field rather than replacing it, which keeps
     * the list that the city dialog callback indexes into. Nothing is shown here; the data is used
     * the next time the picker opens.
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

    /**
     * Unlike city and country, the zone picker opens straight after the data is stored.
     */
    private void fillAndShowZoneList(ArrayList<ZoneModel> zoneList) {
        ZoneModel.checkNull(zoneList);

        this.zoneList.clear();
        this.zoneList.addAll(zoneList);

        showZoneDialog();
    }

    /**
     * Names are built in the same order as cityList, so the dialog position picks the matching
     * CityModel. If the start-up request has not returned or has failed, the list and the dialog
     * are empty.
     */
    private void showCityDialog() {
        ArrayList<String> cityNameList = new ArrayList<>();
        for (CityModel city : cityList) {
            cityNameList.add(city.getCity());
        }

        DialogHelper.showListDialog(cityNameList, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                selectedCityModel = cityList.get(position);
                cityVelrenexDropdown.setText(selectedCityModel.getCity());
            }
        });
    }

    /**
     * Countries use the same index mapping. Picking a new country does not clear a zone picked
     * earlier.
     */
    private void showCountryDialog() {
        ArrayList<String> countryNameList = new ArrayList<>();
        for (CountryModel country : countryList) {
            countryNameList.add(country.getName());
        }

        DialogHelper.showListDialog(countryNameList, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                selectedCountryModel = countryList.get(position);
                countryVelrenexDropdown.setText(selectedCountryModel.getName());
            }
        });
    }

    /**
     * Zones use the same position-to-entry mapping over the list stored by fillAndShowZoneList.
     */
    private void showZoneDialog() {
        ArrayList<String> zoneNameList = new ArrayList<>();
        for (ZoneModel zone : zoneList) {
            zoneNameList.add(zone.getName());
        }

        DialogHelper.showListDialog(zoneNameList, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                selectedZoneModel = zoneList.get(position);
                zoneVelrenexDropdown.setText(selectedZoneModel.getName());
            }
        });
    }

    /**
     * Runs only after checkFields has passed. The customer token from SessionHelper is appended to
     * the endpoint path to form the request URL.
     */
    private void addNewAddress() {
        DialogHelper.showLoadingDialog();
        String url = ApiEndPoints.API_ADD_NEW_ADDRESS + SessionHelper.getCustomerToken().getToken();
        Call<ResponseObject<AddNewAddressResponseModel>> call = ApiService.apiInterface.addNewAddress(url, getAddNewAddressRequestParams());
        call.enqueue(new Callback<ResponseObject<AddNewAddressResponseModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<AddNewAddressResponseModel>> call, Response<ResponseObject<AddNewAddressResponseModel>> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    // The activity closes only when the user confirms this dialog.
                    DialogHelper.showOneButtonDialogWithCallback(newAddressAddedText, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            Intent newAddressIntent = new Intent();
                            // The caller reads the new address id from the "newAddressId" extra
                            // when this activity finishes with RESULT_OK.
                            newAddressIntent.putExtra("newAddressId", response.body().getData().getAddressId());
                            setResult(Activity.RESULT_OK, newAddressIntent);
                            finish();
                        }
                    });
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<AddNewAddressResponseModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Called only after checkFields has passed, so selectedCityModel is not null here. The city is
     * sent by name, and address_2 is always sent empty.
     */
    private HashMap<String, Object> getAddNewAddressRequestParams() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("address_1", address1VelrenexEditText.getText());
        paramMap.put("address_2", "");
        paramMap.put("city", selectedCityModel.getCity());
        paramMap.put("postcode", postcodeVelrenexEditText.getText());
        paramMap.put("country_id", "1");
        paramMap.put("zone_id", "1");

        return paramMap;
    }

    /**
     * Every change to activeRequestCount goes through this method or decreaseActiveRequestCount,
     * under both the object monitor and the lock.
     */
    private synchronized void increaseActiveRequestCount() {
        lock.lock();
        try {
            activeRequestCount++;
        } finally {
            lock.unlock();
        }
    }

    private synchronized void decreaseActiveRequestCount() {
        lock.lock();
        try {
            activeRequestCount--;
        } finally {
            lock.unlock();
        }
    }
}
