/*
 * A two-row information cell inflated from the information_item layout. Each row (top and bottom)
 * has an icon, prefix, title, suffix and trailing indicator. The constructor looks up every view
 * and fills both titles with a placeholder string, which stays until a title setter replaces it.
 * Every setter returns the same item, so InformationBar can configure it in one chained
 * expression.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;

import app.config.AppManager;

import com.ixvovo.wmaformview.FormItem;

public class InformationItem extends FormItem {
    //--------------------------------------Views--------------------------------------
    protected ConstraintLayout mRootLayout;
    protected ImageView mTopIcon;
    protected TextView mTopPrefix;
    protected TextView mTopSuffix;
    protected TextView mTopTitle;
    protected ImageView mTopIndicator;
    protected ImageView mBottomIcon;
    protected TextView mBottomPrefix;
    protected TextView mBottomSuffix;
    protected TextView mBottomTitle;
    protected ImageView mBottomIndicator;
    protected Barrier mTopBottomBarrier;
    //--------------------------------------Variables--------------------------------------
    private Context mContext;

    /**
     * mContext is set here and read later by the text-size setters to resolve dimension resources.
     */
    public InformationItem(Context context) {
        super(context);
        defineView();
        mContext = context;
        mTopTitle.setText(AppManager.getInstance().getString("g_info_titleplaceholder"));
        mBottomTitle.setText(AppManager.getInstance().getString("g_info_titleplaceholder"));
    }

    private void defineView() {
        mRootLayout = getView().findViewById(ResourceIds.root_layout);
        mTopIcon = getView().findViewById(ResourceIds.top_icon);
        mTopPrefix = getView().findViewById(ResourceIds.top_prefix);
        mTopTitle = getView().findViewById(ResourceIds.top_title);
        mTopSuffix = getView().findViewById(ResourceIds.top_suffix);
        mTopIndicator = getView().findViewById(ResourceIds.top_indicator);
        mBottomIcon = getView().findViewById(ResourceIds.bottom_icon);
        mBottomPrefix = getView().findViewById(ResourceIds.bottom_prefix);
        mBottomTitle = getView().findViewById(ResourceIds.bottom_title);
        mBottomSuffix = getView().findViewById(ResourceIds.bottom_suffix);
        mBottomIndicator = getView().findViewById(ResourceIds.bottom_indicator);
        mTopBottomBarrier = getView().findViewById(ResourceIds.top_bottom_barrier);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.information_item;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public InformationItem setBackgroundColor(int color) {
        mRootLayout.setBackgroundColor(color);
        return this;
    }

    /**
     * imageRes is a drawable resource applied as the root's background, which replaces any color
     * set by setBackgroundColor.
     */
    public InformationItem setBackgroundImage(int imageRes) {
        mRootLayout.setBackgroundResource(imageRes);
        return this;
    }

    /**
     * A resource id of 0 leaves the current icon unchanged.
     */
    public InformationItem setTopIconImage(int imageRes) {
        if (imageRes != 0) mTopIcon.setImageResource(imageRes);
        return this;
    }

    /**
     * The String overloads apply the value as given, so an empty string clears the text. The int
     * overloads treat 0 as no change and otherwise load a string resource.
     */
    public InformationItem setTopTitleText(String title) {
        mTopTitle.setText(title);
        return this;
    }

    /**
     * Resource id 0 is skipped, so passing 0 cannot clear the title; use the String overload with
     * "" for that.
     */
    public InformationItem setTopTitleText(int resourceId) {
        if (resourceId != 0) mTopTitle.setText(resourceId);
        return this;
    }

    public InformationItem setTopPrefixText(String prefix) {
        mTopPrefix.setText(prefix);
        return this;
    }

    public InformationItem setTopPrefixText(int resourceId) {
        if (resourceId != 0) mTopPrefix.setText(resourceId);
        return this;
    }

    public InformationItem setTopSuffixText(String suffix) {
        mTopSuffix.setText(suffix);
        return this;
    }

    public InformationItem setTopSuffixText(int resourceId) {
        if (resourceId != 0) mTopSuffix.setText(resourceId);
        return this;
    }

    /**
     * An id of 0 keeps the current indicator image. Only the image changes here, not the view's
     * visibility.
     */
    public InformationItem setTopIndicatorImage(int imageRes) {
        if (imageRes != 0) mTopIndicator.setImageResource(imageRes);
        return this;
    }

    public InformationItem setBottomIconImage(int imageRes) {
        if (imageRes != 0) mBottomIcon.setImageResource(imageRes);
        return this;
    }

    public InformationItem setBottomTitleText(String title) {
        mBottomTitle.setText(title);
        return this;
    }

    public InformationItem setBottomTitleText(int resourceId) {
        if (resourceId != 0) mBottomTitle.setText(resourceId);
        return this;
    }

    public InformationItem setBottomPrefixText(String prefix) {
        mBottomPrefix.setText(prefix);
        return this;
    }

    public InformationItem setBottomPrefixText(int resourceId) {
        if (resourceId != 0) mBottomPrefix.setText(resourceId);
        return this;
    }

    public InformationItem setBottomSuffixText(String suffix) {
        mBottomSuffix.setText(suffix);
        return this;
    }

    public InformationItem setBottomSuffixText(int resourceId) {
        if (resourceId != 0) mBottomSuffix.setText(resourceId);
        return this;
    }

    public InformationItem setBottomIndicatorImage(int imageRes) {
        if (imageRes != 0) mBottomIndicator.setImageResource(imageRes);
        return this;
    }

    public ConstraintLayout getRootLayout() {
        return mRootLayout;
    }

    public InformationItem setTopTitleTextColor(int color) {
        mTopTitle.setTextColor(color);
        return this;
    }

    public InformationItem setTopPrefixTextColor(int color) {
        mTopPrefix.setTextColor(color);
        return this;
    }

    public InformationItem setTopSuffixTextColor(int color) {
        mTopSuffix.setTextColor(color);
        return this;
    }


    public InformationItem setBottomTitleTextColor(int color) {
        mBottomTitle.setTextColor(color);
        return this;
    }

    public InformationItem setBottomPrefixTextColor(int color) {
        mBottomPrefix.setTextColor(color);
        return this;
    }

    public InformationItem setBottomSuffixTextColor(int color) {
        mBottomSuffix.setTextColor(color);
        return this;
    }

    /**
     * textSize is a dimension resource id. A value of 0 is skipped; any other id is resolved to
     * whole pixels by getDimensionPixelSize and set with COMPLEX_UNIT_PX, so the pixel value is
     * not scaled again.
     */
    public InformationItem setTopTitleTextSize(int textSize) {
        if (textSize != 0) mTopTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(textSize));
        return this;
    }

    public InformationItem setTopPrefixTextSize(int textSize) {
        if (textSize != 0) mTopPrefix.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(textSize));
        return this;
    }

    public InformationItem setTopSuffixTextSize(int textSize) {
        if (textSize != 0) mTopSuffix.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(textSize));
        return this;
    }

    /**
     * InformationBar passes the bottom title its own dimension resource, while the other five text
     * sizes share one resource.
     */
    public InformationItem setBottomTitleTextSize(int textSize) {
        if (textSize != 0) mBottomTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(textSize));
        return this;
    }

    public InformationItem setBottomPrefixTextSize(int textSize) {
        if (textSize != 0) mBottomPrefix.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(textSize));
        return this;
    }

    public InformationItem setBottomSuffixTextSize(int textSize) {
        if (textSize != 0) mBottomSuffix.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(textSize));
        return this;
    }

    /**
     * Despite the parameter name, this sets the gap above the bottom title, written into its
     * ConstraintLayout params in place. Layout margins are in pixels.
     */
    public InformationItem setTopBottomMargin(int marginTop) {
        ((ConstraintLayout.LayoutParams) mBottomTitle.getLayoutParams()).topMargin = marginTop;
        return this;
    }

    /**
     * Unlike ImageContentView.setItemClickListener, a null listener is passed through here, which
     * clears the root layout's click listener.
     */
    public InformationItem setOnClickListener(View.OnClickListener clickListener) {
        mRootLayout.setOnClickListener(clickListener);
        return this;
    }
}
