/*
 * Holds a Credential built from the given Context together with a verification type and code, all
 * set once in the constructor.
 */
package com.ixletia.citylink.model.backend;

import android.content.Context;

public class VerifyBody {

    private Credential credential;
    private int verify_type;
    private String code;

    public VerifyBody(Context context, int verify_type, String code) {
        credential = new Credential(context);
        this.verify_type = verify_type;
        this.code = code;
    }

}
