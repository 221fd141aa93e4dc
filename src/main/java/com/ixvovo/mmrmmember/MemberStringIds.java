/*
 * Holds two fixed integer constants, FIRST and SECOND, with no behaviour.
 */
package com.ixvovo.mmrmmember;

public final class MemberStringIds {
    public static final int FIRST = 2131886366;
    public static final int SECOND = 2131886380;
}
