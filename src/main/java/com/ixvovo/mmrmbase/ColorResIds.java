/*
 * Holds two int constants used as color resource ids.
 */
package com.ixvovo.mmrmbase;

public final class ColorResIds {

    public static final int firstColor = 2131099923;

    public static final int secondColor = 2131099981;

}
