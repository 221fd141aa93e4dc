package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import app.config.AppManager;

/**
 * An image of the settings files: mipmap names for the normal and the selected state.
 */
public class ImageBean {

    private String normal;
    private String selected;

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public int getNormalResId(Context context) {
        return normal == null ? 0 : AppManager.getInstance().getMipmapId(normal);
    }

    public int getSelectedResId(Context context) {
        return selected == null ? 0 : AppManager.getInstance().getMipmapId(selected);
    }
}
