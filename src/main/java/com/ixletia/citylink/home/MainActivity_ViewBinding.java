package com.ixletia.citylink.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;
import com.ixletia.citylink.widget.HorizontalExpandableLayout;
import com.ixvovo.wmaformview.FormView;

/**
 * Binds MainActivity's view fields to the views in its layout by id.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity activity;

    /**
     * Assigns every view field of the activity from sourceView. The fields are package-private so
     * this class can write them.
     */
    public MainActivity_ViewBinding(MainActivity activity, View sourceView) {
        this.activity = activity;
        activity.mBottomButtonsContainer = Utils.findRequiredViewAsType(sourceView, R.id.bottom_buttons_bar, "field 'mBottomButtonsContainer'", FormView.class);
        activity.mMainFrameLayout = Utils.findRequiredViewAsType(sourceView, R.id.main_frame, "field 'mMainFrameLayout'", FrameLayout.class);
        activity.mTopText = Utils.findRequiredViewAsType(sourceView, R.id.top, "field 'mTopText'", TextView.class);
        activity.mCenterText = Utils.findRequiredViewAsType(sourceView, R.id.center, "field 'mCenterText'", TextView.class);
        activity.mBottomText = Utils.findRequiredViewAsType(sourceView, R.id.bottom, "field 'mBottomText'", TextView.class);
        activity.mLoginLayout = Utils.findRequiredViewAsType(sourceView, R.id.login_layout, "field 'mLoginLayout'", LinearLayout.class);
        activity.mNoLoginLayout = Utils.findRequiredViewAsType(sourceView, R.id.nologin_layout, "field 'mNoLoginLayout'", RelativeLayout.class);
        activity.mHorizontalExpandableLayout = Utils.findRequiredViewAsType(sourceView, R.id.expand_layout, "field 'mHorizontalExpandableLayout'", HorizontalExpandableLayout.class);
    }


    @Override
    public void unbind() {
        MainActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.mBottomButtonsContainer = null;
            activity.mMainFrameLayout = null;
            activity.mTopText = null;
            activity.mCenterText = null;
            activity.mBottomText = null;
            activity.mLoginLayout = null;
            activity.mNoLoginLayout = null;
            activity.mHorizontalExpandableLayout = null;
        }
    }
}
