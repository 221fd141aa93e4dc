/*
 * Request body that pairs a Credential built from the given Context with the device to be
 * authorized.
 */
package com.ixletia.citylink.model.backend;

import android.content.Context;

public class AuthorizeDeviceBody {

    private Credential credential;
    private ToAuthorizedDevice to_authorize_device;

    public AuthorizeDeviceBody(Context context, ToAuthorizedDevice to_authorize_device) {
        this.credential = new Credential(context);
        this.to_authorize_device = to_authorize_device;
    }
}
