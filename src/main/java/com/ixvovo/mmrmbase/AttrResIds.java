/*
 * Holds two int constants used as attribute resource ids.
 */
package com.ixvovo.mmrmbase;

public final class AttrResIds {

    public static final int imageResourceArray = 2130903042;

    public static final int stringResourceArray = 2130903043;

}
