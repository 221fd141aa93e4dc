/*
 * Request body that takes a ready-made Credential instead of a Context, along with the recommended
 * code and a channel number.
 */
package com.ixletia.citylink.model.backend;

public class SetRecommendedBody {

    private Credential credential;

    private String recommended_code;
    private int channel;

    public SetRecommendedBody(Credential credential, String recommendedCode, int channelType) {
        this.credential = credential;

        recommended_code = recommendedCode;
        channel = channelType;
    }
}
