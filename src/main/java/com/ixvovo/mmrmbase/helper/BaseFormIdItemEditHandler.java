/*
 * A single abstract hook that adjusts a FormItem, given the context and its setting data item.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;

import com.ixvovo.wmaformview.FormItem;

public abstract class BaseFormIdItemEditHandler {

    public abstract void editSpecificItemIdItem(Context context, FormSettingDataItem itemDataItem, FormItem formItem);
}
