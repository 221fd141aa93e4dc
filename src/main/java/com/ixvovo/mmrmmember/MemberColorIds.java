/*
 * Holds a single fixed integer constant, PRIMARY, with no behaviour.
 */
package com.ixvovo.mmrmmember;

public final class MemberColorIds {
    public static final int PRIMARY = 2131099923;
}
