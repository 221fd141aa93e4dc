package com.ixvovo.mmrmbase;

/**
 * View ids of the base module's screens (the layouts of LayoutIds).
 */
public final class ViewIds {

    public static final int einvoiceLogo = R.id.einvoiceLogo;
    public static final int einvoiceForm = R.id.einvoiceForm;
    public static final int forgetPasswordLogo = R.id.forgetPasswordLogo;
    public static final int forgetPasswordForm = R.id.forgetPasswordForm;

    private ViewIds() {
    }
}
