/*
 * Robolectric tests of login, registration and forgot-password, each driven through AppDriver
 * against its in-process shop server. Each test starts from the launcher and types and clicks as a
 * user would. It then checks which screen is on top, the stored session and what the server now
 * holds. The alert tests change one input at a time and close each alert before the next step, so
 * the order of the assertions follows the order in which the screens check their rules.
 */
package ch.velrenex.android;

import static ch.velrenex.android.AppDriver.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;

import ch.velrenex.android.activity.ForgotPasswordActivity;
import ch.velrenex.android.activity.LoginActivity;
import ch.velrenex.android.activity.MainActivity;
import ch.velrenex.android.activity.RegisterActivity;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.helper.SharedPrefsHelper;
import ch.velrenex.android.view.VelrenexEditText;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity stack, and the
     * AppDriver constructor logs out any session an earlier test left.
     */
    private final AppDriver driver = new AppDriver();

    /** A successful login stores user, token and the cart's line count and total, then opens Main. */
    @Test
    public void loginStoresSessionAndCartAndOpensMain() throws Exception {
        // The customer and the basket are set up over the API before launch, so the login has to
        // pick up a basket that already exists at the server.
        String email = AppDriver.newCustomer();
        String apiToken = ApiService.apiInterface.login(email, "geheim1").execute().body().getData().getToken().getToken();
        // Three units of product 71 form a single line, which is why the stored line count
        // expected below is 1 and not 3.
        AppDriver.addToBasket(apiToken, "[{\"product_id\":\"71\",\"quantity\":3,\"options\":[]}]");
        driver.launch();

        driver.type(R.id.emailVelrenexEditText, email);
        driver.type(R.id.passwordVelrenexEditText, "geheim1");
        driver.click(R.id.loginButton);

        driver.top(MainActivity.class);
        assertTrue(SessionHelper.isCustomerLoggedIn());
        assertEquals(email, SessionHelper.getUser().getEmail());
        assertEquals("Lea", SessionHelper.getUser().getFirstname());
        // Reads the profile from the server with the token the app stored, so this proves the
        // stored token works, not only the local copy.
        assertEquals(email, AppDriver.profile().getEmail());
        assertEquals(1, SharedPrefsHelper.getCartItemCount());
        // The stored total is a bare number, without a currency prefix.
        assertEquals("10.50", SharedPrefsHelper.getCartTotalPrice());
    }

    /**
     * Login rules: the email field brings a text keyboard for email; empty field before bad email,
     * one alert each; a wrong password shows the server's message.
     */
    @Test
    public void loginAlertsAndWrongPassword() {
        String email = AppDriver.newCustomer();
        driver.launch();
        // Masks away the flag bits, so only the class and the variation are compared and extra
        // flags cannot fail the check.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                driver.<VelrenexEditText>view(R.id.emailVelrenexEditText).getEditText().getInputType()
                        & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION));

        assertEquals(string(R.string.alert_fill_all_fields), alertAfterClick(R.id.loginButton));
        driver.type(R.id.emailVelrenexEditText, "lea.meier");
        // With only a malformed email typed, the empty-field rule still wins, which shows it is
        // checked before the format.
        assertEquals(string(R.string.alert_fill_all_fields), alertAfterClick(R.id.loginButton));
        driver.type(R.id.passwordVelrenexEditText, "geheim1");
        assertEquals(string(R.string.alert_invalid_email), alertAfterClick(R.id.loginButton));
        driver.type(R.id.emailVelrenexEditText, email);
        driver.type(R.id.passwordVelrenexEditText, "falsch1");
        // This text comes from the server's reply, hence a literal and not a string resource.
        assertEquals("E-Mail oder Passwort ist falsch.", alertAfterClick(R.id.loginButton));

        driver.top(LoginActivity.class);
        assertFalse(SessionHelper.isCustomerLoggedIn());
    }

    /** The city dropdown offers the server's cities; a valid form registers, signs in and opens Main. */
    @Test
    public void registerWithChosenCitySignsInAndOpensMain() throws Exception {
        driver.launch();
        driver.click(R.id.registerButton);
        driver.top(RegisterActivity.class);

        driver.click(R.id.cityVelrenexDropdown);
        assertEquals(Arrays.asList("Zürich", "Oerlikon", "Winterthur", "Dübendorf", "Schlieren"),
                driver.dialogItems());
        // Index 2 picks Winterthur, which matches postcode 8400 and the address checked at the
        // end.
        driver.chooseListItem(2);
        // nanoTime keeps the email unique, because the shop server is static in AppDriver and
        // keeps accounts across tests.
        String email = "neu." + System.nanoTime() + "@example.ch";
        fillRegisterForm(email, "8400");
        driver.click(R.id.registerButton);

        driver.top(MainActivity.class);
        assertTrue(SessionHelper.isCustomerLoggedIn());
        assertEquals(email, SessionHelper.getUser().getEmail());
        // The address is read back from the server; its text joins the street, the postcode and
        // the chosen city.
        assertEquals("Bahnhofstrasse 9, 8400 Winterthur", AppDriver.addresses().get(0).getAddress());
    }

    /**
     * Register rules, one alert each in order: empty field, bad email, passwords differ, postcode not 4
     * digits (the field itself cuts longer input to 4), no city chosen.
     */
    @Test
    public void registerAlertsOneRuleAtATime() {
        driver.launch();
        driver.click(R.id.registerButton);

        assertEquals(string(R.string.alert_fill_all_fields), alertAfterClick(R.id.registerButton));
        // Email "lea.meier" with an empty postcode: the empty field is reported before the bad
        // email.
        fillRegisterForm("lea.meier", "");
        assertEquals(string(R.string.alert_fill_all_fields), alertAfterClick(R.id.registerButton));
        driver.type(R.id.postcodeVelrenexEditText, "8001");
        assertEquals(string(R.string.alert_invalid_email), alertAfterClick(R.id.registerButton));
        driver.type(R.id.emailVelrenexEditText, "neu." + System.nanoTime() + "@example.ch");
        driver.type(R.id.passwordAgainVelrenexEditText, "geheim2");
        assertEquals(string(R.string.alert_passwords_not_matched), alertAfterClick(R.id.registerButton));
        driver.type(R.id.passwordAgainVelrenexEditText, "geheim1");
        driver.type(R.id.postcodeVelrenexEditText, "800");
        assertEquals(string(R.string.alert_invalid_post_code), alertAfterClick(R.id.registerButton));
        // Five digits are cut to "8001" by the field, so the postcode now passes and only the
        // unchosen city is left, which reuses the empty-field alert.
        driver.type(R.id.postcodeVelrenexEditText, "80015");
        assertEquals("8001", driver.<VelrenexEditText>view(R.id.postcodeVelrenexEditText).getText());
        assertEquals(string(R.string.alert_fill_all_fields), alertAfterClick(R.id.registerButton));

        driver.top(RegisterActivity.class);
        assertFalse(SessionHelper.isCustomerLoggedIn());
    }

    /** A known email gets the confirmation dialog, whose button returns to Login. */
    @Test
    public void forgotPasswordConfirmsKnownEmailAndReturnsToLogin() {
        // The account must exist, or the server answers with its unknown-email message instead of
        // confirming.
        String email = AppDriver.newCustomer();
        driver.launch();
        driver.click(R.id.forgotPasswordTextView);
        driver.top(ForgotPasswordActivity.class);

        driver.type(R.id.forgotPasswordEmailVelrenexEditText, email);
        driver.click(R.id.resetPasswordButton);
        assertEquals(string(R.string.password_reset), driver.dialogText());
        // The positive button closes the dialog and brings Login back on top.
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        driver.top(LoginActivity.class);
    }

    /** Forgot password rules: empty field, then email format, then the server's message for an unknown email. */
    @Test
    public void forgotPasswordAlerts() {
        driver.launch();
        driver.click(R.id.forgotPasswordTextView);

        assertEquals(string(R.string.alert_fill_all_fields), alertAfterClick(R.id.resetPasswordButton));
        driver.type(R.id.forgotPasswordEmailVelrenexEditText, "lea.meier");
        assertEquals(string(R.string.alert_invalid_email), alertAfterClick(R.id.resetPasswordButton));
        // A fresh address that no account uses, so the server's not-found message appears.
        driver.type(R.id.forgotPasswordEmailVelrenexEditText, "niemand." + System.nanoTime() + "@example.ch");
        assertEquals("Zu dieser E-Mail-Adresse gibt es kein Kundenkonto.", alertAfterClick(R.id.resetPasswordButton));
        driver.top(ForgotPasswordActivity.class);
    }

    /**
     * Fills every register field except the city, which needs the dropdown; both passwords match,
     * so callers change one to test a mismatch.
     */
    private void fillRegisterForm(String email, String postcode) {
        driver.type(R.id.firstnameVelrenexEditText, "Lea");
        driver.type(R.id.lasstnameVelrenexEditText, "Meier");
        driver.type(R.id.telephoneVelrenexEditText, "0441234567");
        driver.type(R.id.emailVelrenexEditText, email);
        driver.type(R.id.passwordVelrenexEditText, "geheim1");
        driver.type(R.id.passwordAgainVelrenexEditText, "geheim1");
        driver.type(R.id.address1VelrenexEditText, "Bahnhofstrasse 9");
        driver.type(R.id.postcodeVelrenexEditText, postcode);
    }

    /** Clicks, checks that exactly one dialog is showing, closes it with OK and returns its text. */
    private String alertAfterClick(int buttonId) {
        driver.click(buttonId);
        // Counts only dialogs still showing, because the shadow list also holds closed ones from
        // earlier steps; exactly one proves each click raises a single alert.
        int showing = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            showing += dialog.isShowing() ? 1 : 0;
        }
        assertEquals("dialogs showing", 1, showing);
        String text = driver.dialogText();
        // Closing it here keeps the next count at one and frees the screen for the next input.
        driver.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        return text;
    }
}
