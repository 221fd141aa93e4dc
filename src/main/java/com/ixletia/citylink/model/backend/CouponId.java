/*
 * Carries a single coupon id, set by the constructor; it has no getter.
 */
package com.ixletia.citylink.model.backend;

public class CouponId {
    private int id;

    public CouponId(int id) {
        this.id = id;
    }
}
