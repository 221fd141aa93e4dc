/*
 * Snapshot of the stored member token and the device UUID. Both are read once from the Context
 * when the object is built. The setters can overwrite either value afterwards, and the getters
 * return them unchanged, null included.
 */
package com.ixletia.citylink.model.backend;

import android.content.Context;

import com.ixvovo.mmrmbase.common.Utility;

import membership.MemberPrefs;

public class Credential {

    private String user_access_token;
    private String device_uuid;

    public Credential(Context context) {
        user_access_token = MemberPrefs.getMemberToken(context);
        device_uuid = Utility.getUUID(context);
    }

    public String getDevice_uuid() {
        return device_uuid;
    }

    public String getUser_access_token() {
        return user_access_token;
    }

    public void setDevice_uuid(String device_uuid) {
        this.device_uuid = device_uuid;
    }

    public void setUser_access_token(String user_access_token) {
        this.user_access_token = user_access_token;
    }
}
