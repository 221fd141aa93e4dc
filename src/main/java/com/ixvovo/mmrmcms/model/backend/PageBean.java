package com.ixvovo.mmrmcms.model.backend;

import com.ixvovo.mmrmnetwork.model.ImageUrlBean;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A CMS page: title, subtitle, image, HTML content, its brand and meta rows.
 */
public class PageBean {

    private int page_id;
    private Integer brand_id;
    private String title;
    private String sub_title;
    private ImageUrlBean feature_image;
    private String content;
    private List<KeyValueBean> meta;

    public int getPage_id() {
        return page_id;
    }

    /**
     * Null when the page belongs to no brand.
     */
    public Integer getBrand_id() {
        return brand_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getSub_title() {
        return sub_title == null ? "" : sub_title;
    }

    public ImageUrlBean getFeature_image() {
        return feature_image == null ? new ImageUrlBean() : feature_image;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * Never null.
     */
    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }
}
