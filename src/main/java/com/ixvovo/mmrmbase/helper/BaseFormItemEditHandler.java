/*
 * Abstract hooks, one per default form field, each handed the context and the item so a subclass
 * can adjust it. Name, mobile, email, invoice carrier and verify code get a plain EditTextItem,
 * and account gets an AccountItem. Security question answer gets a SecurityQuestionAnswerItem, and
 * both the password and the payment password get a PasswordItem.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.formitem.SecurityQuestionAnswerItem;

import com.ixvovo.wmaformview.EditTextItem;

public abstract class BaseFormItemEditHandler {

    public abstract void editDefaultNameItemBeforeGetter(Context context, EditTextItem textItem);
    public abstract void editDefaultMobileItemBeforeGetter(Context context, EditTextItem textItem);
    public abstract void editDefaultEmailItemBeforeGetter(Context context, EditTextItem textItem);
    public abstract void editDefaultInvoiceCarrierBeforeGetter(Context context, EditTextItem textItem);
    public abstract void editDefaultAccountItemBeforeGetter(Context context, AccountItem accountItem);
    public abstract void editDefaultPasswordItemBeforeGetter(Context context, PasswordItem passwordItem);
    public abstract void editDefaultSecurityQuestionAnswerItemBeforeGetter(Context context, SecurityQuestionAnswerItem securityQuestionAnswerItem);
    public abstract void editDefaultVerifyCodeItemBeforeGetter(Context context, EditTextItem textItem);
    public abstract void editDefaultPaymentPasswordItemBeforeGetter(Context context, PasswordItem passwordItem);
}
