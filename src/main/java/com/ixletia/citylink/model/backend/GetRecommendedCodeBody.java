/*
 * Request body with a Credential read from the Context and a channel field fixed to 1.
 */
package com.ixletia.citylink.model.backend;

import android.content.Context;

public class GetRecommendedCodeBody {

    private Credential credential;

    private int channel;

    public GetRecommendedCodeBody(Context context) {
        credential = new Credential(context);

        channel = 1;
    }
}
