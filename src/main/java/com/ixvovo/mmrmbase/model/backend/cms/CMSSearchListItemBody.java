/*
 * Request body for a CMS list search: the constructor keeps a Params holder, and the caller fills
 * its type, brand ids, list category ids and keyword through setters. No setter checks or defaults
 * its value, so an unset filter stays null.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import java.util.List;

/**
 * CMS list search: the items of one type, optionally only those of the given brands and list
 * categories, or whose text holds the keyword.
 */
public class CMSSearchListItemBody {

    /**
     * Only the reference is kept, so later setter calls on the same Params object still change
     * this body.
     */
    private Params params;

    public CMSSearchListItemBody(Params params) {
        this.params = params;
    }

    public Params getParams() {
        return params;
    }

    public static class Params {
        private String type;
        /**
         * A null or empty list is stored just as passed.
         */
        private List<Integer> brand_ids;
        private List<Integer> cms_list_category_ids;
        private String keyword;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<Integer> getBrand_ids() {
            return brand_ids;
        }

        public void setBrand_ids(List<Integer> brand_ids) {
            this.brand_ids = brand_ids;
        }

        public List<Integer> getCms_list_category_ids() {
            return cms_list_category_ids;
        }

        public void setCms_list_category_ids(List<Integer> cms_list_category_ids) {
            this.cms_list_category_ids = cms_list_category_ids;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
