/*
 * Request body that holds an identifier and a mobile number, with no Credential attached.
 */
package com.ixletia.citylink.model.backend;

public class RetrievePasswordBody {

    private String identifier;
    private String mobile;

    public RetrievePasswordBody(String identifier, String mobile) {
        this.identifier = identifier;
        this.mobile = mobile;
    }
}
