/*
 * A single option row in the option drawer: a title, an optional icon from a resource or loaded
 * from a URL, and a check image whose selected flag is the row's selection. The constructor that
 * takes an id and a title wires a row tap that reports the new state to the listener and then
 * flips the check. setIsSelected changes the state without notifying anyone, and with no listener
 * set a tap changes nothing.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.config.AppManager;

import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;
import com.ixvovo.mmrmbase.helper.ImageHelper;

import icons.IconManager;

import com.ixvovo.wmaformview.FormItem;

public class SearchOptionDrawerItem extends FormItem {
    public interface OnSelectListener {
        void onSelect(int optionId, boolean isSelected);
    }

    protected ImageView mIcon;
    protected TextView mTitle;
    protected ImageView mSelectImage;
    protected ConstraintLayout mRootLayout;
    protected View mDivider;

    private Context mContext;
    private int mOptionId;
    private OnSelectListener onSelectListener;

    public SearchOptionDrawerItem(Context context) {
        super(context);
        this.mContext = context;
        defineView();
        initView();
    }

    public SearchOptionDrawerItem(Context context, int optionId, String title) {
        this(context);
        this.mContext = context;
        defineView();
        initView();
        mOptionId = optionId;
        mTitle.setText(title);

        // The listener receives the state the row is about to have; the check is flipped after the
        // listener returns. Example: an unselected row calls onSelect(id, true) and then shows as
        // selected.
        mRootLayout.setOnClickListener(v -> {
            if (onSelectListener != null) {
                onSelectListener.onSelect(optionId, !mSelectImage.isSelected());
                mSelectImage.setSelected(!mSelectImage.isSelected());
            }
        });
    }


    private void defineView() {
        mIcon = getView().findViewById(ResourceIds.icon);
        mTitle = getView().findViewById(ResourceIds.title);
        mSelectImage = getView().findViewById(ResourceIds.selectImage);
        mRootLayout = getView().findViewById(ResourceIds.rootLayout);
        mDivider = getView().findViewById(ResourceIds.divider);
    }

    private void initView() {
        mRootLayout.setBackgroundColor(AppManager.getInstance().getThemeColor("common_filter_field_background"));
        mTitle.setTextColor(AppManager.getInstance().getThemeColor("common_filter_field_main_text"));
        mSelectImage.setImageDrawable(IconManager.getInstance().getSelectIconDrawable());
        mDivider.setBackgroundColor(AppManager.getInstance().getThemeColor("common_filter_field_separate_line"));
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    /**
     * Returns the option id given to the constructor, or 0 if the row was built with the
     * context-only constructor.
     */
    public int getId() {
        return mOptionId;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.searchOptionDrawerItem;
    }

    /**
     * The selection exists only as the check image's selected flag.
     */
    public boolean isSelected() {
        return mSelectImage.isSelected();
    }

    public SearchOptionDrawerItem setIconDrawable(int drawableResId) {
        mIcon.setVisibility(View.VISIBLE);
        mIcon.setImageResource(drawableResId);
        return this;
    }

    /**
     * Shows the placeholder image on a themed background until the loader's callback delivers the
     * bitmap, then removes the background; if no callback arrives, the placeholder stays.
     */
    public SearchOptionDrawerItem setIconImageUrl(String url) {
        mIcon.setVisibility(View.VISIBLE);
        mIcon.setBackgroundColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("image_placeholder")));
        mIcon.setImageResource(AppManager.getInstance().getMipmapId("img_common_placeholder_pic_n"));

        ImageHelper.loadImageBitmap(mContext, url, bitmap -> {
            mIcon.setBackground(null);
            mIcon.setImageBitmap(bitmap);
        });

        return this;
    }

    /**
     * Sets the state silently; the OnSelectListener is not called.
     */
    public SearchOptionDrawerItem setIsSelected(boolean isSelected) {
        mSelectImage.setSelected(isSelected);
        return this;
    }

    public SearchOptionDrawerItem setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
        return this;
    }
}
