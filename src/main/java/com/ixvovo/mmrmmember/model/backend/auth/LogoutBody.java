package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmmember.model.backend.MemberTokenBody;

/**
 * Ends the member's platform session.
 */
public class LogoutBody extends MemberTokenBody {
}
