package com.ixletia.citylink.model.backend;

/**
 * One coupon of the coupon search and detail responses.
 */
public class CouponInfo {

    public int coupon_id;
    public String coupon_title;
}
