package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import app.config.AppManager;
import com.ixvovo.mmrmbase.helper.ResourceHelper;

/**
 * One item of an information bar in the settings files: a top and a bottom row and the button it
 * opens. Titles, prefixes and suffixes are string names; title_source names the value that fills
 * the title later (InformationBar.setTitleSourceData).
 */
public class InformationModel {

    private Row top = new Row();
    private Row bottom = new Row();
    private Button button = new Button();

    public Row getTop() {
        return top;
    }

    public Row getBottom() {
        return bottom;
    }

    public Button getButton() {
        return button;
    }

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

    public static class Button {

        private int button_id;

        public int getButton_id() {
            return button_id;
        }
    }
}
