/*
 * Request body with a Credential and the map returned by the bean's getMemberProfileMap, which the
 * constructor reads once.
 */
package com.ixletia.citylink.model.backend;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import java.util.Map;

public class UpdateUserInfoBody {

    private Credential credential;
    private Map<String, Object> user_info;

    public UpdateUserInfoBody(Context context, MemberProfileDataBean editDataBean) {
        credential = new Credential(context);

        user_info = editDataBean.getMemberProfileMap();
    }
}
