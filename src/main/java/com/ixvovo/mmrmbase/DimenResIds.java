package com.ixvovo.mmrmbase;

/**
 * Dimension resource ids of the base module's form entries.
 */
public final class DimenResIds {

    public static final int formEntryHeight = R.dimen.formEntryHeight;
    public static final int formEntryHeightDense = R.dimen.formEntryHeightDense;
    public static final int formEntryMarginHorizontal = R.dimen.formEntryMarginHorizontal;
    public static final int formEntryMarginVertical = R.dimen.formEntryMarginVertical;

    private DimenResIds() {
    }
}
