/*
 * Flattens one CMS search result into simple fields. The second constructor copies the title,
 * subtitle, feature image URL, brand id, link block and release window from a
 * CMSSearchListItemBean. Brand name and brand image URL stay unset until their setters run.
 * Getters turn null Strings into "" and a null link block into a new LinkBlockBean, so callers can
 * bind values without null checks.
 */
package com.ixletia.citylink.model.local;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

public class CustomEdmListData {

    /**
     * Plain int; objects built with the no-argument constructor keep 0 here until setBrandId runs.
     */
    private int brandId;
    private String brandImageUrl;
    private String brandName;
    private String edmImageUrl;
    private String edmSubtitle;
    private String edmTitle;
    private LinkBlockBean linkBlockBean;
    /**
     * Both release-window strings are kept as received; nothing here parses or compares them.
     */
    private String releaseStartsAt;
    private String releaseEndsAt;

    public CustomEdmListData() {
    }

    public CustomEdmListData(CMSSearchListItemBean cmsSearchListItemBean) {
        this.edmTitle = cmsSearchListItemBean.getTitle();
        this.edmSubtitle = cmsSearchListItemBean.getSub_title();
        // Reads the URL through the feature image object, so the source bean must carry one for
        // this constructor to finish.
        this.edmImageUrl = cmsSearchListItemBean.getFeature_image().getUrl();
        this.brandId = cmsSearchListItemBean.getBrand_id();
        this.linkBlockBean = cmsSearchListItemBean.getLink_block();
        this.releaseStartsAt = cmsSearchListItemBean.getRelease_starts_at();
        this.releaseEndsAt = cmsSearchListItemBean.getRelease_ends_at();
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandImageUrl() {
        return (brandImageUrl == null) ? ("") : brandImageUrl;
    }

    public String getBrandName() {
        return (brandName == null) ? ("") : brandName;
    }

    public String getEdmImageUrl() {
        return (edmImageUrl == null) ? ("") : edmImageUrl;
    }

    public String getEdmSubtitle() {
        return (edmSubtitle == null) ? ("") : edmSubtitle;
    }

    public String getEdmTitle() {
        return (edmTitle == null) ? ("") : edmTitle;
    }

    public LinkBlockBean getLinkBlockBean() {
        // Builds a new LinkBlockBean on each call while unset, so changes made to that returned
        // default are lost.
        return (linkBlockBean == null) ? (new LinkBlockBean()) : linkBlockBean;
    }

    public String getReleaseEndsAt() {
        return (releaseEndsAt == null) ? ("") : releaseEndsAt;
    }

    public String getReleaseStartsAt() {
        return (releaseStartsAt == null) ? ("") : releaseStartsAt;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setEdmImageUrl(String edmImageUrl) {
        this.edmImageUrl = edmImageUrl;
    }

    public void setEdmSubtitle(String edmSubtitle) {
        this.edmSubtitle = edmSubtitle;
    }

    public void setEdmTitle(String edmTitle) {
        this.edmTitle = edmTitle;
    }

    public void setLinkBlockBean(LinkBlockBean linkBlockBean) {
        this.linkBlockBean = linkBlockBean;
    }

    public void setReleaseEndsAt(String releaseEndsAt) {
        this.releaseEndsAt = releaseEndsAt;
    }

    public void setReleaseStartsAt(String releaseStartsAt) {
        this.releaseStartsAt = releaseStartsAt;
    }

}
