/*
 * Holds a single fixed integer constant, PRIMARY, with no behaviour.
 */
package com.ixvovo.mmrmmember;

public final class MemberIdIds {
    public static final int PRIMARY = 2131230957;
}
