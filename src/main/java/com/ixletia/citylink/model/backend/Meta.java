/*
 * Serializable entry with a key, value, title, type, sorting number and an optional image.
 */
package com.ixletia.citylink.model.backend;

import java.io.Serializable;

public class Meta implements Serializable {
    public String edit_datatime;
    private FeatureImage image;
    public String key;
    public int sorting;
    public String title;
    public String type;
    public String value;

    /**
     * The image getters guard against a missing image, returning 0 for the sizes and an empty
     * string for the URL.
     */
    public int getImageHeight() {
        return image != null ? image.height : 0;
    }

    public String getImageUrl() {
        return image != null ? image.url : "";
    }

    public int getImageWidth() {
        return image != null ? image.width : 0;
    }
}
