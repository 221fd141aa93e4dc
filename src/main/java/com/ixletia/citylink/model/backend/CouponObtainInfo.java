/*
 * Plain record of one obtained coupon with public fields; ObtainHistoryResponse filters these
 * records on status.
 */
package com.ixletia.citylink.model.backend;

public class CouponObtainInfo {

    public String coupon_code;
    public int coupon_id;
    public String coupon_title;
    public int id;
    public String obain_datetime;
    public String redeem_datetime;
    public String status;
    public String user_id;
}
