/*
 * Implements every hook of BaseFormItemEditHandler as a no-op, so each default item keeps what its
 * builder set.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.formitem.SecurityQuestionAnswerItem;

import com.ixvovo.wmaformview.EditTextItem;

/**
 * Leaves every default form item as built; apps override the hooks they need.
 */
public class DefaultFormItemEditHandler extends BaseFormItemEditHandler {

    /**
     * FormItemEditHelper falls back to this class when the app's handler class cannot be loaded,
     * so these empty bodies are what runs then.
     */
    @Override
    public void editDefaultNameItemBeforeGetter(Context context, EditTextItem textItem) {
    }

    @Override
    public void editDefaultMobileItemBeforeGetter(Context context, EditTextItem textItem) {
    }

    @Override
    public void editDefaultEmailItemBeforeGetter(Context context, EditTextItem textItem) {
    }

    @Override
    public void editDefaultInvoiceCarrierBeforeGetter(Context context, EditTextItem textItem) {
    }

    @Override
    public void editDefaultAccountItemBeforeGetter(Context context, AccountItem accountItem) {
    }

    /**
     * The same no-op serves both password hooks; a subclass that changes only this one leaves the
     * payment password item untouched unless it overrides that hook too.
     */
    @Override
    public void editDefaultPasswordItemBeforeGetter(Context context, PasswordItem passwordItem) {
    }

    @Override
    public void editDefaultSecurityQuestionAnswerItemBeforeGetter(Context context, SecurityQuestionAnswerItem securityQuestionAnswerItem) {
    }

    @Override
    public void editDefaultVerifyCodeItemBeforeGetter(Context context, EditTextItem textItem) {
    }

    @Override
    public void editDefaultPaymentPasswordItemBeforeGetter(Context context, PasswordItem passwordItem) {
    }
}
