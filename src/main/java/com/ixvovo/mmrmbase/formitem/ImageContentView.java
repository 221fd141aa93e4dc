/*
 * A form row with three parts: a left image slot, a content slot and a trailing indicator image.
 * It is built from the image_content_view layout. The constructor looks up the four views, then
 * asks the subclass for its content view and its optional left image and places each into its
 * container. When the subclass returns no left image, a plain ImageView fills the left slot. The
 * setters return the same object, so calls can be chained after construction.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;

import com.ixvovo.wmaformview.FormItem;

public abstract class ImageContentView extends FormItem {

    //--------------------------------------Views--------------------------------------
    protected ConstraintLayout mRootLayout;
    protected FrameLayout mLeftImageContainer;
    protected ImageView mIndicator;
    protected FrameLayout mContentViewContainer;
    //--------------------------------------Variables--------------------------------------
    protected Context mContext;

    /**
     * Subclass overrides of getContentView and getLeftImageView run inside this constructor,
     * before the subclass's own field initializers and constructor body have run, so those
     * overrides must not depend on state the subclass sets up there.
     */
    public ImageContentView(Context context) {
        super(context);
        mContext = context;
        defineView();
        initView();
    }

    private void defineView() {
        mRootLayout = getView().findViewById(ResourceIds.root_layout);
        mLeftImageContainer = getView().findViewById(ResourceIds.left_image_container);
        mIndicator = getView().findViewById(ResourceIds.indicator);
        mContentViewContainer = getView().findViewById(ResourceIds.content_view_container);
    }

    private void initView() {
        //Content view
        mContentViewContainer.addView(getContentView());
        //表頭圖片
        if (getLeftImageView() != null) {
            mLeftImageContainer.addView(getLeftImageView());
        } else {
            ImageView defaultImageView = new ImageView(mContext);
            mLeftImageContainer.addView(defaultImageView);
        }
    }

    public abstract ImageContentView setImageResource(int imageRes);

    public abstract ImageContentView setImageBitmap(Bitmap bitmap);

    /**
     * Writes a ConstraintLayout ratio string such as "1:1" into the container's existing layout
     * params object in place. The cast requires the container's parent to be a ConstraintLayout,
     * otherwise it throws ClassCastException.
     */
    public ImageContentView setLeftImageRatio(String ratio) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLeftImageContainer.getLayoutParams();
        layoutParams.dimensionRatio = ratio;
        return this;
    }

    public abstract View getLeftImageView();

    public ImageContentView setIndicatorVisibility(boolean visible) {
        mIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * A resource id of 0 changes neither the image nor the visibility. Any other id first makes
     * the indicator visible, then sets its image.
     */
    public ImageContentView setIndicatorImage(int imageRes) {
        if (imageRes != 0) {
            setIndicatorVisibility(true);
            mIndicator.setImageResource(imageRes);
        }
        return this;
    }

    public abstract View getContentView();

    /**
     * A null listener is ignored, so any listener set earlier stays attached to the root layout.
     */
    public ImageContentView setItemClickListener(View.OnClickListener clickListener) {
        if (clickListener != null) mRootLayout.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.image_content_view;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public ConstraintLayout getRootLayout() {
        return mRootLayout;
    }

    public FrameLayout getLeftImageContainer() {
        return mLeftImageContainer;
    }

    public FrameLayout getContentViewContainer() {
        return mContentViewContainer;
    }
}
