/*
 * Robolectric tests run the profile tab's screens against the server: showing and editing the
 * profile, changing the password, logging out and managing addresses. Each test starts from
 * openProfile, which signs in a fresh driver and switches to the Profil tab. The tests then step
 * through alerts by reading their text and pressing one of their buttons. Results are checked both
 * on screen and by asking the server directly through AppDriver or ApiService, so a change that
 * shows locally but never reached the server fails the test.
 */
package ch.velrenex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import ch.velrenex.android.activity.AddAddressActivity;
import ch.velrenex.android.activity.LoginActivity;
import ch.velrenex.android.activity.MainActivity;
import ch.velrenex.android.activity.MyAddressesActivity;
import ch.velrenex.android.activity.UpdatePasswordActivity;
import ch.velrenex.android.activity.UpdateProfileActivity;
import ch.velrenex.android.api.ApiService;
import ch.velrenex.android.api.ResponseObject;
import ch.velrenex.android.helper.SessionHelper;
import ch.velrenex.android.model.AddressModel;
import ch.velrenex.android.model.UserModel;
import ch.velrenex.android.view.VelrenexDropdownView;
import ch.velrenex.android.view.VelrenexEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test signs in its own driver through openProfile, so no driver field is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The positive alert button, which confirms a question or closes a notice.
     */
    private static final int OK = DialogInterface.BUTTON_POSITIVE;

    /** The profile shows the customer; update profile alerts on an empty field and a bad email, then saves and shows the change. */
    @Test
    public void profileShowsCustomerAndUpdatesIt() throws IOException {
        AppDriver driver = openProfile();
        String email = SessionHelper.getUser().getEmail();
        // The signed-in account's first name, last name, email and phone, in that order.
        assertEquals(Arrays.asList("Lea", "Meier", email, "0441234567"), profileFields(driver));

        driver.click(R.id.updateProfileLayout);
        driver.top(UpdateProfileActivity.class);
        assertEquals("Lea", driver.<VelrenexEditText>view(R.id.firstnameVelrenexEditText).getText());
        // Clearing the first name leaves the form incomplete.
        driver.type(R.id.firstnameVelrenexEditText, "");
        driver.click(R.id.updateProfileButton);
        assertEquals("Bitte füllen Sie alle Felder aus.", driver.dialogText());
        driver.clickDialogButton(OK);
        driver.type(R.id.firstnameVelrenexEditText, "Anna");
        // An email containing a space fails the format check.
        driver.type(R.id.emailVelrenexEditText, "anna meier@example.ch");
        driver.click(R.id.updateProfileButton);
        assertEquals("Bitte geben Sie eine gültige E-Mail-Adresse ein.", driver.dialogText());
        driver.clickDialogButton(OK);

        // Adding nanoTime makes each run send a different address.
        String newEmail = "anna." + System.nanoTime() + "@example.ch";
        driver.type(R.id.emailVelrenexEditText, newEmail);
        driver.type(R.id.telephoneVelrenexEditText, "0797654321");
        driver.click(R.id.updateProfileButton);
        assertEquals("Ihr Profil wurde aktualisiert.", driver.dialogText());
        driver.clickDialogButton(OK);

        // After the success alert the profile tab is back on top and shows the new values.
        driver.top(MainActivity.class);
        assertEquals(Arrays.asList("Anna", "Meier", newEmail, "0797654321"), profileFields(driver));
        // The stored session user is updated too, not only the screen.
        assertEquals("Anna", SessionHelper.getUser().getFirstname());
        assertEquals(newEmail, SessionHelper.getUser().getEmail());
        // Read back from the server, the new first name and phone confirm that the save reached
        // it.
        UserModel atServer = AppDriver.profile();
        assertEquals("Anna", atServer.getFirstname());
        assertEquals("0797654321", atServer.getTelephone());
    }

    /** Update password alerts on empty fields and a mismatch, shows the server's word on a wrong old password, then changes it for login. */
    @Test
    public void updatePasswordChecksFieldsAndOldPassword() throws IOException {
        AppDriver driver = openProfile();
        String email = SessionHelper.getUser().getEmail();
        driver.click(R.id.updatePasswordLayout);
        driver.top(UpdatePasswordActivity.class);

        // All three password fields are still empty here.
        driver.click(R.id.updatePasswordButton);
        assertEquals("Bitte füllen Sie alle Felder aus.", driver.dialogText());
        driver.clickDialogButton(OK);
        // A wrong old password too: had the mismatch reached the server, it would answer about the old password.
        typePasswords(driver, "falsch1", "geheim2", "geheim3");
        driver.click(R.id.updatePasswordButton);
        assertEquals("Die Passwörter stimmen nicht überein.", driver.dialogText());
        driver.clickDialogButton(OK);
        typePasswords(driver, "falsch1", "geheim2", "geheim2");
        driver.click(R.id.updatePasswordButton);
        // Matching new passwords get past the local checks, and the server's refusal of the wrong
        // old password is shown.
        assertEquals("Das aktuelle Passwort ist falsch.", driver.dialogText());
        driver.clickDialogButton(OK);
        // The old password typed here must be the signed-in account's current one for this step to
        // succeed.
        typePasswords(driver, "geheim1", "geheim2", "geheim2");
        driver.click(R.id.updatePasswordButton);
        assertEquals("Ihr Passwort wurde geändert.", driver.dialogText());

        // Direct login calls check the change at the server: the new password works and the
        // previous one no longer does.
        assertTrue(ApiService.apiInterface.login(email, "geheim2").execute().body().isSuccess());
        assertFalse(ApiService.apiInterface.login(email, "geheim1").execute().body().isSuccess());
    }

    /** Logout asks first; "no" keeps the session, "yes" ends it at the server and here and opens Login. */
    @Test
    public void logoutAsksThenClearsSessionAndOpensLogin() throws IOException {
        AppDriver driver = openProfile();
        // The token is read before logout, because the session is cleared afterwards and the test
        // still needs it.
        String token = AppDriver.token();

        driver.click(R.id.logoutLayout);
        assertEquals("Möchten Sie sich wirklich abmelden?", driver.dialogText());
        // The negative button cancels, so the main screen stays and the session is kept.
        driver.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        driver.top(MainActivity.class);
        assertTrue(SessionHelper.isCustomerLoggedIn());

        driver.click(R.id.logoutLayout);
        driver.clickDialogButton(OK);
        driver.top(LoginActivity.class);
        assertFalse(SessionHelper.isCustomerLoggedIn());
        assertNull(SessionHelper.getCustomerToken());
        assertNull(SessionHelper.getUser());
        // The old token is refused with error code 1, which shows the logout also ended the
        // session at the server.
        ResponseObject<UserModel> answer = ApiService.apiInterface.getCustomerProfile(token).execute().body();
        assertEquals(1, answer.getErrorCode());
    }

    /** My addresses lists, adds (city list; alerts for an empty field, no city, a short postcode) and deletes after confirming. */
    @Test
    public void myAddressesListAddAndDelete() throws IOException {
        AppDriver driver = openProfile();
        driver.click(R.id.myAddressesLayout);
        driver.top(MyAddressesActivity.class);
        // The signed-in account starts with one address, shown as "street, postcode city".
        assertEquals(Arrays.asList("Bahnhofstrasse 1, 8001 Zürich"), addressRows(driver));

        driver.click(R.id.addNewAddressButton);
        driver.top(AddAddressActivity.class);
        // This press is on a form where every field is still empty.
        driver.click(R.id.addNewAddressButton);
        assertEquals("Bitte füllen Sie alle Felder aus.", driver.dialogText());
        driver.clickDialogButton(OK);
        driver.type(R.id.address1VelrenexEditText, "Schaffhauserstrasse 5");
        driver.type(R.id.postcodeVelrenexEditText, "8050");
        // Street and postcode are filled, but a missing city still counts as an empty field.
        driver.click(R.id.addNewAddressButton);
        assertEquals("Bitte füllen Sie alle Felder aus.", driver.dialogText());
        driver.clickDialogButton(OK);

        driver.click(R.id.cityVelrenexDropdown);
        // The city dropdown opens a list of five cities, and index 1 is picked.
        assertEquals(Arrays.asList("Zürich", "Oerlikon", "Winterthur", "Dübendorf", "Schlieren"), driver.dialogItems());
        driver.chooseListItem(1);
        assertEquals("Oerlikon", driver.<VelrenexDropdownView>view(R.id.cityVelrenexDropdown).getText());
        // A three-digit postcode is refused with its own alert.
        driver.type(R.id.postcodeVelrenexEditText, "805");
        driver.click(R.id.addNewAddressButton);
        assertEquals("Bitte geben Sie eine gültige vierstellige Postleitzahl ein.", driver.dialogText());
        driver.clickDialogButton(OK);
        // Typing five digits leaves four in the field, so the postcode input keeps at most four
        // characters.
        driver.type(R.id.postcodeVelrenexEditText, "80501");
        assertEquals("8050", driver.<VelrenexEditText>view(R.id.postcodeVelrenexEditText).getText());
        driver.click(R.id.addNewAddressButton);
        assertEquals("Die neue Adresse wurde gespeichert.", driver.dialogText());
        driver.clickDialogButton(OK);

        // The saved address is listed after the existing one, both on screen and at the server.
        driver.top(MyAddressesActivity.class);
        List<String> both = Arrays.asList("Bahnhofstrasse 1, 8001 Zürich", "Schaffhauserstrasse 5, 8050 Oerlikon");
        assertEquals(both, addressRows(driver));
        assertEquals(both, serverAddresses());

        // Row 0 is the first address in the list.
        driver.click(deleteIcon(driver, 0));
        assertEquals("Möchten Sie diese Adresse wirklich löschen?", driver.dialogText());
        // Cancelling the confirmation leaves both addresses in place.
        driver.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(both, addressRows(driver));
        driver.click(deleteIcon(driver, 0));
        // Confirming deletes the address, and a second alert then reports the deletion.
        driver.clickDialogButton(OK);
        assertEquals("Die Adresse wurde gelöscht.", driver.dialogText());
        driver.clickDialogButton(OK);
        // The first address is gone both locally and at the server.
        assertEquals(Arrays.asList("Schaffhauserstrasse 5, 8050 Oerlikon"), addressRows(driver));
        assertEquals(Arrays.asList("Schaffhauserstrasse 5, 8050 Oerlikon"), serverAddresses());
    }

    /**
     * Creates a new driver on each call, signs in and switches to the profile tab.
     */
    private static AppDriver openProfile() {
        AppDriver driver = new AppDriver();
        driver.signIn();
        driver.tapTab("Profil");
        return driver;
    }

    /**
     * Reads the four info layouts as first name, last name, email and phone, the order the
     * expected lists use.
     */
    private static List<String> profileFields(AppDriver driver) {
        List<String> fields = new ArrayList<>();
        for (int id : new int[] {R.id.firstnameVelrenexInfoLayout, R.id.lastnameVelrenexInfoLayout,
                R.id.emailVelrenexInfoLayout, R.id.phoneVelrenexInfoLayout}) {
            fields.add(driver.info(id));
        }
        return fields;
    }

    /**
     * Fills the old, new and confirm fields in that order.
     */
    private static void typePasswords(AppDriver driver, String oldPassword, String newPassword, String confirm) {
        driver.type(R.id.oldPasswordVelrenexEditText, oldPassword);
        driver.type(R.id.newPasswordVelrenexEditText, newPassword);
        driver.type(R.id.confirmNewPasswordVelrenexEditText, confirm);
    }

    /**
     * Returns the address text of each row in the address list.
     */
    private static List<String> addressRows(AppDriver driver) {
        return driver.rowTexts(R.id.myAddressesRecyclerView, R.id.addressTextView);
    }

    /**
     * Finds the delete icon inside the given row of the address list.
     */
    private static View deleteIcon(AppDriver driver, int row) {
        return driver.row(R.id.myAddressesRecyclerView, row).findViewById(R.id.deleteAddressImageView);
    }

    /**
     * Returns the server's addresses as plain strings, in the order the server returns them, so
     * they compare directly with the screen rows.
     */
    private static List<String> serverAddresses() throws IOException {
        List<String> addresses = new ArrayList<>();
        for (AddressModel address : AppDriver.addresses()) {
            addresses.add(address.getAddress());
        }
        return addresses;
    }
}
