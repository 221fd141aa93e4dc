package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmtermapi.model.TermBean;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The platform side of the member session: its access token, member number and the terms the
 * member has read, kept in the "mmrm_member" preferences.
 */
public class MemberHelper {

    private static final String PREF = "mmrm_member";
    private static final String ACCESS_TOKEN = "member_access_token";
    private static final String MEMBER_NO = "member_no";
    private static final String READ_TERMS = "member_read_terms";
    private static final String TERM_CHECK_DATE = "member_term_check_date";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public static String getMemberAccessToken(Context context) {
        return prefs(context).getString(ACCESS_TOKEN, "");
    }

    public static void setMemberAccessToken(Context context, String token) {
        prefs(context).edit().putString(ACCESS_TOKEN, token).apply();
    }

    /**
     * Also forgets the member number, the read terms and the check date of the ended session.
     */
    public static void clearMemberAccessToken(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static String getMemberNo(Context context) {
        return prefs(context).getString(MEMBER_NO, "");
    }

    public static void setMemberNo(Context context, String memberNo) {
        prefs(context).edit().putString(MEMBER_NO, memberNo).apply();
    }

    /**
     * Replaces the read terms with the list fetched from the server, keyed by term id.
     */
    public static void setMemberAlreadyReadTerm(Context context, List<TermBean> terms) {
        Map<String, TermBean> map = new HashMap<>();
        for (TermBean term : terms) {
            map.put(String.valueOf(term.getId()), term);
        }
        prefs(context).edit().putString(READ_TERMS, new Gson().toJson(map)).apply();
    }

    public static void setMemberAlreadyReadTerm(Context context, TermBean term) {
        Map<String, TermBean> map = getMemberAlreadyReadTerm(context);
        map.put(String.valueOf(term.getId()), term);
        prefs(context).edit().putString(READ_TERMS, new Gson().toJson(map)).apply();
    }

    public static Map<String, TermBean> getMemberAlreadyReadTerm(Context context) {
        String json = prefs(context).getString(READ_TERMS, null);
        if (json == null) {
            return new HashMap<>();
        }
        return new Gson().fromJson(json, new TypeToken<Map<String, TermBean>>() {
        }.getType());
    }

    /**
     * True once the read-term list has been stored for this session.
     */
    public static boolean isMemberAlreadyReadTermGetSuccess(Context context) {
        return prefs(context).contains(READ_TERMS);
    }

    /**
     * The day of the last completed term check, or null before the first.
     */
    public static Calendar getMemberTermCheckDateCalendar(Context context) {
        long millis = prefs(context).getLong(TERM_CHECK_DATE, -1);
        if (millis < 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static void updateMemberTermCheck(Context context) {
        prefs(context).edit().putLong(TERM_CHECK_DATE, System.currentTimeMillis()).apply();
    }
}
