package com.ixvovo.mmrmmember;

import com.ixvovo.mmrmbase.BaseActivity;

/**
 * The member module's portal screen type; the app's portal is CustomMemberPortalActivity, which
 * takes its log tag from this name.
 */
public abstract class MemberPortalActivity extends BaseActivity {
}
