package com.ixvovo.mmrmmenu.model.backend;

import com.ixvovo.mmrmnetwork.model.ImageUrlBean;

/**
 * A menu item as the platform sends it.
 */
public class MenuItemInformationBean {

    private ImageUrlBean feature_image;
    private String title;
    private String summary;
    private String price;

    public ImageUrlBean getFeature_image() {
        return feature_image;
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
}
