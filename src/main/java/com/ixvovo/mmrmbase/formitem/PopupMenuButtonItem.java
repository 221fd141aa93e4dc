/*
 * Builds a popup menu entry: an image beside a title, inside a root layout that takes the click.
 * The constructor looks up the three views first, then paints the root with the theme's popup
 * selection colour and makes the title transparent, so later setters override those defaults. Each
 * setter changes one view and returns the item, so calls can be chained.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;
import com.ixvovo.mmrmbase.helper.ImageHelper;

import app.config.AppManager;

import com.ixvovo.wmaformview.FormItem;

public class PopupMenuButtonItem extends FormItem {
    protected LinearLayout mRootLayout;
    protected ImageView mImage;
    protected TextView mTitle;
    /**
     * Kept for resource lookups in the text colour, text size and image loading setters.
     */
    private Context mContext;

    public PopupMenuButtonItem(Context context) {
        super(context);
        // The views must be found before the theme colours below are applied to them.
        defineView();
        mContext = context;
        mRootLayout.setBackgroundColor(AppManager.getInstance().getThemeColor("common_popup_select_background"));
        mTitle.setBackgroundColor(Color.TRANSPARENT);
    }

    private void defineView() {
        mRootLayout = getView().findViewById(ResourceIds.rootLayout);
        mImage = getView().findViewById(ResourceIds.image);
        mTitle = getView().findViewById(ResourceIds.title);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.popupMenuButtonItem;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public LinearLayout getRootLayout() {
        return mRootLayout;
    }

    public PopupMenuButtonItem setBackgroundColor(int backgroundColor) {
        mRootLayout.setBackgroundColor(backgroundColor);
        return this;
    }

    /**
     * A zero resource id is ignored, so the current text stays; the String overload has no such
     * guard.
     */
    public PopupMenuButtonItem setButtonText(int buttonTextRes) {
        if (buttonTextRes != 0) {
            mTitle.setText(buttonTextRes);
        }
        return this;
    }

    public PopupMenuButtonItem setButtonText(String text) {
        mTitle.setText(text);
        return this;
    }

    /**
     * Takes a colour resource id and resolves it through the context, whereas setBackgroundColor
     * takes a ready colour value.
     */
    public PopupMenuButtonItem setButtonTextColor(int textColorRes) {
        mTitle.setTextColor(ContextCompat.getColor(mContext, textColorRes));
        return this;
    }

    /**
     * The dimension resource is converted to whole pixels and applied in px units, so it is not
     * scaled again as sp; zero is skipped.
     */
    public PopupMenuButtonItem setButtonTextSize(int sizeRes) {
        if (sizeRes != 0) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(sizeRes));
        }
        return this;
    }

    public PopupMenuButtonItem setButtonImage(String imageUrl){
        ImageHelper.loadImage(mContext, mImage, imageUrl);
        return this;
    }

    public PopupMenuButtonItem setButtonImage(int imageRes) {
        mImage.setImageResource(imageRes);
        return this;
    }

    public PopupMenuButtonItem setImageHeightAndWidth(int height, int width) {
        // The cast requires the image's parent to be a LinearLayout. The params object is changed
        // in place with no setLayoutParams or requestLayout call, so the new size shows only once
        // the view is next laid out.
        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) mImage.getLayoutParams();
        imageLayoutParams.height = height;
        imageLayoutParams.width = width;
        return this;
    }

    public PopupMenuButtonItem setImagePadding(int left, int top, int right, int bottom) {
        mImage.setPadding(left, top, right, bottom);
        return this;
    }

    public PopupMenuButtonItem setPadding(int left, int top, int right, int bottom) {
        mRootLayout.setPadding(left, top, right, bottom);
        return this;
    }

    public PopupMenuButtonItem setOnclickListener(View.OnClickListener listener) {
        mRootLayout.setOnClickListener(listener);
        return this;
    }
}
