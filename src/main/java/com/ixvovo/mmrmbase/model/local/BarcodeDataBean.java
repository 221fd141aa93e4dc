package com.ixvovo.mmrmbase.model.local;

/**
 * One code to show: its texts above and below, its content and its symbology (Code 128 unless set).
 */
public class BarcodeDataBean {

    private String topText;
    private String code;
    private String bottomText;
    private String barcodeType = "type_128";

    public String getTopText() {
        return topText;
    }

    public void setTopText(String topText) {
        this.topText = topText;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public String getBarcodeType() {
        return barcodeType;
    }
}
