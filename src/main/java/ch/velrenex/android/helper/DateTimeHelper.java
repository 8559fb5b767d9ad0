/*
 * Parses timestamps of the form yyyy-MM-dd HH:mm:ss into epoch milliseconds or into a display
 * string of day, localized month name and year. Each call builds its own SimpleDateFormat and
 * parses in the device's default time zone. On any failure it prints the stack trace and returns a
 * fallback instead of throwing. Month names are read from string resources through
 * BaseActivity.currentActivity, which must hold a live activity whenever a formatted date is asked
 * for.
 */
package ch.velrenex.android.helper;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeHelper {

    public static long getMillisFromDateString(String dateString) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 when parsing fails, so a bad string maps to the epoch and cannot be told apart
        // from a real zero time.
        long millis = 0;

        try {

            Date date = dateFormat.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            millis = calendar.getTimeInMillis();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return millis;
    }

    public static String getFormattedDateFromDateString(String dateString) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Returned empty when parsing fails.
        String formattedDate = "";

        try {

            Date date = dateFormat.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // The day is not zero-padded and Calendar.MONTH is zero-based: a string with month
            // field 03 and day field 05 gives MONTH 2 and prints as "5 <march resource> <year>".
            formattedDate = calendar.get(Calendar.DAY_OF_MONTH)
                    + " " + getMonthName(calendar.get(Calendar.MONTH))
                    + " " + calendar.get(Calendar.YEAR);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    private static String getMonthName(int monthNumber) {

        String monthName="";

        // Only 0 to 11 match, the range Calendar.MONTH yields; any other value falls through and
        // leaves the name empty.
        switch (monthNumber) {

            case 0:
                monthName = BaseActivity.currentActivity.getString(R.string.month_name_january);
                break;

            case 1:
                monthName = BaseActivity.currentActivity.getString(R.string.month_name_february);
                break;

            case 2:
                monthName = BaseActivity.currentActivity.getString(R.string.month_name_march);
                break;

            case 3:
                monthName = BaseActivity.currentActivity.getString(R.string.month_name_april);
                break;

            case 4:
                monthName = BaseActivity.currentActivity.getString(R.string.month_name_may);
                break;

            case 5:
                monthName = BaseActivity.currentActivity.getString(R.string.month_name_jun);
                break;

            case 6:
                monthName = BaseActivity.currentActivity.getString(R.string.month_name_july);
                break;

            case 7:
                monthName = BaseActivity.currentActivity.getString(R.string.month_name_august);
                break;

            case 8:
                monthName = BaseActivity.currentActivity.getString(R.string.month_name_september);
                break;

            case 9:
                monthName = BaseActivity.currentActivity.getString(R.string.month_name_october);
                break;

            case 10:
                monthName = BaseActivity.currentActivity.getString(R.string.month_name_november);
                break;

            case 11:
                monthName = BaseActivity.currentActivity.getString(R.string.month_name_december);
                break;

        }

        return monthName;
    }
}
