/*
 * Abstract hooks for form items with custom item ids. One builds the FormItem from its setting
 * data and a click listener, and the other reads the item's content back as a String.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;

import com.ixvovo.wmaformview.FormItem;

public abstract class BaseCustomFormItemIdHandler {

    /**
     * 自定義 ItemId 的 FormItem
     */
    public abstract FormItem getCustomItemIdFormItem(Context context, FormSettingDataItem itemDataItem, CustomFormItemIdFormItemClickListener listener);

    /**
     * 取得自定義 ItemId 里內容的 value
     */
    public abstract String getCustomItemContent(FormItem formItem);

    public interface CustomFormItemIdFormItemClickListener{
        void onClick(FormItem formItem);
    }
}
