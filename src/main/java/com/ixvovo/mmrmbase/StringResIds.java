package com.ixvovo.mmrmbase;

/**
 * String resource ids of the base module.
 */
public final class StringResIds {

    public static final int termDetailRoute = R.string.termDetailRoute;
    public static final int forgetPasswordVerifyRoute = R.string.forgetPasswordVerifyTitle;

    private StringResIds() {
    }
}
