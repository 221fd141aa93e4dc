/*
 * Gives the member module's screen-name string resources fixed int constants, taken from the app's
 * generated R class.
 */
package com.ixvovo.mmrmmember;

import com.ixletia.citylink.R;

/**
 * Routes and screen names of the member module.
 */
public final class MemberTextIds {
    public static final int LOGIN_SCREEN = R.string.LOGIN_SCREEN;
    public static final int MAIN_SCREEN = R.string.MAIN_SCREEN;
    public static final int UPDATE_MOBILE_SCREEN = R.string.UPDATE_MOBILE_SCREEN;
    public static final int REGISTER_VERIFY_SCREEN = R.string.REGISTER_VERIFY_SCREEN;

    /**
     * The class holds only constants; the private constructor keeps it from being instantiated
     * from outside.
     */
    private MemberTextIds() {
    }
}
