package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.ResourceHelper;

import app.config.AppManager;

/**
 * One cell of the information bar (Information.json.txt): a top and a bottom row, and the button
 * a tap acts on.
 */
public class InformationModel {

    private Row top = new Row();
    private Row bottom = new Row();
    private ButtonBean button = new ButtonBean();

    public Row getTop() {
        return top;
    }

    public Row getBottom() {
        return bottom;
    }

    public ButtonBean getButton() {
        return button;
    }

    /**
     * A row's texts are string resource names; title_source names the value that replaces the
     * title once loaded.
     */
    public static class Row {

        private String title_source;
        private String title;
        private String prefix;
        private String suffix;
        private boolean indicator_visible;

        private static String text(Context context, String name) {
            return name == null ? "" : ResourceHelper.getString(context, AppManager.getInstance().getPrefixedName(name));
        }

        public String getTitle_source() {
            return title_source;
        }

        public String getTitle(Context context) {
            return text(context, title);
        }

        public String getPrefix(Context context) {
            return text(context, prefix);
        }

        public String getSuffix(Context context) {
            return text(context, suffix);
        }

        public boolean isIndicator_visible() {
            return indicator_visible;
        }
    }
}
