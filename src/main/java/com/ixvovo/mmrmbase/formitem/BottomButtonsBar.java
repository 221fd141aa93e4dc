/*
 * Turns a list of ButtonBean entries into a row of tappable buttons shown in a nested form view. A
 * Builder collects the background color, default title color, style, data and click listener. The
 * constructor applies these, copies the data, then converts each entry into a FunctionButton. Each
 * button goes both into an adapter and into a list that callers can read back. Style "text" yields
 * text-only buttons with vertical padding, while any other style yields icon buttons. A tap hands
 * the entry that produced the button to the listener.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.ixvovo.mmrmbase.DimenIds;
import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import app.config.AppManager;

import com.ixvovo.wmaformview.OptionListAdapter;

import com.ixvovo.wmaformview.FormItem;

import com.annimon.stream.Stream;

public class BottomButtonsBar extends FormItem {
    private FormView mFormView;
    private RelativeLayout mRootLayout;
    /**
     * Filled once in the constructor, in the same order as mDataList.
     */
    private List<FunctionButton> mFunctionButtonList = new ArrayList<>();
    private List<ButtonBean> mDataList = new ArrayList<>();
    private BottomButtonClickListener mButtonClickListener;
    private Context mContext;
    /**
     * Fallback title color for entries whose own title color has neither a name nor a hex value.
     */
    private int mItemTitleColor;

    @Override
    public int getLayoutId() {
        return LayoutIds.bottomButtonsBar;
    }

    @Override
    public String getErrorMsg() {
        // Buttons take no input, so no error message (null) is reported.
        return null;
    }

    public BottomButtonsBar(Builder builder) {
        super(builder.mContext);
        mContext = builder.mContext;
        // Views must be bound before the background is set and the adapter is attached.
        defineView();

        setBackgroundColor(builder.mItemBackgroundColor);
        setItemTitleTextColor(builder.mItemTitleColor);
        setClickListener(builder.mButtonClickListener);
        // Entries are copied, so later changes to the list handed to the builder add no buttons.
        mDataList.addAll(builder.mDataList);
        // Must come after setItemTitleTextColor, because each button reads mItemTitleColor when it
        // is created, not later.
        transDataToView(builder.mButtonStyle);
    }

    private void defineView() {
        mRootLayout = getView().findViewById(ResourceIds.rootLayout);
        mFormView = getView().findViewById(ResourceIds.formView);
    }

    public List<FunctionButton> getFunctionButtonList() {
        return mFunctionButtonList;
    }

    private void setBackgroundColor(@ColorInt int backgroundColor) {
        mRootLayout.setBackgroundColor(backgroundColor);
    }

    private void setItemTitleTextColor(@ColorInt int itemTitleTextColor) {
        mItemTitleColor = itemTitleTextColor;
    }

    private void setClickListener(BottomButtonClickListener buttonClickListener) {
        mButtonClickListener = buttonClickListener;
    }

    private void transDataToView(String buttonStyle) {
        // One adapter receives every button and is attached once after the loop; an empty data
        // list attaches an empty adapter.
        OptionListAdapter optionListAdapter = new OptionListAdapter();
        Stream
                .of(mDataList)
                .forEach(functionButtonData -> {
                    FunctionButton functionButton = null;
                    // TextUtils.equals accepts null, so a null style simply counts as not "text"
                    // and gives icon buttons.
                    if (TextUtils.equals(buttonStyle, "text")) {
                        functionButton = generateTextButton(functionButtonData);
                    } else {
                        // any style other than "text" falls back to the icon button
                        functionButton = generateFunctionButton(functionButtonData);
                    }
                    optionListAdapter.addItem(functionButton);
                    mFunctionButtonList.add(functionButton);
                });
        mFormView.setAdapter(optionListAdapter);
    }

    private FunctionButton generateFunctionButton(ButtonBean functionButtonData) {
        final int itemTitleColor;
        // The entry's own color is used only when it names a color or gives a hex. For example, a
        // name and hex that are both empty fall back to the bar-wide color from the builder.
        if (TextUtils.isEmpty(functionButtonData.getTitle_color().getName()) && TextUtils.isEmpty(functionButtonData.getTitle_color().getHex())) {
            itemTitleColor = mItemTitleColor;
        } else {
            itemTitleColor = functionButtonData.getTitle_color().getColor(mContext);
        }
        return new FunctionButton(mContext)
                .setHorizonPacked()
                .setTitleText(functionButtonData.getTitle(mContext))
                .setTitleTextSize(DimenIds.iconButtonTitleSize)
                .setTitleTextNormalColor(itemTitleColor)
                .setTitleTextSelectedColor(itemTitleColor)
                .setNormalImage(functionButtonData.getImage().getNormalResId(mContext))
                .setOnclickListener(v -> {
                    // The listener field is read at tap time, so with no listener set a tap does
                    // nothing.
                    if (mButtonClickListener != null) {
                        mButtonClickListener.onButtonClick(functionButtonData);
                    }
                });
    }

    private FunctionButton generateTextButton(ButtonBean functionButtonData) {
        // Text buttons replace the icon with symmetric vertical padding and give the image zero
        // padding.
        final int normalTopAndBottomPadding = mContext.getResources().getDimensionPixelSize(DimenIds.textButtonVerticalPadding);
        final int itemTitleColor;
        if (TextUtils.isEmpty(functionButtonData.getTitle_color().getName()) && TextUtils.isEmpty(functionButtonData.getTitle_color().getHex())) {
            itemTitleColor = mItemTitleColor;
        } else {
            itemTitleColor = functionButtonData.getTitle_color().getColor(mContext);
        }
        return new FunctionButton(mContext)
                .setHorizonPacked()
                .setTitleText(functionButtonData.getTitle(mContext))
                .setTitleTextSize(DimenIds.textButtonTitleSize)
                .setTitleTextNormalColor(itemTitleColor)
                .setTitleTextSelectedColor(itemTitleColor)
                .setPadding(0, normalTopAndBottomPadding, 0, normalTopAndBottomPadding)
                .setImagePadding(0, 0, 0, 0)
                .setOnclickListener(v -> {
                    if (mButtonClickListener != null) {
                        mButtonClickListener.onButtonClick(functionButtonData);
                    }
                });
    }

    public interface BottomButtonClickListener {
        void onButtonClick(ButtonBean buttonData);
    }

    /**
     * Defaults set in its constructor apply unless overridden. Background color stays 0 unless
     * set, which as a color int is fully transparent.
     */
    public static class Builder {
        private int mItemBackgroundColor;
        private int mItemTitleColor;
        private List<ButtonBean> mDataList = new ArrayList<>();
        private Context mContext;
        private BottomButtonClickListener mButtonClickListener;
        private String mButtonStyle;

        public Builder(Context context) {
            mContext = context;
            // Default title color comes from the app theme's tab bar text color;
            // setItemTitleTextColor replaces it.
            mItemTitleColor = ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_btn_background_tabbar_text"));
            mButtonStyle = "icon";
        }

        public Builder setStyle(String buttonStyle) {
            mButtonStyle = buttonStyle;
            return this;
        }

        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            mItemBackgroundColor = backgroundColor;
            return this;
        }

        public Builder setItemTitleTextColor(@ColorInt int itemTitleTextColor) {
            mItemTitleColor = itemTitleTextColor;
            return this;
        }

        public Builder setClickListener(BottomButtonClickListener buttonClickListener) {
            mButtonClickListener = buttonClickListener;
            return this;
        }

        public Builder setDataList(List<ButtonBean> dataList) {
            // The reference is kept as given, and the bar copies its contents at build time.
            mDataList = dataList;
            return this;
        }

        public BottomButtonsBar build() {
            return new BottomButtonsBar(this);
        }
    }
}
