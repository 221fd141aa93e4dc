package formatter;

import java.util.Locale;

/**
 * Point amounts as the member home shows them: whole numbers with thousands separators.
 */
public class AmountFormatter {

    public static String format(int amount) {
        return String.format(Locale.US, "%,d", amount);
    }
}
