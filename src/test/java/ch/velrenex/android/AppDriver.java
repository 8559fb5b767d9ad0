package ch.velrenex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.velrenex.android.activity.BaseActivity;
import ch.velrenex.android.activity.LoginActivity;
import ch.velrenex.android.activity.MainActivity;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.view.VelrenexEditText;
import ch.velrenex.shopserver.ShopServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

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

    private static ShopServer shopServer;
    private static int customerCount;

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
        ShadowAlertDialog.reset();
    }

    /** Starts the manifest's launcher activity, as the device's launcher would. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        push(new IntentForResult(intent, -1));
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
        top(LoginActivity.class);
        type(R.id.emailVelrenexEditText, email);
        type(R.id.passwordVelrenexEditText, "geheim1");
        click(R.id.loginButton);
        return top(MainActivity.class);
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    public <T extends Activity> T top(Class<T> type) {
        assertEquals(type, top().getClass());
        return type.cast(top());
    }

    public <T extends View> T view(int id) {
        T view = top().findViewById(id);
        assertTrue("no view " + id + " on " + top().getClass().getSimpleName(), view != null);
        return view;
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

    /** The latest dialog still showing, or null. */
    public AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public String dialogText() {
        assertTrue("no dialog is showing", dialog() != null);
        return shadowOf(dialog()).getMessage().toString();
    }

    public void clickDialogButton(int which) {
        click(dialog().getButton(which));
    }

    public void chooseListItem(int index) {
        shadowOf(dialog()).clickOnItem(index);
        settle();
    }

    /** The texts of every shown TextView under the root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    public List<String> screenTexts() {
        return texts(top().getWindow().getDecorView());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs the main looper, waits for the network and follows activities until nothing moves. */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int timeSteps = 0;
        for (int round = 0; round < 2000; round++) {
            looper.idle();
            OkHttpClient client = (OkHttpClient) ApiService.retrofit.callFactory();
            if (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0) {
                sleep();
                continue;
            }
            if (followActivities() || !looper.isIdle()) {
                continue;
            }
            // Delayed tasks such as the splash screen's one-second pause run next.
            Duration next = looper.getNextScheduledTaskTime();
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
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            started.add(next);
        }
        if (printScreens && (!started.isEmpty() || top().isFinishing())) {
            printScreen();
        }
        if (!started.isEmpty() && top().isFinishing()) {
            while (!stack.isEmpty()) {
                pop(false);
            }
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            pop(true);
            moved = true;
        }
        for (IntentForResult intentForResult : started) {
            push(intentForResult);
            moved = true;
        }
        return moved;
    }

    private void push(IntentForResult intentForResult) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intentForResult.intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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
        finished.pause();
        if (resumeCaller && !stack.isEmpty()) {
            Activity caller = top();
            if (request.requestCode >= 0) {
                shadowOf(caller).receiveResult(request.intent, shadowOf(finished.get()).getResultCode(),
                        shadowOf(finished.get()).getResultIntent());
            }
            stack.get(stack.size() - 1).restart().resume();
        }
        finished.stop().destroy();
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
