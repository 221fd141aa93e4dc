package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * The day the modal ad was last loaded, kept in the "cms_modal_ad" preferences, so that it is
 * asked for at most once a day.
 */
public class CMSModalAdHelper {

    private static final String PREF = "cms_modal_ad";
    private static final String CHECK_DATE = "modal_ad_check_date";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * The day of the last load, or null before the first.
     */
    public static Calendar getModalAdCheckDateCalendar(Context context) {
        long millis = prefs(context).getLong(CHECK_DATE, -1);
        if (millis < 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static void setModalAdCheckDate(Context context) {
        prefs(context).edit().putLong(CHECK_DATE, System.currentTimeMillis()).apply();
    }
}
