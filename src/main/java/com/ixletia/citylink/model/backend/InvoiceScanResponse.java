/*
 * Reply type whose Result holds no fields, so only inherited members carry data.
 */
package com.ixletia.citylink.model.backend;

public class InvoiceScanResponse extends BackendRcRmResponse<InvoiceScanResponse.Result> {

    public class Result {
    }

}
