/*
 * Immutable row for the menu list: the constructor fixes every value, and the getters return them
 * unchanged, with no empty-string defaults for a missing title, summary, price or image.
 */
package com.ixvovo.mmrmmenu.model.local;

import com.ixvovo.mmrmnetwork.model.ImageUrlBean;

/**
 * A row of the menu list: a section header (view type 10) or a menu entry.
 */
public class MenuListData {

    /**
     * Tells a section header (10) from a menu entry; nothing here checks that the value is one of
     * these.
     */
    private final int viewType;
    private final String title;
    private final String summary;
    private final String price;
    private final ImageUrlBean featureImage;

    public MenuListData(int viewType, String title, String summary, String price, ImageUrlBean featureImage) {
        this.viewType = viewType;
        this.title = title;
        this.summary = summary;
        this.price = price;
        this.featureImage = featureImage;
    }

    public int getViewType() {
        return viewType;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPrice() {
        return price;
    }

    public ImageUrlBean getFeatureImage() {
        return featureImage;
    }
}
