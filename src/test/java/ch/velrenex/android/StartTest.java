/*
 * Runs four launches of the app under Robolectric, and before each one changes a single condition:
 * the stored catalogue, sign-in and basket, the installed version code, or the network. Each test
 * then checks which activity ends up in front, what SharedPrefsHelper holds or which dialog shows.
 * JUnit builds a new StartTest for every test method, so each test gets its own AppDriver from the
 * field initializer.
 */
package ch.velrenex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import ch.velrenex.android.activity.LoginActivity;
import ch.velrenex.android.activity.MainActivity;
import ch.velrenex.android.activity.SplashActivity;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.helper.SharedPrefsHelper;
import ch.velrenex.android.model.CategoryModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final AppDriver driver = new AppDriver();

    /** Signed out: the splash stores categories, pizza ids and ignored ids, then opens Login. */
    @Test
    public void signedOutLaunchCachesCatalogueAndOpensLogin() {
        // The first launch runs before the three stores are emptied, so the values asserted below
        // can only have come from the second launch.
        driver.launch();
        SharedPrefsHelper.saveCategoryList(new ArrayList<>());
        SharedPrefsHelper.savePizzaCategoryIdList(new ArrayList<>());
        SharedPrefsHelper.saveIgnoredCategoryIdList(new ArrayList<>());

        driver.launch();

        driver.top(LoginActivity.class);
        // Expected stored order: 9999 and 9998 lead, then 20, 30, 40 and 45. Index 2 is therefore
        // category 20, whose subcategories the next assert checks.
        assertEquals(Arrays.asList(9999, 9998, 20, 30, 40, 45), ids(SharedPrefsHelper.readCategoryList()));
        assertEquals(Arrays.asList(21, 22), ids(SharedPrefsHelper.readCategoryList().get(2).getSubCategoryList()));
        // The pizza list holds category 20, then its subcategories 21 and 22, then 9999.
        assertEquals(Arrays.asList(20, 21, 22, 9999), SharedPrefsHelper.readPizzaCategoryIdList());
        // 45 is stored as ignored even though it still appears in the full category list above.
        assertEquals(Arrays.asList(45), SharedPrefsHelper.readIgnoredCategoryIdList());
    }

    /** Signed in: a new launch stores the server's cart line count and total, then opens Main. */
    @Test
    public void signedInLaunchStoresCartAndOpensMain() throws Exception {
        driver.signIn();
        AppDriver.addToBasket(
                "[{\"product_id\":\"70\",\"quantity\":2,\"options\":[]},{\"product_id\":\"72\",\"quantity\":1,\"options\":[]}]");

        driver.launch();

        driver.top(MainActivity.class);
        // The basket has two lines with quantities 2 and 1, so the expected 2 counts lines, not
        // the 3 units. The total is kept as a string with two decimals.
        assertEquals(2, SharedPrefsHelper.getCartItemCount());
        assertEquals("11.00", SharedPrefsHelper.getCartTotalPrice());
    }

    /** Outdated version: the splash stops at the update dialog, whose button closes it. */
    @Test
    public void outdatedVersionShowsUpdateDialogThatClosesSplash() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Version code 0 in the shadow package manager is what makes this launch see an outdated
        // install.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(packageName).versionCode = 0;

        Activity splash = driver.launch();

        assertTrue(splash instanceof SplashActivity);
        assertEquals(AppDriver.string(R.string.update_app), driver.dialogText());
        // Not cancelable, so the back key cannot dismiss it; the positive button is the way out.
        assertFalse(shadowOf(driver.dialog()).isCancelable());
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
    }

    /** Without network: the no-network dialog shows and nothing is requested. */
    @Test
    public void noNetworkShowsDialogAndSendsNoRequest() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow ConnectivityManager reports being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        OkHttpClient client = (OkHttpClient) ApiService.retrofit.callFactory();
        // Pooled connections from earlier use are closed first, so a count of 0 afterwards shows
        // that this launch opened none through the Retrofit client.
        client.connectionPool().evictAll();

        driver.launch();

        driver.top(SplashActivity.class);
        assertEquals(AppDriver.string(R.string.no_network), driver.dialogText());
        assertEquals(0, client.connectionPool().connectionCount());
    }

    /**
     * Keeps the list order, so the asserts above also check the order of the stored categories.
     */
    private static List<Integer> ids(List<CategoryModel> categories) {
        List<Integer> ids = new ArrayList<>();
        for (CategoryModel category : categories) {
            ids.add(category.getId());
        }
        return ids;
    }
}
