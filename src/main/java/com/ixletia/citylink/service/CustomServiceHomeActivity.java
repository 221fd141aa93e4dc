/*
 * Service home screen built on ServiceHomeActivity: it supplies its own layout, sets the
 * navigation bar to a title, a hidden right view and a back button, and creates a
 * FloatingButtonHelper once the base onCreate has run.
 */
package com.ixletia.citylink.service;

import android.os.Bundle;
import android.view.View;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmservice.ServiceHomeActivity;

public class CustomServiceHomeActivity extends ServiceHomeActivity {

    private FloatingButtonHelper floatingButtonHelper;

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_service_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFloatingButton();
    }

    @Override
    protected void initNavigation() {
        setNavTitleText(R.string.service_title);
        getNavRightView().setVisibility(View.GONE);
        // The back button runs the normal back handling, the same as the system back key.
        addNavLeftButtonImage(R.mipmap.btn_nav_back_service_n, this::onBackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void initFloatingButton() {
        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }
}
