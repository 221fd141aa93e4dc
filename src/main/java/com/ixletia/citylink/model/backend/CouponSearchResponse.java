/*
 * Search reply that returns the coupon_info list from results and also exposes a public next
 * value.
 */
package com.ixletia.citylink.model.backend;

import java.util.List;

public class CouponSearchResponse extends BackendResponse<CouponSearchResponse.Results> {

    public int next;

    public List<CouponInfo> getCouponList() {
        return this.results.coupon_info;
    }

    public class Results {
        private List<CouponInfo> coupon_info;
    }
}
