/*
 * Full bonus product event: text fields, image, time range and the products it offers.
 */
package com.ixletia.citylink.model.backend;

import java.util.ArrayList;
import java.util.List;

public class BonusProductEventDetailInfo {
    public String id;
    private FeatureImage feature_image;
    public String summary;
    public String title;
    public String content;
    private List<BonusProductInfo> bonus_product_info;
    public String start_datetime;
    public String end_datetime;
    public String update_datetime;

    /**
     * Image URL, or "" when no image object came back.
     */
    public String getFeatureImageUrl(){
        return feature_image != null ? feature_image.url : "";
    }

    /**
     * A new empty list stands in for a missing product list.
     */
    public List<BonusProductInfo> getBonusProductInfo(){
        return bonus_product_info == null ? new ArrayList<>() : bonus_product_info;
    }
}
