package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.ResourceKeys;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;

import com.ixvovo.wmaformview.FormItem;

import timber.log.Timber;

/**
 * Builds the form items of the app's own item ids through its handler (the class
 * CUSTOM_FORM_ITEM_ID_HANDLER_CLASS names); without one, such rows are left out.
 */
public class CustomFormItemIdHelper {

    private static CustomFormItemIdHelper instance;
    private BaseCustomFormItemIdHandler handler;

    public static synchronized CustomFormItemIdHelper getInstance() {
        if (instance == null) {
            instance = new CustomFormItemIdHelper();
        }
        return instance;
    }

    public FormItem getCustomItemIdFormItem(Context context, FormSettingDataItem item, BaseCustomFormItemIdHandler.CustomFormItemIdFormItemClickListener listener) {
        if (handler == null) {
            try {
                handler = (BaseCustomFormItemIdHandler) Class.forName(context.getString(ResourceKeys.CUSTOM_FORM_ITEM_ID_HANDLER_CLASS)).newInstance();
            } catch (Exception e) {
                Timber.d(e);
                return null;
            }
        }
        return handler.getCustomItemIdFormItem(context, item, listener);
    }
}
