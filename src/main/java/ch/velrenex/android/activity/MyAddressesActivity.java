/*
 * Shows the signed-in customer's saved addresses in a list, and lets the user add one through
 * AddAddressActivity or delete one after confirming in a dialog. onCreate binds the views, builds
 * the RecyclerView adapter over addressList and starts an asynchronous fetch. The adapter keeps
 * that same list, so each later change is made in place on it and followed by a notify call. Each
 * server call shows a loading dialog that both callbacks hide. Error responses go to
 * ApiErrorUtils, and network failures show a generic failure dialog.
 */
package ch.velrenex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.velrenex.android.R;
import ch.velrenex.android.adapter.recycler.MyAddressesRecyclerAdapter;
import ch.velrenex.android.api.ApiEndPoints;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseArray;
import ch.velrenex.android.api.ResponseObject;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.AddressModel;
import ch.velrenex.android.model.DeleteAddressResponseModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAddressesActivity extends BaseActivity {

    @BindView(R.id.myAddressesRecyclerView)
    RecyclerView myAddressesRecyclerView;
    @BindView(R.id.addNewAddressButton)
    Button addNewAddressButton;

    @BindString(R.string.alert_delete_address)
    String deleteAddressAlertText;
    @BindString(R.string.address_deleted)
    String addressDeletedText;

    private MyAddressesRecyclerAdapter addressesRecyclerAdapter;
    /**
     * Shared with the adapter from initRecyclerView onward. It is refilled or shrunk in place and
     * never replaced, so the adapter keeps seeing the current data.
     */
    private ArrayList<AddressModel> addressList = new ArrayList<>();


    /**
     * Tags the add-address launch so onActivityResult can tell its result apart from others.
     */
    private int REQUEST_CODE_ADD_NEW_ADDRESS = 8573;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_addresses);
        // Binding must follow setContentView so the views exist, and must come before initViews,
        // which uses myAddressesRecyclerView.
        ButterKnife.bind(this);
        initViews();
        getCustomerAddresses();
    }

    @OnClick(R.id.addNewAddressButton)
    public void onClick() {
        Intent addNewAddressIntent = new Intent(MyAddressesActivity.this, AddAddressActivity.class);
        startActivityForResult(addNewAddressIntent, REQUEST_CODE_ADD_NEW_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded from the server only when the add screen returns RESULT_OK for this
        // request code. A cancelled add leaves the current list as it is.
        if (requestCode == REQUEST_CODE_ADD_NEW_ADDRESS && resultCode == RESULT_OK) {
            getCustomerAddresses();
        }
    }

    private void initViews() {
        initRecyclerView();
    }

    private void getCustomerAddresses() {
        DialogHelper.showLoadingDialog();
        Call<ResponseArray<AddressModel>> call = ApiService.apiInterface.getCustomerAddresses(SessionHelper.getCustomerToken().getToken());
        call.enqueue(new Callback<ResponseArray<AddressModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<AddressModel>> call, Response<ResponseArray<AddressModel>> response) {
                DialogHelper.hideLoadingDialog();
                // Rows are shown only when the HTTP call succeeded, the body carries data and the
                // body's own success flag is set. Anything else goes to the error parser.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndNotifyAdapter(response.body().getData());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<AddressModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void fillAndNotifyAdapter(ArrayList<AddressModel> addressModels) {
        AddressModel.checkNull(addressModels);
        // Clearing and then adding keeps the list object the adapter holds. The refetch after an
        // add therefore replaces all rows rather than appending to them.
        addressList.clear();
        addressList.addAll(addressModels);
        addressesRecyclerAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        // A tap on any row asks for confirmation. The row's position is captured in the dialog
        // callbacks, and only the positive button leads to a delete.
        addressesRecyclerAdapter = new MyAddressesRecyclerAdapter(addressList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                DialogHelper.showTwoButtonsDialog(currentActivity, deleteAddressAlertText,
                        new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                deleteAddress(position);
                            }
                        }, new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(currentActivity);
        myAddressesRecyclerView.setLayoutManager(layoutManager);
        myAddressesRecyclerView.setAdapter(addressesRecyclerAdapter);
    }

    private void deleteAddress(final int position) {
        DialogHelper.showLoadingDialog();
        // The token is appended to the delete endpoint path. The address id is read from
        // addressList at the tapped position before the request is sent.
        Call<ResponseObject<DeleteAddressResponseModel>> call = ApiService.apiInterface
                .deleteAddress(ApiEndPoints.API_DELETE_ADDRESS + SessionHelper.getCustomerToken().getToken(),
                        addressList.get(position).getId());
        call.enqueue(new Callback<ResponseObject<DeleteAddressResponseModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<DeleteAddressResponseModel>> call, Response<ResponseObject<DeleteAddressResponseModel>> response) {
                DialogHelper.hideLoadingDialog();
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    DialogHelper.showDialogWithPositiveButton(currentActivity, addressDeletedText);
                    // After the server confirms, the row is removed by the index captured at tap
                    // time, and the whole list is redrawn.
                    addressList.remove(position);
                    addressesRecyclerAdapter.notifyDataSetChanged();
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<DeleteAddressResponseModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }


}
