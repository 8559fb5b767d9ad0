/*
 * Shows a bottom sheet where the user picks options and a quantity for one menu product and sees a
 * running price. onCreateDialog inflates the layout, binds views through ButterKnife and calls
 * initViews. initViews fills the name, image and price, pre-selects zero-priced option values and
 * merges the values of every radio or select option into one list and those of all other options
 * into a second. It then shows the recycler views that the product's option type calls for. Taps
 * on rows and on the count buttons flip selection flags on the product's own value models and
 * recompute the price text through PriceHelper, and onDestroy puts those flags back to their
 * opening state.
 */
package ch.velrenex.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;
import ch.velrenex.android.activity.MainActivity;
import ch.velrenex.android.adapter.recycler.ProductCheckboxOptionsRecyclerAdapter;
import ch.velrenex.android.adapter.recycler.ProductRadioOptionsRecyclerAdapter;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseObject;
import ch.velrenex.android.helper.DialogHelper;
import ch.velrenex.android.helper.ImageLoadHelper;
import ch.velrenex.android.helper.PriceHelper;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.helper.SharedPrefsHelper;
import ch.velrenex.android.interfaces.RecyclerItemClickListener;
import ch.velrenex.android.model.cart.CartInfoModel;
import ch.velrenex.android.model.menu.MenuProductModel;
import ch.velrenex.android.model.menu.MenuProductOptionModel;
import ch.velrenex.android.model.menu.MenuProductOptionValueModel;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductPropertiesBottomSheetDialog extends BottomSheetDialogFragment
{
	@BindView(R.id.closeImageView)
	ImageView closeImageView;

	@BindView(R.id.productImageView)
	ImageView productImageView;

	@BindView(R.id.productNameTextView)
	TextView productNameTextView;

	@BindView(R.id.productPriceTextView)
	TextView productPriceTextView;

	@BindView(R.id.addToCartButton)
	Button addToCartButton;

	@BindView(R.id.radioRecyclerHeaderTextView)
	TextView radioRecyclerHeaderTextView;

	@BindView(R.id.radioRecyclerView)
	RecyclerView radioRecyclerView;

	@BindView(R.id.checkboxRecyclerHeaderTextView)
	TextView checkboxRecyclerHeaderTextView;

	@BindView(R.id.checkboxRecyclerView)
	RecyclerView checkboxRecyclerView;

	@BindView(R.id.increaseProductCountImageView)
	ImageView increaseProductCountImageView;

	@BindView(R.id.deccreaseProductCountImageView)
	ImageView decreaseProductCountImageView;

	@BindView(R.id.productCountTextView)
	TextView productCountTextView;

	@BindString(R.string.no_options_selected_part)
	String noOptionsSelectedText;

	/**
	 * Taken from the sheet's container in onCreateDialog, which the fragment runs before onStart
	 * uses this field.
	 */
	private BottomSheetBehavior mBehavior;
	/**
	 * Product on show, set through setMenuProductModel or read back from the arguments; its option
	 * value models are changed in place by every selection.
	 */
	private MenuProductModel menuProductModel;
	/**
	 * Quantity shown in productCountTextView; the decrease button stops at 1, so it never goes
	 * below 1.
	 */
	private int productCount = 1;
	/**
	 * Values of all radio and select options, in option order; the entries are the same objects as
	 * in the product's option lists, so a selection made here is also a selection on the product.
	 */
	private ArrayList<MenuProductOptionValueModel> productRadioOptionValueList = new ArrayList<>();
	/**
	 * Values of all options whose type is neither radio nor select, holding the same shared
	 * objects.
	 */
	private ArrayList<MenuProductOptionValueModel> productCheckboxOptionValueList = new ArrayList<>();

	private ProductRadioOptionsRecyclerAdapter productRadioOptionsRecyclerAdapter;
	private ProductCheckboxOptionsRecyclerAdapter productCheckboxOptionsRecyclerAdapter;

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The cast holds because a BottomSheetDialogFragment builds a BottomSheetDialog.
		BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
		View view = View.inflate(getContext(), R.layout.layout_bottomsheet, null);

		// A sheet that the system rebuilds, e.g. after a rotation, gets its product from the
		// arguments.
		if (menuProductModel == null)
		{
			menuProductModel = (MenuProductModel) getArguments().getSerializable("menuProductModel");
		}

		// Binding must come before initViews, which writes to the bound views.
		ButterKnife.bind(this, view);

		initViews();

		dialog.setContentView(view);

		// The behaviour belongs to the container that the dialog places the content into, so it
		// can only be found after setContentView.
		mBehavior = BottomSheetBehavior.from((View) view.getParent());

		return dialog;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Opening fully expanded shows all option lists without the user dragging the sheet up.
		mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
	}

	@OnClick({R.id.closeImageView, R.id.addToCartButton, R.id.increaseProductCountImageView, R.id.deccreaseProductCountImageView})
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.closeImageView:
				dismiss();
				break;
			case R.id.addToCartButton:
				// checkFields shows an alert for the first visible list that has nothing selected
				// and returns false in that case.
				if (checkFields())
				{
				}
				break;
			case R.id.increaseProductCountImageView:
				productCount++;
				productCountTextView.setText(String.valueOf(productCount));
				// The price is rebuilt from the shown text, passing the old and new count, e.g. 2
				// and 3 when the count goes from 2 to 3.
				productPriceTextView.setText(PriceHelper.calculatePriceAfterCountChanged(productPriceTextView.getText().toString(), productCount - 1, productCount));
				break;
			case R.id.deccreaseProductCountImageView:
				// A count of 1 ignores the tap, keeping the quantity at 1 or more.
				if(productCount != 1)
				{
					productCount--;
					productCountTextView.setText(String.valueOf(productCount));
					productPriceTextView.setText(PriceHelper.calculatePriceAfterCountChanged(productPriceTextView.getText().toString(), productCount + 1, productCount));
				}
				break;
		}

	}

	/**
	 * The value models belong to the product and keep their flags, so without this reset a later
	 * sheet for the same product would open with this sheet's picks; afterwards they match what
	 * setSelectedPriceShowingOptions gives on first open.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		//reset all selected options to unselected state

		for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList())
		{
			for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList())
			{
				menuProductOptionValueModel.setSelected(false);
			}
		}

		//reselect price showing zero price options
		for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList())
		{
			for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList())
			{
				// Price is compared as text: only exactly "0" or "0.00" counts as free, so "0.0"
				// or "0,00" would not.
				if (menuProductOptionValueModel.getPrice().equals("0") || menuProductOptionValueModel.getPrice().equals("0.00"))
				{
					if (menuProductOptionModel.getType().toLowerCase().equals("radio") || menuProductOptionModel.getType().toLowerCase().equals("select"))
					{
						// For a radio or select option only its first zero-priced value gets
						// selected, since the later ones find one already set.
						if (!isAnyOptionValueSelected(menuProductOptionModel.getOptionValueModelList()))
						{
							menuProductOptionValueModel.setSelected(true);
						}
					}
					else
					{
						menuProductOptionValueModel.setSelected(true);
					}
				}
			}
		}
	}

	/**
	 * The option lists must be filled before the recycler views are set up, because the adapters
	 * take those lists. An option type outside the three cases leaves the views as the layout has
	 * them.
	 */
	private void initViews()
	{
		setFields();

		fillRadioAndCheckboxOptionLists();

		switch (menuProductModel.getProductOptionType())
		{
			case RADIO_AND_CHECKBOX:
				radioRecyclerView.setVisibility(View.VISIBLE);
				checkboxRecyclerView.setVisibility(View.VISIBLE);

				radioRecyclerHeaderTextView.setVisibility(View.VISIBLE);
				checkboxRecyclerHeaderTextView.setVisibility(View.VISIBLE);

				initRadioRecyclerView();
				initCheckboxRecyclerView();
				break;
			case RADIO:
				radioRecyclerHeaderTextView.setVisibility(View.VISIBLE);

				radioRecyclerView.setVisibility(View.VISIBLE);
				checkboxRecyclerView.setVisibility(View.GONE);

				checkboxRecyclerHeaderTextView.setVisibility(View.GONE);

				initRadioRecyclerView();
				break;
			case CHECKBOX:
				radioRecyclerHeaderTextView.setVisibility(View.GONE);
				radioRecyclerView.setVisibility(View.GONE);

				checkboxRecyclerHeaderTextView.setVisibility(View.VISIBLE);
				checkboxRecyclerView.setVisibility(View.VISIBLE);

				initCheckboxRecyclerView();
				break;
		}

	}

	/**
	 * Stores the product in the arguments as well, so a sheet rebuilt by the system can read it
	 * back in onCreateDialog; call it before the sheet is shown.
	 */
	public void setMenuProductModel(MenuProductModel menuProductModel)
	{
		this.menuProductModel = menuProductModel;

		Bundle arguments = new Bundle();
		arguments.putSerializable("menuProductModel", menuProductModel);
		setArguments(arguments);
	}

	private void initRadioRecyclerView()
	{
		radioRecyclerView.setNestedScrollingEnabled(false);
		// A one-column grid lays the values out as a plain vertical list.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(BaseActivity.currentActivity, 1);
		radioRecyclerView.setLayoutManager(gridLayoutManager);

		productRadioOptionsRecyclerAdapter = new ProductRadioOptionsRecyclerAdapter(productRadioOptionValueList, new RecyclerItemClickListener()
		{
			@Override
			public void onItemClick(View view, int position)
			{
				// Tapping an already selected value does nothing, so a radio option can't be left
				// with no value.
				if (!productRadioOptionValueList.get(position).isSelected())
				{
					// This list merges the values of every radio/select option, so only the
					// values of the option that holds the tapped one are cleared.
					for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList())
					{
						if (menuProductOptionModel.getOptionValueModelList().contains(productRadioOptionValueList.get(position)))
						{
							for (MenuProductOptionValueModel radioOption : menuProductOptionModel.getOptionValueModelList())
							{
								radioOption.setSelected(false);
							}
						}
					}

					productRadioOptionValueList.get(position).setSelected(true);
					productRadioOptionsRecyclerAdapter.notifyDataSetChanged();

					// The price is recomputed from the quantity, the product and the value just
					// picked.
					productPriceTextView.setText(PriceHelper.calculatePriceAfterRadioOptionValueChanged(productCount, menuProductModel, productRadioOptionValueList.get(position)));
				}
			}
		});

		radioRecyclerView.setAdapter(productRadioOptionsRecyclerAdapter);
	}

	private void initCheckboxRecyclerView()
	{
		checkboxRecyclerView.setNestedScrollingEnabled(false);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(BaseActivity.currentActivity, 1);
		checkboxRecyclerView.setLayoutManager(gridLayoutManager);

		productCheckboxOptionsRecyclerAdapter = new ProductCheckboxOptionsRecyclerAdapter(productCheckboxOptionValueList, new RecyclerItemClickListener()
		{
			@Override
			public void onItemClick(View view, int position)
			{
				// Checkbox values toggle freely; any number, including none, may be selected.
				productCheckboxOptionValueList.get(position).setSelected(!productCheckboxOptionValueList.get(position).isSelected());
				productCheckboxOptionsRecyclerAdapter.notifyItemChanged(position);

				// The price is recomputed from the quantity, the product and the whole checkbox
				// list.
				productPriceTextView.setText(PriceHelper.calculatePriceAfterCheckboxOptionValueChanged(productCount, menuProductModel, productCheckboxOptionValueList));
			}
		});

		checkboxRecyclerView.setAdapter(productCheckboxOptionsRecyclerAdapter);
	}

	private void setFields()
	{
		ImageLoadHelper.loadImage(productImageView, menuProductModel.getImageURL());
		productNameTextView.setText(menuProductModel.getName());
		productPriceTextView.setText(PriceHelper.getPriceWithCurrency(menuProductModel.getPrice()));
	}

	/**
	 * Each option overwrites the header of its list, so with two radio options named Size and
	 * Crust the radio header reads Crust.
	 */
	private void fillRadioAndCheckboxOptionLists()
	{
		for (MenuProductOptionModel menuProductOptionModel : menuProductModel.getProductOptionList())
		{
			setSelectedPriceShowingOptions(menuProductOptionModel);

			if (menuProductOptionModel.getType().toLowerCase().equals("radio") || menuProductOptionModel.getType().toLowerCase().equals("select"))
			{
				radioRecyclerHeaderTextView.setText(menuProductOptionModel.getName());
				productRadioOptionValueList.addAll(menuProductOptionModel.getOptionValueModelList());
			}
			else
			{
				checkboxRecyclerHeaderTextView.setText(menuProductOptionModel.getName());
				productCheckboxOptionValueList.addAll(menuProductOptionModel.getOptionValueModelList());
			}
		}
	}

	/**
	 * Selects the default values of one option: for radio or select, the first zero-priced value
	 * unless a value is already selected; for any other type, every zero-priced value.
	 */
	private void setSelectedPriceShowingOptions(MenuProductOptionModel menuProductOptionModel)
	{
		for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionModel.getOptionValueModelList())
		{
			if (menuProductOptionValueModel.getPrice().equals("0") || menuProductOptionValueModel.getPrice().equals("0.00"))
			{
				if (menuProductOptionModel.getType().toLowerCase().equals("radio") || menuProductOptionModel.getType().toLowerCase().equals("select"))
				{
					if (!isAnyOptionValueSelected(menuProductOptionModel.getOptionValueModelList()))
					{
						menuProductOptionValueModel.setSelected(true);
					}
				}
				else
				{
					menuProductOptionValueModel.setSelected(true);
				}
			}
		}
	}

	/**
	 * Builds the cart request: product_id, quantity and one "option[id]" key per option. A
	 * checkbox option maps to the list of its selected value ids, possibly empty, e.g. option 7
	 * with values 21 and 23 selected gives option[7] = [21, 23]. Any other type maps to a single
	 * selected value id, the last one if several are set, and gets no key when none is selected.
	 * The type must equal "checkbox" exactly here, unlike the case-insensitive checks elsewhere.
	 */
	private HashMap<String, Object> getAddToCartRequestParams()
	{
		HashMap<String, Object> productParams = new HashMap<>();

		productParams.put("product_id", menuProductModel.getId());
		productParams.put("quantity", productCount);

		for (MenuProductOptionModel productOptionModel : menuProductModel.getProductOptionList())
		{
			ArrayList<String> selectedCheckboxOptionList = new ArrayList<>();

			for (MenuProductOptionValueModel productOptionValueModel : productOptionModel.getOptionValueModelList())
			{
				if (productOptionValueModel.isSelected())
				{
					if (productOptionModel.getType().equals("checkbox"))
					{
						selectedCheckboxOptionList.add(productOptionValueModel.getProductOptionValueId());
					}
					else
					{
						productParams.put("option[" + productOptionModel.getProductOptionId() + "]", productOptionValueModel.getProductOptionValueId());
					}
				}
			}

			if (productOptionModel.getType().equals("checkbox"))
			{
				productParams.put("option[" + productOptionModel.getProductOptionId() + "]", selectedCheckboxOptionList);
			}
		}

		return productParams;
	}

	private void getCartItemCount()
	{
		// Needs a logged-in customer token from SessionHelper.
		Call<ResponseObject<CartInfoModel>> call = ApiService.apiInterface.getCartProducts(SessionHelper.getCustomerToken().getToken());
		call.enqueue(new Callback<ResponseObject<CartInfoModel>>()
		{
			@Override
			public void onResponse(Call<ResponseObject<CartInfoModel>> call, Response<ResponseObject<CartInfoModel>> response)
			{
				if (response.isSuccessful())
				{
					if (response.body().getData() != null)
					{
						// Only a successful HTTP response with data and a success flag updates
						// anything; other responses and failures leave the sheet open.
						if (response.body().isSuccess())
						{

							SharedPrefsHelper.setCartItemCount(response.body().getData().getProducts().size());
							// The cart total is taken as the first entry of the totals list, with
							// its currency removed.
							SharedPrefsHelper.setCartTotalPrice(PriceHelper.removeCurrencyFromPrice(response.body().getData().getTotals().get(0).getText()));
							// The cast requires the sheet to be hosted by MainActivity.
							MainActivity mainActivity = (MainActivity) getActivity();
							mainActivity.setCartItemCount();

							dismiss();
						}
					}
				}
			}

			@Override
			public void onFailure(Call<ResponseObject<CartInfoModel>> call, Throwable t)
			{

			}
		});
	}

	/**
	 * Checks the radio list before the checkbox list and only looks at lists that are visible. The
	 * alert uses the header text, which holds the last option name written to that list's header.
	 */
	private boolean checkFields()
	{
		boolean valid = false;

		if (radioRecyclerView.getVisibility() == View.VISIBLE && !isSelectedAtLeastOne(productRadioOptionValueList))
		{
			DialogHelper.showAlertDialog(BaseActivity.currentActivity, radioRecyclerHeaderTextView.getText().toString() + " " + noOptionsSelectedText);
		}
		else if (checkboxRecyclerView.getVisibility() == View.VISIBLE && !isSelectedAtLeastOne(productCheckboxOptionValueList))
		{
			DialogHelper.showAlertDialog(BaseActivity.currentActivity, checkboxRecyclerHeaderTextView.getText().toString() + " " + noOptionsSelectedText);
		}
		else
		{
			valid = true;
		}

		return valid;
	}

	/**
	 * Returns on the first selected value; an empty list gives false.
	 */
	private boolean isSelectedAtLeastOne(ArrayList<MenuProductOptionValueModel> menuProductOptionValueModels)
	{
		for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionValueModels)
		{
			if (menuProductOptionValueModel.isSelected())
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Same test as isSelectedAtLeastOne: true on the first selected value, false for an empty
	 * list.
	 */
	private boolean isAnyOptionValueSelected(ArrayList<MenuProductOptionValueModel> menuProductOptionValueModels)
	{
		for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionValueModels)
		{
			if (menuProductOptionValueModel.isSelected())
			{
				return true;
			}
		}

		return false;
	}

}
