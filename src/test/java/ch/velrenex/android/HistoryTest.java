/*
 * Places an order straight through the API from a form map, then checks how the history tab and
 * the order details screen show it. The order's raw date is read back from the API's model and
 * reformatted into the German long form the screens are expected to show. The list row is checked
 * first, and then a tap on it opens the details screen, whose info rows and product text are
 * compared line by line.
 */
package ch.velrenex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import ch.velrenex.android.activity.OrderHistoryDetailsActivity;
import ch.velrenex.android.api.ApiEndPoints;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.model.history.OrderHistoryModel;

import com.google.gson.Gson;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** The history tab lists an order with date, total and status; tapping it shows its fields, address and products with options. */
    @Test
    public void historyListsOrderAndShowsItsDetails() throws IOException {
        AppDriver driver = new AppDriver();
        driver.signIn();
        // Two lines: two pizzas with three chosen option values across two options, and one drink.
        String basket = "[{\"product_id\":\"56\",\"quantity\":2,\"options\":[{\"optionId\":\"561\",\"selectedOptionValues\":[\"5612\"]},"
                + "{\"optionId\":\"562\",\"selectedOptionValues\":[\"5622\",\"5623\"]}]},{\"product_id\":\"70\",\"quantity\":1,\"options\":[]}]";
        AppDriver.addToBasket(basket);
        HashMap<String, Object> form = new HashMap<>();
        // The customer id comes from the signed-in session and the address from the first stored
        // address.
        form.put("customer_id", SessionHelper.getUser().getId());
        form.put("shipping_method_title", "Lieferung");
        form.put("shipping_method_code", "flat.flat");
        form.put("address_id", AppDriver.addresses().get(0).getId());
        form.put("payment_method_title", "TWINT");
        form.put("payment_method_code", "twint");
        form.put("comment", "Bitte klingeln");
        // The call runs synchronously, so the order exists before the history tab is opened.
        assertTrue(ApiService.apiInterface.createOrder(ApiEndPoints.API_CREATE_ORDER + AppDriver.token(), form).execute().body().isSuccess());
        OrderHistoryModel stored = AppDriver.orders().get(0);
        // The server's "yyyy-MM-dd HH:mm:ss" text is reparsed and written as day without leading
        // zero, German month name and year, the form both screens show.
        String date = LocalDateTime.parse(dateAdded(stored),
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.GERMAN));

        driver.tapTab("Bestellungen");
        assertEquals("Bestellungen", driver.title());
        View row = driver.row(R.id.orderHistoryRecyclerView, 0);
        assertEquals(date, text(row, R.id.orderDateTextView));
        // The products come to CHF 49 plus CHF 4, which is 53; the order is CHF 58, five more, for
        // the delivery method.
        assertEquals("CHF 58.-", text(row, R.id.orderTotalTextView));
        assertEquals("Ausstehend", text(row, R.id.orderStatusTextView));

        driver.click(row);
        driver.top(OrderHistoryDetailsActivity.class);
        assertEquals(date, driver.info(R.id.orderDateVelrenexInfoLayout));
        assertEquals("Ausstehend", driver.info(R.id.orderStatusVelrenexInfoLayout));
        // This order has no shipping time, so that row is hidden.
        assertEquals(View.GONE, driver.view(R.id.orderShippingTimeVelrenexInfoLayout).getVisibility());
        assertEquals("CHF 58.-", driver.info(R.id.orderTotalVelrenexInfoLayout));
        assertEquals("TWINT", driver.info(R.id.orderPaymentMethodVelrenexInfoLayout));
        assertEquals("Lea Meier", driver.info(R.id.orderFullnameVelrenexInfoLayout));
        assertEquals("Lieferung", driver.info(R.id.orderShippingMethodVelrenexInfoLayout));
        // The details screen writes the address over several lines with name and country, unlike
        // the one-line checkout form.
        assertEquals("Lea Meier\nBahnhofstrasse 1\n8001 Zürich\nSchweiz", driver.info(R.id.orderShippingAddressVelrenexInfoLayout));
        assertEquals("Bitte klingeln", driver.info(R.id.orderNoteVelrenexInfoLayout));
        String products = driver.text(R.id.orderProductsTextView);
        // Splitting on runs of newlines with their surrounding spaces drops blank lines, so each
        // product, option title and option value becomes one entry.
        assertEquals(Arrays.asList("2 x Wunschpizza = CHF 49.-", "Grösse", "Gross (40 cm)", "Zutaten", "Extra Käse", "Schinken",
                "1 x Coca-Cola 0.5 l = CHF 4.-"), Arrays.asList(products.trim().split("\\s*\\n+\\s*")));
    }

    /** The order's raw "yyyy-MM-dd HH:mm:ss" date as the server sent it (the model has no getter for it). */
    private static String dateAdded(OrderHistoryModel order) {
        // Gson writes the model's fields to a JSON tree, which gives access to the date field that
        // has no getter.
        return new Gson().toJsonTree(order).getAsJsonObject().get("date_added").getAsString();
    }

    /**
     * Reads a text inside a given row rather than on the whole screen.
     */
    private static String text(View row, int id) {
        return row.<TextView>findViewById(id).getText().toString();
    }
}
