/*
 * Stands in for the app's BaseFormItemEditHandler: the constructor picks the handler once, and
 * each hook forwards its arguments to it unchanged. The handler is the class whose name
 * ResourceKeys.FORM_ITEM_EDIT_HANDLER_CLASS holds, or a DefaultFormItemEditHandler, whose hooks do
 * nothing, when that class can't be made.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.ResourceKeys;
import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.formitem.SecurityQuestionAnswerItem;

import com.ixvovo.wmaformview.EditTextItem;

import timber.log.Timber;

/**
 * Passes the default form items to the app's edit handler (the class FORM_ITEM_EDIT_HANDLER_CLASS
 * names), or to DefaultFormItemEditHandler when there is none.
 */
public class FormItemEditHelper extends BaseFormItemEditHandler {

    /**
     * Never null after construction, so the forwarding methods need no null check.
     */
    private BaseFormItemEditHandler handler;

    public FormItemEditHelper() {
        // Reads the class name through BaseMyApplication.getContext(), so the application context
        // has to be available before this helper is built.
        try {
            handler = (BaseFormItemEditHandler) Class.forName(BaseMyApplication.getContext().getString(ResourceKeys.FORM_ITEM_EDIT_HANDLER_CLASS)).newInstance();
        } catch (Exception e) {
            Timber.d(e);
            handler = new DefaultFormItemEditHandler();
        }
    }

    @Override
    public void editDefaultNameItemBeforeGetter(Context context, EditTextItem textItem) {
        handler.editDefaultNameItemBeforeGetter(context, textItem);
    }

    @Override
    public void editDefaultMobileItemBeforeGetter(Context context, EditTextItem textItem) {
        handler.editDefaultMobileItemBeforeGetter(context, textItem);
    }

    @Override
    public void editDefaultEmailItemBeforeGetter(Context context, EditTextItem textItem) {
        handler.editDefaultEmailItemBeforeGetter(context, textItem);
    }

    @Override
    public void editDefaultInvoiceCarrierBeforeGetter(Context context, EditTextItem textItem) {
        handler.editDefaultInvoiceCarrierBeforeGetter(context, textItem);
    }

    @Override
    public void editDefaultAccountItemBeforeGetter(Context context, AccountItem accountItem) {
        handler.editDefaultAccountItemBeforeGetter(context, accountItem);
    }

    /**
     * Password and payment password reach the handler through separate hooks, though both pass a
     * PasswordItem.
     */
    @Override
    public void editDefaultPasswordItemBeforeGetter(Context context, PasswordItem passwordItem) {
        handler.editDefaultPasswordItemBeforeGetter(context, passwordItem);
    }

    @Override
    public void editDefaultSecurityQuestionAnswerItemBeforeGetter(Context context, SecurityQuestionAnswerItem securityQuestionAnswerItem) {
        handler.editDefaultSecurityQuestionAnswerItemBeforeGetter(context, securityQuestionAnswerItem);
    }

    @Override
    public void editDefaultVerifyCodeItemBeforeGetter(Context context, EditTextItem textItem) {
        handler.editDefaultVerifyCodeItemBeforeGetter(context, textItem);
    }

    @Override
    public void editDefaultPaymentPasswordItemBeforeGetter(Context context, PasswordItem passwordItem) {
        handler.editDefaultPaymentPasswordItemBeforeGetter(context, passwordItem);
    }
}
