package ch.velrenex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.velrenex.android.activity.BaseActivity;
import ch.velrenex.android.activity.LoginActivity;
import ch.velrenex.android.activity.MainActivity;
import ch.velrenex.android.api.ApiEndPoints;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.model.AddressModel;
import ch.velrenex.android.model.UserModel;
import ch.velrenex.android.model.cart.CartInfoModel;
import ch.velrenex.android.model.history.OrderHistoryModel;
import ch.velrenex.android.view.VelrenexEditText;
import ch.velrenex.android.view.VelrenexInfoView;
import ch.velrenex.shopserver.ShopServer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the host's part under Robolectric: runs the shop-server stand-in in-process, starts each
 * activity the app asks for, hands results back to the caller, and lets the main looper and the
 * network run until the screen settles. An activity that finishes in the same step as it starts
 * another one ends the task (the app does that only through finish on the splash and
 * finishAffinity elsewhere).
 */
public class AppDriver {

    /**
     * Started once per JVM and shared by every later driver and test, together with the base URL
     * set beside it.
     */
    private static ShopServer shopServer;
    private static int customerCount;

    /**
     * The stack and requests stay the same length: push adds one to each and pop removes one from
     * each, so requests' last entry is the intent that started the top activity.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<IntentForResult> requests = new ArrayList<>();
    private boolean printScreens;

    public AppDriver() {
        if (shopServer == null) {
            shopServer = ShopServer.start();
            System.setProperty("velrenex.api_path", shopServer.baseUrl());
        }
        // SharedPrefsHelper stays bound to the first activity of the sandbox, so a session left
        // by an earlier test is still stored there.
        if (BaseActivity.currentActivity != null) {
            SessionHelper.logOut();
        }
        // Without this, dialog() could return a dialog left showing by an earlier test.
        ShadowAlertDialog.reset();
    }

    /** Starts the manifest's launcher activity, as the device's launcher would. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Request code -1: this start expects no result.
        push(new IntentForResult(intent, -1));
        // Settling lets the splash's delayed step run and follows it to the next screen.
        settle();
        return top();
    }

    /** From now on, prints each screen that the app leaves for another one. */
    public void printScreens() {
        printScreens = true;
    }

    public void printScreen() {
        System.out.println("== " + top().getClass().getName());
        for (String text : screenTexts()) {
            System.out.println("   " + text.replace("\n", " / "));
        }
    }

