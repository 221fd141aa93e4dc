/*
 * Shows a themed progress bar with an optional title and detail line, each text view becoming
 * visible once text is set. Both constructors look up the views and then install the theme's
 * progress drawable. The maximum and current value are kept in fields, and each of their setters
 * passes both through one update. That update decides whether to draw partial primary progress or
 * a full bar in the secondary layer, so the two values may be set in either order.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;

import theme.ThemeDrawables;

import com.ixvovo.wmaformview.FormItem;

public class ProgressView extends FormItem {
    protected RelativeLayout mRootLayout;
    protected TextView mTitle;
    protected TextView mDetail;
    protected ProgressBar mProgressBar;
    /**
     * Cached apart from the bar because the update may set the bar's own maximum to 1 while this
     * stays 0.
     */
    private int mMaxValue;
    private int mProgressValue;
    private Context mContext;

    public ProgressView(Context context) {
        super(context);
        mContext = context;
        defineView();
        initView();
    }

    public ProgressView(Context context, String inputName) {
        super(context, inputName);
        mContext = context;
        defineView();
        initView();
    }

    private void defineView() {
        mRootLayout = getView().findViewById(ResourceIds.rootLayout);
        mTitle = getView().findViewById(ResourceIds.title);
        mDetail = getView().findViewById(ResourceIds.detail);
        mProgressBar = getView().findViewById(ResourceIds.progressBar);
    }

    private void initView() {
        mProgressBar.setProgressDrawable(ThemeDrawables.getInstance().getProgressDrawable());
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.progressView;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public RelativeLayout getRootLayout() {
        return mRootLayout;
    }

    public ProgressView setTitleText(String text) {
        // The title is made visible whenever text is set, even empty text.
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(text);
        return this;
    }

    public ProgressView setTitleText(int titleTextRes) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(titleTextRes);
        return this;
    }

    public ProgressView setTitleTextColor(int textColor) {
        mTitle.setTextColor(textColor);
        return this;
    }

    public ProgressView setTitleTextSize(int sizeRes) {
        if (sizeRes != 0) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(sizeRes));
        }
        return this;
    }

    public ProgressView setDetailText(String text) {
        mDetail.setVisibility(View.VISIBLE);
        mDetail.setText(text);
        return this;
    }

    public ProgressView setDetailText(int detailTextRes) {
        mDetail.setVisibility(View.VISIBLE);
        mDetail.setText(detailTextRes);
        return this;
    }

    public ProgressView setDetailTextColor(int textColor) {
        mDetail.setTextColor(textColor);
        return this;
    }

    public ProgressView setDetailTextSize(int sizeRes) {
        if (sizeRes != 0) {
            mDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(sizeRes));
        }
        return this;
    }

    public ProgressView setPadding(int left, int top, int right, int bottom) {
        mRootLayout.setPadding(left, top, right, bottom);
        return this;
    }

    public ProgressView setProgressDrawable(Drawable progressDrawable) {
        mProgressBar.setProgressDrawable(progressDrawable);
        return this;
    }

    /**
     * The bar's maximum is set first, so the progress passed on in the update is measured against
     * the new limit.
     */
    public ProgressView setProgressBarMaxValue(int maxValue) {
        mMaxValue = maxValue;
        mProgressBar.setMax(maxValue);
        updateProgressBarColor();
        return this;
    }

    /**
     * Only stored here; the bar is written by the update, which compares this value with the last
     * maximum set.
     */
    public ProgressView setProgressBarProgressValue(int progressValue) {
        mProgressValue = progressValue;
        updateProgressBarColor();
        return this;
    }

    // Below the maximum the primary progress is shown; once reached, the bar is
    // filled with the secondary progress instead.
    private void updateProgressBarColor() {
        // Example: max 10 and progress 4 draw 4 of 10 as primary progress and clear the secondary
        // layer.
        if (mProgressValue < mMaxValue) {
            mProgressBar.setProgress(mProgressValue);
            mProgressBar.setSecondaryProgress(0);
        } else {
            // A zero maximum cannot show a fraction, so the bar gets a maximum of 1 and is drawn
            // either empty (progress 0) or full (any other value).
            if (mMaxValue == 0) {
                mProgressBar.setMax(1);
                if (mProgressValue == 0) {
                    mProgressBar.setSecondaryProgress(0);
                } else {
                    mProgressBar.setSecondaryProgress(1);
                }
            } else {
                // Any value at or above the maximum, such as 12 of 10, draws a full secondary bar
                // rather than clamped primary progress.
                mProgressBar.setSecondaryProgress(mMaxValue);
            }
            // Clears the primary progress so only the secondary layer marks the bar as full.
            mProgressBar.setProgress(0);
        }
    }
}
