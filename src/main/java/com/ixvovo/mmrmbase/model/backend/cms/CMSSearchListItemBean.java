package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.ImageUrlBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One CMS list item (a home ad, a news item, an EDM ...): titles, image, brand, the link block a
 * tap opens, its categories and release period.
 */
public class CMSSearchListItemBean {

    private int cms_list_item_id;
    private String type;
    private String title;
    private String sub_title;
    private String summary;
    private ImageUrlBean feature_image;
    private int brand_id;
    private List<Integer> cms_list_category_ids;
    private LinkBlockBean link_block;
    private String release_starts_at;
    private String release_ends_at;

    public int getCms_list_item_id() {
        return cms_list_item_id;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getSub_title() {
        return sub_title == null ? "" : sub_title;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    /**
     * Never null; an item without an image gives an empty URL.
     */
    public ImageUrlBean getFeature_image() {
        return feature_image == null ? new ImageUrlBean() : feature_image;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public List<Integer> getCms_list_category_ids() {
        return cms_list_category_ids == null ? new ArrayList<>() : cms_list_category_ids;
    }

    /**
     * Null when the item opens nothing.
     */
    public LinkBlockBean getLink_block() {
        return link_block;
    }

    public String getRelease_starts_at() {
        return release_starts_at == null ? "" : release_starts_at;
    }

    public String getRelease_ends_at() {
        return release_ends_at == null ? "" : release_ends_at;
    }
}
