/*
 * Shows the order step in which the customer picks one of their saved shipping addresses or adds a
 * new one. The list is fetched in onCreateView, and fetched again when AddAddressActivity returns
 * RESULT_OK, which also brings back the new id in newAddressId. Each response refills addressList
 * in place, moves the new address to the front when an id is held, and then marks either the
 * address whose id matches the one stored on CreateOrderActivity or else the first. Row taps move
 * the single selection in selectedAddress. Next stores that selection on the activity and
 * advances, and previous steps back.
 */
package ch.velrenex.android.fragment.createOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.AddAddressActivity;
import ch.velrenex.android.activity.BaseActivity;
import ch.velrenex.android.activity.CreateOrderActivity;
import ch.velrenex.android.adapter.recycler.ShippingAddressesRecyclerAdapter;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseArray;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.AddressModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShippingAddressFragment extends CreateOrderBaseFragment {
    /**
     * Constants
     */
    public static final String FRAGMENT_NAME = "shippingAddressMethod";
    /**
     * Alert text used when next is pressed with no address selected.
     */
    @BindString(R.string.alert_choose_shipping_address)
    String chooseShippingAddressText;
    /**
     * Variables
     */
    private ShippingAddressesRecyclerAdapter shippingAddressesRecyclerAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled, never reassigned, so the
     * adapter keeps seeing the current data.
     */
    private ArrayList<AddressModel> addressList = new ArrayList<>();
    private AddressModel selectedAddress;
    private boolean needToSortAddresses;
    /**
     * Request code that ties the AddAddressActivity result back to this fragment in
     * onActivityResult.
     */
    private int REQUEST_CODE_ADD_NEW_ADDRESS = 2350;
    /**
     * Id of the address just created; an empty string means none. A non-empty value makes
     * fillAndNotifyAdapter put that address first. Nothing here resets it, so later reloads in
     * this fragment keep moving that address to the front.
     */
    private String newAddressId = "";

    /**
     * ButterKnife: Bind Views
     */
    @BindView(R.id.shippingAddressesRecyclerView)
    RecyclerView shippingAddressesRecyclerView;
    @BindView(R.id.addNewAddressButton)
    Button addNewAddressButton;

    /**
     * Constructor, Instance Creator
     * <p/>
     * Fragment Instance Creator
     */
    public static ShippingAddressFragment newInstance() {
        return new ShippingAddressFragment();
    }

    /**
     * Life Cycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The adapter is created before the fetch because the response callback notifies it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewRoot = inflater.inflate(R.layout.fragment_shipping_address, container, false);
        /**
         * ButterKnife
         */
        ButterKnife.bind(this, viewRoot);
        // INIT VIEWS
        initViews();

        getCustomerShippingAddresses();

        return viewRoot;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-address result with RESULT_OK triggers a reload. A cancelled add leaves the
        // list as it is.
        if (requestCode == REQUEST_CODE_ADD_NEW_ADDRESS) {
            if (resultCode == Activity.RESULT_OK) {
                // The id is stored before the reload so that the response handler can find and
                // move the new address.
                newAddressId = data.getStringExtra("newAddressId");
                getCustomerShippingAddresses();
            }
        }
    }

    /**
     * Common Methods
     */
    @OnClick({R.id.addNewAddressButton, R.id.nextTextView, R.id.previousTextView})
    protected void onClick(View view) {
        CreateOrderActivity createOrderActivity = (CreateOrderActivity) getActivity();
        switch (view.getId()) {
            case R.id.addNewAddressButton:
                // Start AddAddressActivity
                Intent addNewAddressIntent = new Intent(BaseActivity.currentActivity, AddAddressActivity.class);
                // The activity is started from the fragment so that the result arrives in this
                // fragment's onActivityResult.
                startActivityForResult(addNewAddressIntent, REQUEST_CODE_ADD_NEW_ADDRESS);
                break;
            case R.id.nextTextView:
                if (selectedAddress == null) {
                    DialogHelper.showAlertDialog(BaseActivity.currentActivity, chooseShippingAddressText);
                } else {
                    // The address is stored before advancing, which also lets a later reload of
                    // this step reselect it by id.
                    createOrderActivity.setSelectedShippingAddress(selectedAddress);
                    createOrderActivity.onNextClicked(FRAGMENT_NAME);
                }
                break;
            case R.id.previousTextView:
                createOrderActivity.onPreviousClicked(FRAGMENT_NAME);
                break;
        }
    }

    /**
     * Methods
     */
    private void initViews() {
        // RecyclerView
        initRecyclerView();
    }

    /**
     * Runs both on view creation and after an address is added. The loading dialog opens here and
     * closes in both callbacks, whatever the outcome.
     */
    private void getCustomerShippingAddresses() {
        // Show Progress Dialog
        DialogHelper.showLoadingDialog();

        // Prepare the RetroFit call
        Call<ResponseArray<AddressModel>> call = ApiService.apiInterface.getCustomerAddresses(
                SessionHelper.getCustomerToken().getToken()
        );
        // Execute the call async
        call.enqueue(new Callback<ResponseArray<AddressModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<AddressModel>> call, Response<ResponseArray<AddressModel>> response) {

                // Hide Loading Dialog
                DialogHelper.hideLoadingDialog();
                // && short-circuits, so body() is read only after isSuccessful and isSuccess only
                // once getData is non-null. Any other outcome goes to ApiErrorUtils.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndNotifyAdapter(response.body().getData());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<AddressModel>> call, Throwable t) {
                // Hide Loading Dialog
                DialogHelper.hideLoadingDialog();
                // Show the error dialog
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Runs on every response, so after an address is added the whole list is replaced by the
     * server's current list.
     */
    private void fillAndNotifyAdapter(ArrayList<AddressModel> addressModels) {
        // Check null
        AddressModel.checkNull(addressModels);
        // Clear List
        addressList.clear();
        // Adding data to the List
        addressList.addAll(addressModels);
        // If data exists and the step is still shown (one left or rotated away has no activity):
        // Set default value to first address
        if (addressList.size() != 0 && getActivity() != null) {
            // If new address added: Sort data to add the newAddressId to number 1 position
            if (!newAddressId.isEmpty()) {
                // Sorting comes before the default is chosen. With no earlier choice, the new
                // address at index 0 therefore becomes the selection: ids [a, b, c] with
                // newAddressId "c" become [c, a, b], and c is selected.
                sortAddresses();
            }
            CreateOrderActivity createOrderActivity = (CreateOrderActivity) getActivity();
            if (createOrderActivity.getSelectedShippingAddress() != null) {
                // A shipping address was chosen before: select it again
                for (AddressModel address :
                        addressModels) {
                    // Matching is by id because the fetched objects are new. Looping over
                    // addressModels finds the same objects that addressList holds, even after
                    // reordering. An earlier choice wins over a newly added address. If no id
                    // matches, nothing is marked and selectedAddress keeps its earlier value.
                    if (address.getId().equals(createOrderActivity.getSelectedShippingAddress().getId())) {
                        address.setSelected(true);
                        selectedAddress = address;
                        break;
                    }
                }
            } else {
                addressList.get(0).setSelected(true);
                selectedAddress = addressList.get(0);
            }
        }
        // Notify adapter for new data
        shippingAddressesRecyclerAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        // Init Adapter
        shippingAddressesRecyclerAdapter = new ShippingAddressesRecyclerAdapter(addressList, new RecyclerItemClickListener() {
            // Every flag is cleared before one is set, so exactly one row stays marked. For
            // example, tapping position 0 of [a, b*] gives [a*, b] and stores a.
            @Override
            public void onItemClick(View view, int position) {
                // Deselect other list items.
                for (AddressModel address :
                        addressList) {
                    address.setSelected(false);
                }

                // Select the list item
                addressList.get(position).setSelected(true);
                // Set the selected item
                selectedAddress = addressList.get(position);

                // Notify the adapter
                shippingAddressesRecyclerAdapter.notifyDataSetChanged();
            }
        });
        // Init LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.currentActivity);
        // Apply LayoutManager
        shippingAddressesRecyclerView.setLayoutManager(layoutManager);
        // Apply Adapter
        shippingAddressesRecyclerView.setAdapter(shippingAddressesRecyclerAdapter);
    }

    // SORTING THE ADDRESSES: newAddressId -> FIRST PLACE AND SELECTED BY DEFAULT
    private void sortAddresses() {
        // Create a temp addressList
        ArrayList<AddressModel> tempAddressList = new ArrayList<>();

        // First put up the newAddress
        for (AddressModel address :
                addressList) {
            // The break puts only the first match at the front. If no id matches, the list is
            // rebuilt in its original order.
            if (address.getId().equals(newAddressId)) {
                tempAddressList.add(address);
                break;
            }
        }

        // Add the rest of the list
        for (AddressModel address :
                addressList) {
            // The remaining addresses keep their original relative order behind the new one.
            if (!address.getId().equals(newAddressId)) {
                tempAddressList.add(address);
            }
        }
        // Clear the original addressList
        addressList.clear();
        // Set the tempAddressList's data into the addressList
        addressList.addAll(tempAddressList);
    }
}
