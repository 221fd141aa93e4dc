/*
 * Mutable store search request: the body wraps a Params object filled through its setters and
 * returns it unchanged from getParams.
 */
package com.ixvovo.mmrmnetwork.model.store;

import java.util.List;

/**
 * Store search: the stores of the given brands, optionally narrowed by keyword.
 */
public class SearchStoreBody {

    private Params params;

    public SearchStoreBody(Params params) {
        this.params = params;
    }

    public Params getParams() {
        return params;
    }

    public static class Params {
        /**
         * Both fields start null and stay null unless set. Neither the list nor the keyword is
         * checked, copied or defaulted.
         */
        private List<Integer> brand_ids;
        private String keyword;

        public List<Integer> getBrand_ids() {
            return brand_ids;
        }

        public void setBrand_ids(List<Integer> brand_ids) {
            this.brand_ids = brand_ids;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
