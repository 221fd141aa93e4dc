/*
 * Builds form items for custom item ids found in form settings. Id 100 becomes a text field
 * checked against an identifier pattern, and ids 200 to 204 become checkboxes that toggle on tap.
 * Both kinds are produced by a fresh MemberFormKit with the rounded-corner background. Any other
 * id yields null, and no custom content is read back from items.
 */
package com.ixletia.citylink.helper;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.helper.BaseCustomFormItemIdHandler;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmmember.MemberFormKit;

import java.util.ArrayList;

import com.ixvovo.wmaformview.CheckItem;
import com.ixvovo.wmaformview.EditTextItem;
import com.ixvovo.wmaformview.FormItem;

public class CustomFormItemIdHandler extends BaseCustomFormItemIdHandler {

    @Override
    public FormItem getCustomItemIdFormItem(Context context, FormSettingDataItem formSettingDataItem, CustomFormItemIdFormItemClickListener customFormItemIdFormItemClickListener) {
        // Ids other than 100 and 200 through 204 fall through to the null return, so callers must
        // handle a missing item.
        switch (formSettingDataItem.getItem_id()) {
            case 100:
                return getEditTextItem(context, formSettingDataItem, customFormItemIdFormItemClickListener);

            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
                return getCheckItem(context, formSettingDataItem, customFormItemIdFormItemClickListener);
        }

        return null;
    }

    @Override
    public String getCustomItemContent(FormItem formItem) {
        // Always null, so custom items contribute no content through this method.
        return null;
    }

    private EditTextItem getEditTextItem(Context context, FormSettingDataItem formSettingDataItem, CustomFormItemIdFormItemClickListener customFormItemIdFormItemClickListener) {
        // A new MemberFormKit with an empty list is created for each item, and only its item
        // factory is used.
        EditTextItem editTextFormItem = new MemberFormKit(context, new ArrayList<>())
                .getEditTextItem(formSettingDataItem, ContextCompat.getDrawable(context, R.drawable.bg_formkit_corner));
        editTextFormItem.setRegexPattern(context.getString(R.string.identifier_pattern));
        editTextFormItem.setRegexErrorMessage(context.getString(R.string.g_e_identifierformat));

        return editTextFormItem;
    }

    private CheckItem getCheckItem(Context context, FormSettingDataItem formSettingDataItem, CustomFormItemIdFormItemClickListener customFormItemIdFormItemClickListener) {
        CheckItem checkFormItem = new MemberFormKit(context, new ArrayList<>())
                .getCheckItem(formSettingDataItem, ContextCompat.getDrawable(context, R.drawable.bg_formkit_corner));
        // The indicator is hidden; the check state changes only through the row click set below.
        checkFormItem.setIndicatorVisibility(View.GONE);

        // Toggle the check state on each click
        checkFormItem.setOnItemClickAction(() -> {
            checkFormItem.setChecked(!checkFormItem.isChecked());
        });

        // Content starts as an empty string instead of coming from the settings data.
        checkFormItem.setContent("");

        return checkFormItem;
    }
}
