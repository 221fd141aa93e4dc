package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.ResourceHelper;

import app.config.AppManager;

/**
 * A configured button (Buttons.json.txt): its id, which the screens' handlers act on, its title
 * (a string resource name), image and colours, and the URL or web view it may open.
 */
public class ButtonBean {

    private int button_id;
    private String title;
    private ImageBean image = new ImageBean();
    private ColorBean title_color = new ColorBean();
    private ColorBean background_color = new ColorBean();
    private UrlBean url = new UrlBean();
    private WebViewBean web_view = new WebViewBean();
    private String login_state;

    private static String text(Context context, String name) {
        return name == null ? "" : ResourceHelper.getString(context, AppManager.getInstance().getPrefixedName(name));
    }

    public int getButton_id() {
        return button_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle(Context context) {
        return text(context, title);
    }

    /**
     * A button with login_state "login" shows only to a logged-in member, "non_login" only when
     * logged out; without it, always.
     */
    public boolean isButtonHidden(Context context) {
        if ("login".equals(login_state)) {
            return !LoginChecker.isLogin(context);
        }
        return "non_login".equals(login_state) && LoginChecker.isLogin(context);
    }

    public ImageBean getImage() {
        return image;
    }

    public ColorBean getTitle_color() {
        return title_color;
    }

    public ColorBean getBackground_color() {
        return background_color;
    }

    public UrlBean getUrl() {
        return url;
    }

    public WebViewBean getWeb_view() {
        return web_view;
    }

    /**
     * A URL read from the config values under a key.
     */
    public static class UrlBean {

        private String config_key;

        public String getConfig_key() {
            return config_key;
        }
    }

    /**
     * An in-app web page: its bar, title and the config value it shows (config_type 1 a URL,
     * otherwise HTML).
     */
    public static class WebViewBean {

        private boolean toolbar_enabled;
        private boolean export_enabled;
        private String title;
        private int config_type;
        private String config_key;

        public boolean isToolbar_enabled() {
            return toolbar_enabled;
        }

        public boolean isExport_enabled() {
            return export_enabled;
        }

        public String getTitle(Context context) {
            return text(context, title);
        }

        public int getConfig_type() {
            return config_type;
        }

        public String getConfig_key() {
            return config_key;
        }
    }
}
