/*
 * String constants for two third-party sources, with a StringDef annotation so lint can flag other
 * values wherever it is applied.
 */
package com.ixletia.citylink.model.backend;

import androidx.annotation.StringDef;

public class CustomThirdPartySourceEnum {
    public final static String SOURCE_FACEBOOK = "FB";
    public final static String SOURCE_LINE = "LINE";

    @StringDef({SOURCE_FACEBOOK, SOURCE_LINE})
    public @interface SourceEnumDef {
    }
}
