/*
 * Robolectric tests cover how the app reacts to a server refusal on a signed-in call, by error
 * code: code 1 ends the local session and opens Login, while code 0 shows the server's message and
 * keeps the session.
 */
package ch.velrenex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.velrenex.android.activity.LoginActivity;
import ch.velrenex.android.activity.UpdateProfileActivity;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.helper.SessionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Each test gets a fresh driver, since JUnit builds a new instance per test.
     */
    private final AppDriver driver = new AppDriver();

    /** A signed-in call answered with error code 1 clears the stored session and opens Login. */
    @Test
    public void unknownTokenClearsSessionAndOpensLogin() throws Exception {
        driver.signIn();
        // Logging out straight through the API ends the session at the server while the app still
        // holds the token.
        assertTrue(ApiService.apiInterface.logout(AppDriver.token()).execute().body().isSuccess());

        // Opening the profile tab makes a signed-in call with that stale token.
        driver.tapTab("Profil");

        driver.top(LoginActivity.class);
        assertFalse(SessionHelper.isCustomerLoggedIn());
        assertNull(SessionHelper.getCustomerToken());
        assertNull(SessionHelper.getUser());
        // No alert is left open.
        assertNull(driver.dialog());
    }

    /** ApiErrorUtils: an ordinary refusal (error code 0) on a signed-in screen shows the server's message and keeps the session. */
    @Test
    public void ordinaryRefusalShowsMessageAndKeepsSession() {
        // This account is created before sign-in, so its email is already taken when the signed-in
        // account tries to use it.
        String otherEmail = AppDriver.newCustomer();
        driver.signIn();
        String token = AppDriver.token();
        driver.tapTab("Profil");
        driver.click(R.id.updateProfileLayout);

        driver.type(R.id.emailVelrenexEditText, otherEmail);
        driver.click(R.id.updateProfileButton);

        assertEquals("Diese E-Mail-Adresse wird bereits von einem anderen Kundenkonto verwendet.", driver.dialogText());
        driver.top(UpdateProfileActivity.class);
        assertTrue(SessionHelper.isCustomerLoggedIn());
        // The stored token is unchanged after the refusal.
        assertEquals(token, AppDriver.token());
    }
}
