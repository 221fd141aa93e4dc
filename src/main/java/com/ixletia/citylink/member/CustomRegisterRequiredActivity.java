/*
 * Required-fields registration step. On action 12 it serializes the form kit's data to JSON and
 * routes to the optional step with that JSON and the third-party source. Any other action is
 * passed to the base class.
 */
package com.ixletia.citylink.member;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixletia.citylink.R;
import com.ixvovo.mmrmmember.RegisterRequiredActivity;

public class CustomRegisterRequiredActivity extends RegisterRequiredActivity {

    @Override
    protected void handleFormAction(int type) {
        // 12 moves on to the optional profile step
        if (type == 12) {
            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
            String profileInfo = gson.toJson(getFormKit().getData());

            ARouter.getInstance().build(getString(R.string.member_router_register_optional))
                    .withString("member_register_optional_profile", profileInfo)
                    .withString("register_binding_third_party_source", getThirdPartySource())
                    .navigation();
        } else {
            super.handleFormAction(type);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base class's setup, so it overrides whatever error status that setup
        // left.
        setErrorStatus(false);
    }
}
