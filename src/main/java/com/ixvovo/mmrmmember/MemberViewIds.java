/*
 * Gives the view ids of the reset-password and register-verify screens' forms and images as
 * constants, taken from the app's R class.
 */
package com.ixvovo.mmrmmember;

import com.ixletia.citylink.R;

/**
 * Views of the member module's screens.
 */
public final class MemberViewIds {
    public static final int RESET_PASSWORD_FORM = R.id.RESET_PASSWORD_FORM;
    public static final int RESET_PASSWORD_IMAGE = R.id.RESET_PASSWORD_IMAGE;
    public static final int REGISTER_VERIFY_FORM = R.id.REGISTER_VERIFY_FORM;
    public static final int REGISTER_VERIFY_IMAGE = R.id.REGISTER_VERIFY_IMAGE;

    /**
     * The class holds only constants; the private constructor keeps it from being instantiated
     * from outside.
     */
    private MemberViewIds() {
    }
}
