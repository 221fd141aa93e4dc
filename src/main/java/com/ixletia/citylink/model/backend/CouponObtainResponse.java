package com.ixletia.citylink.model.backend;

public class CouponObtainResponse extends BackendResponse<CouponObtainResponse.Results>{
	
	public int RC;
	public String RM;
	/**
	 * Hides the inherited results field; getCouponObtainInfo reads only this one.
	 */
	private Results results;
	
	public CouponObtainInfo getCouponObtainInfo() {
		return this.results.coupon_obtain_info;
	}

    public class Results {
		private CouponObtainInfo coupon_obtain_info;
	}
}
