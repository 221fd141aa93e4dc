/*
 * Supplies the floating button for BaseFloatingButtonHandler as a plain ImageView that opens the
 * home route by default. initFloatingButtonSetting creates the view and has to run before the
 * other methods. Until then, each setter and show or hide does nothing, because all of them check
 * the view for null.
 */
package com.ixletia.citylink.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.helper.BaseFloatingButtonHandler;

import com.alibaba.android.arouter.launcher.ARouter;

public class FloatingButtonHandler extends BaseFloatingButtonHandler {

    private ImageView mFloatingButtonView;

    @Override
    protected View initFloatingButtonSetting(final Context context) {
        mFloatingButtonView = new ImageView(context);
        mFloatingButtonView.setImageResource(R.mipmap.btn_common_floating_home_n);
        // CLEAR_TOP with SINGLE_TOP brings an existing home activity forward and closes the
        // activities above it, rather than stacking a new copy.
        mFloatingButtonView.setOnClickListener(v -> ARouter.getInstance()
                .build(context.getString(R.string.router_home_home))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context)
        );
        return mFloatingButtonView;
    }

    /**
     * Replaces the default home-navigation listener that initFloatingButtonSetting installed.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (mFloatingButtonView != null) {
            mFloatingButtonView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setButtonIcon(int resId) {
        if (mFloatingButtonView != null) {
            mFloatingButtonView.setImageResource(resId);
        }
    }

    @Override
    public void setButtonIcon(Drawable drawable) {
        if (mFloatingButtonView != null) {
            mFloatingButtonView.setImageDrawable(drawable);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (mFloatingButtonView != null) {
            mFloatingButtonView.setBackgroundColor(color);
        }
    }

    @Override
    public void show() {
        if (mFloatingButtonView != null) {
            mFloatingButtonView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE removes the button from layout as well as from sight.
     */
    @Override
    public void hide() {
        if (mFloatingButtonView != null) {
            mFloatingButtonView.setVisibility(View.GONE);
        }
    }

}
