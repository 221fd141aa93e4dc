/*
 * Request wrapper whose only field is a Params object holding the brand id list.
 */
package com.ixvovo.mmrmnetwork.model.brand;

import java.util.List;

/**
 * Asks for the information of the given brands.
 */
public class BrandInformationBody {

    private Params params;

    public BrandInformationBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private List<Integer> brand_ids;

        /**
         * Keeps the given list itself, neither copied nor checked for null.
         */
        public Params(List<Integer> brandIds) {
            this.brand_ids = brandIds;
        }

        public List<Integer> getBrand_ids() {
            return brand_ids;
        }
    }
}
