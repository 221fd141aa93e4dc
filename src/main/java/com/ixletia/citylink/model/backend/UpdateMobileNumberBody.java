/*
 * Request body that pairs a Credential read from the Context with the new mobile number.
 */
package com.ixletia.citylink.model.backend;

import android.content.Context;

public class UpdateMobileNumberBody {

    private Credential credential;
    private String new_mobile;

    public UpdateMobileNumberBody(Context context, String newMobile) {
        credential = new Credential(context);

        new_mobile = newMobile;
    }
}
