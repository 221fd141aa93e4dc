/*
 * A text field that adds an emoji check to its validation after the base class checks.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;

import com.ixvovo.wmaformview.EditTextItem;

public class SecurityQuestionAnswerItem extends EditTextItem {

    private String mContainsEmojiMessage;

    public SecurityQuestionAnswerItem(Context context) {
        super(context);
    }

    /**
     * Never returns null; an unset message becomes an empty string.
     */
    public String getContainsEmojiMessage() {
        return mContainsEmojiMessage == null ? "" : mContainsEmojiMessage;
    }

    @Override
    public String getErrorMsg() {
        // A non-empty error from the base class wins. Otherwise, input containing an emoji returns
        // the configured message (an empty string if none was set), and input without one returns
        // the base result unchanged, which may be null.
        String error = super.getErrorMsg();
        if (!TextUtils.isEmpty(error)) {
            return error;
        }
        return Utility.containsEmoji(getInputString()) ? getContainsEmojiMessage() : error;
    }

    public SecurityQuestionAnswerItem setContainsEmojiMessage(String message) {
        this.mContainsEmojiMessage = message;
        return this;
    }
}
