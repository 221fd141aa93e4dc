/*
 * Member summary answer. Data has no setters, and each of its getters turns a missing value into
 * "". The payload itself is not defaulted, so getData is null when there is none.
 */
package com.ixvovo.mmrmnetwork.model.member;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/**
 * The member's summary on the platform: member number, name and level.
 */
public class MemberSummaryResponse extends BaseResponse<MemberSummaryResponse.Data> {

    public static class Data {
        private String member_no;
        private String name;
        private String level;

        public String getMember_no() {
            return member_no == null ? "" : member_no;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getLevel() {
            return level == null ? "" : level;
        }
    }
}
