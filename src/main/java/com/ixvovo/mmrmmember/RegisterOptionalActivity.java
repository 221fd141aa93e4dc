/*
 * Reuses the first step's screen and click flow, swapping in the optional sections, action 13 and
 * the register button text. Its form kit lays this step's fields over the first step's profile,
 * which is read from the intent.
 */
package com.ixvovo.mmrmmember;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import com.google.gson.Gson;

import java.util.List;

import app.config.AppManager;

/**
 * Registration, second step: the optional fields of the member_register_optional form. Its data
 * holds the first step's fields (the JSON extra member_register_optional_profile) with this
 * step's on top; action 13 submits them.
 */
public class RegisterOptionalActivity extends RegisterRequiredActivity {

    @Override
    protected List<FormSettingDataSection> getFormSections() {
        return AppManager.getInstance().getFormsHelper().getMember().getRegisterOptional();
    }

    @Override
    protected int getFormAction() {
        return 13;
    }

    @Override
    protected int getButtonText() {
        return R.string.memberregister_b_register;
    }

    @Override
    protected MemberFormKit createFormKit(List<FormSettingDataSection> sections) {
        // Gson returns null for a null string, so a missing extra falls through to the empty
        // profile on the next line.
        MemberProfileDataBean read = new Gson().fromJson(getIntent().getStringExtra("member_register_optional_profile"), MemberProfileDataBean.class);
        MemberProfileDataBean required = read != null ? read : new MemberProfileDataBean();
        return new MemberFormKit(mContext, sections) {
            @Override
            public MemberProfileDataBean getData() {
                // Starts from the first step's map, then putAll writes this step's fields over it,
                // so a key in both keeps this step's value: first step mobile=A, this step
                // mobile=B gives B.
                MemberProfileDataBean data = new MemberProfileDataBean(required.getMemberProfileMap());
                data.getMemberProfileMap().putAll(super.getData().getMemberProfileMap());
                return data;
            }
        };
    }

    @Override
    protected void handleFormAction(int type) {
        // getFormAction returns 13 here, so the parent's click always arrives with 13 and
        // submitRegister runs.
        if (type == 13) {
            submitRegister();
        }
    }

    protected void submitRegister() {
    }
}
