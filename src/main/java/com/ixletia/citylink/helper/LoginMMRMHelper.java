/*
 * Starts an external-member login through ThirdPartyLogin. The member token from MemberPrefs is
 * wrapped in ThirdPartyLoginBody, turned into JSON with Gson and encrypted by
 * EncryptHelper.encryptParamsAES. The result is then sent under the "payload" key to
 * loginWithExternalMember with the "project_member" argument.
 */
package com.ixletia.citylink.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.ixletia.citylink.model.local.ThirdPartyLoginBody;
import com.ixvovo.mmrm3rdlogin.ThirdPartyLogin;
import com.ixvovo.mmrm3rdlogin.model.LoginWithThirdPartyListener;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;

import java.util.HashMap;
import java.util.Map;

import membership.MemberPrefs;

public class LoginMMRMHelper {

    private static final String PAYLOAD = "payload";

    public static void performLoginMMRMRequest(Context context, LoginWithThirdPartyListener loginWithThirdPartyListener) {
        //MMRM資料
        Map<String, Object> thirdPartySDKParams = new HashMap<>();
        //body
        ThirdPartyLoginBody loginMMRMBody = new ThirdPartyLoginBody(MemberPrefs.getMemberToken(context));
        String jsonLogin = new Gson().toJson(loginMMRMBody);
        thirdPartySDKParams.put(PAYLOAD, EncryptHelper.encryptParamsAES(context, jsonLogin));
        // Returns right after starting the call; the outcome reaches only the supplied listener.
        ThirdPartyLogin.loginWithExternalMember(
                "project_member",
                thirdPartySDKParams,
                loginWithThirdPartyListener
        );
    }
}
