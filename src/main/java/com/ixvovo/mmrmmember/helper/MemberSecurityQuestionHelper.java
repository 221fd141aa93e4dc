package com.ixvovo.mmrmmember.helper;

import android.content.Context;

import memberoptions.MemberOptionIds;

/**
 * A stored security question is its number ("1" to "7"); other text is shown as it is.
 */
public class MemberSecurityQuestionHelper {

    public static String getSecurityQuestionDisplayText(Context context, String securityQuestion) {
        try {
            return context.getString(MemberOptionIds.getInstance().getSecurityQuestionResId(Integer.parseInt(securityQuestion.trim())));
        } catch (RuntimeException e) {
            return securityQuestion;
        }
    }

    /**
     * The number ("1" to "7") of a question shown by its text, or the text itself when it is none.
     */
    public static String getSecurityQuestionEnum(Context context, String displayText) {
        for (int i = 1; i <= 7; i++) {
            if (context.getString(MemberOptionIds.getInstance().getSecurityQuestionResId(i)).equals(displayText)) {
                return String.valueOf(i);
            }
        }
        return displayText;
    }
}
