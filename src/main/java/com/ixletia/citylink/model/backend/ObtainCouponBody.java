/*
 * Request body that names a user id and the coupon id to obtain.
 */
package com.ixletia.citylink.model.backend;

public class ObtainCouponBody {

    private String user_id;
    private int coupon_id;

    public ObtainCouponBody(String userId, int couponId) {
        user_id = userId;
        coupon_id = couponId;
    }
}
