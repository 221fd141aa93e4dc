/*
 * Builds a related-link row: a left image cropped with rounded left corners, a title and subtitle
 * in themed colours, the theme's item background and an indicator image from the app's mipmaps. It
 * hands its content view and left image to the parent through getContentView and getLeftImageView,
 * which create those views and keep them in fields. The text and image setters write to those
 * fields, so they work only after the two getters have run.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.DimenIds;
import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;
import com.ixvovo.mmrmbase.helper.ImageHelper;

import app.config.AppManager;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import theme.ThemeDrawables;

public class RelatedLinkItem extends ImageContentView {
    private ImageView mImageView;
    private LinearLayout mContentView;
    private TextView mTitleText;
    private TextView mSubtitleText;

    public RelatedLinkItem(Context context) {
        super(context);
        getRootLayout().setBackground(ThemeDrawables.getInstance().getItemBackground());
        setIndicatorImage(AppManager.getInstance().getMipmapId("btn_listcore_indicatorright_std_n"));
    }

    public RelatedLinkItem setTitleText(String titleText) {
        mTitleText.setText(titleText);
        return this;
    }

    public RelatedLinkItem setTitleText(int titleTextRes) {
        mTitleText.setText(titleTextRes);
        return this;
    }

    public RelatedLinkItem setSubtitleText(String subtitleText) {
        mSubtitleText.setText(subtitleText);
        return this;
    }

    public RelatedLinkItem setSubtitleText(int subtitleTextRes) {
        mSubtitleText.setText(subtitleTextRes);
        return this;
    }

    /**
     * Returns the parent type, so a chain continuing after this call only sees the parent's
     * setters.
     */
    @Override
    public ImageContentView setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
        return this;
    }

    @Override
    public ImageContentView setImageResource(int resId) {
        mImageView.setImageResource(resId);
        return this;
    }

    public RelatedLinkItem setImageUrl(String imageUrl) {
        ImageHelper.loadImageWithCorner(mContext, mImageView, imageUrl, RoundedCornersTransformation.CornerType.LEFT);
        return this;
    }

    @Override
    public View getContentView() {
        // Each call inflates a new content layout and overwrites the title and subtitle fields, so
        // later setters target the latest views.
        return setContentView();
    }

    private LinearLayout setContentView() {
        // Inflated against the container for its layout params but not attached (false); attaching
        // is left to whoever calls getContentView.
        mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(LayoutIds.relatedLinkItem, getContentViewContainer(), false);
        mTitleText = mContentView.findViewById(ResourceIds.title);
        mTitleText.setTextColor(AppManager.getInstance().getThemeColor("common_list_main_text"));

        mSubtitleText = mContentView.findViewById(ResourceIds.subtitle);
        mSubtitleText.setTextColor(AppManager.getInstance().getThemeColor("common_list_second_text"));
        return mContentView;
    }

    @Override
    public View getLeftImageView() {
        return setLeftImageView();
    }

    private ImageView setLeftImageView() {
        // The image gets a fixed width and height from dimension resources, and CENTER_CROP fills
        // that box without stretching.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                mContext.getResources().getDimensionPixelSize(DimenIds.relatedLinkImageWidth),
                mContext.getResources().getDimensionPixelSize(DimenIds.relatedLinkImageHeight)
        );

        mImageView = new ImageView(mContext);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setLayoutParams(layoutParams);
        return mImageView;
    }
}
