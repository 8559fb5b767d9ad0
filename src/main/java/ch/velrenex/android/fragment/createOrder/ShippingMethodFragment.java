/*
 * Shows the first step of the order flow, in which the customer picks a shipping method fetched
 * from the API. onCreateView binds the views, builds the adapter over shippingMethodList, hides
 * the previous button and then starts the request. The response refills the list and marks either
 * the method whose code matches the one on CreateOrderActivity or else the first. Row taps move
 * the single selection held in selectedShippingMethodModel, and next copies it to the activity and
 * advances. Only the next button is bound to a handler here.
 */
package ch.velrenex.android.fragment.createOrder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;
import ch.velrenex.android.activity.CreateOrderActivity;
import ch.velrenex.android.adapter.recycler.ShippingMethodsRecyclerAdapter;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseArray;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.ShippingMethodModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShippingMethodFragment extends CreateOrderBaseFragment {
    /**
     * Constants
     */
    public static final String FRAGMENT_NAME = "shippingMethodFragment";
    /**
     * Alert text used when next is pressed before any method is selected.
     */
    @BindString(R.string.alert_choose_shipping_method)
    String chooseShippingMethodText;
    /**
     * Variables
     */
    private ShippingMethodsRecyclerAdapter shippingMethodsRecyclerAdapter;
    /**
     * Backing list shared with the adapter. It is refilled in place and never reassigned, so the
     * adapter's view of the data stays current.
     */
    private ArrayList<ShippingMethodModel> shippingMethodList = new ArrayList<>();
    /**
     * Null until a non-empty load or a row tap. Next will not advance while it is null.
     */
    private ShippingMethodModel selectedShippingMethodModel;
    /**
     * ButterKnife: Bind Views
     */
    @BindView(R.id.shippingMethodsRecyclerView)
    RecyclerView shippingMethodsRecyclerView;

    /**
     * Constructor, Instance Creator
     * <p/>
     * Fragment Instance Creator
     */
    public static ShippingMethodFragment newInstance() {
        return new ShippingMethodFragment();
    }

    /**
     * Life Cycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initViews runs before the fetch, so the adapter exists when the response callback notifies
     * it. Recreating the view fetches the list again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewRoot = inflater.inflate(R.layout.fragment_shipping_method, container, false);
        /**
         * ButterKnife
         */
        ButterKnife.bind(this, viewRoot);
        // INIT VIEWS
        initViews();

        getShippingMethods();

        return viewRoot;
    }

    /**
     * Common Methods
     */
    @OnClick(R.id.nextTextView)
    protected void onClick() {
        // Next is refused while nothing is selected, which is the case when the fetched list was
        // empty or has not arrived yet.
        if (selectedShippingMethodModel == null) {
            DialogHelper.showAlertDialog(BaseActivity.currentActivity, chooseShippingMethodText);
        } else {
            CreateOrderActivity createOrderActivity = (CreateOrderActivity) getActivity();
            // The method is stored on the activity before onNextClicked, so it is already there
            // when the flow moves on and a reload of this step can reselect it by code.
            createOrderActivity.setSelectedShippingMethod(selectedShippingMethodModel);
            createOrderActivity.onNextClicked(FRAGMENT_NAME);
        }
    }

    /**
     * Methods
     */
    private void initViews() {
        // RecyclerView
        initRecyclerView();
        // Hide the previous button on the first step
        previousTextView.setVisibility(View.GONE);
    }

    /**
     * The loading dialog opens here and closes in both callbacks, so it is dismissed on success,
     * on an error response and on a network failure.
     */
    private void getShippingMethods() {
        // Show Progress Dialog
        DialogHelper.showLoadingDialog();

        // Prepare the RetroFit call
        Call<ResponseArray<ShippingMethodModel>> call = ApiService.apiInterface.getShippingMethods(SessionHelper.getCustomerToken().getToken());
        // Execute the call async
        call.enqueue(new Callback<ResponseArray<ShippingMethodModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<ShippingMethodModel>> call, Response<ResponseArray<ShippingMethodModel>> response) {

                // Hide Loading Dialog
                DialogHelper.hideLoadingDialog();
                // && short-circuits, so body() is read only after isSuccessful and isSuccess only
                // once getData is non-null. Everything else goes to ApiErrorUtils.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndNotifyAdapter(response.body().getData());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<ShippingMethodModel>> call, Throwable t) {
                // Hide Loading Dialog
                DialogHelper.hideLoadingDialog();
                // Show the error dialog
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * There is no sort step, so items keep the order the server sent, and the server's first
     * method becomes the default when nothing was chosen before.
     */
    private void fillAndNotifyAdapter(ArrayList<ShippingMethodModel> shippingMethodModels) {
        // Check null
        ShippingMethodModel.checkNull(shippingMethodModels);
        // Clear List
        shippingMethodList.clear();
        // Adding data to the List
        shippingMethodList.addAll(shippingMethodModels);
        // If data exists and the step is still shown (one left or rotated away has no activity):
        // Set default value to first shippingMethod
        if (shippingMethodList.size() != 0 && getActivity() != null) {
            CreateOrderActivity createOrderActivity = (CreateOrderActivity) getActivity();
            // Matching is by code because the fetched objects are new. The loop walks
            // shippingMethodModels, which after addAll holds the same objects as
            // shippingMethodList. If no code matches, nothing is marked and the field keeps its
            // earlier value.
            if (createOrderActivity.getSelectedShippingMethod() != null) {
                // A shipping method was chosen before: select it again
                for (ShippingMethodModel shippingMethod :
                        shippingMethodModels) {
                    if (shippingMethod.getCode().equals(createOrderActivity.getSelectedShippingMethod().getCode())) {
                        shippingMethod.setSelected(true);
                        selectedShippingMethodModel = shippingMethod;
                        break;
                    }
                }
            } else {
                // Default case: for example, server items [X, Y] make X both marked and stored.
                shippingMethodList.get(0).setSelected(true);
                selectedShippingMethodModel = shippingMethodList.get(0);
            }
        }
        // Notify adapter for new data
        shippingMethodsRecyclerAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        // Init Adapter
        shippingMethodsRecyclerAdapter = new ShippingMethodsRecyclerAdapter(shippingMethodList, new RecyclerItemClickListener() {
            // Every flag is cleared first so exactly one row stays marked. For example, tapping
            // position 1 of [X*, Y] gives [X, Y*] and stores Y.
            @Override
            public void onItemClick(View view, int position) {
                // Deselect other list items.
                for (ShippingMethodModel shippingMethod :
                        shippingMethodList) {
                    shippingMethod.setSelected(false);
                }

                // Select the list item
                shippingMethodList.get(position).setSelected(true);
                // Set the selected item
                selectedShippingMethodModel = shippingMethodList.get(position);

                // Notify the adapter
                shippingMethodsRecyclerAdapter.notifyDataSetChanged();
            }
        });
        // Init LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.currentActivity);
        // Apply LayoutManager
        shippingMethodsRecyclerView.setLayoutManager(layoutManager);
        // Apply Adapter
        shippingMethodsRecyclerView.setAdapter(shippingMethodsRecyclerAdapter);
    }
}
