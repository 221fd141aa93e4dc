/*
 * Holds two fixed integer constants, PRIMARY and SECONDARY, with no behaviour.
 */
package com.ixvovo.mmrmmember;

public final class MemberLayoutIds {
    public static final int PRIMARY = 2130903055;
    public static final int SECONDARY = 2130903056;
}
