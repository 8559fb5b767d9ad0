/*
 * Formats and recomputes product prices as display strings "<R.string.chf> <amount>", writing an
 * all-zero fraction as ".-" (12.0 becomes "12.-"). Recalculations strip the label, expand ".-"
 * back to ".00", parse to a double truncated to cents, apply the count or option changes, and
 * format again through getPriceWithCurrency(Double). Every label lookup goes through
 * BaseActivity.currentActivity.
 */
package ch.velrenex.android.helper;

import ch.velrenex.android.R;
import ch.velrenex.android.activity.BaseActivity;
import ch.velrenex.android.model.menu.MenuProductModel;
import ch.velrenex.android.model.menu.MenuProductOptionValueModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class PriceHelper {

    public static String getPriceWithCurrency(String price) {

        price = roundFractions(price);
        return BaseActivity.currentActivity.getString(R.string.chf) + " " + price;
    }

    /**
     * The price is rounded to cents first, so 4.1 * 3 shows "12.3" and not "12.299999999999999".
     * String.valueOf(12.0) gives "12.0", which roundFractions then turns into "12.-".
     */
    public static String getPriceWithCurrency(Double price) {

        String priceString = roundFractions(String.valueOf(BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).doubleValue()));
        return BaseActivity.currentActivity.getString(R.string.chf) + " " + priceString;
    }

    /**
     * Reverses getPriceWithCurrency: "CHF 12.-" becomes "12.-". The currency label must match the
     * current locale's R.string.chf.
     */
    public static String removeCurrencyFromPrice(String priceWithCurrency) {

        String currencyText = BaseActivity.currentActivity.getString(R.string.chf);
        String priceWithoutCurrency = priceWithCurrency.replace(currencyText, "");
        return priceWithoutCurrency.trim();
    }

    public static String calculatePriceAfterCountChanged(String oldPriceString, int oldCount, int newCount) {

        // Example: "CHF 24.-", old count 2, new count 3: "24.-" becomes 24.0, the unit price is
        // 12.0, the new price is 36.0, shown as "CHF 36.-". An oldCount of 0 gives an infinite or
        // NaN unit price, which BigDecimal.valueOf rejects with a NumberFormatException.
        Double oldPrice = stringToDouble(removeCurrencyFromPrice(oldPriceString));
        Double productOldPrice = oldPrice / oldCount;
        Double productNewPrice = productOldPrice * newCount;

        return getPriceWithCurrency(productNewPrice);
    }

    public static String calculatePriceAfterRadioOptionValueChanged(int count, MenuProductModel menuProductModel, MenuProductOptionValueModel menuProductOptionValueModel) {

        Double productPrice = stringToDouble(menuProductModel.getPrice());
        // A prefix other than "+" or "-" leaves the base price unchanged, and a null prefix throws
        // because a String switch dereferences it. Example: base "10.-", option "+" with "2.50",
        // count 2 gives (10 + 2.5) * 2 = 25.0, shown as "CHF 25.-".
        switch (menuProductOptionValueModel.getPricePrefix()) {

            case "+":
                productPrice += stringToDouble(menuProductOptionValueModel.getPrice());
                break;

            case "-":
                productPrice -= stringToDouble(menuProductOptionValueModel.getPrice());
                break;

            default:
                break;
        }

        return getPriceWithCurrency(productPrice * count);
    }

    public static String calculatePriceAfterCheckboxOptionValueChanged(int count, MenuProductModel menuProductModel, ArrayList<MenuProductOptionValueModel> menuProductOptionValueModelList) {

        Double productPrice = stringToDouble(menuProductModel.getPrice());
        // Starts from the base price on each call and applies every selected option, so the result
        // never depends on an earlier total; unselected options and unknown prefixes are skipped.
        for (MenuProductOptionValueModel menuProductOptionValueModel : menuProductOptionValueModelList) {

                if(menuProductOptionValueModel.isSelected()) {

                    switch (menuProductOptionValueModel.getPricePrefix()) {

                        case "+":
                            productPrice += stringToDouble(menuProductOptionValueModel.getPrice());
                            break;

                        case "-":
                            productPrice -= stringToDouble(menuProductOptionValueModel.getPrice());
                            break;
                    }
                }
        }

        return getPriceWithCurrency(productPrice * count);
    }

    public static String getProductOptionPriceText(MenuProductOptionValueModel productOptionValueModel) {

        // Yields e.g. "+ CHF 2.-" for prefix "+" and price "2.00"; the stored price goes through
        // roundFractions without being parsed.
        return productOptionValueModel.getPricePrefix() + " " + BaseActivity.currentActivity.getString(R.string.chf) + " " + roundFractions(productOptionValueModel.getPrice());
    }

    private static Double stringToDouble(String priceString) {

        Double priceValue = Double.valueOf(addFractions(priceString));
        // truncate to whole cents on the decimal value, so e.g. 19.9 stays 19.9
        priceValue = BigDecimal.valueOf(priceValue).setScale(2, RoundingMode.FLOOR).doubleValue();
        return priceValue;
    }

    public static String roundFractions(String price) {

        // A bare "0", the default cart total in SharedPrefsHelper, has no fraction to replace, so
        // it is special-cased to "0.-".
        if(price.equals("0")) {
            price = "0.-";
        }

        // Only an all-zero fraction of one to four digits becomes ".-"; "12.50" and "12.5" pass
        // through unchanged. The checks never overlap because, for example, "12.00" does not end
        // with ".0".
        if (price.endsWith(".0")) {
            price = price.replace(".0", ".-");
        } else if (price.endsWith(".00")) {
            price = price.replace(".00", ".-");
        } else if (price.endsWith(".000")) {
            price = price.replace(".000", ".-");
        }  else if (price.endsWith(".0000")) {
            price = price.replace(".0000", ".-");
        }

        return price;
    }

    private static String addFractions(String price) {

        if (price.endsWith(".-")) {
            price = price.replace(".-", ".00");
        }

        return price;
    }
}
