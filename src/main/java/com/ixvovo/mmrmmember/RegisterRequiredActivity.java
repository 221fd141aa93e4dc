/*
 * Builds the registration form from configured sections. onCreate makes the form kit through the
 * overridable createFormKit, asks it for an adapter through a callback, links the password
 * confirmation once the adapter arrives, and wires the next button. A click does nothing until the
 * adapter is set, shows the empty-field message when the form is invalid, and otherwise passes
 * getFormAction to handleFormAction. A later step changes the sections, action, button text and
 * kit by overriding their methods.
 */
package com.ixvovo.mmrmmember;

import android.os.Bundle;
import android.widget.TextView;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.wmaformview.FormItem;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.OptionListAdapter;

import java.util.List;

import app.config.AppManager;

/**
 * Registration, first step: the required fields of the member_register_required form. A valid
 * form goes to handleFormAction(12), which the app's screen turns into the next step.
 */
public class RegisterRequiredActivity extends BaseActivity {

    /**
     * Stays null until onAdapterReady runs; onNextClick uses that to ignore clicks made before the
     * form is built.
     */
    private MemberFormKit formKit;
    private OptionListAdapter formAdapter;

    @Override
    protected int getContentView() {
        return R.layout.member_activity_register;
    }

    protected List<FormSettingDataSection> getFormSections() {
        return AppManager.getInstance().getFormsHelper().getMember().getRegisterRequired();
    }

    protected int getFormAction() {
        return 12;
    }

    protected int getButtonText() {
        return R.string.memberregister_b_next;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(R.string.memberregister_title);
        // Goes through createFormKit so that a subclass can return a kit that merges earlier data.
        formKit = createFormKit(getFormSections());
        FormView formView = findViewById(R.id.member_register_form);
        formKit.getFormAdapter(new BaseFormKitHelper.BaseFormKitHelperAdapterCallback() {
            @Override
            public void onAdapterReady(OptionListAdapter adapter) {
                formAdapter = adapter;
                // Runs inside the ready callback, after the kit has produced its adapter and
                // before the adapter is shown.
                linkPasswordConfirm();
                formView.setAdapter(adapter);
            }

            @Override
            public void onFailure(boolean isNetworkError, String code, String errorMessage) {
                // After a failure formAdapter stays null, so the next button keeps doing nothing.
                Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
            }
        });
        TextView next = findViewById(R.id.member_register_next);
        next.setText(getButtonText());
        next.setOnClickListener(v -> onNextClick());
    }

    protected MemberFormKit createFormKit(List<FormSettingDataSection> sections) {
        return new MemberFormKit(mContext, sections);
    }

    // Item 5 must repeat the password of item 4.
    private void linkPasswordConfirm() {
        FormItem password = formKit.getItemView(4);
        FormItem confirm = formKit.getItemView(5);
        // If either item is missing or is not a PasswordItem, no link is made and the two entries
        // are not compared.
        if (password instanceof PasswordItem && confirm instanceof PasswordItem) {
            ((PasswordItem) confirm).setValidateEqualItem((PasswordItem) password)
                    .setValidateNotEqualMessage(getString(R.string.memberresetpwd_e_inconsistpwd));
        }
    }

    private void onNextClick() {
        if (formAdapter == null) {
            return;
        }
        if (!formAdapter.isValid()) {
            // The dialog text is built from the adapter's items, naming what is left empty or
            // invalid.
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(formAdapter), null);
            return;
        }
        handleFormAction(getFormAction());
    }

    /**
     * The form actions of the registration steps; the app's screens handle theirs.
     */
    protected void handleFormAction(int type) {
    }

    public MemberFormKit getFormKit() {
        return formKit;
    }

    public String getThirdPartySource() {
        // Null when the screen was started without this extra.
        return getIntent().getStringExtra("register_binding_third_party_source");
    }
}
