/*
 * Robolectric tests call the price, date and option-type helpers directly with hand-made inputs
 * and compare the strings they return. Models are built with Gson from small JSON snippets, so
 * only the fields a rule reads are set. Option values get their selected flag after parsing. A
 * LoginActivity is set up before each test, so the helpers run with an app activity already
 * created.
 */
package ch.velrenex.android;

import static org.junit.Assert.assertEquals;

import ch.velrenex.android.activity.LoginActivity;
import ch.velrenex.android.helper.DateTimeHelper;
import ch.velrenex.android.helper.PriceHelper;
import ch.velrenex.android.helper.TextHelper;
import ch.velrenex.android.model.menu.MenuProductModel;
import ch.velrenex.android.model.menu.MenuProductModel.ProductOptionType;
import ch.velrenex.android.model.menu.MenuProductOptionValueModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The price, date and option-type rules that the menu, product, cart and history screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * One shared Gson instance parses every JSON snippet the tests build.
     */
    private static final Gson GSON = new Gson();

    @Before
    public void startActivityForStrings() {
        // Runs before every test method.
        Robolectric.buildActivity(LoginActivity.class).setup();
    }

    /** Prices: ".-" for whole amounts, the CHF label on and off, count rescaling, option prefixes. */
    @Test
    public void priceHelper() {
        // Whole amounts get ".-" whatever their decimals; other amounts stay exactly as given, so
        // "8.5" and "8.50" differ.
        assertEquals("8.-", PriceHelper.roundFractions("8.00"));
        assertEquals("8.-", PriceHelper.roundFractions("8.0"));
        assertEquals("0.-", PriceHelper.roundFractions("0"));
        assertEquals("8.5", PriceHelper.roundFractions("8.5"));
        assertEquals("8.50", PriceHelper.roundFractions("8.50"));
        assertEquals("CHF 14.-", PriceHelper.getPriceWithCurrency("14.00"));
        assertEquals("24.00", PriceHelper.removeCurrencyFromPrice("CHF 24.00"));

        // The price per unit times the new count: 30 ÷ 3 × 5 = 50.
        assertEquals("CHF 50.-", PriceHelper.calculatePriceAfterCountChanged("CHF 30.-", 3, 5));
        // 15.5 ÷ 2 = 7.75 for a single unit.
        assertEquals("CHF 7.75", PriceHelper.calculatePriceAfterCountChanged("CHF 15.5", 2, 1));
        // 4.10 × 3 = 12.30, shown without the trailing zero.
        assertEquals("CHF 12.3", PriceHelper.calculatePriceAfterCountChanged("CHF 4.10", 1, 3));

        MenuProductModel pizza = GSON.fromJson("{\"product_id\":\"56\",\"price\":\"14.00\"}", MenuProductModel.class);
        // (14 + 5) × 2 = 38.
        assertEquals("CHF 38.-", PriceHelper.calculatePriceAfterRadioOptionValueChanged(2, pizza, value("+", "5.00", false)));
        // A minus prefix subtracts: 14 − 3 = 11.
        assertEquals("CHF 11.-", PriceHelper.calculatePriceAfterRadioOptionValueChanged(1, pizza, value("-", "3.00", false)));

        ArrayList<MenuProductOptionValueModel> checkboxes = new ArrayList<>();
        checkboxes.add(value("+", "2.50", true));
        checkboxes.add(value("-", "1.00", true));
        checkboxes.add(value("+", "3.00", false));
        // Only selected values count: (14 + 2.50 − 1) × 2 = 31, and the unselected 3.00 is
        // ignored.
        assertEquals("CHF 31.-", PriceHelper.calculatePriceAfterCheckboxOptionValueChanged(2, pizza, checkboxes));
        // With no values the base price stays as it is.
        assertEquals("CHF 14.-", PriceHelper.calculatePriceAfterCheckboxOptionValueChanged(1, pizza, new ArrayList<>()));
        assertEquals("- CHF 1.-", PriceHelper.getProductOptionPriceText(value("-", "1.00", false)));
    }

    /** Order dates: "dd.MM.yyyy" with or without the hour; nothing given gives "". */
    @Test
    public void textHelperParseDate() {
        assertEquals("05.03.2017", TextHelper.parseDate("2017-03-05 14:30:00", false));
        // With the hour flag set, the time follows the date after a fixed separator.
        assertEquals("05.03.2017    Saat  14:30", TextHelper.parseDate("2017-03-05 14:30:00", true));
        assertEquals("", TextHelper.parseDate(null, true));
        // A string of only whitespace gives "", just as null does.
        assertEquals("", TextHelper.parseDate("  ", false));
    }

    /** History dates: day without leading zero, German month name, year; unparseable gives "". */
    @Test
    public void dateTimeHelperFormattedDate() {
        assertEquals("5 März 2017", DateTimeHelper.getFormattedDateFromDateString("2017-03-05 14:00:00"));
        assertEquals("31 Dezember 2024", DateTimeHelper.getFormattedDateFromDateString("2024-12-31 23:59:59"));
        // A date already in display form does not parse, so "" comes back.
        assertEquals("", DateTimeHelper.getFormattedDateFromDateString("05.03.2017"));
    }

    /** Option type by count: none, one radio or select (any case), one checkbox, two or more. */
    @Test
    public void menuProductOptionType() {
        // A product with no options key and one with an empty options list both give no type.
        assertEquals(ProductOptionType.NO_TYPE, product("").getProductOptionType());
        assertEquals(ProductOptionType.NO_TYPE, product(",\"options\":[]").getProductOptionType());
        assertEquals(ProductOptionType.RADIO, product(",\"options\":[{\"type\":\"radio\"}]").getProductOptionType());
        // The type name matches regardless of case, and select counts as radio.
        assertEquals(ProductOptionType.RADIO, product(",\"options\":[{\"type\":\"SELECT\"}]").getProductOptionType());
        assertEquals(ProductOptionType.CHECKBOX, product(",\"options\":[{\"type\":\"checkbox\"}]").getProductOptionType());
        // Two options give the combined type even when both are checkboxes.
        assertEquals(ProductOptionType.RADIO_AND_CHECKBOX,
                product(",\"options\":[{\"type\":\"checkbox\"},{\"type\":\"checkbox\"}]").getProductOptionType());
    }

    /**
     * Builds an option value from JSON with only a prefix and a price, then sets its selected
     * flag.
     */
    private static MenuProductOptionValueModel value(String prefix, String price, boolean selected) {
        MenuProductOptionValueModel value = GSON.fromJson(
                "{\"price_prefix\":\"" + prefix + "\",\"price\":\"" + price + "\"}", MenuProductOptionValueModel.class);
        value.setSelected(selected);
        return value;
    }

    /**
     * Parses a one-product list with the given options fragment appended, then passes the list
     * through MenuProductModel.checkNull before returning the product.
     */
    private static MenuProductModel product(String optionsJson) {
        ArrayList<MenuProductModel> products = GSON.fromJson("[{\"product_id\":\"1\"" + optionsJson + "}]",
                new TypeToken<ArrayList<MenuProductModel>>() { }.getType());
        MenuProductModel.checkNull(products);
        return products.get(0);
    }
}
