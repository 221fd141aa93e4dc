package amount;

/**
 * Amounts as the API sends them: signed whole numbers in text ("35", "-100").
 */
public class AmountUtils {

    /**
     * The amount's number; text that is no number counts as 0.
     */
    public static int parseAmount(String amount) {
        try {
            return Integer.parseInt(amount.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
