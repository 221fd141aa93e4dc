/*
 * Names the layout resources of the member screens so that screens refer to these constants.
 */
package com.ixvovo.mmrmmember;

import com.ixletia.citylink.R;

/**
 * Layouts of the member module's screens.
 */
public final class MemberActivityLayoutIds {
    public static final int RESET_PASSWORD_LAYOUT = R.layout.reset_password_layout;
    public static final int REGISTER_VERIFY_LAYOUT = R.layout.register_verify_layout;

    private MemberActivityLayoutIds() {
    }
}
