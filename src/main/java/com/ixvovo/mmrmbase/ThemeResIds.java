/*
 * Holds two int constants used as theme resource ids.
 */
package com.ixvovo.mmrmbase;

public final class ThemeResIds {

    public static final int primaryTheme = 2131886366;

    public static final int secondaryTheme = 2131886380;

}
