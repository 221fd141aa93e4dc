/*
 * Holds one CMS item type and its list categories as parsed from a response, with getters that
 * turn missing fields into an empty string or an empty list.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.IdTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The list categories of one CMS item type.
 */
public class CMSListCategoryInformationBean {

    private String type;
    private List<IdTitleBean> cms_list_category;

    public String getType() {
        return type == null ? "" : type;
    }

    /**
     * Never null.
     */
    public List<IdTitleBean> getCms_list_category() {
        // The empty list is new on each call and is not stored, so adding to it leaves the bean
        // unchanged.
        return cms_list_category == null ? new ArrayList<>() : cms_list_category;
    }
}
