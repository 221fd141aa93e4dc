/*
 * Stands in for Android-PickerView (com.contrarywind:Android-PickerView, package
 * com.bigkoo.pickerview), which no registry here serves. Only the parts this app uses.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called when the user confirms a choice; the options are indexes into the picker's lists (0 for
 * levels the picker does not have).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
