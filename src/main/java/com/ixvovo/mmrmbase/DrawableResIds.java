/*
 * Holds two int constants used as drawable resource ids.
 */
package com.ixvovo.mmrmbase;

public final class DrawableResIds {

    public static final int firstDrawable = 2131230843;

    public static final int secondDrawable = 2131230859;

}
