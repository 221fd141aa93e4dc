package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;

/**
 * A platform request of the logged-in member: it carries the member's platform token.
 */
public class MemberTokenBody {

    private final String member_access_token = MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
}
