package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;

import com.ixvovo.wmaformview.FormItem;

/**
 * Item-id specific edits of built form items. The app registers no BaseFormIdItemEditHandler, so
 * the items stay as built.
 */
public class FormIdItemEditHelper {

    public void editSpecificItemIdItem(Context context, FormSettingDataItem itemDataItem, FormItem formItem) {
    }
}
