/*
 * Summary of one bonus product event: id, title, summary, time range and image. getFeatureImageUrl
 * returns "" without an image.
 */
package com.ixletia.citylink.model.backend;

public class BonusProductEventInfo {
    public String id;
    private FeatureImage feature_image;
    public String summary;
    public String title;
    public String start_datetime;
    public String end_datetime;
    public String update_datetime;

    public String getFeatureImageUrl(){
        return feature_image != null ? feature_image.url : "";
    }
}
