package com.ixvovo.mmrmmenu.model.local;

import com.ixvovo.mmrmnetwork.model.ImageUrlBean;

/**
 * A row of the menu category list: a section header (view type 10) or a category.
 */
public class MenuCategoryListData {

    private final int viewType;
    private final String title;
    private final ImageUrlBean featureImage;

    public MenuCategoryListData(int viewType, String title, ImageUrlBean featureImage) {
        this.viewType = viewType;
        this.title = title;
        this.featureImage = featureImage;
    }

    public int getViewType() {
        return viewType;
    }

    public String getTitle() {
        return title;
    }

    public ImageUrlBean getFeatureImage() {
        return featureImage;
    }
}
