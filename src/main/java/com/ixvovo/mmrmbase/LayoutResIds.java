/*
 * Holds layout resource ids for the base module's screens; each value is meant for setContentView
 * or an inflater.
 */
package com.ixvovo.mmrmbase;

/**
 * Layout resource ids of the base module's screens.
 */
public final class LayoutResIds {

    public static final int activityTerm = R.layout.activity_term;
    public static final int activityTermsUpdate = R.layout.activity_terms_update;
    public static final int activityWalkthrough = R.layout.activity_walkthrough;
    public static final int activityWeb = R.layout.activity_web;
    public static final int activityWebContent = R.layout.activity_web_content;

    private LayoutResIds() {
    }
}
