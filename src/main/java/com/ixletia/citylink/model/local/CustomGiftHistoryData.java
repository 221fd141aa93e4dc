/*
 * Describes one row of a gift history list; viewType marks the row as either a section header or a
 * gift entry. getDatetimeCalendar parses the stored datetime text with the app's datetime format
 * string from resources. The other getters replace null with "" or a new empty list.
 */
package com.ixletia.citylink.model.local;

import android.content.Context;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomGiftHistoryData {

    /**
     * Header rows and gift rows are told apart by these two values; an unset viewType is 0 and
     * matches neither.
     */
    public static final int VIEW_TYPE_SECTION_HEADER = 10;
    public static final int VIEW_TYPE_GIFT_DATA = 12;

    private int viewType;
    private String datetime;
    private List<KeyValueBean> meta;
    private String title;

    public String getDatetime() {
        return (datetime == null) ? ("") : datetime;
    }

    public Calendar getDatetimeCalendar(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.citylink_datetimeformat));
        Calendar calendar = Calendar.getInstance();
        try {
            // On ParseException the calendar keeps the time from Calendar.getInstance(), so
            // unparseable text reads as the current moment instead of failing.
            calendar.setTime(sdf.parse(datetime));
        } catch (ParseException e) {
        }
        return calendar;
    }

    public List<KeyValueBean> getMeta() {
        // A new list is made on each call while meta is unset, so items added to it are not kept.
        return (meta == null) ? (new ArrayList<KeyValueBean>()) : meta;
    }

    public String getTitle() {
        return (title == null) ? ("") : title;
    }

    public int getViewType() {
        return viewType;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(@GiftListViewTypeDef int viewType) {
        this.viewType = viewType;
    }

    /**
     * Empty annotation that tags setViewType's parameter; it lists no values itself, so the
     * VIEW_TYPE_ constants above are the values this class defines.
     */
    public @interface GiftListViewTypeDef {
    }

}
