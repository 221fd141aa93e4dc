/*
 * Mutable store record, set field by field. The text getters give "" for missing values, and the
 * image getter gives a blank image. The location, unlike the brand record's, is returned as stored
 * and may be null.
 */
package com.ixvovo.mmrmnetwork.model.store;

import com.ixvovo.mmrmnetwork.model.ImageUrlBean;
import com.ixvovo.mmrmnetwork.model.LocationBean;

/**
 * A store (counter) of a brand.
 */
public class StoreInformationBean {

    /**
     * Boxed, so a store without a brand id holds null. store_id is primitive and defaults to 0.
     */
    private Integer brand_id;
    private int store_id;
    private String title;
    private String address;
    private String tel;
    private ImageUrlBean feature_image;
    private LocationBean location;
    private String content;

    public Integer getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(Integer brand_id) {
        this.brand_id = brand_id;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel == null ? "" : tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Never null; a store without an image gives an empty URL.
     */
    public ImageUrlBean getFeature_image() {
        // When the image is missing, each call makes a new ImageUrlBean, so setting its URL does
        // not change the store.
        return feature_image == null ? new ImageUrlBean() : feature_image;
    }

    public void setFeature_image(ImageUrlBean feature_image) {
        this.feature_image = feature_image;
    }

    /**
     * Null when the store has no location.
     */
    public LocationBean getLocation() {
        // Check for null first, then isInvalidLocation, before using the coordinates.
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
