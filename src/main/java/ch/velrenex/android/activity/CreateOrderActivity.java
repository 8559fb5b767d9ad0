/*
 * Runs checkout as a sequence of step fragments shown one at a time in a single container, with a
 * stepper indicator tracking the position. Each step fragment reports its FRAGMENT_NAME to
 * onNextClicked or onPreviousClicked, which map it to the neighbouring position and call
 * openFragment. Choices made in the steps are kept in this activity through its getters and
 * setters, so later steps such as the summary can read what earlier ones stored. The cart arrives
 * as a serialized intent extra, and finishing the last step clears the stored cart totals and
 * opens order history.
 */
package ch.velrenex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.velrenex.android.R;
import ch.velrenex.android.fragment.createOrder.CreateOrderNoteFragment;
import ch.velrenex.android.fragment.createOrder.CreateOrderResultFragment;
import ch.velrenex.android.fragment.createOrder.CreateOrderSummaryFragment;
import ch.velrenex.android.fragment.createOrder.PaymentMethodFragment;
import ch.velrenex.android.fragment.createOrder.ShippingAddressFragment;
import ch.velrenex.android.fragment.createOrder.ShippingMethodFragment;
import ch.velrenex.android.helper.SharedPrefsHelper;
import ch.velrenex.android.model.AddressModel;
import ch.velrenex.android.model.PaymentMethodModel;
import ch.velrenex.android.model.ShippingMethodModel;
import ch.velrenex.android.model.cart.CartInfoModel;

import com.badoualy.stepperindicator.StepperIndicator;

public class CreateOrderActivity extends BaseActivity {
    @BindView(R.id.stepperIndicator)
    StepperIndicator stepperIndicator;
    private FragmentManager fragmentManager;
    /**
     * Cart passed in by the caller; it is null if the starting intent lacked the "cartInfoModel"
     * extra.
     */
    private CartInfoModel cartInfoModel;

    /**
     * Selections are written by the step fragments, and each stays null until its step sets it.
     */
    private ShippingMethodModel selectedShippingMethod;
    private AddressModel selectedShippingAddress;
    private PaymentMethodModel selectedPaymentMethod;
    private String orderNote;
    private Boolean slicePizza;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        ButterKnife.bind(this);

        // The cart is read before the first step opens, so that step can already call getCartInfo.
        getDataFromIntent();

        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getDataFromIntent() {
        cartInfoModel = (CartInfoModel) getIntent().getSerializableExtra("cartInfoModel");
    }

    private void initViews() {
        // fragmentManager must be set before openFragment uses it.
        fragmentManager = getSupportFragmentManager();
        initStepIndicator();
        openFragment(0);
    }

    private void initStepIndicator() {
        stepperIndicator.setStepCount(5);
    }

    /**
     * Maps a position to its step: 0 shipping method, 1 shipping address, 2 payment method, 3
     * note, 4 summary, 5 result. replace leaves only one fragment in the container, and because
     * nothing is added to the back stack, the system back button does not step back through them.
     * Any other position swaps nothing but still moves the indicator.
     */
    private void openFragment(int position) {
        switch (position) {
            case 0:
                fragmentManager.beginTransaction()
                        .replace(R.id.orderFragmentsContainer, ShippingMethodFragment.newInstance())
                        .commit();
                break;
            case 1:
                fragmentManager.beginTransaction()
                        .replace(R.id.orderFragmentsContainer, ShippingAddressFragment.newInstance())
                        .commit();
                break;
            case 2:
                fragmentManager.beginTransaction()
                        .replace(R.id.orderFragmentsContainer, PaymentMethodFragment.newInstance())
                        .commit();
                break;
            case 3:
                fragmentManager.beginTransaction()
                        .replace(R.id.orderFragmentsContainer, CreateOrderNoteFragment.newInstance())
                        .commit();
                break;
            case 4:
                fragmentManager.beginTransaction()
                        .replace(R.id.orderFragmentsContainer, CreateOrderSummaryFragment.newInstance())
                        .commit();
                break;
            case 5:
                fragmentManager.beginTransaction()
                        .replace(R.id.orderFragmentsContainer, CreateOrderResultFragment.newInstance())
                        .commit();
                break;
        }

        stepperIndicator.setCurrentStep(position);
    }

    /**
     * For example, the payment step reports its name, so position 3 (the note step) opens.
     */
    public void onNextClicked(String clickedFragmentName) {
        // Each step passes its own FRAGMENT_NAME. An unknown name does nothing.
        switch (clickedFragmentName) {
            case ShippingMethodFragment.FRAGMENT_NAME:
                openFragment(1);
                break;
            case ShippingAddressFragment.FRAGMENT_NAME:
                openFragment(2);
                break;
            case PaymentMethodFragment.FRAGMENT_NAME:
                openFragment(3);
                break;
            case CreateOrderNoteFragment.FRAGMENT_NAME:
                openFragment(4);
                break;
            case CreateOrderSummaryFragment.FRAGMENT_NAME:
                openFragment(5);
                break;
            case CreateOrderResultFragment.FRAGMENT_NAME:
                // The result step ends checkout by asking MainActivity to start on the order
                // history.
                Intent mainActivityIntent = new Intent(this, MainActivity.class);
                mainActivityIntent.putExtra("isStartWithOrderHistory", true);
                startActivity(mainActivityIntent);

                // The stored cart count and total are reset. finishAffinity then closes this
                // activity and those below it in the task, leaving the new MainActivity.
                SharedPrefsHelper.setCartItemCount(0);
                SharedPrefsHelper.setCartTotalPrice("0");
                finishAffinity();
                break;
        }
    }

    /**
     * Each listed step goes back one position. The shipping method step and the result step have
     * no entry, so their names do nothing.
     */
    public void onPreviousClicked(String clickedFragmentName) {
        switch (clickedFragmentName) {
            case ShippingAddressFragment.FRAGMENT_NAME:
                openFragment(0);
                break;
            case PaymentMethodFragment.FRAGMENT_NAME:
                openFragment(1);
                break;
            case CreateOrderNoteFragment.FRAGMENT_NAME:
                openFragment(2);
                break;
            case CreateOrderSummaryFragment.FRAGMENT_NAME:
                openFragment(3);
                break;
        }
    }

    public CartInfoModel getCartInfo() {
        return cartInfoModel;
    }

    public ShippingMethodModel getSelectedShippingMethod() {
        return selectedShippingMethod;
    }

    public void setSelectedShippingMethod(ShippingMethodModel selectedShippingMethod) {
        this.selectedShippingMethod = selectedShippingMethod;
    }

    public AddressModel getSelectedShippingAddress() {
        return selectedShippingAddress;
    }

    public void setSelectedShippingAddress(AddressModel selectedShippingAddress) {
        this.selectedShippingAddress = selectedShippingAddress;
    }

    public PaymentMethodModel getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    public void setSelectedPaymentMethod(PaymentMethodModel selectedPaymentMethod) {
        this.selectedPaymentMethod = selectedPaymentMethod;
    }

    /**
     * A missing note is turned into an empty string and stored, so callers never receive null,
     * even after setOrderNote(null).
     */
    public String getOrderNote() {
        if (orderNote == null) {
            orderNote = "";
        }

        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public Boolean getSlicePizza() {
        return slicePizza;
    }

    public void setSlicePizza(Boolean slicePizza) {
        this.slicePizza = slicePizza;
    }
}
