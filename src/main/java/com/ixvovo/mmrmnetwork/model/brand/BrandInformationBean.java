package com.ixvovo.mmrmnetwork.model.brand;

import com.ixvovo.mmrmnetwork.model.ImageUrlBean;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A brand (a branch of the mall group): its names, images, contact details, location, the meta
 * rows shown on its card and external meta values such as its business_hours page.
 */
public class BrandInformationBean {

    private int brand_id;
    private String title;
    private String summary;
    private ImageUrlBean feature_image;
    private ImageUrlBean feature_image_small;
    private List<KeyValueBean> meta;
    private List<KeyValueBean> external_meta;
    private String address;
    private String tel;
    private String email;
    private LocationBean location;
    private boolean is_head_quarter;

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Never null; a brand without an image gives an empty URL.
     */
    public ImageUrlBean getFeature_image() {
        return feature_image == null ? new ImageUrlBean() : feature_image;
    }

    public void setFeature_image(ImageUrlBean feature_image) {
        this.feature_image = feature_image;
    }

    /**
     * Never null; a brand without a small image gives an empty URL.
     */
    public ImageUrlBean getFeature_image_small() {
        return feature_image_small == null ? new ImageUrlBean() : feature_image_small;
    }

    public void setFeature_image_small(ImageUrlBean feature_image_small) {
        this.feature_image_small = feature_image_small;
    }

    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public List<KeyValueBean> getExternal_meta() {
        return external_meta == null ? new ArrayList<>() : external_meta;
    }

    public void setExternal_meta(List<KeyValueBean> external_meta) {
        this.external_meta = external_meta;
    }

    /**
     * The value of the external meta row with this key, or "" when there is none.
     */
    public String getExternalMetaValue(String key) {
        for (KeyValueBean bean : getExternal_meta()) {
            if (bean.getKey().equals(key)) {
                return bean.getValue();
            }
        }
        return "";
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

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Never null; a brand without a location gives an invalid one.
     */
    public LocationBean getLocation() {
        return location == null ? new LocationBean() : location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public boolean isIs_head_quarter() {
        return is_head_quarter;
    }

    public void setIs_head_quarter(boolean is_head_quarter) {
        this.is_head_quarter = is_head_quarter;
    }
}
