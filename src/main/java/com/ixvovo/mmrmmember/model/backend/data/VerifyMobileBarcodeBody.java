package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmmember.model.backend.MemberTokenBody;

/**
 * Asks whether an e-invoice mobile barcode carrier exists.
 */
public class VerifyMobileBarcodeBody extends MemberTokenBody {

    private final Params params;

    public VerifyMobileBarcodeBody(String mobileBarcode) {
        params = new Params();
        params.mobile_barcode = mobileBarcode;
    }

    static class Params {
        String mobile_barcode;
    }
}
