/*
 * Reply type whose Results has no fields, so only inherited members carry data.
 */
package com.ixletia.citylink.model.backend;

public class EmptyRcRmJsonResponse extends BackendRcRmResponse<EmptyRcRmJsonResponse.Results> {

    public class Results {

    }
}
