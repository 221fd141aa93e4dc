package parser;

import com.ixletia.citylink.model.local.InvoiceData;
import com.ixletia.citylink.model.local.SalesDetailData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the codes printed on a Taiwan e-invoice. The invoice's QR code starts with the invoice
 * number (2 letters, 8 digits), the ROC date (yyyMMdd), the 4-digit random code and the sales and
 * total amounts (8 hex digits each), followed by the buyer's and seller's ids and the encrypted
 * check; the 44-character sales detail code starts with the same number, date and random code.
 */
public class InvoiceParser {

    private static final Pattern HEAD = Pattern.compile("^([A-Z]{2}\\d{8})(\\d{3})(\\d{2})(\\d{2})(\\d{4})");
    private static final Pattern AMOUNTS = Pattern.compile("^.{21}([0-9A-Fa-f]{8})([0-9A-Fa-f]{8})");
    private static final int INVOICE_MIN_LENGTH = 77;

    /**
     * The invoice's fields, or null when the text is no e-invoice QR code.
     */
    public static InvoiceData parseInvoice(String text) {
        Matcher head = head(text);
        Matcher amounts = text == null ? null : AMOUNTS.matcher(text);
        if (head == null || text.length() < INVOICE_MIN_LENGTH || !amounts.find()) {
            return null;
        }
        InvoiceData data = new InvoiceData();
        data.setReceiptNumber(head.group(1));
        data.setTaiwanYear(head.group(2));
        data.setYear(String.valueOf(Integer.parseInt(head.group(2)) + 1911));
        data.setMonth(head.group(3));
        data.setDay(head.group(4));
        data.setRandomCode(head.group(5));
        data.setSalesCost(String.valueOf(Long.parseLong(amounts.group(1), 16)));
        data.setTotalCost(String.valueOf(Long.parseLong(amounts.group(2), 16)));
        return data;
    }

    /**
     * The number, date and random code of a sales detail code, or null when the text has none.
     */
    public static SalesDetailData parseSalesDetail(String text) {
        Matcher head = head(text);
        if (head == null) {
            return null;
        }
        SalesDetailData data = new SalesDetailData();
        data.setReceiptNumber(head.group(1));
        data.setTaiwanYear(head.group(2));
        data.setYear(String.valueOf(Integer.parseInt(head.group(2)) + 1911));
        data.setMonth(head.group(3));
        data.setDay(head.group(4));
        data.setRandomCode(head.group(5));
        return data;
    }

    private static Matcher head(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = HEAD.matcher(text);
        return matcher.find() ? matcher : null;
    }
}
