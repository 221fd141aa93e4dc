/*
 * Integer codes for login type, IDENTIFIER 1 and FB_TOKEN 3; MemberLoginTypeDef lets lint reject
 * other ints, 2 included.
 */
package com.ixletia.citylink.model.local;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MemberLoginTypeEnum {


	@IntDef({
			IDENTIFIER,
			FB_TOKEN,
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface MemberLoginTypeDef{

	}

	public static final int IDENTIFIER = 1;
	public static final int FB_TOKEN = 3;

}
