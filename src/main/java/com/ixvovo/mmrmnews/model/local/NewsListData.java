package com.ixvovo.mmrmnews.model.local;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

/**
 * One row of the news list: the CMS item and the brand it belongs to.
 */
public class NewsListData {

    private final CMSSearchListItemBean item;
    private Integer brandId;
    private String brandName;
    private String brandImageUrl;
    private boolean headQuarterBrand;

    public NewsListData(CMSSearchListItemBean item) {
        this.item = item;
        this.brandId = item.getBrand_id();
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandImageUrl() {
        return brandImageUrl;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }

    public boolean isHeadQuarterBrand() {
        return headQuarterBrand;
    }

    public void setHeadQuarterBrand(boolean headQuarterBrand) {
        this.headQuarterBrand = headQuarterBrand;
    }

    public String getTitle() {
        return item.getTitle();
    }

    public String getSubTitle() {
        return item.getSub_title();
    }

    public String getImageUrl() {
        return item.getFeature_image() == null ? null : item.getFeature_image().getUrl();
    }

    public LinkBlockBean getLinkBlockBean() {
        return item.getLink_block();
    }
}
