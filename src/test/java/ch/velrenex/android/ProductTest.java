/*
 * Robolectric tests open a product screen from the drawer or a category grid, change option
 * choices and the count, and compare the live price text and the stored basket line with expected
 * values. Choice state is read back by walking the radio and checkbox lists for compound buttons.
 * Basket options are flattened to "name: value" strings so a whole line can be compared at once.
 * Wunschpizza starts at CHF 14 with one radio option and one checkbox option.
 */
package ch.velrenex.android;

import static ch.velrenex.android.AppDriver.basket;
import static ch.velrenex.android.AppDriver.textsOf;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import ch.velrenex.android.activity.MainActivity;
import ch.velrenex.android.activity.ProductPropertiesActivity;
import ch.velrenex.android.model.cart.CartInfoModel;
import ch.velrenex.android.model.cart.CartProductModel;
import ch.velrenex.android.model.history.OrderHistoryProductOptionModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The product screen's options, count, live price, required option and add to cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    /**
     * JUnit builds a new instance for each test, so each test has its own driver.
     */
    private final AppDriver driver = new AppDriver();

    /** Zero-priced values start chosen, choices and count drive the live price, add to cart stores that line. */
    @Test
    public void choicesAndCountDriveThePriceAndTheAddedLine() throws IOException {
        driver.signIn();
        openWunschpizza();
        View radios = driver.view(R.id.radioRecyclerView);
        View checkboxes = driver.view(R.id.checkboxRecyclerView);
        assertEquals("Grösse", driver.text(R.id.radioRecyclerHeaderTextView));
        assertEquals("Zutaten", driver.text(R.id.checkboxRecyclerHeaderTextView));
        // Each option value shows its prefix and price; zero prints as "+ CHF 0.-" and the
        // discount value carries a minus prefix.
        assertEquals(asList("+ CHF 0.-", "+ CHF 5.-"), textsOf(radios, R.id.optionPriceDescriptionTextView));
        assertEquals(asList("+ CHF 0.-", "+ CHF 2.50", "+ CHF 3.-", "- CHF 1.-"),
                textsOf(checkboxes, R.id.optionPriceDescriptionTextView));
        // Only the zero-priced value in each list starts chosen, so the price equals the base of
        // 14.
        assertEquals(asList(true, false), checked(radios));
        assertEquals(asList(true, false, false, false), checked(checkboxes));
        assertEquals("CHF 14.-", price());

        driver.tap(radios, "Gross (40 cm)");
        assertEquals(asList(false, true), checked(radios));
        // 14 plus 5 for the large size gives 19; picking the normal size again brings the price
        // back to 14.
        assertEquals("CHF 19.-", price());
        driver.tap(radios, "Normal (32 cm)");
        assertEquals("CHF 14.-", price());
        driver.tap(checkboxes, "Extra Käse");
        driver.tap(checkboxes, "Ohne Tomatensauce");
        assertEquals(asList(true, true, false, true), checked(checkboxes));
        // Base 14, plus 2.50 for extra cheese, minus 1 without tomato sauce gives 15.5; the
        // zero-priced value that was already chosen adds nothing.
        assertEquals("CHF 15.5", price());

        driver.click(R.id.increaseProductCountImageView);
        assertEquals("2", driver.text(R.id.productCountTextView));
        // The count multiplies the whole price: 2 × 15.5 = 31.
        assertEquals("CHF 31.-", price());
        driver.click(R.id.deccreaseProductCountImageView);
        // Two decreases from 2 stop at 1, so the count does not drop below one.
        driver.click(R.id.deccreaseProductCountImageView);
        assertEquals("1", driver.text(R.id.productCountTextView));
        assertEquals("CHF 15.5", price());
        // The count goes back to 2 before adding, so the stored line below has quantity 2.
        driver.click(R.id.increaseProductCountImageView);

        driver.click(R.id.addToCartButton);
        driver.top(MainActivity.class);
        assertEquals(View.VISIBLE, driver.view(R.id.badgeLayout).getVisibility());
        // The badge counts basket lines, not units: one line of quantity 2 shows "1".
        assertEquals("1", driver.text(R.id.badgeTextView));
        assertEquals("CHF 31.-", driver.text(R.id.cartTotalTextView));
        CartInfoModel basket = basket();
        assertEquals(1, basket.getProducts().size());
        CartProductModel line = basket.getProducts().get(0);
        assertEquals("56", line.getProductId());
        assertEquals("2", line.getQuantity());
        // The stored line total keeps two decimals, unlike the live price text.
        assertEquals("CHF 31.00", line.getTotal());
        // The options come back with the radio option first, and the zero-priced value chosen at
        // the start is stored as well.
        assertEquals(asList("Grösse: Normal (32 cm)", "Zutaten: Normal", "Zutaten: Extra Käse", "Zutaten: Ohne Tomatensauce"),
                options(line));
    }

    /** The live price counts the chosen radio value and the checked values together, as the basket charges. */
    @Test
    public void livePriceCountsRadioAndCheckboxChoicesTogether() {
        driver.signIn();
        openWunschpizza();
        driver.tap(driver.view(R.id.radioRecyclerView), "Gross (40 cm)");
        driver.tap(driver.view(R.id.checkboxRecyclerView), "Extra Käse");
        // 14 + 5 for the large size + 2.50 for extra cheese = 21.5.
        assertEquals("CHF 21.5", price());
    }

    /** A radio option with no value chosen blocks add to cart with "<header> <no_options_selected_part>". */
    @Test
    public void radioOptionWithoutChoiceAlertsOnAdd() throws IOException {
        driver.signIn();
        driver.tap(driver.view(R.id.menuProductRecyclerView), "Pizza Quattro Stagioni");
        driver.top(ProductPropertiesActivity.class);
        // This product opens with no radio value chosen, which is what makes the add fail.
        assertEquals(asList(false, false), checked(driver.view(R.id.radioRecyclerView)));

        driver.click(R.id.addToCartButton);
        assertEquals("Grösse – bitte wählen Sie mindestens eine Option.", driver.dialogText());
        // After the alert the product screen is still on top and the basket stays empty.
        driver.top(ProductPropertiesActivity.class);
        assertTrue(basket().getProducts().isEmpty());
    }

    /** With two radio/select options, a pick in one keeps the other's choice, and both are added. */
    @Test
    public void eachRadioOptionKeepsItsOwnChoice() throws IOException {
        driver.signIn();
        driver.click(R.id.hamburgerIcon);
        driver.tap(driver.view(R.id.navigationMenuRecyclerView), "Extra Kebab");
        // The special category shows its product in a list, and tapping that row opens the product
        // screen.
        driver.tap(driver.view(R.id.customProductRecyclerView), "Extra Kebab");
        View radios = driver.view(R.id.radioRecyclerView);
        driver.tap(radios, "Dürüm");
        driver.tap(radios, "Scharfe Sauce");
        // Five buttons span the two radio options: the second is the picked bread and the fifth
        // the picked sauce, so each pick left the other option's choice in place.
        assertEquals(asList(false, true, false, false, true), checked(radios));

        driver.click(R.id.addToCartButton);
        driver.top(MainActivity.class);
        assertEquals(asList("Brot: Dürüm", "Sauce: Scharfe Sauce", "Zutaten: Normal"), options(basket().getProducts().get(0)));
    }

    /**
     * Needs the hamburger icon to be reachable, so the menu tab must be showing, as it is right
     * after sign-in.
     */
    private void openWunschpizza() {
        driver.click(R.id.hamburgerIcon);
        driver.tap(driver.view(R.id.navigationMenuRecyclerView), "Wunschpizza");
        driver.tap(driver.view(R.id.customProductRecyclerView), "Wunschpizza");
        driver.top(ProductPropertiesActivity.class);
    }

    private String price() {
        return driver.text(R.id.productPriceTextView);
    }

    /**
     * Returns the checked state of every compound button under the root, in view order.
     */
    private static List<Boolean> checked(View root) {
        List<Boolean> checked = new ArrayList<>();
        collectChecked(root, checked);
        return checked;
    }

    /**
     * Walks depth-first: a compound button adds its state and stops there, a group recurses into
     * its children in index order, and any other view adds nothing. Only rows that exist as child
     * views are counted.
     */
    private static void collectChecked(View view, List<Boolean> checked) {
        if (view instanceof CompoundButton) {
            checked.add(((CompoundButton) view).isChecked());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectChecked(((ViewGroup) view).getChildAt(i), checked);
            }
        }
    }

    /**
     * Joins each option's name and value as "name: value", for example "Grösse: Normal (32 cm)".
     */
    private static List<String> options(CartProductModel line) {
        List<String> options = new ArrayList<>();
        for (OrderHistoryProductOptionModel option : line.getOption()) {
            options.add(option.getName() + ": " + option.getValue());
        }
        return options;
    }
}
