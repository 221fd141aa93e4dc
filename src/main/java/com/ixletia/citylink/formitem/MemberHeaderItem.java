/*
 * Header row for the member area, built on FormItem from view_member_header_item. It shows a tip,
 * a point total and two expiring-point title and value pairs. It switches between a verified and
 * an unverified layout, and the caller supplies the click handler for the verify button.
 * ButterKnife fills the views in the constructor, and every setter returns this so calls can be
 * chained.
 */
package com.ixletia.citylink.formitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.citylink.R;

import com.ixvovo.wmaformview.FormItem;

public class MemberHeaderItem extends FormItem {
    @BindView(R.id.tip)
    TextView mTip;

    @BindView(R.id.btn_verify)
    TextView mBtnVerify;

    @BindView(R.id.unverify_layout)
    LinearLayout mUnVerifyLayout;

    @BindView(R.id.verify_layout)
    RelativeLayout mVerifyLayout;


    @BindView(R.id.point)
    TextView mPoint;
    @BindView(R.id.expiringpoint_title)
    TextView mExpiringpointTitle;
    @BindView(R.id.expiringpoint)
    TextView mExpiringpoint;

    @BindView(R.id.nextexpiringpoint_title)
    TextView mNextExpiringpointTitle;
    @BindView(R.id.nextexpiringpoint)
    TextView mNextExpiringpoint;

    private Context mContext;

    public MemberHeaderItem(Context context) {
        super(context);
        // Needs the layout already inflated through getView() so that every annotated id can be
        // found.
        ButterKnife.bind(this, this.getView());
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_member_header_item;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }


    public MemberHeaderItem setTip(String text) {
        mTip.setText(text);
        return this;
    }

    /**
     * After any call exactly one of the two layouts is visible; GONE rather than INVISIBLE means
     * the hidden one takes no space.
     */
    public MemberHeaderItem setVerified(boolean verify) {
        if (verify) {
            mVerifyLayout.setVisibility(View.VISIBLE);
            mUnVerifyLayout.setVisibility(View.GONE);
        } else {
            mVerifyLayout.setVisibility(View.GONE);
            mUnVerifyLayout.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public MemberHeaderItem setVerifyClickListener(View.OnClickListener listener) {
        // Passing null removes the button's current listener.
        mBtnVerify.setOnClickListener(listener);
        return this;
    }

    public MemberHeaderItem setExpiringPoint(String text) {
        mExpiringpoint.setText(text);
        return this;
    }

    public MemberHeaderItem setExpiringPointTitle(String text) {
        mExpiringpointTitle.setText(text);
        return this;
    }

    public MemberHeaderItem setNextExpiringPoint(String text) {
        mNextExpiringpoint.setText(text);
        return this;
    }

    public MemberHeaderItem setNextExpiringPointTitle(String text) {
        mNextExpiringpointTitle.setText(text);
        return this;
    }


    /**
     * The title and its value are hidden or shown together, and GONE frees their space, so the
     * pair never shows half filled.
     */
    public MemberHeaderItem setNextExpiringVisible(boolean visible) {
        if (visible) {
            mNextExpiringpointTitle.setVisibility(View.VISIBLE);
            mNextExpiringpoint.setVisibility(View.VISIBLE);
        } else {
            mNextExpiringpointTitle.setVisibility(View.GONE);
            mNextExpiringpoint.setVisibility(View.GONE);
        }
        return this;
    }

    public MemberHeaderItem setPoint(String text) {
        mPoint.setText(text);
        return this;
    }
}
