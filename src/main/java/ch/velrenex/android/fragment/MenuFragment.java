/*
 * Lists the products of one category in a two-column grid. newInstance stores the CategoryModel in
 * the arguments, and onCreateView reads it back, sets the toolbar title to the category name,
 * builds the grid and loads the category's products from the server. The products are sorted by
 * name before they are shown. Tapping a product opens ProductPropertiesActivity for a result, and
 * an OK result refreshes MainActivity's cart badge.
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
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link MenuFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MenuFragment extends BaseFragment {

    public static final String FRAGMENT_NAME = "menuFragment";
    /**
     * This request code ties the product screen started on item click to the result check in
     * onActivityResult.
     */
    private int REQUEST_CODE_PRODUCT_PROPERTIES = 3765;

    /**
     * The adapter receives this same list instance, and fillAndNotifyProductList refills it in
     * place.
     */
    private ArrayList<MenuProductModel> menuProductList = new ArrayList<>();
    private MenuProductRecyclerAdapter menuProductRecyclerAdapter;
    /**
     * Category read from the arguments; initViews and the product request both read it.
     */
    private CategoryModel categoryModel;

    @BindView(R.id.menuProductRecyclerView) RecyclerView menuProductRecyclerView;

    public MenuFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MenuFragment.
     */
    public static MenuFragment newInstance(CategoryModel categoryModel) {
        Bundle args = new Bundle();
        // Stored as a Serializable under "categoryModel", the same key that getDataFromArguments
        // reads back.
        args.putSerializable("categoryModel", categoryModel);
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        ButterKnife.bind(this, view);
        // Arguments are read before initViews and getProductsByCategory, because both use
        // categoryModel; binding comes first because initViews touches the recycler view.
        getDataFromArguments();
        initViews();
        getProductsByCategory();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the product screen that end with RESULT_OK refresh the badge; a cancel
        // or any other code changes nothing.
        if (requestCode == REQUEST_CODE_PRODUCT_PROPERTIES && resultCode == Activity.RESULT_OK) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setCartItemCount();
        }
    }

    /**
     * INITIALIZE
     */

    private void getDataFromArguments() {
        categoryModel = (CategoryModel) getArguments().getSerializable("categoryModel");
    }

    private void initViews() {
        // true selects the hamburger toolbar icon, and the title is the category name.
        setVelrenexToolbarFields(true, categoryModel.getName());

        initRecyclerView();
    }

    private void initRecyclerView() {
        // Two spans give two products per row.
        GridLayoutManager layoutManager = new GridLayoutManager(BaseActivity.currentActivity, 2);
        menuProductRecyclerView.setLayoutManager(layoutManager);

        // The adapter gets the shared list and the category's isDescriptionVisible flag.
        menuProductRecyclerAdapter = new MenuProductRecyclerAdapter(menuProductList, categoryModel.isDescriptionVisible(), new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent productPropertiesIntent = new Intent(BaseActivity.currentActivity, ProductPropertiesActivity.class);
                // The product at the clicked position is sent under "menuProductModel".
                productPropertiesIntent.putExtra("menuProductModel", menuProductList.get(position));
                startActivityForResult(productPropertiesIntent, REQUEST_CODE_PRODUCT_PROPERTIES);
            }
        });

        menuProductRecyclerView.addItemDecoration(new GridSpacesItemDecoration(DisplayHelper.dpToPx(12)));
        menuProductRecyclerView.setAdapter(menuProductRecyclerAdapter);
    }

    private void getProductsByCategory() {
        DialogHelper.showLoadingDialog();
        // Products are requested by the category id in its string form.
        Call<ResponseArray<MenuProductModel>> call = ApiService.apiInterface.getProductsByCategory(categoryModel.getCategoryIdString());
        call.enqueue(new Callback<ResponseArray<MenuProductModel>>() {
            @Override
            public void onResponse(Call<ResponseArray<MenuProductModel>> call, Response<ResponseArray<MenuProductModel>> response) {
                DialogHelper.hideLoadingDialog();
                // Requires an HTTP success, non-null data and the body's success flag; any other
                // case goes to ApiErrorUtils.parseError.
                if (response.isSuccessful() && response.body().getData() != null && response.body().isSuccess()) {
                    fillAndNotifyProductList(response.body().getData());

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

    /**
     * OTHER
     */

    private void fillAndNotifyProductList(ArrayList<MenuProductModel> productList) {
        // The server list goes through MenuProductModel.checkNull and then replaces the shown
        // items.
        MenuProductModel.checkNull(productList);
        menuProductList.clear();
        menuProductList.addAll(productList);
        // Sorting happens before the notify, so the grid draws the ordered list.
        sortProductsByName();
        menuProductRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the product's options as a bottom sheet in this fragment's child fragment manager,
     * tagged "dialog".
     */
    public void showBottomsheetDialog(MenuProductModel menuProductModel) {
        ProductPropertiesBottomSheetDialog productPropertiesBottomSheetDialog = new ProductPropertiesBottomSheetDialog();
        productPropertiesBottomSheetDialog.setMenuProductModel(menuProductModel);
        productPropertiesBottomSheetDialog.show(getChildFragmentManager(), "dialog");
    }

    private void sortProductsByName() {
        Collections.sort(menuProductList, new Comparator<MenuProductModel>() {
            @Override
            public int compare(MenuProductModel product1, MenuProductModel product2) {
                // String.compareTo orders by character code, so upper case sorts before lower
                // case: "Burger", "apple", "Pizza" become "Burger", "Pizza", "apple".
                return product1.getName().compareTo(product2.getName());
            }
        });
    }
}
