package com.ixvovo.mmrmmemberdataapi.model.backend;

import android.content.Context;

import com.ixvovo.mmrmnetwork.helper.BaseNetworkReflectHelper;

/**
 * Starts a password reset by SMS: the platform sends a code to the member's mobile and answers
 * with a temporary token for the reset.
 */
public class ForgetPasswordSMSBody {

    private Params params;

    public ForgetPasswordSMSBody(Params params) {
        this.params = params;
    }

    public Params getParams() {
        return params;
    }

    public static class Params {
        private String account;
        private String device_uuid;

        /**
         * @param account the member's account (mobile)
         */
        public Params(Context context, String account) {
            this.account = account;
            this.device_uuid = BaseNetworkReflectHelper.getInstance(context).getDeviceUUID();
        }

        public String getAccount() {
            return account;
        }

        public String getDevice_uuid() {
            return device_uuid;
        }
    }
}
