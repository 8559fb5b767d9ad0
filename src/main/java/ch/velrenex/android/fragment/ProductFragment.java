/*
 * Shows the products of one category in a two-column grid and opens a properties screen for a
 * tapped product. The category arrives serialized in the fragment arguments set by newInstance. It
 * supplies the toolbar title, whether descriptions are shown, and which product id is requested
 * from the API. A successful response copies the products into the list the adapter was built with
 * and refreshes the adapter. When the properties screen finishes with RESULT_OK, the host
 * activity's cart item count is refreshed.
 */
package ch.velrenex.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;
import ch.velrenex.android.activity.MainActivity;
import ch.velrenex.android.activity.ProductPropertiesActivity;
import ch.velrenex.android.adapter.recycler.MenuProductRecyclerAdapter;
import ch.velrenex.android.api.ApiConstants;
import ch.velrenex.android.api.ApiErrorUtils;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseArray;
import ch.velrenex.android.dialog.ProductPropertiesBottomSheetDialog;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.DisplayHelper;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.CategoryModel;
import ch.velrenex.android.model.menu.MenuProductModel;
import ch.velrenex.android.view.GridSpacesItemDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductFragment extends BaseFragment {
    public static final String FRAGMENT_NAME = "productFragment";
    private MenuProductRecyclerAdapter menuProductRecyclerAdapter;
    private CategoryModel categoryModel;

    /**
     * This request code lets onActivityResult recognise the result coming back from the properties
     * screen.
     */
    private int REQUEST_CODE_PRODUCT_PROPERTIES = 3768;

    private ArrayList<MenuProductModel> productList = new ArrayList<>();

    @BindView(R.id.customProductRecyclerView)
    RecyclerView customProductRecyclerView;

    public ProductFragment() {

    }

    public static ProductFragment newInstance(CategoryModel categoryModel) {
        Bundle b = new Bundle();
        // This key must match the one read in getDataFromArguments.
        b.putSerializable("categoryModel", categoryModel);

        ProductFragment productFragment = new ProductFragment();
        productFragment.setArguments(b);

        return productFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        ButterKnife.bind(this, view);

        // The order matters here. categoryModel is read first because initViews uses its name and
        // its description flag, and the adapter is created before the request so the response
        // callback can refresh it.
        getDataFromArguments();
        initViews();
        getProductById();
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_CODE_PRODUCT_PROPERTIES){
            if(resultCode == Activity.RESULT_OK){
                // This assumes the host activity is a MainActivity; under any other host the cast
                // throws ClassCastException. A result other than RESULT_OK, such as the user
                // backing out, leaves the cart count unchanged.
                MainActivity mainActivity=(MainActivity)getActivity();
                mainActivity.setCartItemCount();
            }
        }
    }

    private void getDataFromArguments() {
        // getArguments returns null for an instance built with the no-argument constructor instead
        // of newInstance, and the call would then throw here.
        categoryModel = (CategoryModel) getArguments().getSerializable("categoryModel");

    }

    private void initViews() {
        setVelrenexToolbarFields(true, categoryModel.getName());

        initRecyclerView();
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(BaseActivity.currentActivity, 2);
        customProductRecyclerView.setLayoutManager(layoutManager);

        menuProductRecyclerAdapter = new MenuProductRecyclerAdapter(productList, categoryModel.isDescriptionVisible(), new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent productPropertiesIntent = new Intent(BaseActivity.currentActivity, ProductPropertiesActivity.class);
                productPropertiesIntent.putExtra("menuProductModel", productList.get(position));
                // The activity is started for a result so that onActivityResult can update the
                // cart count when this request code comes back.
                startActivityForResult(productPropertiesIntent,REQUEST_CODE_PRODUCT_PROPERTIES);
            }
        });

        // Adds 12 dp of spacing between grid cells, converted to pixels for the device's density.
        customProductRecyclerView.addItemDecoration(new GridSpacesItemDecoration(DisplayHelper.dpToPx(12)));

        customProductRecyclerView.setAdapter(menuProductRecyclerAdapter);
    }

    private void getProductById() {
        DialogHelper.showLoadingDialog();

        Call<ResponseArray<MenuProductModel>> call = ApiService.apiInterface.getProductById(getProductIdByCategory());

        call.enqueue(new Callback<ResponseArray<MenuProductModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<MenuProductModel>> call, Response<ResponseArray<MenuProductModel>> response) {

                DialogHelper.hideLoadingDialog();

                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    setProductFields(response.body().getData());
                } else {
                    ApiErrorUtils.parseError(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseArray<MenuProductModel>> call, Throwable t) {
                DialogHelper.hideLoadingDialog();
                DialogHelper.showFailedDialog();
            }
        });
    }

    private void setProductFields(ArrayList<MenuProductModel> productList) {
        // A null or empty result returns early and leaves any products already shown in place.
        if (productList == null || productList.size() == 0)
            return;

        MenuProductModel.checkNull(productList);

        // The parameter shadows the field of the same name, so the this prefix is what reaches the
        // list shared with the adapter. That list is refilled in place, so the adapter keeps
        // seeing the same list object.
        this.productList.clear();
        this.productList.addAll(productList);

        menuProductRecyclerAdapter.notifyDataSetChanged();
    }

    private void sortProductsByName() {
    }

    private int getProductIdByCategory() {
        // Only two product ids are possible. A category whose id equals CATEGORY_ID_WUNSCHPIZZA
        // requests PRODUCT_ID_WUNSCHPIZZA, and every other category requests
        // PRODUCT_ID_EKSTRA_KEBAP.
        return categoryModel.getId() == ApiConstants.CATEGORY_ID_WUNSCHPIZZA ? ApiConstants.PRODUCT_ID_WUNSCHPIZZA : ApiConstants.PRODUCT_ID_EKSTRA_KEBAP;
    }


    public void showBottomsheetDialog(MenuProductModel menuProductModel) {

        // Shows the given product's properties in a bottom sheet held by this fragment's child
        // fragment manager under the tag dialog.
        ProductPropertiesBottomSheetDialog productPropertiesBottomSheetDialog = new ProductPropertiesBottomSheetDialog();
        productPropertiesBottomSheetDialog.setMenuProductModel(menuProductModel);
        productPropertiesBottomSheetDialog.show(getChildFragmentManager(), "dialog");
    }

}
