/*
 * Holds a Credential built from the given Context together with a password, both set once in the
 * constructor.
 */
package com.ixletia.citylink.model.backend;

import android.content.Context;

public class VerifyIdentityBody {

    private Credential credential;
    private String password;

    public VerifyIdentityBody(Context context, String password) {
        credential = new Credential(context);
        this.password = password;
    }

}
