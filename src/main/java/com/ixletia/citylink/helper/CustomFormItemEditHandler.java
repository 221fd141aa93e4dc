/*
 * Overrides the default email, mobile and password form items. Each item gets a regex pattern and
 * an error message, both read from the string resources of the given context.
 */
package com.ixletia.citylink.helper;

import android.content.Context;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.DefaultFormItemEditHandler;

import com.ixvovo.wmaformview.EditTextItem;

public class CustomFormItemEditHandler extends DefaultFormItemEditHandler {
    @Override
    public void editDefaultEmailItemBeforeGetter(Context context, EditTextItem editTextFormItem) {
        // The pattern and its error message are set together, so a failed match shows the
        // email-specific error.
        editTextFormItem.setRegexPattern(context.getString(R.string.email_pattern));
        editTextFormItem.setRegexErrorMessage(context.getString(R.string.g_e_formincorrectemailformat));
    }

    @Override
    public void editDefaultMobileItemBeforeGetter(Context context, EditTextItem editTextFormItem) {
        editTextFormItem.setRegexPattern(context.getString(R.string.mobile_pattern));
        editTextFormItem.setRegexErrorMessage(context.getString(R.string.g_e_formincorrectmobileformat));
    }

    @Override
    public void editDefaultPasswordItemBeforeGetter(Context context, PasswordItem passwordItem) {
        // Password items use the same password_pattern resource that the password verify dialog
        // applies in the member handler.
        passwordItem.setRegexPattern(context.getString(R.string.password_pattern));
        passwordItem.setRegexErrorMessage(context.getString(R.string.g_e_formincorrectpwdformat));
    }
}
