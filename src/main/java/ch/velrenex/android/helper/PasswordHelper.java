package ch.velrenex.android.helper;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Patterns used to validate what the user types into the account forms.
 */
public class PasswordHelper {

    /**
     * Android's built-in email address pattern, taken over unchanged.
     */
    public static final Pattern EMAIL_ADDRESS_PATTERN = Patterns.EMAIL_ADDRESS;
}
