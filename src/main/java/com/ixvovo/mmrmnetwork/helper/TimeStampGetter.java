package com.ixvovo.mmrmnetwork.helper;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Request time stamps and server dates, in the date-time pattern that the app sets at start (its
 * string g_timestamp).
 */
public class TimeStampGetter {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static volatile String pattern = DEFAULT_PATTERN;

    private TimeStampGetter() {
    }

    public static void setDateTimeFormatPattern(String formatPattern) {
        pattern = TextUtils.isEmpty(formatPattern) ? DEFAULT_PATTERN : formatPattern;
    }

    public static String getDateTimeFormatPattern() {
        return pattern;
    }

    /**
     * The current time in the pattern.
     */
    public static String getTimeStamp() {
        return format(new Date());
    }

    public static String format(Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Parses a date-time in the pattern; null when it does not match.
     */
    public static Date parse(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(dateTime);
        } catch (ParseException e) {
            return null;
        }
    }
}
