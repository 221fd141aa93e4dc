/*
 * Reads the MemberAction settings from "MemberAction.json.txt" once, in the constructor, and
 * substitutes an empty MemberAction when parsing yields null, so getMemberAction never returns
 * null.
 */
package com.ixletia.citylink.helper;

import android.content.Context;

import util.IntentHelper;

import com.ixletia.citylink.model.local.MemberAction;

public class MemberActionHelper {

    private MemberAction memberAction;

    public MemberActionHelper (Context context) {
        memberAction = IntentHelper.fromJson(context, "MemberAction.json.txt", MemberAction.class);
        if (memberAction == null) {
            memberAction = new MemberAction();
        }
    }
    public MemberAction getMemberAction() {
        return memberAction;
    }
}
