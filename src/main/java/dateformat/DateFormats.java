package dateformat;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date-time form of the query dates that the member API takes.
 */
public class DateFormats {
    public static final SimpleDateFormat REQUEST_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
}
