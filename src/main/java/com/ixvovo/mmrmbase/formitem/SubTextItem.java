/*
 * A form row showing three text views (title, subtitle and content) inside a constraint layout.
 * The constructor looks the four views up in the item's view. It then colors them from the app
 * theme: the main text color for the title and the second text color for the other two. Each
 * setter changes one view and returns the item itself so calls can be chained. The getters hand
 * out the text views for changes the setters do not cover.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;

import app.config.AppManager;

import com.ixvovo.wmaformview.FormItem;

public class SubTextItem extends FormItem {

    private Context mContext;

    protected ConstraintLayout mRootLayout;

    protected TextView mTitle;
    protected TextView mSubTitle;
    protected TextView mContent;

    /**
     * The lookups in defineView need getView() from FormItem, so defineView runs only after
     * super(context). mContext is set inside the constructor, before any setter can be called, and
     * the text size setters rely on it.
     */
    public SubTextItem(Context context) {
        super(context);
        defineView();
        mContext = context;

        mTitle.setTextColor(AppManager.getInstance().getThemeColor("common_list_main_text"));
        mSubTitle.setTextColor(AppManager.getInstance().getThemeColor("common_list_second_text"));
        mContent.setTextColor(AppManager.getInstance().getThemeColor("common_list_second_text"));
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.layoutSubTextItem;
    }

    /**
     * Always null, so this row never supplies an error message.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    private void defineView() {
        mRootLayout = getView().findViewById(ResourceIds.sub_text_root_layout);
        mTitle = getView().findViewById(ResourceIds.sub_text_title);
        mSubTitle = getView().findViewById(ResourceIds.sub_text_sub_title);
        mContent = getView().findViewById(ResourceIds.sub_text_content);
    }

    /**
     * Sets the background on getView(), while setBackgroundColor and setBackgroundImage set it on
     * mRootLayout.
     */
    public SubTextItem setBackground(@DrawableRes int background){
        getView().setBackgroundResource(background);
        return this;
    }

    public SubTextItem setBackgroundColor(@ColorInt int color){
        mRootLayout.setBackgroundColor(color);
        return this;
    }

    public SubTextItem setBackgroundImage(@DrawableRes int background){
        mRootLayout.setBackgroundResource(background);
        return this;
    }

    public SubTextItem setPadding(int left, int top, int right, int bottom){
        mRootLayout.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * Zero is never a valid Android resource id, so zero is ignored and the current text stays.
     * The String overload has no such check. The subtitle and content setters follow the same
     * rule.
     */
    public SubTextItem setTitleText(int stringId) {
        if (stringId != 0) {
            mTitle.setText(stringId);
        }
        return this;
    }

    public SubTextItem setTitleText(String title) {
        mTitle.setText(title);
        return this;
    }

    /**
     * Takes a dimension resource id, not a size. The id is resolved to whole pixels and applied in
     * pixel units, so it is not scaled a second time. For example, a 16sp dimension at font scale
     * 1.5 resolves to 24 px and is set as 24 px. Zero is ignored.
     */
    public SubTextItem setTitleTextSize(int dimen){
        if(dimen != 0){
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(dimen));
        }
        return this;
    }

    public SubTextItem setTitleTextColor(@ColorInt int colorInt){
        mTitle.setTextColor(colorInt);
        return this;
    }

    public TextView getTitle(){
        return mTitle;
    }

    public SubTextItem setSubTitleText(int stringId) {
        if (stringId != 0) {
            mSubTitle.setText(stringId);
        }
        return this;
    }

    public SubTextItem setSubTitleText(String subTitle) {
        mSubTitle.setText(subTitle);
        return this;
    }

    public SubTextItem setSubTitleTextSize(int dimen){
        if(dimen != 0){
            mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(dimen));
        }
        return this;
    }

    public SubTextItem setSubTitleTextColor(@ColorInt int colorInt){
        mSubTitle.setTextColor(colorInt);
        return this;
    }

    public TextView getSubTitle(){
        return mSubTitle;
    }

    public SubTextItem setContentText(int stringId) {
        if (stringId != 0) {
            mContent.setText(stringId);
        }
        return this;
    }

    public SubTextItem setContentText(String content) {
        mContent.setText(content);
        return this;
    }

    public SubTextItem setContentTextSize(int dimen){
        if(dimen != 0){
            mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(dimen));
        }
        return this;
    }

    public SubTextItem setContentTextColor(@ColorInt int colorInt){
        mContent.setTextColor(colorInt);
        return this;
    }

    public TextView getContent(){
        return mContent;
    }

}
