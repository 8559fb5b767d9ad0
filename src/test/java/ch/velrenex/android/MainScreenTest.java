/*
 * Robolectric tests drive MainActivity through an AppDriver after signing in, then read back
 * titles, fragment types, drawer rows and grid texts. Each test starts from the signed-in start
 * state, where the menu tab shows the Pizza category, and moves on only through taps and clicks.
 * Every assertion therefore reflects what the screen shows after that exact sequence. Only the
 * badge test changes the stored basket, and it relaunches the app afterwards because the badge and
 * total are read at start.
 */
package ch.velrenex.android;

import static ch.velrenex.android.AppDriver.fragment;
import static ch.velrenex.android.AppDriver.textsOf;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import ch.velrenex.android.activity.MainActivity;
import ch.velrenex.android.fragment.CartFragment;
import ch.velrenex.android.fragment.MenuFragment;
import ch.velrenex.android.fragment.OrderHistoryFragment;
import ch.velrenex.android.fragment.ProductFragment;
import ch.velrenex.android.fragment.ProfileFragment;
import ch.velrenex.android.fragment.StoreInfoFragment;
import ch.velrenex.android.helper.SharedPrefsHelper;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Main's drawer, bottom tabs, cart badge and total, and the category grids. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    /** The drawer lists categories and subcategories; a header or a row opens it and closes the drawer. */
    @Test
    public void drawerOpensCategoriesAndSubcategories() {
        driver.signIn();
        DrawerLayout drawer = driver.view(R.id.drawerLayout);
        View menu = driver.view(R.id.navigationMenuRecyclerView);
        // Before any tap the drawer is closed and the start category is Pizza, the baseline the
        // later steps change.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Pizza", driver.title());

        driver.click(R.id.hamburgerIcon);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The two special entries come first, then each category header followed by its
        // subcategories, in drawer order.
        assertEquals(asList("Wunschpizza", "Extra Kebab", "Pizza", "Pizza Klassiker", "Pizza Spezial",
                "Kebab", "Döner", "Dürüm", "Salate", "Getränke"), AppDriver.texts(menu));

        // This is a header row, not a subcategory: it too opens its category and closes the
        // drawer.
        driver.tap(menu, "Kebab");
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Kebab", driver.title());
        assertEquals(asList("Döner Box", "Döner im Fladenbrot", "Dürüm Kebab"),
                textsOf(driver.view(R.id.menuProductRecyclerView), R.id.productNameTextView));

        // The drawer closed after the last tap, so it has to be opened again before the next row
        // can be tapped.
        driver.click(R.id.hamburgerIcon);
        // A subcategory under Pizza: its grid holds three of the six products the whole Pizza
        // category shows in the grid test.
        driver.tap(menu, "Pizza Spezial");
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Pizza Spezial", driver.title());
        assertEquals(asList("Calzone", "Pizza Diavola", "Pizza Quattro Stagioni"),
                textsOf(driver.view(R.id.menuProductRecyclerView), R.id.productNameTextView));
    }

    /** Each bottom tab puts its own screen into the container; the menu tab brings the start category back. */
    @Test
    public void bottomTabsSwapTheScreen() {
        MainActivity main = driver.signIn();
        // The container holds the menu screen right after sign-in.
        assertTrue(fragment(main) instanceof MenuFragment);

        driver.tapTab("Info");
        assertTrue(fragment(main) instanceof StoreInfoFragment);
        assertEquals("Über uns", driver.title());
        driver.tapTab("Warenkorb");
        assertTrue(fragment(main) instanceof CartFragment);
        assertEquals("Warenkorb", driver.title());
        driver.tapTab("Bestellungen");
        assertTrue(fragment(main) instanceof OrderHistoryFragment);
        assertEquals("Bestellungen", driver.title());
        driver.tapTab("Profil");
        assertTrue(fragment(main) instanceof ProfileFragment);
        assertEquals("Profil", driver.title());
        // The hamburger icon is hidden off the menu tab, checked here on the Profil tab.
        assertEquals(View.GONE, driver.view(R.id.hamburgerIcon).getVisibility());

        driver.tapTab("Menü");
        assertTrue(fragment(main) instanceof MenuFragment);
        // Coming back to the menu tab resets the title to the start category, not to a category
        // picked earlier.
        assertEquals("Pizza", driver.title());
        assertEquals(View.VISIBLE, driver.view(R.id.hamburgerIcon).getVisibility());
    }

    /** The badge and the total show the cart count and total stored at start; only the menu tab shows the total. */
    @Test
    public void badgeAndTotalShowTheStoredCart() throws IOException {
        driver.signIn();
        // With the basket empty at sign-in, both the badge and the total bar stay hidden.
        assertEquals(View.GONE, driver.view(R.id.badgeLayout).getVisibility());
        assertEquals(View.GONE, driver.view(R.id.cartTotalRelativeLayout).getVisibility());

        // Two lines with quantities 2 and 1 go into the stored basket; the count asserted below is
        // 2, so it counts lines, not units.
        AppDriver.addToBasket("[{\"product_id\":\"56\",\"quantity\":2,\"options\":[{\"optionId\":\"561\",\"selectedOptionValues\":[\"5612\"]}]},"
                + "{\"product_id\":\"70\",\"quantity\":1,\"options\":[]}]");
        // The badge and total are read at start, so the app is launched again to pick up the new
        // basket.
        driver.launch();
        driver.top(MainActivity.class);
        assertEquals(2, SharedPrefsHelper.getCartItemCount());
        assertEquals("42.00", SharedPrefsHelper.getCartTotalPrice());
        assertEquals(View.VISIBLE, driver.view(R.id.badgeLayout).getVisibility());
        assertEquals("2", driver.text(R.id.badgeTextView));
        assertEquals(View.VISIBLE, driver.view(R.id.cartTotalRelativeLayout).getVisibility());
        // The stored total "42.00" is a whole amount, so it is shown with ".-" after the CHF
        // label.
        assertEquals("CHF 42.-", driver.text(R.id.cartTotalTextView));

        // Leaving the menu tab hides the total bar, and returning to it shows the bar again with
        // the same amount.
        driver.tapTab("Profil");
        assertEquals(View.GONE, driver.view(R.id.cartTotalRelativeLayout).getVisibility());
        driver.tapTab("Menü");
        assertEquals(View.VISIBLE, driver.view(R.id.cartTotalRelativeLayout).getVisibility());
        assertEquals("CHF 42.-", driver.text(R.id.cartTotalTextView));
    }

    /** A grid lists the category's products by name with "CHF x.-" prices; an ignored category hides descriptions. */
    @Test
    public void categoryGridSortsByNameAndHidesDescriptionsOfIgnoredCategory() {
        driver.signIn();
        View grid = driver.view(R.id.menuProductRecyclerView);
        // The start category Pizza lists its six products sorted by name.
        assertEquals(asList("Calzone", "Pizza Diavola", "Pizza Funghi", "Pizza Margherita", "Pizza Prosciutto",
                "Pizza Quattro Stagioni"), textsOf(grid, R.id.productNameTextView));
        // Prices follow the sorted names; whole amounts end in ".-" while 18.50 keeps both
        // decimals.
        assertEquals(asList("CHF 18.50", "CHF 18.-", "CHF 16.-", "CHF 14.-", "CHF 17.-", "CHF 19.-"),
                textsOf(grid, R.id.productPriceTextView));
        assertEquals("Gefüllte Pizza mit Schinken, Champignons und Mozzarella",
                textsOf(grid, R.id.productIngredientsTextView).get(0));
        // Every Pizza product has a description row.
        assertEquals(6, textsOf(grid, R.id.productIngredientsTextView).size());

        driver.click(R.id.hamburgerIcon);
        driver.tap(driver.view(R.id.navigationMenuRecyclerView), "Getränke");
        grid = driver.view(R.id.menuProductRecyclerView);
        assertEquals(asList("Ayran 0.25 l", "Coca-Cola 0.5 l", "Mineralwasser 0.5 l"),
                textsOf(grid, R.id.productNameTextView));
        assertEquals(asList("CHF 3.-", "CHF 4.-", "CHF 3.50"), textsOf(grid, R.id.productPriceTextView));
        // The drink category lists no description rows at all.
        assertEquals(asList(), textsOf(grid, R.id.productIngredientsTextView));
    }

    /** The drawer's special categories 9999 and 9998 show the products 56 and 91. */
    @Test
    public void specialCategoriesShowTheirProduct() {
        MainActivity main = driver.signIn();
        driver.click(R.id.hamburgerIcon);
        driver.tap(driver.view(R.id.navigationMenuRecyclerView), "Wunschpizza");
        // A special entry opens a product screen instead of a category grid.
        assertTrue(fragment(main) instanceof ProductFragment);
        assertEquals("Wunschpizza", driver.title());
        // The row texts are the product name, its description and its price.
        assertEquals(asList("Wunschpizza", "Ihre Pizza mit den Zutaten nach Wahl", "CHF 14.-"),
                AppDriver.texts(driver.view(R.id.customProductRecyclerView)));

        // The drawer opens and works from the product screen just as it does from a grid.
        driver.click(R.id.hamburgerIcon);
        driver.tap(driver.view(R.id.navigationMenuRecyclerView), "Extra Kebab");
        assertEquals("Extra Kebab", driver.title());
        assertEquals(asList("Extra Kebab", "Ihr Kebab nach Wahl", "CHF 12.-"),
                AppDriver.texts(driver.view(R.id.customProductRecyclerView)));
    }
}
