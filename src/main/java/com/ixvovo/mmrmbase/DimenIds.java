/*
 * Collects the base module's dimension resource ids under named constants, so other code refers to
 * them through one class instead of R.dimen directly. Each value is a resource id, not a size; the
 * actual sizes come from the resource files and can change with the device configuration. To get
 * pixels, resolve the id through Resources, for example with getDimensionPixelSize. Names keep the
 * resource names, camel case and snake case alike, so one can be matched to its resource at a
 * glance.
 */
package com.ixvovo.mmrmbase;

/**
 * Dimension resource ids of the base module's views.
 */
public final class DimenIds {

    /**
     * Three related barcode sizes: an expected width, a height and a maximum width, each a
     * separate resource.
     */
    public static final int barcodeExpectWidth = R.dimen.barcodeExpectWidth;
    public static final int barcodeHeight = R.dimen.barcodeHeight;
    public static final int barcodeMaxWidth = R.dimen.barcodeMaxWidth;
    public static final int checkItemTextSize = R.dimen.checkItemTextSize;
    public static final int detailItemCornerRadius = R.dimen.detailItemCornerRadius;
    public static final int dimenHorizontalPadding = R.dimen.dimenHorizontalPadding;
    public static final int dimenKeyValueTextSize = R.dimen.dimenKeyValueTextSize;
    public static final int dimenTextSize = R.dimen.dimenTextSize;
    public static final int filterButtonTextSize = R.dimen.filterButtonTextSize;
    public static final int filterTitleTextSize = R.dimen.filterTitleTextSize;
    public static final int formItemPadding = R.dimen.formItemPadding;
    public static final int formTextSize = R.dimen.formTextSize;
    public static final int headerFooterPadding = R.dimen.headerFooterPadding;
    public static final int iconButtonTitleSize = R.dimen.iconButtonTitleSize;
    public static final int iconMargin = R.dimen.iconMargin;
    public static final int iconSize = R.dimen.iconSize;
    /**
     * Snake-case names copy their resource names unchanged, unlike the camel-case fields around
     * them.
     */
    public static final int information_bottom_title_text_size = R.dimen.information_bottom_title_text_size;
    public static final int information_divider_margin = R.dimen.information_divider_margin;
    public static final int information_item_text_size = R.dimen.information_item_text_size;
    public static final int keyValueTextSize = R.dimen.keyValueTextSize;
    public static final int pickerHeaderHeight = R.dimen.pickerHeaderHeight;
    public static final int qrCodeSize = R.dimen.qrCodeSize;
    public static final int relatedLinkImageHeight = R.dimen.relatedLinkImageHeight;
    public static final int relatedLinkImageWidth = R.dimen.relatedLinkImageWidth;
    public static final int sectionSpacing = R.dimen.sectionSpacing;
    public static final int switchButtonPadding = R.dimen.switchButtonPadding;
    public static final int textButtonTitleSize = R.dimen.textButtonTitleSize;
    public static final int textButtonVerticalPadding = R.dimen.textButtonVerticalPadding;

    /**
     * Private constructor: the class holds only static ids and is never instantiated.
     */
    private DimenIds() {
    }
}
