/*
 * Adds an optional pluggable format check to a text input form item. The parent's own error
 * message wins, and only when it is empty does the attached validator get to reject the current
 * input.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.wmaformview.EditTextItem;

public class AccountItem extends EditTextItem {
    private FormItemFormatValidator formatValidator;

    public AccountItem(Context context) {
        super(context);
    }

    public AccountItem(Context context, String inputName) {
        super(context, inputName);
    }

    /**
     * With no validator attached, only the base check decides the error message.
     */
    public void clearFormatValidator() {
        this.formatValidator = null;
    }

    @Override
    public String getErrorMsg() {
        String errorMsg = super.getErrorMsg();

        // A non-empty base error is returned unchanged and the validator is never consulted, so
        // only one message shows at a time.
        if (!TextUtils.isEmpty(errorMsg)) {
            return errorMsg;
        }
        if (formatValidator != null) {
            if (!formatValidator.formatValidate(getInputString())) {
                return formatValidator.validationErrorMessage();
            }
        }
        // An empty string, not null, marks the input as acceptable here.
        return "";
    }

    public void setFormatValidator(FormItemFormatValidator formatValidator) {
        this.formatValidator = formatValidator;
    }
}
