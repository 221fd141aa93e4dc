/*
 * Bonus product category with id and title. getFeatureImageUrl gives "" when no image object is
 * present.
 */
package com.ixletia.citylink.model.backend;

public class BonusProductCategoryInfo {
    public int id;
    public String title;
    private FeatureImage feature_image;

    public String getFeatureImageUrl() {
        return feature_image != null ? feature_image.url : "";
    }
}
