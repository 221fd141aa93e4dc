package com.ixletia.citylink.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of MemberActionData and returns a new empty list while none has been set.
 */
public class MemberAction {

    private List<MemberActionData> memberActionDataList;

    public List<MemberActionData> getMemberActionDataList() {
        // The fallback list is new on each call, so items added to it while unset are not kept;
        // setMemberActionDataList stores the caller's list reference itself.
        return (memberActionDataList == null) ? (new ArrayList<MemberActionData>()) : memberActionDataList;
    }

    public void setMemberActionDataList(List<MemberActionData> memberActionDataList) {
        this.memberActionDataList = memberActionDataList;
    }

}
