/*
 * Reply wrapper whose getCoupon returns the nested coupon_info object as stored, with no default
 * substituted.
 */
package com.ixletia.citylink.model.backend;

public class CouponDetailResponse extends BackendResponse<CouponDetailResponse.Results> {

    public CouponInfo getCoupon() {
        return results.coupon_info;
    }

    public class Results {
        private CouponInfo coupon_info;
    }
}
