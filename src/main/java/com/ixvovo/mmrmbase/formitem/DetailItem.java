/*
 * Renders one row with an optional left icon, a title and an optional right icon on a rounded
 * rectangle background. Construction binds the child views, then gives the root layout a
 * GradientDrawable whose corner radius comes from resources, and sets a theme-based title color.
 * The fluent setters return the same item for chaining. setBackgroundColor recolors the existing
 * drawable rather than replacing the background, so the rounded corners stay.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.DimenIds;
import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;

import app.config.AppManager;

import com.ixvovo.wmaformview.FormItem;

public class DetailItem extends FormItem {
    protected FrameLayout mContainer;
    protected RelativeLayout mRootLayout;
    protected ImageView mLeftImage;
    protected TextView mTitle;
    protected ImageView mRightImage;
    /**
     * Owned by this item and set as the root background once; only its color changes afterwards.
     */
    private GradientDrawable mGradientDrawable = new GradientDrawable();
    private Context mContext;

    public DetailItem(Context context) {
        super(context);
        mContext = context;
        defineView();
        initView();
    }

    public DetailItem(Context context, String inputName) {
        super(context, inputName);
        mContext = context;
        defineView();
        initView();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.detailItem;
    }

    @Override
    public String getErrorMsg() {
        // A display-only row, so no error message (null) is reported.
        return null;
    }

    private void defineView() {
        mContainer = getView().findViewById(ResourceIds.container);
        mRootLayout = getView().findViewById(ResourceIds.rootLayout);
        mLeftImage = getView().findViewById(ResourceIds.leftImage);
        mTitle = getView().findViewById(ResourceIds.title);
        mRightImage = getView().findViewById(ResourceIds.rightImage);
    }

    private void initView() {
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        mGradientDrawable.setCornerRadius(mContext.getResources().getDimensionPixelSize(DimenIds.detailItemCornerRadius));
        mRootLayout.setBackground(mGradientDrawable);
        // Theme default title color, which setTitleTextColor can override later.
        mTitle.setTextColor(AppManager.getInstance().getThemeColor("common_list_second_text"));
    }

    /**
     * Padding on the outer container stands in for a margin, while setPadding pads the rounded
     * inner layout.
     */
    public DetailItem setMargin(int start, int top, int end, int bottom) {
        mContainer.setPadding(start, top, end, bottom);
        return this;
    }

    public DetailItem setPadding(int start, int top, int end, int bottom) {
        mRootLayout.setPadding(start, top, end, bottom);
        return this;
    }

    public DetailItem setBackgroundColor(@ColorInt int backgroundColor) {
        mGradientDrawable.setColor(backgroundColor);
        return this;
    }

    public DetailItem setOnClickListener(View.OnClickListener listener) {
        mRootLayout.setOnClickListener(listener);
        return this;
    }

    /**
     * A zero id is ignored and leaves both the image and its visibility unchanged. A nonzero id
     * also makes the icon visible.
     */
    public DetailItem setLeftImage(@DrawableRes int leftImageResId) {
        if (leftImageResId != 0) {
            setLeftImageVisibility(true);
            mLeftImage.setImageDrawable(ContextCompat.getDrawable(mContext, leftImageResId));
        }
        return this;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden icon takes no layout space.
     */
    public DetailItem setLeftImageVisibility(boolean isVisible) {
        if (isVisible) {
            mLeftImage.setVisibility(View.VISIBLE);
        } else {
            mLeftImage.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Setting a title also makes it visible.
     */
    public DetailItem setTitleText(@StringRes int titleTextResId) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(titleTextResId);
        return this;
    }

    public DetailItem setTitleText(String title) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        return this;
    }

    public DetailItem setTitleTextColor(@ColorInt int titleTextColor) {
        mTitle.setTextColor(titleTextColor);
        return this;
    }

    /**
     * A zero id is ignored. Otherwise the size is resolved to whole pixels and applied in pixel
     * units.
     */
    public DetailItem setTitleTextSize(@DimenRes int dimenId) {
        if (dimenId != 0) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(dimenId));
        }
        return this;
    }

    /**
     * Same rule as setLeftImage: a zero id changes nothing.
     */
    public DetailItem setRightImage(@DrawableRes int rightImageResId) {
        if (rightImageResId != 0) {
            setRightImageVisibility(true);
            mRightImage.setImageDrawable(ContextCompat.getDrawable(mContext, rightImageResId));
        }
        return this;
    }

    public DetailItem setRightImageVisibility(boolean isVisible) {
        if (isVisible) {
            mRightImage.setVisibility(View.VISIBLE);
        } else {
            mRightImage.setVisibility(View.GONE);
        }
        return this;
    }
}
