package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmmember.model.backend.MemberTokenBody;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

/**
 * Saves the profile fields that params.member_profile holds; the others stay.
 */
public class UpdateMemberProfileBody extends MemberTokenBody {

    private final Params params;

    public UpdateMemberProfileBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private MemberProfileDataBean member_profile;

        public void setMember_profile(MemberProfileDataBean memberProfile) {
            this.member_profile = memberProfile;
        }
    }
}
