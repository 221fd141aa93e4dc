/*
 * Request body with a Credential read from the Context and an integer verify_type passed in
 * unchanged.
 */
package com.ixletia.citylink.model.backend;

import android.content.Context;

public class ResendVerifyCodeBody {

    private Credential credential;
    private int verify_type;

    public ResendVerifyCodeBody(Context context, int verifyType) {
        credential = new Credential(context);

        verify_type = verifyType;
    }
}
