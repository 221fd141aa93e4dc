package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One item of a search drawer. A date item's date is a number of months before (negative) or
 * after today. item_type is one of SearchDrawerItem's kinds; key names the item's field in the
 * request body that the drawer makes.
 */
public class SearchItemBean {

    private int item_id;
    private int item_type;
    private String key;
    private String title;
    private SearchDate date = new SearchDate();
    private List<SearchOption> options = new ArrayList<>();
    private List<SearchOption> selected_options = new ArrayList<>();

    public int getItem_id() {
        return item_id;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public List<SearchOption> getOptions() {
        return options;
    }

    public void setOptions(List<SearchOption> options) {
        this.options = options;
    }

    public List<SearchOption> getSelected_options() {
        return selected_options;
    }

    public void setSelected_options(List<SearchOption> selected_options) {
        this.selected_options = selected_options;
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
