/*
 * Reformats timestamp strings for display and sets HTML text on a TextView, using the API
 * available on the running Android version.
 */
package ch.velrenex.android.helper;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

public class TextHelper {

    public static String parseDate(String pureDate, boolean isHour) {

        String result = "";

        if(pureDate != null && !pureDate.trim().isEmpty()) {

            // Expects "yyyy-MM-dd HH:mm:ss": the date part becomes "dd.MM.yyyy", and isHour
            // appends the first five time characters (hours:minutes). A missing date or time part
            // throws an index exception instead of returning "".
            String[] pureDateArray = pureDate.split(" ");

            String[] dateArray = pureDateArray[0].split("-");

            String year = dateArray[0];
            String month = dateArray[1];
            String day = dateArray[2];

            if(!isHour) {
                result = day + "." + month + "." + year;
            }else {

                String time=pureDateArray[1].substring(0,5);
                result = day + "." + month + "." + year + "    Saat  "+time;

            }
        }

        return result;
    }
    public static void setTextFromHTML(TextView textView,String htmlText){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(htmlText));
        }
    }
}
