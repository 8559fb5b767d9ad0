/*
 * Shows a store information page. When its view is created, it requests the store info from the
 * API. On a successful reply that carries data, it sets the toolbar title from that data and
 * renders the returned HTML content in a web view. Failures go either to the shared API error
 * parser or to a failure dialog. In every outcome, the loading dialog opened before the request is
 * hidden.
 */
package ch.velrenex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import ch.velrenex.android.R;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseObject;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.model.StoreInfoModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreInfoFragment extends BaseFragment {
    public static final String FRAGMENT_NAME = "infoFragment";

    @BindView(R.id.storeInfoWebView) WebView storeInfoWebView;

    @BindString(R.string.bottom_nav_menu_item_info) String fragmentTitle;

    public static StoreInfoFragment newInstance() {
        return new StoreInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_info, container, false);
        // Binding must come first, because initViews and the later web-view setup use the bound
        // storeInfoWebView field.
        ButterKnife.bind(this, view);
        initViews();
        // The request is issued each time the view is created, so coming back to this fragment
        // fetches the info again.
        getStoreInfo();
        return view;
    }

    private void initViews() {
        setVelrenexToolbarFields(false, "");
    }

    private void getStoreInfo() {
        DialogHelper.showLoadingDialog();
        Call<ResponseObject<StoreInfoModel>> call = ApiService.apiInterface.getStoreInfo();
        call.enqueue(new Callback<ResponseObject<StoreInfoModel>>() {
            @Override
            public void onResponse(Call<ResponseObject<StoreInfoModel>> call, Response<ResponseObject<StoreInfoModel>> response) {
                DialogHelper.hideLoadingDialog();
                // Only a successful HTTP reply whose body carries data is rendered. Anything else,
                // including a successful reply without data, is handed to the API error parser.
                if (response.isSuccessful() && response.body().getData() != null && response.isSuccessful()) {
                    initWebView(response.body().getData());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<StoreInfoModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void initWebView(StoreInfoModel storeInfoModel) {
        storeInfoModel.checkNull();
        setVelrenexToolbarFields(false, storeInfoModel.getTitle());
        storeInfoWebView.getSettings().setJavaScriptEnabled(true);
        storeInfoWebView.loadDataWithBaseURL("", storeInfoModel.getContent(), "text/html", "UTF-8", "");
    }
}
