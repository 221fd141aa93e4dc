package com.ixvovo.mmrmstoreapi.model.backend;

/**
 * Asks for the store categories of one brand.
 */
public class StoreCategoryBody {

    private Params params;

    public StoreCategoryBody(Params params) {
        this.params = params;
    }

    public Params getParams() {
        return params;
    }

    public static class Params {
        private int brand_id;

        public Params(int brandId) {
            this.brand_id = brandId;
        }

        public int getBrand_id() {
            return brand_id;
        }
    }
}
