package com.ixvovo.wmaformview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * A full-width button row: a rounded, colored text button inside an outer frame whose padding
 * acts as the button's margin.
 */
public class ButtonItem extends FormItem {
    private final Context mContext;
    private final FrameLayout mContainer;
    private final TextView mButton;
    private final GradientDrawable mButtonBackground;

    public ButtonItem(Context context) {
        super(context);
        mContext = context;
        mContainer = (FrameLayout) getView();
        mButton = new TextView(context);
        mButton.setGravity(Gravity.CENTER);
        mButtonBackground = new GradientDrawable();
        mButtonBackground.setColor(Color.TRANSPARENT);
        mButton.setBackground(mButtonBackground);
        mButton.setClickable(true);
        mButton.setCompoundDrawablePadding(FormDimens.dp(context, 8));
        mContainer.addView(mButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public ButtonItem setText(String text) {
        mButton.setText(text);
        return this;
    }

    /**
     * An id of 0 keeps the current text.
     */
    public ButtonItem setText(@StringRes int textRes) {
        if (textRes != 0) {
            mButton.setText(textRes);
        }
        return this;
    }

    public ButtonItem setTextColor(@ColorInt int color) {
        mButton.setTextColor(color);
        return this;
    }

    public ButtonItem setTextSize(@DimenRes int dimenRes) {
        FormDimens.setTextSizeRes(mButton, dimenRes);
        return this;
    }

    public ButtonItem setBackgroundColor(@ColorInt int color) {
        mButtonBackground.setColor(color);
        return this;
    }

    /**
     * In pixels.
     */
    public ButtonItem setCornerRadius(int radius) {
        mButtonBackground.setCornerRadius(radius);
        return this;
    }

    public ButtonItem setCornerRadiusRes(@DimenRes int dimenRes) {
        if (dimenRes != 0) {
            mButtonBackground.setCornerRadius(mContext.getResources().getDimensionPixelSize(dimenRes));
        }
        return this;
    }

    /**
     * An icon before the text; 0 removes it.
     */
    public ButtonItem setIcon(@DrawableRes int iconRes) {
        mButton.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        return this;
    }

    public ButtonItem setPadding(int left, int top, int right, int bottom) {
        mButton.setPadding(left, top, right, bottom);
        return this;
    }

    public ButtonItem setMargin(int left, int top, int right, int bottom) {
        mContainer.setPadding(left, top, right, bottom);
        return this;
    }

    public ButtonItem setOnClickListener(View.OnClickListener listener) {
        mButton.setOnClickListener(listener);
        return this;
    }
}
