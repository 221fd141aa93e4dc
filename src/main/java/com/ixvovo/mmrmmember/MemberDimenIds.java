/*
 * Gives the dimension resources used by the member forms readable names, such as margins, item
 * spacing, button corner radius and footer text size.
 */
package com.ixvovo.mmrmmember;

import com.ixletia.citylink.R;

/**
 * Dimensions of the member module's forms.
 */
public final class MemberDimenIds {
    public static final int BUTTON_RADIUS = R.dimen.m;
    public static final int HORIZONTAL_MARGIN = R.dimen.common_margin_size_10;
    public static final int VERTICAL_MARGIN = R.dimen.common_padding_14;
    public static final int ITEM_SPACING = R.dimen.itemSpacing;
    public static final int FOOTER_TEXT_SIZE = R.dimen.s;

    private MemberDimenIds() {
    }
}
