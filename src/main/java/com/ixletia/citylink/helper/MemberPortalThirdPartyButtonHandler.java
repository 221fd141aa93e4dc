/*
 * Holds ids 100, 101 and 102 as constants; itemClick has an empty body, so it does nothing for any
 * id or context.
 */
package com.ixletia.citylink.helper;

import android.content.Context;

public class MemberPortalThirdPartyButtonHandler {
    private static final int MEMBER_PORTAL_THIRD_PARTY_BUTTONS_FB_LOGIN = 100;
    private static final int MEMBER_PORTAL_THIRD_PARTY_BUTTONS_LINE_LOGIN = 101;
    private static final int MEMBER_PORTAL_THIRD_PARTY_BUTTONS_APPLE_LOGIN = 102;

    public static void itemClick(Context context, int buttonID){
    }


}
