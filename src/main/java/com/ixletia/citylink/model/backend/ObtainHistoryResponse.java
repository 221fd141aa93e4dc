/*
 * History reply whose list of obtained coupons can be read whole or split by status.
 * getNotUsedCoupon keeps entries whose status is "obtained" and getUsedCoupon keeps those whose
 * status is "redeemed". Each builds a new list in the original order.
 */
package com.ixletia.citylink.model.backend;

import java.util.ArrayList;
import java.util.List;

public class ObtainHistoryResponse extends BackendResponse<ObtainHistoryResponse.Results> {

    public int next;

    public List<CouponObtainInfo> getNotUsedCoupon() {
        // Returns null, not an empty list, when results or its list is missing. An empty result
        // means the list was present but no entry matched.
        if(results == null || results.coupon_obtain_info == null){
            return null;
        }
        List<CouponObtainInfo> couponObtainInfos = new ArrayList<>();
        for (CouponObtainInfo couponObtainInfo : results.coupon_obtain_info) {
            if(couponObtainInfo.status.equals("obtained")){
                couponObtainInfos.add(couponObtainInfo);
            }
        }
        return couponObtainInfos;
    }

    public List<CouponObtainInfo> getCouponList() {
        // Returns every entry unfiltered, including any status other than the two checked.
        return this.results.coupon_obtain_info;
    }

    public List<CouponObtainInfo> getUsedCoupon() {
        if(results == null || results.coupon_obtain_info == null){
            return null;
        }
        List<CouponObtainInfo> couponObtainInfos = new ArrayList<>();
        for (CouponObtainInfo couponObtainInfo : results.coupon_obtain_info) {
            if(couponObtainInfo.status.equals("redeemed")){
                couponObtainInfos.add(couponObtainInfo);
            }
        }
        return couponObtainInfos;
    }

    public class Results {
        private List<CouponObtainInfo> coupon_obtain_info;
    }
}
