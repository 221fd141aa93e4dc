package com.ixvovo.mmrmbase.model.local;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import app.config.AppManager;

/**
 * A colour of the settings files: a theme colour by name, or a hex value such as "#FF8800".
 */
public class ColorBean {

    private String name;
    private String hex;

    public String getName() {
        return name;
    }

    public String getHex() {
        return hex;
    }

    /**
     * The named theme colour, else the hex colour, else transparent.
     */
    public int getColor(Context context) {
        if (!TextUtils.isEmpty(name)) {
            return AppManager.getInstance().getThemeColor(name);
        }
        return TextUtils.isEmpty(hex) ? Color.TRANSPARENT : Color.parseColor(hex);
    }
}
