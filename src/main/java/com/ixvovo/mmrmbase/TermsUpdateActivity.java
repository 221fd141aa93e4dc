/*
 * Lists the terms passed as a JSON array as check items in a form and keeps the user here, with
 * back blocked and the nav back button hidden, until Done is pressed. Tapping an item stores it as
 * pending and opens the term detail route for a result, passing the term and read type 122. When
 * that screen returns RESULT_OK under request code 12, the pending item is ticked and Done is
 * enabled only if the adapter reports itself valid. Done records the term check through
 * MemberHelper and closes the screen.
 */
package com.ixvovo.mmrmbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import util.IntentHelper;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmtermapi.model.TermBean;
import com.ixvovo.wmaformview.FormView;

import app.config.AppManager;

import theme.ThemeManager;

import com.ixvovo.wmaformview.OptionListAdapter;

import com.ixvovo.wmaformview.CheckItem;

import com.alibaba.android.arouter.launcher.ARouter;

import style.ButtonStyler;

import timber.log.Timber;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class TermsUpdateActivity extends BaseActivity {
    protected TextView doneButton;
    protected FormView termsForm;

    private OptionListAdapter termsAdapter;
    /**
     * The item whose detail screen was opened last; onActivityResult ticks it. Null until an item
     * is tapped.
     */
    private CheckItem pendingFormItem;
    /**
     * Starts empty so setupAdapter works when the extra is missing.
     */
    private List<TermBean> termList = new ArrayList<>();

    private void bindViews() {
        doneButton = findViewById(ViewResIds.termsUpdateDone);
        termsForm = findViewById(ViewResIds.termsUpdateForm);
    }

    @Override
    protected int getContentView() {
        return LayoutResIds.activityTermsUpdate;
    }

    // Back is blocked on this screen.
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readIntentExtras();
        setupToolbar();
        setupAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12, the one used by onTermDetailClick, is handled here; a cancelled
        // detail screen leaves the item as it was.
        if (requestCode == 12) {
            if (pendingFormItem != null && resultCode == Activity.RESULT_OK) {
                pendingFormItem.setChecked(true);
                Timber.d(Utility.getFormEmptyErrorMessage(termsAdapter));
                // The Done state is recalculated here after a detail screen returns.
                setDoneEnabled(termsAdapter.isValid());
            }
        }
    }

    private void readIntentExtras() {
        if (getIntent() == null || getIntent().getExtras() == null) return;
        String termListJson = getIntent().getExtras().getString("terms_update_term_list");
        if (!TextUtils.isEmpty(termListJson)) {
            Timber.d(termListJson);
            termList = IntentHelper.parseList(termListJson, TermBean.class);
        }
    }

    /**
     * One check item per term, in list order; an empty list leaves the form empty.
     */
    private void setupAdapter() {
        termsAdapter = new OptionListAdapter();
        Stream.of(termList).forEach(this::addTermItem);
        termsForm.setAdapter(termsAdapter);
    }

    private void addTermItem(TermBean term) {
        termsAdapter.addItem(createFormItem(term));
    }

    /**
     * Each item starts unchecked. Its error text is built from the term title, and its paddings
     * come from dimension resources.
     */
    private CheckItem createFormItem(TermBean term) {
        int verticalPadding = mContext.getResources().getDimensionPixelSize(DimenResIds.formEntryMarginVertical);
        int horizontalPadding = mContext.getResources().getDimensionPixelSize(DimenResIds.formEntryMarginHorizontal);
        CheckItem termItem = new CheckItem(mContext)
                .setTitle(term.getTitle())
                .setTitleTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_form_entry_second_text")))
                .setSize(DimenResIds.formEntryHeight, DimenResIds.formEntryHeightDense)
                .setTextColor(ThemeManager.getInstance().getPrimaryColor())
                .setHintColor(ThemeManager.getInstance().getPrimaryColor())
                .setElevation(0)
                .setIndicatorDrawable(ContextCompat.getDrawable(mContext, AppManager.getInstance().getMipmapId("btn_listcore_indicatorright_std_n")))
                .setDividerColor(ThemeManager.getInstance().getDividerColor())
                .setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                .setErrorMessage(Utility.getTermUncheckErrorText(mContext, term.getTitle()))
                .setChecked(false);
        // Checkbox taps only mirror onto the item; they do not change the Done button.
        termItem.getCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> onTermChecked(termItem, buttonView, isChecked));
        termItem.getItemLayout().setOnClickListener(view -> onTermDetailClick(termItem, term, view));
        return termItem;
    }

    private static void onTermChecked(CheckItem termItem, CompoundButton buttonView, boolean isChecked) {
        termItem.setChecked(isChecked);
    }

    private void onTermDetailClick(CheckItem termItem, TermBean term, View view) {
        // Stored before navigating, so the later result is applied to this item.
        pendingFormItem = termItem;
        // Uses the extra keys "term_term" and "term_read_type", the same keys TermActivity reads.
        // The context is cast to Activity because navigating for a result needs an Activity to
        // receive onActivityResult.
        ARouter.getInstance()
                .build(getString(StringResIds.termDetailRoute))
                .withString("term_term", new Gson().toJson(term))
                .withInt("term_read_type", 122)
                .navigation((Activity) mContext, 12);
    }

    private void setupToolbar() {
        setNavTitleText(AppManager.getInstance().getStringId("termsupdate_title"));
        setNavBackVisibility(false);
        // Done stays disabled until a detail screen returns OK and the adapter is valid.
        setDoneEnabled(false);
        ButtonStyler.apply(doneButton);
        doneButton.setText(AppManager.getInstance().getStringId("termsupdate_b_done"));
        doneButton.setOnClickListener(this::onDoneClick);
    }

    private void onDoneClick(View view) {
        submitTermsUpdate();
    }

    /**
     * Finishes without setting a result.
     */
    protected void submitTermsUpdate() {
        MemberHelper.updateMemberTermCheck(mContext);
        finish();
    }

    private void setDoneEnabled(boolean enabled) {
        doneButton.setEnabled(enabled);
    }
}
