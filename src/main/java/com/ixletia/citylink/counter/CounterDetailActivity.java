/*
 * Shows one counter's details: its name as the nav title and heading, its floors, phone, image and
 * an HTML body. All of these are read from a CustomStoreListData that arrives as JSON in the
 * starting intent. onCreate parses the data before it fills the views. Tapping the phone button
 * asks for confirmation before dialing.
 */
package com.ixletia.citylink.counter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import util.IntentHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixletia.citylink.R;
import com.ixletia.citylink.helper.CustomBundleKey;
import com.ixletia.citylink.model.local.CustomStoreListData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.ImageHelper;

public class CounterDetailActivity extends BaseActivity {
    @BindView(R.id.floor)
    TextView mFloor;
    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tel)
    TextView mTel;
    @BindView(R.id.web_view)
    WebView mWebView;
    private CustomStoreListData storeInfo;
    private FloatingButtonHelper floatingButtonHelper;
    @Override
    protected int getContentView() {
        return R.layout.activity_counter_detail;
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before populateViews, because populateViews reads storeInfo and would
        // otherwise find it null.
        initData();
        populateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is reported on every resume, so returning to it logs it again.
        setGACurrentScreen(getString(R.string.screen_counterdetail));
    }

    private void initData() {
        // When there is no intent or no extras, an empty CustomStoreListData is used, so
        // populateViews still has an object to read.
        storeInfo = (getIntent() != null && getIntent().getExtras() != null) ? new Gson().fromJson(getIntent().getExtras().getString(CustomBundleKey.COUNTER_STORE_DATA, ""), CustomStoreListData.class) : new CustomStoreListData();
        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }

    private void populateViews() {
        setNavTitleText(storeInfo.getStoreName());
        mTitle.setText(storeInfo.getStoreName());
        // Floors are joined with slashes, so ["1F", "2F"] shows as 1F/2F.
        mFloor.setText(TextUtils.join("/",storeInfo.getFloors()));
        mTel.setText(storeInfo.getStoreTel());
        ImageHelper.loadImage(mContext, mImageView, storeInfo.getStoreImageUrl());
        IntentHelper.loadHtmlContent(mContext, mWebView, storeInfo.getStoreInformationBean().getContent());
    }
    @OnClick(R.id.btn_tel)
    void onTelClick() {
        // The dialog message embeds the store phone number, and only the confirm button's callback
        // dials, through callStoreTel.
        Utility.showTwoButtonCommonDialog(mContext, getString(R.string.counteretail_a_callcustomerservicemsg, storeInfo.getStoreTel()), getString(R.string.g_ok), view -> {
            callStoreTel(view);
        });
    }
    private void callStoreTel(View view) {
        IntentHelper.callPhone(mContext, storeInfo.getStoreTel());
    }
}
