/*
 * Order step that collects a free-text order note and, when the cart holds any pizza, a yes/no
 * choice on slicing it. On view creation it restores both values from the hosting
 * CreateOrderActivity. On next it writes them back to that activity before asking it to advance,
 * and on previous it only asks the activity to step back. The host must be a CreateOrderActivity,
 * because initViews casts getActivity() to it and keeps the result for the click handler.
 */
package ch.velrenex.android.fragment.createOrder;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.CreateOrderActivity;
import ch.velrenex.android.helper.SharedPrefsHelper;
import ch.velrenex.android.model.cart.CartProductModel;
import ch.velrenex.android.view.VelrenexEditText;

import java.util.ArrayList;

public class CreateOrderNoteFragment extends CreateOrderBaseFragment {
    public static final String FRAGMENT_NAME = "createOrderNoteFragment";

    @BindView(R.id.slicePizzaLayout) LinearLayout slicePizzaLayout;
    @BindView(R.id.orderNoteVelrenexEditText) VelrenexEditText orderNoteVelrenexEditText;
    @BindView(R.id.yesRadioButton) AppCompatRadioButton yesRadioButton;
    @BindView(R.id.noRadioButton) AppCompatRadioButton noRadioButton;

    private CreateOrderActivity createOrderActivity;

    public static CreateOrderNoteFragment newInstance() {
        return new CreateOrderNoteFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_order_note, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @OnClick({R.id.previousTextView, R.id.nextTextView, R.id.yesLayout, R.id.noLayout})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.previousTextView :
                createOrderActivity.onPreviousClicked(FRAGMENT_NAME);
                break;
            case R.id.nextTextView :
                // The slice choice is stored only when the cart holds pizza. If neither button is
                // checked, the choice is stored as false.
                if (isCartContainsAnyPizza(createOrderActivity.getCartInfo().getProducts())) {
                    if (yesRadioButton.isChecked())
                        createOrderActivity.setSlicePizza(true);
                    else
                        createOrderActivity.setSlicePizza(false);
                }
                // The note is stored on every advance, even when empty, and before onNextClicked,
                // so the following step sees the current values.
                createOrderActivity.setOrderNote(orderNoteVelrenexEditText.getText());
                createOrderActivity.onNextClicked(FRAGMENT_NAME);
                break;
            case R.id.yesLayout :
                // The two layouts act as one radio group: each click checks its own button and
                // clears the other, so at most one stays checked.
                yesRadioButton.setChecked(true);
                noRadioButton.setChecked(false);
                break;
            case R.id.noLayout :
                noRadioButton.setChecked(true);
                yesRadioButton.setChecked(false);
                break;
        }
    }

    private void initViews() {
        createOrderActivity = (CreateOrderActivity) getActivity();
        if (isCartContainsAnyPizza(createOrderActivity.getCartInfo().getProducts())) {
            slicePizzaLayout.setVisibility(View.VISIBLE);
            // A null stored choice means none was made yet, which leaves both buttons as inflated.
            if (createOrderActivity.getSlicePizza() != null) {
                if (createOrderActivity.getSlicePizza()) {
                    yesRadioButton.setChecked(true);
                    noRadioButton.setChecked(false);
                } else {
                    noRadioButton.setChecked(true);
                    yesRadioButton.setChecked(false);
                }
            }
        }

        if (createOrderActivity.getOrderNote() != null)
            orderNoteVelrenexEditText.setText(createOrderActivity.getOrderNote());
    }

    /**
     * Returns true at the first product whose own id, or any of whose category ids, is in the
     * stored pizza category list; an empty cart returns false. Category ids are parsed with
     * Integer.valueOf, so a non-numeric one throws NumberFormatException. Example: with the list
     * [5] and categories "3","5", the check returns true on "5".
     */
    private boolean isCartContainsAnyPizza(ArrayList<CartProductModel> cartProductList) {
        for (CartProductModel cartProductModel : cartProductList) {
            if (SharedPrefsHelper.readPizzaCategoryIdList().contains(Integer.valueOf(cartProductModel.getProductId())))
               return true;
            for (String categoryId : cartProductModel.getCategoryList()) {
                if (SharedPrefsHelper.readPizzaCategoryIdList().contains(Integer.valueOf(categoryId)))
                    return  true;
            }
        }
        return false;
    }
}
