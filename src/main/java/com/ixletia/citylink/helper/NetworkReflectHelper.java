/*
 * Gives BaseNetworkReflectHelper the app's identity values: the app id from a string resource,
 * body and params keys from GetSignatures, a fixed application id and version string, and the
 * device UUID from Utility. Each context-based value is read through BaseMyApplication.getContext
 * on every call, so that context must already be set.
 */
package com.ixletia.citylink.helper;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmnetwork.helper.BaseNetworkReflectHelper;
import com.ixvovo.mmrmsignatures.GetSignatures;

public class NetworkReflectHelper extends BaseNetworkReflectHelper {

    @Override
    public String getAppId() {
        return BaseMyApplication.getContext().getString(R.string.app_id);
    }

    @Override
    public String getBodyKey() {
        return GetSignatures.getBodySignatures(BaseMyApplication.getContext(), "release");
    }

    @Override
    public String getParamsKey() {
        return GetSignatures.getParamsSignatures(BaseMyApplication.getContext(), "release");
    }

    @Override
    public String getApplicationID() {
        return "com.ixletia.citylink";
    }

    @Override
    public String getApplicationVersion() {
        return "2.10.0";
    }

    @Override
    public String getDeviceUUID() {
        return Utility.getUUID(BaseMyApplication.getContext());
    }
}
