/*
 * Shows the signed-in customer's past orders in a vertical list and opens a detail screen for a
 * tapped order. When the view is created, the views are bound, then the toolbar and list are set
 * up. An asynchronous request then fetches the orders with the session's customer token. A
 * successful response replaces the contents of the shared list and refreshes the adapter. Error
 * responses go to ApiErrorUtils, network failures show a failure dialog, and a loading dialog
 * covers the request until either callback runs.
 */
package ch.velrenex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;
import ch.velrenex.android.activity.OrderHistoryDetailsActivity;
import ch.velrenex.android.adapter.recycler.OrderHistoryRecyclerAdapter;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseArray;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.history.OrderHistoryModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryFragment extends BaseFragment {
    public static final String FRAGMENT_NAME = "historyFragment";
    private OrderHistoryRecyclerAdapter orderHistoryRecyclerAdapter;
    /**
     * This single list instance is shared by the adapter constructor and the click handler. It is
     * only cleared and refilled, never reassigned, so a position reported by a click indexes into
     * the same data.
     */
    private ArrayList<OrderHistoryModel> orderHistoryList = new ArrayList<>();

    @BindString(R.string.bottom_nav_menu_item_history)
    String fragmentTitle;

    @BindView(R.id.orderHistoryRecyclerView)
    RecyclerView orderHistoryRecyclerView;

    public OrderHistoryFragment() {

    }

    public static OrderHistoryFragment newInstance() {
        return new OrderHistoryFragment();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_order_history,container,false);
        // Binding must come before initViews, because initRecyclerView uses the bound
        // orderHistoryRecyclerView and the toolbar title comes from the bound fragmentTitle
        // string.
        ButterKnife.bind(this,view);

        initViews();
        // This runs after initViews so the adapter exists before a response calls
        // notifyDataSetChanged. A new request is made each time the view is recreated.
        getOrderHistory();
        return view;
    }

    private void initViews() {
        setVelrenexToolbarFields(false,fragmentTitle);

        initRecyclerView();
    }

    private void initRecyclerView() {
        orderHistoryRecyclerAdapter=new OrderHistoryRecyclerAdapter(orderHistoryList, new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent orderHistoryDetailsIntent=new Intent(BaseActivity.currentActivity,OrderHistoryDetailsActivity.class);
                // The model at the tapped position goes to the detail screen under the key
                // orderHistoryModel, and the detail activity must read it with that same key.
                orderHistoryDetailsIntent.putExtra("orderHistoryModel",orderHistoryList.get(position));
                startActivity(orderHistoryDetailsIntent);
            }
        });

        LinearLayoutManager layoutManager=new LinearLayoutManager(BaseActivity.currentActivity);

        orderHistoryRecyclerView.setLayoutManager(layoutManager);
        orderHistoryRecyclerView.setAdapter(orderHistoryRecyclerAdapter);
    }

    private void getOrderHistory() {
        DialogHelper.showLoadingDialog();

        Call<ResponseArray<OrderHistoryModel>> call=ApiService.apiInterface.getOrderHistory(SessionHelper.getCustomerToken().getToken());

        call.enqueue(new Callback<ResponseArray<OrderHistoryModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<OrderHistoryModel>> call, Response<ResponseArray<OrderHistoryModel>> response) {

                DialogHelper.hideLoadingDialog();

                // The checks short-circuit from left to right. A non-2xx Retrofit response has no
                // parsed body, so isSuccessful must be tested first. A 2xx body still counts as an
                // error when its data is null or its success flag is false.
                if(response.isSuccessful() && response.body().getData()!=null && response.body().isSuccess()){
                    fillAndNotifyOrderHistoryList(response.body().getData());
                }else{
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<OrderHistoryModel>> call, Throwable t) {
                // The loading dialog is hidden in both callbacks, so it closes on every outcome.
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });

    }

    private void fillAndNotifyOrderHistoryList(ArrayList<OrderHistoryModel> orderList) {
        // The received list passes through the model's null check before it is copied into the
        // shared list.
        OrderHistoryModel.checkNull(orderList);

        orderHistoryList.clear();
        orderHistoryList.addAll(orderList);
        orderHistoryRecyclerAdapter.notifyDataSetChanged();
    }
}
