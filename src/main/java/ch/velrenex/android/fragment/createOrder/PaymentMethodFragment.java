/*
 * Shows one step of the order flow in which the customer picks a payment method from a list
 * fetched from the API. onCreateView binds the views, builds the RecyclerView adapter over
 * paymentMethodList and then starts the request. The response callback sorts the items, refills
 * that same list and marks one item selected: the item whose code matches the choice already
 * stored on CreateOrderActivity, or else the first. Row taps move the single selection, kept in
 * selectedPaymentMethod. The next button copies that selection to the activity and advances, and
 * the previous button steps back; both pass FRAGMENT_NAME.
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
import ch.velrenex.android.adapter.recycler.PaymentMethodsRecyclerAdapter;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseObject;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.PaymentMethodModel;
import ch.velrenex.android.model.PaymentMethodsResponseModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentMethodFragment extends CreateOrderBaseFragment {
    /**
     * Constants
     */
    public static final String FRAGMENT_NAME = "paymentMethodFragment";
    /**
     * Text of the alert shown when next is pressed with nothing selected.
     */
    @BindString(R.string.alert_choose_payment_method)
    String choosePaymentMethodText;
    /**
     * Variables
     */
    private PaymentMethodsRecyclerAdapter paymentMethodsRecyclerAdapter;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, never reassigned,
     * so the adapter always reads the current data.
     */
    private ArrayList<PaymentMethodModel> paymentMethodList = new ArrayList<>();
    /**
     * Current choice. It is null until a load yields at least one item or a row is tapped, and
     * next refuses to advance while it is null.
     */
    private PaymentMethodModel selectedPaymentMethod;
    /**
     * ButterKnife: Bind Views
     */
    @BindView(R.id.paymentMethodsRecyclerView)
    RecyclerView paymentMethodsRecyclerView;

    /**
     * Constructor, Instance Creator
     * <p/>
     * Fragment Instance Creator
     */
    public static PaymentMethodFragment newInstance() {
        return new PaymentMethodFragment();
    }

    /**
     * Life Cycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The adapter must exist before getPaymentMethods runs, because the response callback calls
     * notifyDataSetChanged on it. The fetch runs each time the view is recreated, so coming back
     * to this step reloads the list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewRoot = inflater.inflate(R.layout.fragment_payment_method, container, false);
        /**
         * ButterKnife
         */
        ButterKnife.bind(this, viewRoot);
        // INIT VIEWS
        initViews();

        getPaymentMethods();

        return viewRoot;
    }

    /**
     * Common Methods
     */
    @OnClick({R.id.nextTextView, R.id.previousTextView})
    protected void onClick(View view) {
        // The cast assumes the host is CreateOrderActivity.
        CreateOrderActivity createOrderActivity = (CreateOrderActivity) getActivity();
        switch (view.getId()) {
            case R.id.nextTextView:
                if (selectedPaymentMethod == null) {
                    DialogHelper.showAlertDialog(BaseActivity.currentActivity, choosePaymentMethodText);
                } else {
                    // The selection is stored on the activity before onNextClicked, so it is
                    // already there when the flow moves on and a later reload of this step can
                    // reselect it by code.
                    createOrderActivity.setSelectedPaymentMethod(selectedPaymentMethod);
                    createOrderActivity.onNextClicked(FRAGMENT_NAME);
                }
                break;
            case R.id.previousTextView:
                // FRAGMENT_NAME tells the activity which step is moving back.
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
     * The loading dialog opens here and closes in both callbacks, so it is dismissed on success,
     * on an error response and on a network failure.
     */
    private void getPaymentMethods() {
        // Show Progress Dialog
        DialogHelper.showLoadingDialog();

        // Prepare the RetroFit call
        Call<ResponseObject<PaymentMethodsResponseModel>> call = ApiService.apiInterface.getPaymentMethods(SessionHelper.getCustomerToken().getToken());
        // Execute the call async
        call.enqueue(new Callback<ResponseObject<PaymentMethodsResponseModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<PaymentMethodsResponseModel>> call, Response<ResponseObject<PaymentMethodsResponseModel>> response) {

                // Hide Loading Dialog
                DialogHelper.hideLoadingDialog();
                // && short-circuits, so body() is read only after isSuccessful and isSuccess only
                // after getData is known to be non-null. Any other outcome goes to ApiErrorUtils.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndNotifyAdapter(response.body().getData().getPaymentMethodsList());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<PaymentMethodsResponseModel>> call, Throwable t) {
                // Hide Loading Dialog
                DialogHelper.hideLoadingDialog();
                // Show the error dialog
                DialogHelper.showFailedDialog();
            }
        });
    }

    /**
     * Sorting happens before the copy, so which item lands at index 0, and therefore the default
     * selection, depends on PaymentMethodModel.sort.
     */
    private void fillAndNotifyAdapter(ArrayList<PaymentMethodModel> paymentMethodModels) {
        // Check null
        PaymentMethodModel.checkNull(paymentMethodModels);
        // Sorting
        PaymentMethodModel.sort(paymentMethodModels);
        // Clear List
        paymentMethodList.clear();
        // Adding data to the List
        paymentMethodList.addAll(paymentMethodModels);
        // If data exists and the step is still shown (one left or rotated away has no activity):
        // Set default value to first paymentMethod
        if (paymentMethodList.size() != 0 && getActivity() != null) {
            CreateOrderActivity createOrderActivity = (CreateOrderActivity) getActivity();
            // Matching is by code because the fetched items are new objects. The loop walks
            // paymentMethodModels, which after addAll holds the same objects as paymentMethodList.
            // If no code matches, no item is marked and selectedPaymentMethod keeps its earlier
            // value.
            if (createOrderActivity.getSelectedPaymentMethod() != null) {
                // A payment method was chosen before: select it again
                for (PaymentMethodModel paymentMethod :
                        paymentMethodModels) {
                    if (paymentMethod.getCode().equals(createOrderActivity.getSelectedPaymentMethod().getCode())) {
                        paymentMethod.setSelected(true);
                        selectedPaymentMethod = paymentMethod;
                        break;
                    }
                }
            } else {
                // No earlier choice exists here: for example, sorted items [A, B, C] make A both
                // marked and stored.
                paymentMethodList.get(0).setSelected(true);
                selectedPaymentMethod = paymentMethodList.get(0);
            }
        }
        // Notify adapter for new data
        paymentMethodsRecyclerAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        // Init Adapter
        paymentMethodsRecyclerAdapter = new PaymentMethodsRecyclerAdapter(paymentMethodList, new RecyclerItemClickListener() {
            // Clearing every flag first leaves exactly one row marked. For example, tapping
            // position 2 of [A*, B, C] gives [A, B, C*] and stores C.
            @Override
            public void onItemClick(View view, int position) {
                // Deselect other list items.
                for (PaymentMethodModel paymentMethod :
                        paymentMethodList) {
                    paymentMethod.setSelected(false);
                }

                // Select the list item
                paymentMethodList.get(position).setSelected(true);
                // Set the selected item
                selectedPaymentMethod = paymentMethodList.get(position);

                // Notify the adapter
                paymentMethodsRecyclerAdapter.notifyDataSetChanged();
            }
        });
        // Init LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.currentActivity);
        // Apply LayoutManager
        paymentMethodsRecyclerView.setLayoutManager(layoutManager);
        // Apply Adapter
        paymentMethodsRecyclerView.setAdapter(paymentMethodsRecyclerAdapter);
    }
}
