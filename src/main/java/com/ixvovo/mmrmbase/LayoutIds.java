/*
 * Gathers the base module's layout resource ids under named constants, so callers can inflate
 * these layouts through one class. Each value is a resource id to pass to an inflater or to
 * setContentView, not a view.
 */
package com.ixvovo.mmrmbase;

/**
 * Layout resource ids of the base module's views and screens.
 */
public final class LayoutIds {

    /**
     * Upper-case name, unlike the other fields, for the progress dialog layout.
     */
    public static final int PROGRESS_DIALOG = R.layout.progress_dialog;
    public static final int activityEinvoiceCarrier = R.layout.activity_einvoice_carrier;
    public static final int activityForgetPassword = R.layout.activity_forget_password;
    public static final int activityForgetPasswordSms = R.layout.activity_forget_password_sms;
    public static final int barcodeView = R.layout.barcode_view;
    public static final int bottomButtonsBar = R.layout.bottom_buttons_bar;
    public static final int detailItem = R.layout.detail_item;
    public static final int functionButton = R.layout.function_button;
    public static final int image_content_view = R.layout.image_content_view;
    public static final int information_bar = R.layout.information_bar;
    public static final int information_item = R.layout.information_item;
    public static final int layoutSubTextItem = R.layout.layout_sub_text_item;
    public static final int popupMenuButtonItem = R.layout.popup_menu_button_item;
    public static final int progressView = R.layout.progress_view;
    public static final int recordView = R.layout.record_view;
    public static final int relatedLinkItem = R.layout.related_link_item;
    public static final int searchDrawerItem = R.layout.search_drawer_item;
    public static final int searchOptionDrawer = R.layout.search_option_drawer;
    public static final int searchOptionDrawerItem = R.layout.search_option_drawer_item;
    public static final int splashLayout = R.layout.splash_layout;
    public static final int view_ticket_content = R.layout.view_ticket_content;
    public static final int view_ticket_image = R.layout.view_ticket_image;

    /**
     * Private constructor: only static ids, never instantiated.
     */
    private LayoutIds() {
    }
}
