/*
 * A ticket-shaped row built on ImageContentView, with an image on the left and a description panel
 * beside it. Each half is wrapped in a MaskableFrameLayout so its outline can be masked. Both
 * halves are inflated lazily, the first time getLeftImageView or getContentView is called, and the
 * description panel is styled with theme colors and dimension resources as it is built. The
 * setters forward to TicketImageView or TicketDescriptionView and return this for chaining. They
 * therefore need the matching half to exist already.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.ixvovo.mmrmbase.DimenIds;
import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.TicketDescriptionView;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import app.config.AppManager;

import java.util.List;

public class TicketView extends ImageContentView {

    private MaskableFrameLayout mImageContainer;
    private MaskableFrameLayout mContentContainer;
    private TicketImageView mImageView;
    private TicketDescriptionView mContentView;

    /**
     * Turns the indicator off as soon as the parent constructor has finished.
     */
    public TicketView(Context context) {
        super(context);
        setIndicatorVisibility(false);
    }

    /**
     * Inflates the image panel with getLeftImageContainer() as parent but without attaching it.
     * When that parent is not null, the panel gets layout params of the parent's type, while the
     * view itself is handed out by getLeftImageView. The container gets a fixed id, and the image
     * is center-cropped so it fills the panel.
     */
    private void setLeftLayout(){
        mImageContainer = (MaskableFrameLayout) LayoutInflater.from(mContext).inflate(LayoutIds.view_ticket_image, getLeftImageContainer(), false);
        mImageContainer.setId(ResourceIds.view_ticket_image_container);

        mImageView = mImageContainer.findViewById(ResourceIds.view_ticket_image_view);
        mImageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Builds the description panel the same way, then styles it. Label, title and key-value text
     * each get a theme color and a dimension resource, and equal left and right padding comes from
     * a dimension. The background is a theme color resource, which setContentViewBackgroundColor
     * can later replace.
     */
    private void setContentView(){

        mContentContainer = (MaskableFrameLayout)LayoutInflater.from(mContext).inflate(LayoutIds.view_ticket_content, getContentViewContainer(), false);
        mContentContainer.setId(ResourceIds.view_ticket_content_container);
        mContentView = mContentContainer.findViewById(ResourceIds.view_ticket_description_view);
        int horizontalPadding = mContext.getResources().getDimensionPixelSize(DimenIds.dimenHorizontalPadding);

        mContentView.setGravity(Gravity.CENTER_VERTICAL);
        mContentView.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        mContentView.setLabelTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_brand_small_text")));
        mContentView.setLabelTextSize(DimenIds.dimenTextSize);

        mContentView.setTitleTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_list_main_text")));

        mContentView.setTitleTextSize(DimenIds.dimenTextSize);

        mContentView.setKeyValueTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_list_second_text")));
        mContentView.setKeyValueTextSize(DimenIds.dimenKeyValueTextSize);

        mContentView.getKeyValueView().setKeyTextWidthByTextLength(0);
        mContentView.setBackgroundResource(AppManager.getInstance().getThemeColorId("common_list_background"));
    }

    @Override
    public TicketView setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Same as setImageBitmap(Bitmap), with maxWidthDp passed on to TicketImageView.
     */
    public TicketView setImageBitmap(Bitmap bitmap, int maxWidthDp) {
        mImageView.setImageBitmap(bitmap, maxWidthDp);
        return this;
    }

    @Override
    public TicketView setImageResource(int resId) {
        mImageView.setImageResource(resId);
        return this;
    }

    public TicketView setImageResource(int imageResId, int maxWidthDp){
        mImageView.setImageResource(imageResId, maxWidthDp);
        return this;
    }

    public TicketView setLabelText(int text){
        mContentView.setLabelText(text);
        return this;
    }

    public TicketView setLabelText(String text){
        mContentView.setLabelText(text);
        return this;
    }

    public TicketView setTitleText(int text){
        mContentView.setTitleText(text);
        return this;
    }

    public TicketView setTitleText(String text){
        mContentView.setTitleText(text);
        return this;
    }

    public TicketView setIconImage(int imageResId){
        mContentView.setIconImage(imageResId);
        return this;
    }

    /**
     * A null or empty URL is skipped and whatever icon is already set stays. Otherwise ImageHelper
     * loads the URL into the description view's icon.
     */
    public TicketView setIconImageUrl(String iconImageUrl){
        if(!TextUtils.isEmpty(iconImageUrl)){
            ImageHelper.loadImage(mContext, mContentView.getIcon(), iconImageUrl);
        }
        return this;
    }

    public TicketView setBottomDescriptionText(int text){
        mImageView.setBottomDescriptionText(text);
        return this;
    }

    public TicketView setBottomDescriptionText(String text){
        mImageView.setBottomDescriptionText(text);
        return this;
    }

    public TicketView setBottomDescriptionTextSize(int textSize){
        mImageView.setBottomDescriptionTextSize(textSize);
        return this;
    }

    public TicketView setBottomDescriptionTextColor(int textColor){
        mImageView.setBottomDescriptionTextColor(textColor);
        return this;
    }

    public TicketView setBottomDescriptionTextViewVisibility(boolean visibility){
        mImageView.setBottomDescriptionTextViewVisibility(visibility);
        return this;
    }

    public TicketView setBottomDescriptionTextViewBackgroundColor(int color) {
        mImageView.setBottomDescriptionTextViewBackgroundColor(color);
        return this;
    }

    /**
     * Stores the list and then calls buildKeyValue, so callers need not call buildKeyValue
     * themselves.
     */
    public TicketView setKeyValueData(List<KeyValueBean> list){
        mContentView.setKeyValueDataList(list);
        mContentView.buildKeyValue();
        return this;
    }

    public TicketView setContentViewMask(int mask){
        mContentContainer.setMask(mask);
        return this;
    }

    public TicketView setContentViewBackgroundColor(int color){
        mContentView.setBackgroundColor(color);
        return this;
    }

    /**
     * Changes width and height inside the container's existing layout params, so the container
     * must already have params, as it does when inflated with a non-null parent. Values are pixels
     * or LayoutParams constants such as MATCH_PARENT.
     */
    public TicketView setLeftLayoutSize(int width, int height){
        ViewGroup.LayoutParams layoutParams = mImageContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        return this;
    }

    public TicketView setLeftLayoutMask(int mask){
        mImageContainer.setMask(mask);
        return this;
    }

    /**
     * Builds the left panel on the first call and returns the same container afterwards. The null
     * check uses mImageView, which setLeftLayout fills together with mImageContainer.
     */
    @Override
    public MaskableFrameLayout getLeftImageView() {
        if(mImageView == null){
            setLeftLayout();
        }
        return mImageContainer;
    }

    /**
     * Builds the description panel on the first call, checked through mContentView, and returns
     * the same container on later calls.
     */
    @Override
    public MaskableFrameLayout getContentView() {
        if(mContentView == null){
            setContentView();
        }
        return mContentContainer;
    }

    public TicketDescriptionView getDescriptionView(){
        return mContentView;
    }

    public TicketImageView getTicketImageView(){
        return mImageView;
    }
}
