package com.ixvovo.mmrmbase.model.local;

import java.util.Calendar;

/**
 * One item of a search drawer. A date item's date is a number of months before (negative) or
 * after today.
 */
public class SearchItemBean {

    private int item_id;
    private String title;
    private SearchDate date = new SearchDate();

    public int getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public SearchDate getDate() {
        return date;
    }

    public static class SearchDate {

        private int month_offset;

        /**
         * A new calendar at today plus the month offset.
         */
        public Calendar getCalendar() {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, month_offset);
            return calendar;
        }
    }
}
