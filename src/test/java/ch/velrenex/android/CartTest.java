package ch.velrenex.android;

import static ch.velrenex.android.AppDriver.addToBasket;
import static ch.velrenex.android.AppDriver.basket;
import static ch.velrenex.android.AppDriver.fragment;
import static ch.velrenex.android.AppDriver.textsOf;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import ch.velrenex.android.activity.MainActivity;
import ch.velrenex.android.fragment.CartFragment;
import ch.velrenex.android.helper.SharedPrefsHelper;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cart screen's lines, totals, removing a line, clearing and the empty cart. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Two lines: product 56 twice with options and product 70 once. The cart shows line totals CHF
     * 49 and CHF 4, so the grand total is 49 + 4 = CHF 53. The badge counts lines (2), not units
     * (3).
     */
    private static final String TWO_LINES =
            "[{\"product_id\":\"56\",\"quantity\":2,\"options\":[{\"optionId\":\"561\",\"selectedOptionValues\":[\"5612\"]},"
            + "{\"optionId\":\"562\",\"selectedOptionValues\":[\"5622\",\"5623\"]}]},"
            + "{\"product_id\":\"70\",\"quantity\":1,\"options\":[]}]";

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh driver, and its
     * constructor signs out any session left stored.
     */
    private final AppDriver driver = new AppDriver();

    /** The cart button opens the cart with each line's count, name, total and options, and the grand total. */
    @Test
    public void cartShowsLinesWithOptionsAndGrandTotal() throws IOException {
        MainActivity main = signInWith(TWO_LINES);
        driver.click(R.id.shoppingCartButtonLayout);
        assertTrue(fragment(main) instanceof CartFragment);

        View list = driver.view(R.id.cartRecyclerView);
        // Each count text keeps its trailing " x ".
        assertEquals(asList("2 x ", "1 x "), textsOf(list, R.id.cartProductCountTextView));
        assertEquals(asList("Wunschpizza", "Coca-Cola 0.5 l"), textsOf(list, R.id.cartProductNameTextView));
        assertEquals(asList("CHF 49.-", "CHF 4.-"), textsOf(list, R.id.cartProductTotalPriceTextView));
        // textsOf with an id also collects empty texts, so a single entry means the option-less
        // line has no visible info view.
        assertEquals(asList("Grösse\n\nGross (40 cm)\n\nZutaten\n\nExtra Käse\nSchinken\n"),
                textsOf(list, R.id.cartProductInfoTextView));
        assertEquals("TOTAL", driver.text(R.id.cartTotalLabelTextView));
        assertEquals("CHF 53.-", driver.text(R.id.cartProductTotalTextView));
        assertEquals(View.GONE, driver.view(R.id.noProductsOnCartTextView).getVisibility());
    }

    /** A line goes only after its remove is confirmed; then a confirmation, the rest of the cart and the badge follow. */
    @Test
    public void removingALineNeedsConfirmation() throws IOException {
        signInWith(TWO_LINES);
        // Two lines give "2" here, although the basket holds three units.
        assertEquals("2", driver.text(R.id.badgeTextView));
        driver.tapTab("Warenkorb");

        driver.click(removeIcon(0));
        assertEquals("Möchten Sie dieses Produkt aus dem Warenkorb entfernen?", driver.dialogText());
        driver.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Declining leaves both lines in the server's basket.
        assertEquals(2, basket().getProducts().size());

        driver.click(removeIcon(0));
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Das Produkt wurde aus dem Warenkorb entfernt.", driver.dialogText());
        // Closes the second dialog, which only confirms the removal.
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(asList("Coca-Cola 0.5 l"),
                textsOf(driver.view(R.id.cartRecyclerView), R.id.cartProductNameTextView));
        assertEquals("CHF 4.-", driver.text(R.id.cartProductTotalTextView));
        assertEquals("1", driver.text(R.id.badgeTextView));
        // The stored total keeps two decimals, while the screen shows "CHF 4.-".
        assertEquals("4.00", SharedPrefsHelper.getCartTotalPrice());
        // The remaining line is product 70, so the remove hit row 0, product 56.
        assertEquals("70", basket().getProducts().get(0).getProductId());
        assertEquals(1, basket().getProducts().size());
    }

    /** Clearing the cart asks first, then empties the basket, shows the empty-cart text and hides the badge. */
    @Test
    public void clearingTheCartNeedsConfirmation() throws IOException {
        signInWith(TWO_LINES);
        driver.tapTab("Warenkorb");

        driver.click(R.id.clearCartButton);
        assertEquals("Möchten Sie den Warenkorb wirklich leeren?", driver.dialogText());
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, driver.view(R.id.noProductsOnCartTextView).getVisibility());
        assertEquals(View.GONE, driver.view(R.id.cartRecyclerView).getVisibility());
        assertEquals(View.GONE, driver.view(R.id.cartInfoLayout).getVisibility());
        assertEquals(View.GONE, driver.view(R.id.badgeLayout).getVisibility());
        assertEquals(0, SharedPrefsHelper.getCartItemCount());
        assertTrue(basket().getProducts().isEmpty());
    }

    /** A rotation while the clear is under way still empties the basket and the stored count. */
    @Test
    public void rotationWhileTheCartIsCleared() throws IOException {
        signInWith(TWO_LINES);
        driver.tapTab("Warenkorb");
        driver.click(R.id.clearCartButton);

        // Clicks the button without settle, so the clear call is still running when the device
        // turns.
        assertTrue(driver.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        driver.rotate();
        // Only now does the clear call finish, with the rebuilt activity on top.
        driver.settle();
        assertEquals(0, SharedPrefsHelper.getCartItemCount());
        assertTrue(basket().getProducts().isEmpty());
    }

    /** An empty basket shows the empty-cart text and neither lines nor totals. */
    @Test
    public void emptyCartShowsEmptyText() {
        // A freshly registered customer starts with an empty basket.
        driver.signIn();
        driver.tapTab("Warenkorb");
        assertEquals(View.VISIBLE, driver.view(R.id.noProductsOnCartTextView).getVisibility());
        assertEquals("Ihr Warenkorb ist leer.", driver.text(R.id.noProductsOnCartTextView));
        assertEquals(View.GONE, driver.view(R.id.cartRecyclerView).getVisibility());
        assertEquals(View.GONE, driver.view(R.id.cartInfoLayout).getVisibility());
    }

    /** Signs in, fills the basket through the API and starts the app again so the stored cart is loaded. */
    private MainActivity signInWith(String basketJson) throws IOException {
        driver.signIn();
        addToBasket(basketJson);
        // The second launch finishes the splash while starting Main, so the driver drops the
        // earlier stack and Main loads the stored cart anew.
        driver.launch();
        return driver.top(MainActivity.class);
    }

    private View removeIcon(int line) {
        // Row indexes count laid-out rows, top first.
        return driver.row(R.id.cartRecyclerView, line).findViewById(R.id.removeProductFromCartImageView);
    }
}
