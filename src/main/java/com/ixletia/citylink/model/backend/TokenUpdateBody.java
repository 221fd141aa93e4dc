/*
 * Request body that pairs a Credential read from the Context with a push token.
 */
package com.ixletia.citylink.model.backend;

import android.content.Context;

public class TokenUpdateBody {

    private Credential credential;
    private String push_token;

    public TokenUpdateBody(Context context, String pushToken) {
        credential = new Credential(context);

        push_token = pushToken;
    }
}
