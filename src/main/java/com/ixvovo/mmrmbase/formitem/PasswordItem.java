package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.ixvovo.wmaformview.EditTextItem;

/**
 * A masked input with an optional show/hide button, and optionally linked to a second password
 * item that must hold the same text (new password and its confirmation).
 */
public class PasswordItem extends EditTextItem {
    private PasswordItem mValidateEqualItem;
    private String mValidateNotEqualMessage;
    private boolean mPasswordVisible;
    private int mHiddenImageRes;
    private int mVisibleImageRes;

    public PasswordItem(Context context) {
        this(context, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * inputType should be a password type, e.g. TYPE_CLASS_NUMBER | TYPE_NUMBER_VARIATION_PASSWORD
     * for a numeric code.
     */
    public PasswordItem(Context context, int inputType) {
        super(context);
        setInputType(inputType);
    }

    /**
     * The other item must hold the same text; with both filled and different, this item reports
     * the not-equal message.
     */
    public PasswordItem setValidateEqualItem(PasswordItem validateEqualItem) {
        mValidateEqualItem = validateEqualItem;
        return this;
    }

    public PasswordItem setValidateNotEqualMessage(String message) {
        mValidateNotEqualMessage = message;
        return this;
    }

    @Override
    public String getErrorMsg() {
        String errorMsg = super.getErrorMsg();
        if (!TextUtils.isEmpty(errorMsg)) {
            return errorMsg;
        }
        if (mValidateEqualItem != null) {
            String otherInput = mValidateEqualItem.getInputString();
            if (!TextUtils.isEmpty(otherInput) && !TextUtils.equals(getInputString(), otherInput)) {
                return mValidateNotEqualMessage == null ? "" : mValidateNotEqualMessage;
            }
        }
        return "";
    }

    /**
     * Shows the right icon as a show/hide button: hiddenImageRes while the text is masked,
     * visibleImageRes while it is shown.
     */
    public PasswordItem setPasswordVisibilityButtonImage(int hiddenImageRes, int visibleImageRes) {
        mHiddenImageRes = hiddenImageRes;
        mVisibleImageRes = visibleImageRes;
        setRightIcon(mPasswordVisible ? visibleImageRes : hiddenImageRes);
        setRightIconVisibility(true);
        setOnRightIconClickListener(this::togglePasswordVisible);
        return this;
    }

    private void togglePasswordVisible() {
        mPasswordVisible = !mPasswordVisible;
        EditText editText = getEditText();
        int selection = editText.getSelectionEnd();
        editText.setTransformationMethod(mPasswordVisible ? null : PasswordTransformationMethod.getInstance());
        if (selection >= 0) {
            editText.setSelection(Math.min(selection, editText.length()));
        }
        setRightIcon(mPasswordVisible ? mVisibleImageRes : mHiddenImageRes);
    }
}
