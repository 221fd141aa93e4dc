/*
 * Renders a record card with an optional icon, a title, an amount and a list of key/value rows
 * shown in a nested form. The constructor binds the views from the inflated root, sets the themed
 * background and gives the key, separator and value rows the theme's secondary list text colour
 * and a shared text size resource. Row data and row styles are only stored by their setters. build
 * must be called after them: it creates a key/value view from that state and attaches it to the
 * nested form through a new adapter.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.DimenIds;
import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import app.config.AppManager;

import theme.ThemeDrawables;

import com.ixvovo.wmaformview.OptionListAdapter;

import com.ixvovo.wmaformview.FormItem;

public class RecordView extends FormItem {
    private RelativeLayout mRootLayout;
    private ImageView mIcon;
    private TextView mTitle;
    private TextView mAmount;
    private FormView mKeyValueForm;
    /**
     * The key, separator and value colours hold resolved colour values, while the fields ending in
     * Res hold dimension resource ids passed on unchanged in build.
     */
    private int mKeyTextColor;
    private int mKeyTextSizeRes;
    private int mKeyWidth;
    private String mSeparatorText;
    private int mSeparatorTextColor;
    private int mSeparatorTextSizeRes;
    private int mValueTextColor;
    private int mValueTextSizeRes;
    /**
     * Collects rows across calls to setKeyValueData until build reads them.
     */
    private List<KeyValueBean> mKeyValueBeanList = new ArrayList<>();
    private Context mContext;

    public RecordView(Context context) {
        super(context);
        mContext = context;
        defineView(getView());
        initView();
    }

    private void defineView(View view) {
        // The inflated root itself serves as the root layout, so the layout's top element must be
        // a RelativeLayout or this cast throws.
        mRootLayout = (RelativeLayout) view;
        mIcon = view.findViewById(ResourceIds.icon);
        mTitle = view.findViewById(ResourceIds.recordTitle);
        mAmount = view.findViewById(ResourceIds.amount);
        mKeyValueForm = view.findViewById(ResourceIds.keyValueForm);
    }

    private void initView() {
        mRootLayout.setBackground(ThemeDrawables.getInstance().getBackground());
        mKeyTextColor = ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_list_second_text"));
        mKeyTextSizeRes = DimenIds.keyValueTextSize;
        mSeparatorTextColor = ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_list_second_text"));
        mSeparatorTextSizeRes = DimenIds.keyValueTextSize;
        mValueTextColor = ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_list_second_text"));
        mValueTextSizeRes = DimenIds.keyValueTextSize;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.recordView;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    /**
     * The icon is made visible only when a non-zero resource is given; otherwise it keeps its
     * visibility from the layout.
     */
    public RecordView setIcon(int imageRes) {
        if (imageRes != 0) {
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageResource(imageRes);
        }
        return this;
    }

    /**
     * An empty or null URL is skipped in the same way, leaving the icon as the layout defines it.
     */
    public RecordView setIcon(String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            mIcon.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(mContext, mIcon, iconUrl);
        }
        return this;
    }

    public RecordView setTitleText(int titleTextRes) {
        if (titleTextRes != 0) {
            mTitle.setText(titleTextRes);
        }
        return this;
    }

    public RecordView setTitleText(String titleText) {
        mTitle.setText(titleText);
        return this;
    }

    public RecordView setTitleTextColor(int titleTextColor) {
        mTitle.setTextColor(titleTextColor);
        return this;
    }

    /**
     * Despite the parameter name, this is a dimension resource id, converted to pixels and applied
     * in px; zero keeps the current size.
     */
    public RecordView setTitleTextSize(int titleTextSize) {
        if (titleTextSize != 0) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(titleTextSize));
        }
        return this;
    }

    public RecordView setAmountText(int amountTextRes) {
        if (amountTextRes != 0) {
            mAmount.setText(amountTextRes);
        }
        return this;
    }

    public RecordView setAmountText(String amountText) {
        mAmount.setText(amountText);
        return this;
    }

    public RecordView setAmountTextColor(int amountTextColor) {
        mAmount.setTextColor(amountTextColor);
        return this;
    }

    public RecordView setAmountTextSize(int amountTextSize) {
        if (amountTextSize != 0) {
            mAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(amountTextSize));
        }
        return this;
    }

    public RecordView setKeyValueData(List<KeyValueBean> keyValueBeanList) {
        // Rows are appended, not replaced, so a second call adds to the first; a null list throws
        // from addAll.
        mKeyValueBeanList.addAll(keyValueBeanList);
        return this;
    }

    public RecordView setKeyTextColor(int keyTextColor) {
        mKeyTextColor = keyTextColor;
        return this;
    }

    /**
     * Only stored; the value reaches the rows when build runs, so style setters called after build
     * have no effect until build is called again.
     */
    public RecordView setKeyTextSize(int keyTextSize) {
        mKeyTextSizeRes = keyTextSize;
        return this;
    }

    public RecordView setKeyTextViewWidth(int width) {
        mKeyWidth = width;
        return this;
    }

    public RecordView setSeparator(int separatorRes) {
        if (separatorRes != 0) {
            // A zero id leaves any earlier separator in place, while the String overload assigns
            // whatever it is given, null included.
            mSeparatorText = mContext.getString(separatorRes);
        }
        return this;
    }

    public RecordView setSeparator(String separator) {
        mSeparatorText = separator;
        return this;
    }

    public RecordView setSeparatorTextColor(int separatorTextColor) {
        mSeparatorTextColor = separatorTextColor;
        return this;
    }

    public RecordView setSeparatorTextSize(int separatorTextSize) {
        mSeparatorTextSizeRes = separatorTextSize;
        return this;
    }

    public RecordView setValueTextColor(int valueTextColor) {
        mValueTextColor = valueTextColor;
        return this;
    }

    public RecordView setValueTextSize(int valueTextSize) {
        mValueTextSizeRes = valueTextSize;
        return this;
    }

    public RecordView build() {
        // A fresh adapter and key/value view are made on each call, so a second build starts again
        // from the stored styles and the whole accumulated row list.
        OptionListAdapter optionListAdapter = new OptionListAdapter();
        KeyValueView keyValueView = new KeyValueView(mContext)
                .setKeyTextSize(mKeyTextSizeRes)
                .setKeyTextColor(mKeyTextColor)
                .setSeparator(mSeparatorText)
                .setSeparatorTextSize(mSeparatorTextSizeRes)
                .setSeparatorTextColor(mSeparatorTextColor)
                .setValueTextSize(mValueTextSizeRes)
                .setValueTextColor(mValueTextColor)
                .addKeyValueDataList(mKeyValueBeanList);

        // 0 keeps the key column as wide as the widest key.
        if (mKeyWidth != 0) {
            keyValueView.setKeyTextWidthByTextLength(mKeyWidth);
        }
        // The nested form gets a single item, built from the key/value view that holds every row.
        optionListAdapter.addItem(keyValueView.build());
        mKeyValueForm.setAdapter(optionListAdapter);
        return this;
    }
}
