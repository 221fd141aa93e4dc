/*
 * A card's codes: one QR code and a list of linear barcodes. Both start as new empty objects, so
 * the getters never return null unless a setter stores null.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * The codes of a card: its linear barcodes and its QR code.
 */
public class BarcodeData {

    /**
     * setQrCode stores its argument as given, null included.
     */
    private BarcodeDataBean qrCode = new BarcodeDataBean();
    private List<BarcodeDataBean> barcodeData = new ArrayList<>();

    public BarcodeDataBean getQrCode() {
        return qrCode;
    }

    public void setQrCode(BarcodeDataBean qrCode) {
        this.qrCode = qrCode;
    }

    public List<BarcodeDataBean> getBarcodeData() {
        return barcodeData;
    }

    public void setBarcodeData(List<BarcodeDataBean> barcodeData) {
        this.barcodeData = barcodeData;
    }
}
