/*
 * A button cell that shows an image, a title and a badge, with image and title color switching
 * between a normal and a selected variant. Every variant setter, and setIsSelected, stores its
 * value and then calls updateIsSelected. That method reapplies whichever variant matches the
 * current selection state, so these setters can be called in any order. An unset variant (zero
 * image id, null color) is skipped, and the view keeps what it already shows.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;
import com.ixvovo.mmrmbase.helper.ImageHelper;

import badge.BadgeStyle;

import app.config.AppManager;

import com.ixvovo.wmaformview.FormItem;

public class FunctionButton extends FormItem {
    protected LinearLayout mRootLayout;
    protected ImageView mImage;
    protected TextView mBadge;
    protected TextView mTitle;
    /**
     * Owned by this button and set as the root background in the constructor. The color and
     * corner-radius setters change this same drawable, which is also handed out by
     * getBackgroundDrawable.
     */
    private GradientDrawable mBackgroundDrawable;
    private int mNormalImageResId;
    private int mSelectedImageResId;
    /**
     * Boxed so that null can mean unset, distinct from any real color int including 0.
     */
    private Integer mNormalTextColor;
    private Integer mSelectedTextColor;
    private Context mContext;
    private boolean mIsBadgeVisibility = false;
    private boolean mIsSelected = false;

    @Override
    public int getLayoutId() {
        return LayoutIds.functionButton;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public FunctionButton(Context context) {
        super(context);
        // Views must be bound first, because the lines below use mRootLayout, mBadge and mTitle.
        defineView();
        mContext = context;
        mBackgroundDrawable = new GradientDrawable();
        mRootLayout.setBackground(mBackgroundDrawable);
        mBadge.setBackground(BadgeStyle.getInstance().getBadgeDrawable());
        mBadge.setTextColor(AppManager.getInstance().getThemeColor("fixed_white"));
        mTitle.setBackgroundColor(Color.TRANSPARENT);
    }

    private void defineView() {
        mRootLayout = getView().findViewById(ResourceIds.rootLayout);
        mImage = getView().findViewById(ResourceIds.image);
        mBadge = getView().findViewById(ResourceIds.badge);
        mTitle = getView().findViewById(ResourceIds.title);
    }

    public LinearLayout getRootLayout() {
        return mRootLayout;
    }

    public GradientDrawable getBackgroundDrawable() {
        return mBackgroundDrawable;
    }

    public FunctionButton setPadding(int start, int top, int end, int bottom) {
        mRootLayout.setPadding(start, top, end, bottom);
        return this;
    }

    public FunctionButton setBackgroundColor(@ColorInt int backgroundColor) {
        mBackgroundDrawable.setColor(backgroundColor);
        return this;
    }

    public FunctionButton setBackgroundCornerRadius(int cornerRadius) {
        mBackgroundDrawable.setCornerRadius(cornerRadius);
        return this;
    }

    public FunctionButton setNormalImage(@DrawableRes int imageResId) {
        mNormalImageResId = imageResId;
        updateIsSelected();
        return this;
    }

    /**
     * Loads straight into the image and bypasses the normal/selected state. A later
     * updateIsSelected with a nonzero resource id overwrites it.
     */
    public FunctionButton setNormalImage(String normalImageUrl) {
        ImageHelper.loadImage(mContext, mImage, normalImageUrl);
        return this;
    }

    public FunctionButton setSelectedImage(@DrawableRes int imageResId) {
        mSelectedImageResId = imageResId;
        updateIsSelected();
        return this;
    }

    public FunctionButton setImageHeightAndWidth(int height, int width) {
        // The cast requires the image to sit in a RelativeLayout. The params object is changed in
        // place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImage.getLayoutParams();
        params.height = height;
        params.width = width;
        return this;
    }

    public FunctionButton setImagePadding(int start, int top, int end, int bottom) {
        mImage.setPadding(start, top, end, bottom);
        return this;
    }

    public FunctionButton setOnclickListener(View.OnClickListener clickListener) {
        mRootLayout.setOnClickListener(clickListener);
        return this;
    }

    public FunctionButton setHorizonPacked() {
        // Zero width with weight 1 lets sibling buttons in a horizontal LinearLayout share the
        // width equally.
        mRootLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        return this;
    }

    public FunctionButton setTitleTextSize(@DimenRes int dimenId) {
        if (dimenId != 0) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(dimenId));
        }
        return this;
    }

    public FunctionButton setTitleText(@StringRes int titleTextResId) {
        // A zero id is ignored, whereas the String overload sets whatever it receives.
        if (titleTextResId != 0) {
            mTitle.setText(titleTextResId);
        }
        return this;
    }

    public FunctionButton setTitleText(String title) {
        mTitle.setText(title);
        return this;
    }

    public FunctionButton setTitleTextNormalColor(@ColorInt int normalTitleTextColor) {
        mNormalTextColor = normalTitleTextColor;
        updateIsSelected();
        return this;
    }

    public FunctionButton setTitleTextSelectedColor(@ColorInt int selectedTitleTextColor) {
        mSelectedTextColor = selectedTitleTextColor;
        updateIsSelected();
        return this;
    }

    public FunctionButton setBadgeNumberVisibility(boolean isVisible) {
        // Kept so getBadgeNumberVisibility can report the state without reading the view.
        mIsBadgeVisibility = isVisible;
        if (mIsBadgeVisibility) {
            mBadge.setVisibility(View.VISIBLE);
        } else {
            mBadge.setVisibility(View.GONE);
        }
        return this;
    }

    public boolean getBadgeNumberVisibility() {
        return mIsBadgeVisibility;
    }

    public FunctionButton setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
        updateIsSelected();
        return this;
    }

    /**
     * Example: with only a selected color set and mIsSelected false, the normal branch finds a
     * null color, so the title keeps its previous color.
     */
    private void updateIsSelected() {
        if (mIsSelected) {
            if (mSelectedImageResId != 0) {
                mImage.setImageResource(mSelectedImageResId);
            }
            if (mSelectedTextColor != null) {
                mTitle.setTextColor(mSelectedTextColor);
            }
        } else {
            if (mNormalImageResId != 0) {
                mImage.setImageResource(mNormalImageResId);
            }
            if (mNormalTextColor != null) {
                mTitle.setTextColor(mNormalTextColor);
            }
        }
    }
}
