/*
 * Member status codes LOGOUT 0, VERIFIED 1 and UN_VERIFY 2; MemberStatusDef lets lint flag any
 * other int where it is applied.
 */
package com.ixletia.citylink.model.local;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MemberStatusEnum {
	@IntDef({
			LOGOUT,
			VERIFIED,
			UN_VERIFY,
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface MemberStatusDef{

	}

	public static final int LOGOUT = 0;
	public static final int VERIFIED = 1;
	public static final int UN_VERIFY = 2;

}
