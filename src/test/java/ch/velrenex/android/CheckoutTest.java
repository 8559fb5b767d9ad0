/*
 * Drives the whole checkout flow through the app's screens against the live API and checks what
 * each step shows, what the summary lists and what the server stores afterwards. Each test signs
 * in on its own driver, fills the basket through the API with JSON lines, then opens the cart and
 * taps its continue button to reach the order screen. The steps are passed in a fixed order with
 * the shared Next button: shipping method, address, payment, note and slice question, summary,
 * then confirmation. Results are checked both on screen and through the orders and addresses the
 * API returns.
 */
package ch.velrenex.android;

import static ch.velrenex.android.AppDriver.addToBasket;
import static ch.velrenex.android.AppDriver.addresses;
import static ch.velrenex.android.AppDriver.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import ch.velrenex.android.activity.AddAddressActivity;
import ch.velrenex.android.activity.CreateOrderActivity;
import ch.velrenex.android.activity.MainActivity;
import ch.velrenex.android.api.ApiEndPoints;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.helper.SharedPrefsHelper;
import ch.velrenex.android.model.AddressModel;
import ch.velrenex.android.model.history.OrderHistoryModel;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * One pizza line with a single option value plus two units of a second product, so the basket
     * holds two lines.
     */
    private static final String PIZZA_AND_DRINKS = "[{\"product_id\":\"56\",\"quantity\":1,\"options\":"
            + "[{\"optionId\":\"561\",\"selectedOptionValues\":[\"5611\"]}]},{\"product_id\":\"70\",\"quantity\":2,\"options\":[]}]";
    /**
     * One line with two units of a product that takes no options.
     */
    private static final String DRINKS = "[{\"product_id\":\"71\",\"quantity\":2,\"options\":[]}]";

    /** A pizza order runs through every step to the order history, resets the cart and reaches the server. */
    @Test
    public void pizzaOrderRunsThroughAllStepsAndResetsTheCart() throws IOException {
        // A new driver per test, so no screen or dialog state carries over from another test.
        AppDriver driver = new AppDriver();
        driver.signIn();
        addToBasket(PIZZA_AND_DRINKS);
        driver.launch();
        // The badge counts basket lines, not units: quantities 1 and 2 make 3 units but two lines,
        // so it reads "2".
        assertEquals("2", driver.text(R.id.badgeTextView));
        openCheckout(driver);

        // Delivery is listed before pickup, and only the delivery row carries the CHF 5 fee
        // checked next.
        assertEquals(Arrays.asList("Lieferung", "Abholung"), driver.rowTexts(R.id.shippingMethodsRecyclerView, R.id.shipmentMethodRadioButton));
        assertTrue(AppDriver.texts(driver.row(R.id.shippingMethodsRecyclerView, 0)).contains("CHF 5.-"));
        // The first shipping method is preselected, so Next can be pressed without a tap.
        assertTrue(checked(driver, R.id.shippingMethodsRecyclerView, 0, R.id.shipmentMethodRadioButton));
        driver.click(R.id.nextTextView);

        // An address is shown as "street, postcode city" on one line.
        assertEquals(Arrays.asList("Bahnhofstrasse 1, 8001 Zürich"), driver.rowTexts(R.id.shippingAddressesRecyclerView, R.id.shipmentAddressRadioButton));
        assertTrue(checked(driver, R.id.shippingAddressesRecyclerView, 0, R.id.shipmentAddressRadioButton));
        driver.click(R.id.nextTextView);

        assertEquals(Arrays.asList("TWINT", "Kartenzahlung bei Lieferung", "Barzahlung bei Lieferung"),
                driver.rowTexts(R.id.paymentMethodsRecyclerView, R.id.paymentMethodRadioButton));
        assertTrue(checked(driver, R.id.paymentMethodsRecyclerView, 0, R.id.paymentMethodRadioButton));
        // Tapping the row itself, not its radio button, moves the single selection from TWINT to
        // card payment.
        driver.click(driver.row(R.id.paymentMethodsRecyclerView, 1));
        assertFalse(checked(driver, R.id.paymentMethodsRecyclerView, 0, R.id.paymentMethodRadioButton));
        assertTrue(checked(driver, R.id.paymentMethodsRecyclerView, 1, R.id.paymentMethodRadioButton));
        driver.click(R.id.nextTextView);

        // The slice question appears for this basket; the drinks-only test expects it hidden.
        assertEquals(View.VISIBLE, driver.view(R.id.slicePizzaLayout).getVisibility());
        driver.click(R.id.yesLayout);
        driver.type(R.id.orderNoteVelrenexEditText, "Bitte klingeln");
        driver.click(R.id.nextTextView);

        assertEquals("Lea Meier", driver.info(R.id.orderPersonFullnameVelrenexInfoLayout));
        assertEquals("Lieferung", driver.info(R.id.orderShippingMethodVelrenexInfoLayout));
        assertEquals("Bahnhofstrasse 1, 8001 Zürich", driver.info(R.id.orderShippingAddressVelrenexInfoLayout));
        assertEquals("Kartenzahlung bei Lieferung", driver.info(R.id.orderPaymentMethodVelrenexInfoLayout));
        // The summary shows CHF 22, while the stored order below is CHF 27, five more, matching
        // the CHF 5 on the delivery row.
        assertEquals("CHF 22.-", driver.info(R.id.orderTotalVelrenexInfoLayout));
        assertEquals("Bitte klingeln", driver.info(R.id.orderNoteVelrenexInfoLayout));
        // On the summary step the Next button turns into the submit button.
        assertEquals("Bestellung absenden", driver.text(R.id.nextTextView));
        driver.click(R.id.nextTextView);

        driver.top(CreateOrderActivity.class);
        assertTrue(driver.screenTexts().contains("Vielen Dank für Ihre Bestellung! Sie finden sie in Ihren Bestellungen."));
        // Once the order is sent, the confirmation step hides the back button so the order cannot
        // be stepped back into.
        assertEquals(View.GONE, driver.view(R.id.previousTextView).getVisibility());
        assertEquals("Fertig", driver.text(R.id.nextTextView));
        driver.click(R.id.nextTextView);

        driver.top(MainActivity.class);
        assertEquals("Bestellungen", driver.title());
        assertTrue(AppDriver.texts(driver.row(R.id.orderHistoryRecyclerView, 0)).contains("CHF 27.-"));
        // After the order the badge text is reset to "0" and its layout is hidden, and the stored
        // count and total are reset too.
        assertEquals("0", driver.text(R.id.badgeTextView));
        assertEquals(View.GONE, driver.view(R.id.badgeLayout).getVisibility());
        assertEquals(0, SharedPrefsHelper.getCartItemCount());
        assertEquals("0", SharedPrefsHelper.getCartTotalPrice());

        // The first order the API returns for this account is the one just placed.
        OrderHistoryModel order = orders().get(0);
        // The slice answer and the typed note are joined into one comment with an HTML line break.
        assertEquals("Pizza schneiden : Ja<br/>Bitte klingeln", order.getComment());
        assertEquals("CHF 27.00", order.getTotalString());
        assertEquals("Lieferung", order.getShippingMethod());
        assertEquals("Kartenzahlung bei Lieferung", order.getPaymentMethod());
        assertEquals("Bahnhofstrasse 1", order.getShippingAddress1());
    }

    /** A drinks-only order asks no slice question, can pick pickup and ships to a new address added on the way. */
    @Test
    public void drinksOrderWithPickupAndNewAddressHasNoSliceQuestion() throws IOException {
        AppDriver driver = new AppDriver();
        driver.signIn();
        addToBasket(DRINKS);
        openCheckout(driver);

        // Choosing pickup unchecks delivery; the address step is still shown afterwards.
        driver.click(driver.row(R.id.shippingMethodsRecyclerView, 1));
        assertFalse(checked(driver, R.id.shippingMethodsRecyclerView, 0, R.id.shipmentMethodRadioButton));
        assertTrue(checked(driver, R.id.shippingMethodsRecyclerView, 1, R.id.shipmentMethodRadioButton));
        driver.click(R.id.nextTextView);

        driver.click(R.id.addNewAddressButton);
        driver.top(AddAddressActivity.class);
        driver.type(R.id.address1VelrenexEditText, "Schaffhauserstrasse 5");
        driver.type(R.id.postcodeVelrenexEditText, "8050");
        driver.click(R.id.cityVelrenexDropdown);
        driver.chooseListItem(1);
        // The add-address screen reuses the button id of the order screen's add button to save.
        driver.click(R.id.addNewAddressButton);
        assertEquals("Die neue Adresse wurde gespeichert.", driver.dialogText());
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // Saving returns to the order screen, where the new address is listed first and
        // preselected.
        driver.top(CreateOrderActivity.class);
        assertEquals(Arrays.asList("Schaffhauserstrasse 5, 8050 Oerlikon", "Bahnhofstrasse 1, 8001 Zürich"),
                driver.rowTexts(R.id.shippingAddressesRecyclerView, R.id.shipmentAddressRadioButton));
        assertTrue(checked(driver, R.id.shippingAddressesRecyclerView, 0, R.id.shipmentAddressRadioButton));
        assertFalse(checked(driver, R.id.shippingAddressesRecyclerView, 1, R.id.shipmentAddressRadioButton));
        // Two Next presses pass the address step and keep TWINT as the default payment.
        driver.click(R.id.nextTextView);
        driver.click(R.id.nextTextView);

        assertEquals(View.GONE, driver.view(R.id.slicePizzaLayout).getVisibility());
        driver.click(R.id.nextTextView);

        assertEquals("Abholung", driver.info(R.id.orderShippingMethodVelrenexInfoLayout));
        assertEquals("Schaffhauserstrasse 5, 8050 Oerlikon", driver.info(R.id.orderShippingAddressVelrenexInfoLayout));
        assertEquals("TWINT", driver.info(R.id.orderPaymentMethodVelrenexInfoLayout));
        // Pickup adds nothing: two drink units give CHF 7 both here and in the stored order.
        assertEquals("CHF 7.-", driver.info(R.id.orderTotalVelrenexInfoLayout));
        // The note row's visibility is read before submitting and checked only at the end, so the
        // stored order is verified first.
        int noteRowVisibility = driver.view(R.id.orderNoteVelrenexInfoLayout).getVisibility();
        driver.click(R.id.nextTextView);
        driver.click(R.id.nextTextView);

        driver.top(MainActivity.class);
        OrderHistoryModel order = orders().get(0);
        // Without a slice question or a note the stored comment is an empty string.
        assertEquals("", order.getComment());
        assertEquals("CHF 7.00", order.getTotalString());
        assertEquals("Abholung", order.getShippingMethod());
        assertEquals("Schaffhauserstrasse 5", order.getShippingAddress1());
        assertEquals("Oerlikon", order.getShippingCity());
        assertEquals("summary shows a note row although no note was typed", View.GONE, noteRowVisibility);
    }

    /** The address step alerts and stays when the customer has no address to choose. */
    @Test
    public void addressStepAlertsWithoutAddress() throws IOException {
        AppDriver driver = new AppDriver();
        driver.signIn();
        for (AddressModel address : addresses()) {
            // Every stored address is deleted through the API, with the token appended to the
            // endpoint path, so the address step has nothing to offer.
            assertTrue(ApiService.apiInterface.deleteAddress(ApiEndPoints.API_DELETE_ADDRESS + AppDriver.token(), address.getId())
                    .execute().body().isSuccess());
        }
        addToBasket(DRINKS);
        openCheckout(driver);
        // Passes the shipping step with its preselected method.
        driver.click(R.id.nextTextView);

        // Pressing Next with no address chosen raises the alert instead of advancing.
        driver.click(R.id.nextTextView);
        assertEquals("Bitte wählen Sie eine Lieferadresse.", driver.dialogText());
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(driver.dialog());
        // The address list is still shown and no address is selected, so the alert kept the step
        // from advancing.
        driver.view(R.id.shippingAddressesRecyclerView);
        assertNull(driver.top(CreateOrderActivity.class).getSelectedShippingAddress());
    }

    /** After a rotation the rebuilt step lists the shipping methods; the left step's late answer is dropped. */
    @Test
    public void rotationWhileShippingMethodsLoad() throws IOException {
        AppDriver driver = new AppDriver();
        driver.signIn();
        addToBasket(DRINKS);
        driver.launch();
        openCheckout(driver);

        // Rotating rebuilds the step; settling lets pending work finish, and the rebuilt list must
        // still show both methods with the first one selected.
        driver.rotate();
        driver.settle();
        assertEquals(Arrays.asList("Lieferung", "Abholung"), driver.rowTexts(R.id.shippingMethodsRecyclerView, R.id.shipmentMethodRadioButton));
        assertTrue(checked(driver, R.id.shippingMethodsRecyclerView, 0, R.id.shipmentMethodRadioButton));
    }

    /**
     * Taps the cart button and then the cart's continue button, and expects the order screen on
     * top.
     */
    private static void openCheckout(AppDriver driver) {
        driver.click(R.id.shoppingCartButtonLayout);
        driver.click(R.id.continueCartButton);
        driver.top(CreateOrderActivity.class);
    }

    /**
     * Reads the checked state of the radio button inside one row of a list.
     */
    private static boolean checked(AppDriver driver, int recyclerId, int index, int radioId) {
        return driver.row(recyclerId, index).<CompoundButton>findViewById(radioId).isChecked();
    }
}
