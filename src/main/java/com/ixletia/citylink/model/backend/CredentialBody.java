/*
 * Request body that carries only a Credential built from the given Context.
 */
package com.ixletia.citylink.model.backend;

import android.content.Context;

public class CredentialBody {

    private Credential credential;

    public CredentialBody(Context context) {
        credential = new Credential(context);
    }
}
