/*
 * Holds the view ids used on the term, terms-update, walkthrough and web screens as static fields,
 * each read from the module's R.id when this class is loaded.
 */
package com.ixvovo.mmrmbase;

/**
 * View ids inside the base module's screens.
 */
public final class ViewResIds {

    /**
     * Grouped by name prefix: term, terms update, walkthrough, then the web ids.
     */
    public static final int termAgree = R.id.termAgree;
    public static final int termContainer = R.id.termContainer;
    public static final int termHeader = R.id.termHeader;
    public static final int termWebContent = R.id.termWebContent;
    public static final int termsUpdateDone = R.id.termsUpdateDone;
    public static final int termsUpdateForm = R.id.termsUpdateForm;
    public static final int walkthroughIndicator = R.id.walkthroughIndicator;
    public static final int walkthroughPager = R.id.walkthroughPager;
    public static final int webBack = R.id.webBack;
    public static final int webContentContainer = R.id.webContentContainer;
    public static final int webForward = R.id.webForward;
    public static final int webProgress = R.id.webProgress;
    public static final int webReload = R.id.webReload;
    public static final int webToolbar = R.id.webToolbar;
    public static final int webView = R.id.webView;

    /**
     * Private so the class is used only through its fields.
     */
    private ViewResIds() {
    }
}
