/*
 * Integer codes for member actions: 100 to 108 in one group and 200 to 202 in another.
 * MemberActionDef lets lint flag any other int wherever the annotation marks a value. SOURCE
 * retention keeps the annotation out of the compiled classes.
 */
package com.ixletia.citylink.model.local;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MemberActionEnum {

	@IntDef({
		POINT,
		INVOICE,
		TXN_HISTORY,
		MESSAGE_INBOX,
		GIFT_HISTORY,
		PROFILE,
		DEVICE,
		RECOMMEND_CODE,
		EINVOICE_CARRIER,

		PRIVILEGE,
		SERVICE,
		SETTING,
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface MemberActionDef{

	}

	public static final int POINT = 100;
	public static final int INVOICE = 101;
	public static final int TXN_HISTORY = 102;
	public static final int MESSAGE_INBOX = 103;
	public static final int GIFT_HISTORY = 104;
	public static final int PROFILE = 105;
	public static final int DEVICE = 106;
	public static final int RECOMMEND_CODE = 107;
	public static final int EINVOICE_CARRIER = 108;

	public static final int PRIVILEGE = 201;
	public static final int SERVICE = 202;
	public static final int SETTING = 200;
}
