package com.ixvovo.mmrmmember.model.backend;

/**
 * Closes the logged-in member's membership.
 */
public class VoidMemberBody extends MemberTokenBody {
}
