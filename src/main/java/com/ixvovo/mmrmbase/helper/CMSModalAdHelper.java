package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * The day the splash last asked for the modal ad, so that it is asked for at most once a day.
 */
public class CMSModalAdHelper {

    private static final String PREF = "cms_modal_ad_pref";
    private static final String KEY_CHECK_DATE = "modal_ad_check_date";

    /**
     * null when the modal ad has never been asked for.
     */
    public static Calendar getModalAdCheckDateCalendar(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        long time = preferences.getLong(KEY_CHECK_DATE, -1);
        if (time < 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    public static void setModalAdCheckDate(Context context) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit()
                .putLong(KEY_CHECK_DATE, System.currentTimeMillis()).apply();
    }
}