    /** Registers a new customer at the server stand-in and returns its email; password "geheim1". */
    public static String newCustomer() {
        String email = "kunde" + (++customerCount) + "." + System.nanoTime() + "@example.ch";
        HashMap<String, Object> params = new HashMap<>();
        params.put("firstname", "Lea");
        params.put("lastname", "Meier");
        params.put("telephone", "0441234567");
        params.put("email", email);
        params.put("password", "geheim1");
        params.put("password1", "geheim1");
        params.put("address_1", "Bahnhofstrasse 1");
        params.put("address_2", "");
        params.put("city", "Zürich");
        params.put("postcode", "8001");
        params.put("country_id", "1");
        params.put("zone_id", "1");
        try {
            // The call runs in the test thread. A failed registration fails the test here, not
            // later at sign-in.
            assertTrue(ApiService.apiInterface.register(params).execute().body().isSuccess());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return email;
    }

    /** Signs a new customer in through the launcher and the Login screen; returns Main. */
    public MainActivity signIn() {
        String email = newCustomer();
        launch();
        // Lands on Login only because the constructor signed out any stored session.
        top(LoginActivity.class);
        type(R.id.emailVelrenexEditText, email);
        type(R.id.passwordVelrenexEditText, "geheim1");
        click(R.id.loginButton);
        return top(MainActivity.class);
    }

    /** Turns the device: the top activity is rebuilt from its saved state, as Android does on rotation. */
    public void rotate() {
        // Only the top activity is rebuilt; its stack entry keeps the same controller.
        stack.get(stack.size() - 1).recreate();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    public <T extends Activity> T top(Class<T> type) {
        // Needs the exact class; a subclass fails.
        assertEquals(type, top().getClass());
        return type.cast(top());
    }

    /** The fragment in Main's container. */
    public static Fragment fragment(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    public <T extends View> T view(int id) {
        T view = top().findViewById(id);
        assertTrue("no view " + id + " on " + top().getClass().getSimpleName(), view != null);
        return view;
    }

    /** The text of the TextView with this id. */
    public String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    /** The value of the VelrenexInfoView with this id. */
    public String info(int id) {
        return this.<VelrenexInfoView>view(id).getText();
    }

    /** The toolbar's title. */
    public String title() {
        return text(R.id.toolbarTitleTextView);
    }

    /** The app's string resource with this id. */
    public static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    public void type(int velrenexEditTextId, String text) {
        this.<VelrenexEditText>view(velrenexEditTextId).setText(text);
    }

    public void click(int id) {
        click(view(id));
    }

    public void click(View view) {
        assertTrue(view.performClick());
        settle();
    }

    /** Taps the nearest clickable view around the shown text under root, as a finger on that text would. */
    public void tap(View root, String text) {
        View view = find(root, text);
        assertTrue("no \"" + text + "\" shown", view != null);
        // Climbs to the first ancestor with a click listener. A text with none above it runs off
        // the view tree and fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Taps Main's bottom tab with this title. */
    public void tapTab(String title) {
        tap(view(R.id.bottomNavigationView), title);
    }

    /** Row index of the list (a RecyclerView) with this id. */
    public View row(int listId, int index) {
        return rows(listId).getChildAt(index);
    }

    /** The text of the view with this id in each row of the list that has one. */
    public List<String> rowTexts(int listId, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows(listId).getChildCount(); i++) {
            TextView view = row(listId, i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    private ViewGroup rows(int listId) {
        // Rows are the children of the first child of the view with this id.
        return (ViewGroup) this.<ViewGroup>view(listId).getChildAt(0);
    }

    /** The latest dialog still showing, or null. */
    public AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the latest dialog is checked; an older one still showing under a dismissed newer
        // one yields null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public String dialogText() {
        assertTrue("no dialog is showing", dialog() != null);
        return shadowOf(dialog()).getMessage().toString();
    }

    public void clickDialogButton(int which) {
        // Needs a showing dialog; with none, dialog() returns null.
        click(dialog().getButton(which));
    }

    /** The items of the showing list dialog. */
    public List<String> dialogItems() {
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog()).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    public void chooseListItem(int index) {
        shadowOf(dialog()).clickOnItem(index);
        settle();
    }

    /** The texts of every shown TextView under the root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, View.NO_ID, texts);
        return texts;
    }

    /** The texts of the shown TextViews with this id under the root, in layout order. */
    public static List<String> textsOf(View root, int id) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, id, texts);
        return texts;
    }

    public List<String> screenTexts() {
        return texts(top().getWindow().getDecorView());
    }

    /** Collects the non-empty texts, or with an id all texts of TextViews with that id. */
    private static void collectTexts(View view, int id, List<String> texts) {
        // A hidden view hides its whole subtree; its children are not visited even if they are
        // VISIBLE themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Without an id, only non-empty texts count; with an id, empty texts count too, so
        // positions keep matching rows.
        if (view instanceof TextView
                && (id == View.NO_ID ? ((TextView) view).getText().length() > 0 : view.getId() == id)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact match of the whole text; the first match in depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The signed-in customer's session token. */
    public static String token() {
        return SessionHelper.getCustomerToken().getToken();
    }

    /** Adds the lines in json to the signed-in customer's basket at the server. */
    public static void addToBasket(String json) throws IOException {
        addToBasket(token(), json);
    }

    /** Adds the lines in json to the basket of the customer with this token at the server. */
    public static void addToBasket(String token, String json) throws IOException {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        assertTrue(ApiService.apiInterface.addProductsToBasket(ApiEndPoints.API_ADD_PRODUCTS_TO_BASKET + token, body)
                .execute().body().isSuccess());
    }

    /** The signed-in customer's basket as the server holds it. */
    public static CartInfoModel basket() throws IOException {
        return ApiService.apiInterface.getCartProducts(token()).execute().body().getData();
    }

    /** The signed-in customer's addresses as the server holds them. */
    public static List<AddressModel> addresses() throws IOException {
        return ApiService.apiInterface.getCustomerAddresses(token()).execute().body().getData();
    }

    /** The signed-in customer's orders as the server holds them. */
    public static List<OrderHistoryModel> orders() throws IOException {
        return ApiService.apiInterface.getOrderHistory(token()).execute().body().getData();
    }

    /** The signed-in customer's profile as the server holds it. */
    public static UserModel profile() throws IOException {
        return ApiService.apiInterface.getCustomerProfile(token()).execute().body().getData();
    }

    /** Runs the main looper, waits for the network and follows activities until nothing moves. */
    public void settle() {
        // Each round runs due main-looper tasks. It sleeps while OkHttp calls are still running or
        // queued, follows started or finishing activities, and only then moves the clock on.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int timeSteps = 0;
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline) {
            looper.idle();
            OkHttpClient client = (OkHttpClient) ApiService.retrofit.callFactory();
            // Retrofit posts the answers to the main looper, which the next round runs.
            if (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0) {
                sleep();
                continue;
            }
            // Following activities or running their lifecycle can post new tasks, so the next
            // round starts from the top.
            if (followActivities() || !looper.isIdle()) {
                continue;
            }
            // Delayed tasks such as the splash screen's one-second pause run next.
            Duration next = looper.getNextScheduledTaskTime();
            // Zero means nothing is scheduled. Otherwise the clock moves 2 s at a time, at most
            // six times (12 s), so a repeating task cannot keep the loop going.
            if (next.isZero() || timeSteps++ > 5) {
                return;
            }
            looper.idleFor(Duration.ofSeconds(2));
        }
        throw new AssertionError("the app did not settle");
    }

    private boolean followActivities() {
        boolean moved = false;
        List<IntentForResult> started = new ArrayList<>();
        IntentForResult next;
        // Drains every activity started since the last round, not just the first.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            started.add(next);
        }
        // Printed before the stack changes, so the screen being left is the one shown.
        if (printScreens && (!started.isEmpty() || top().isFinishing())) {
            printScreen();
        }
        // A start and a finish in the same step end the whole task. Every activity goes without
        // results or resuming a caller.
        if (!started.isEmpty() && top().isFinishing()) {
            while (!stack.isEmpty()) {
                pop(false);
            }
        }
        // Otherwise finished activities leave from the top down, each one resuming its caller and
        // handing back its result.
        while (!stack.isEmpty() && top().isFinishing()) {
            pop(true);
            moved = true;
        }
        // New activities are pushed after the pops, so they sit on the caller that remains.
        for (IntentForResult intentForResult : started) {
            push(intentForResult);
            moved = true;
        }
        return moved;
    }

    private void push(IntentForResult intentForResult) {
        Class<? extends Activity> type;
        try {
            // Needs an intent with an explicit component; the activity class is loaded by name.
            type = Class.forName(intentForResult.intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Mirrors Android's order: the caller pauses, the new activity is created, started and
        // resumed by setup, and only then does the caller stop.
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) {
            previous.pause();
        }
        stack.add(Robolectric.buildActivity(type, intentForResult.intent).setup());
        requests.add(intentForResult);
        if (previous != null) {
            previous.stop();
        }
    }

    private void pop(boolean resumeCaller) {
        ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
        IntentForResult request = requests.remove(requests.size() - 1);
        // With resumeCaller false, nothing is handed back and the caller stays stopped; this is
        // used only while the whole task is cleared.
        finished.pause();
        if (resumeCaller && !stack.isEmpty()) {
            Activity caller = top();
            // Only starts for a result carry a request code of 0 or more; launch uses -1, so no
            // result goes back then.
            if (request.requestCode >= 0) {
                shadowOf(caller).receiveResult(request.intent, shadowOf(finished.get()).getResultCode(),
                        shadowOf(finished.get()).getResultIntent());
            }
            // The caller restarts and resumes before the finished activity is stopped and
            // destroyed, as on a device.
            stack.get(stack.size() - 1).restart().resume();
        }
        finished.stop().destroy();
    }

    private static void sleep() {
        try {
            // Gives OkHttp's threads time to finish without spinning the loop.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
