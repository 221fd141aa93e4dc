package com.ixvovo.mmrmmember;

import android.os.Bundle;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.wmaformview.EditTextItem;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.OptionListAdapter;
import com.ixvovo.wmaformview.TextItem;

import app.config.AppManager;

/**
 * Shows the member's own referral code, read-only, with a note on how friends use it. The app
 * supplies the layout (holding the form view formView) and loads the code (loadData).
 */
public abstract class MemberReferralCodeActivity extends BaseActivity {

    private EditTextItem referralCodeView;

    protected abstract void loadData();

    protected abstract String getReferralCode();

    protected EditTextItem getReferralCodeView() {
        return referralCodeView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(AppManager.getInstance().getStringId("memberreferral_title"));
        referralCodeView = new EditTextItem(mContext).setTitleText(AppManager.getInstance().getStringId("memberreferral_referralcode"));
        referralCodeView.getEditText().setEnabled(false);
        OptionListAdapter adapter = new OptionListAdapter();
        adapter.addItem(referralCodeView);
        adapter.addItem(new TextItem(mContext).setTitle(getString(AppManager.getInstance().getStringId("memberreferral_footer"))));
        ((FormView) findViewById(R.id.formView)).setAdapter(adapter);
        loadData();
    }
}
