/*
 * A horizontal pager of information cells. Each InformationModel becomes one InformationItem with
 * a top row and a bottom row, and the items are grouped into pages of mItemPerPage. Each page is a
 * horizontal FormView shown in a WrapContentHeightViewPager, with a CircleIndicator below it.
 * Callers chain setters, supply models through setData, then call build, which creates every item
 * from the current models and styling fields, so styling setters only affect items built after
 * them. After build, mInformationItemList holds one item per model at the same index, and
 * getInformationItem and setTitleSourceData depend on that. A login cover can be shown over the
 * bar, and it hides the page indicator while it is visible.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.ixvovo.mmrmbase.DimenIds;
import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;
import com.ixvovo.mmrmbase.model.local.InformationModel;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.mmrmbase.widget.WrapContentHeightViewPager;
import com.ixvovo.wmaformview.FormView;

import app.config.AppManager;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import com.ixvovo.wmaformview.OptionListAdapter;

import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.FormItem;

import com.annimon.stream.Stream;

public class InformationBar extends FormItem {

    /**
     * Models accumulate across setData calls, and build reads them in list order.
     */
    private List<InformationModel> mInformationModelList = new ArrayList<>();
    private List<InformationItem> mInformationItemList = new ArrayList<>();

    private int mItemPerPage;
    private boolean mItemTopIndicatorVisible;
    private boolean mItemBottomIndicatorVisible;

    /**
     * Set by build when it produces at most one page, so that setLoginCoverVisibility(false) does
     * not bring back an indicator for a single page.
     */
    private boolean mPagerIndicatorShouldHide;

    private int mTopPrefixColor;
    private int mTopSuffixColor;
    private int mTopTitleColor;

    private int mBottomPrefixColor;
    private int mBottomSuffixColor;
    private int mBottomTitleColor;

    private int mTopBottomMargin;

    private OnInformationLoginCoverClickListener  mLoginCoverClickListener;
    private boolean mHideInformationItemDivider;


    public interface OnInformationItemClickListener {
        void onClick(InformationModel informationModel);
    }

    private OnInformationItemClickListener mItemClickListener;

    //--------------------------------------Views--------------------------------------
    protected TextView mNeedLoginCover;
    protected RelativeLayout mRootLayout;
    protected WrapContentHeightViewPager mPager;
    protected CircleIndicator mIndicator;
    //--------------------------------------Variables--------------------------------------
    private Context mContext;

    /**
     * All six item text colors start from the same theme color until their setters change them.
     * The cover's click lambda reads mLoginCoverClickListener at click time, so that listener may
     * be set after construction.
     */
    public InformationBar(Context context) {
        super(context);
        defineView();
        ButterKnife.bind(this, getView());
        mContext = context;
        mItemPerPage = 2;
        mTopPrefixColor = ContextCompat.getColor(context, AppManager.getInstance().getThemeColorId("common_list_second_text"));
        mTopSuffixColor = ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_list_second_text"));
        mTopTitleColor = ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_list_second_text"));

        mBottomPrefixColor = ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_list_second_text"));
        mBottomSuffixColor = ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_list_second_text"));
        mBottomTitleColor = ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_list_second_text"));
        mNeedLoginCover.setOnClickListener(v -> {
            if (mLoginCoverClickListener != null) mLoginCoverClickListener.onClick();
        });
        mNeedLoginCover.setText(AppManager.getInstance().getString("g_info_b_login"));
        mNeedLoginCover.setTextColor(AppManager.getInstance().getThemeColor("foreground_text_main"));
        mNeedLoginCover.setBackgroundColor(AppManager.getInstance().getThemeColor("home_top_information_background"));
    }

    private void defineView() {
        mRootLayout = getView().findViewById(ResourceIds.root_layout);
        mPager = getView().findViewById(ResourceIds.pager);
        mIndicator = getView().findViewById(ResourceIds.indicator);
        mNeedLoginCover = getView().findViewById(ResourceIds.need_login_cover);
    }

    /**
     * A model counts as empty only when both rows have no title source and no title and the button
     * id is 0. getTop, getBottom and getButton are dereferenced without null checks, so each must
     * return a non-null value.
     */
    private boolean isModelEmpty(InformationModel inputModel) {
        return TextUtils.isEmpty(inputModel.getTop().getTitle_source())
                && TextUtils.isEmpty(inputModel.getTop().getTitle(mContext))
                && TextUtils.isEmpty(inputModel.getBottom().getTitle_source())
                && TextUtils.isEmpty(inputModel.getBottom().getTitle(mContext))
                && inputModel.getButton().getButton_id() == 0;
    }

    /**
     * Rebuilds all pages from the model list. The item list is cleared first, but the model list
     * is not, so models added by setData since the last build are appended to the earlier ones.
     * Call this after setData and the styling setters, and before setTitleSourceData,
     * getInformationItem or setLoginCoverVisibility(false).
     */
    public void build() {
        if (!mInformationItemList.isEmpty()) mInformationItemList.clear();
        OptionListAdapter optionListAdapter = new OptionListAdapter();
        List<FormView> formViewList = new ArrayList<>();
        // A count of 0 or less falls back to 2, which also keeps i % itemPerPage below from
        // dividing by zero.
        int itemPerPage = mItemPerPage > 0 ? mItemPerPage : 2;
        for (int i = 0; i < mInformationModelList.size(); i++) {
            InformationModel informationModel = mInformationModelList.get(i);
            InformationItem informationItem = new InformationItem(mContext)
                    .setTopPrefixText(informationModel.getTop().getPrefix(mContext))
                    .setTopPrefixTextColor(mTopPrefixColor)
                    .setTopPrefixTextSize(DimenIds.information_item_text_size)
                    .setTopSuffixText(informationModel.getTop().getSuffix(mContext))
                    .setTopSuffixTextColor(mTopSuffixColor)
                    .setTopSuffixTextSize(DimenIds.information_item_text_size)
                    .setBottomPrefixText(informationModel.getBottom().getPrefix(mContext))
                    .setBottomPrefixTextColor(mBottomPrefixColor)
                    .setBottomPrefixTextSize(DimenIds.information_item_text_size)
                    .setBottomSuffixText(informationModel.getBottom().getSuffix(mContext))
                    .setBottomSuffixTextColor(mBottomSuffixColor)
                    .setBottomSuffixTextSize(DimenIds.information_item_text_size)
                    .setTopTitleTextColor(mTopTitleColor)
                    .setTopTitleTextSize(DimenIds.information_item_text_size)
                    .setBottomTitleTextSize(DimenIds.information_bottom_title_text_size)
                    .setBottomTitleTextColor(mBottomTitleColor)
                    .setTopBottomMargin(mTopBottomMargin)
                    .setOnClickListener(v -> {
                        // Each lambda captures its own loop model, so a click reports the model
                        // that this item was built from.
                        if (mItemClickListener != null) mItemClickListener.onClick(informationModel);
                    });

            if (!TextUtils.isEmpty(informationModel.getTop().getTitle(mContext)))
                informationItem.setTopTitleText(informationModel.getTop().getTitle(mContext));
            if (!TextUtils.isEmpty(informationModel.getBottom().getTitle(mContext)))
                informationItem.setBottomTitleText(informationModel.getBottom().getTitle(mContext));
            // The arrow image is set when either the model asks for it or the bar-wide flag is on.
            if (informationModel.getTop().isIndicator_visible() || mItemTopIndicatorVisible)
                informationItem.setTopIndicatorImage(AppManager.getInstance().getMipmapId("btn_listcore_indicatorright_std_n"));
            if (informationModel.getBottom().isIndicator_visible() || mItemBottomIndicatorVisible)
                informationItem.setBottomIndicatorImage(AppManager.getInstance().getMipmapId("btn_listcore_indicatorright_std_n"));
            // Zero width with weight 1 makes the items on one page split the row width equally.
            informationItem.getRootLayout().setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            // Every itemPerPage-th item starts a new page with a fresh adapter, and the other
            // items join the latest page's adapter. With 5 models and 2 per page, i = 0, 2 and 4
            // start pages, giving the pages {0,1}, {2,3} and {4}. Since i = 0 always starts a
            // page, the else branch always adds to the current page's adapter.
            if (i % itemPerPage == 0) {
                FormView formView = new FormView(mContext);
                optionListAdapter = new OptionListAdapter();
                formView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                formView.setOrientation(LinearLayout.HORIZONTAL);
                optionListAdapter.addItem(informationItem);
                formView.setAdapter(optionListAdapter);
                formViewList.add(formView);
            } else {
                // Only items after the first on a page reach this branch. An empty model has its
                // placeholder titles blanked and gets no divider. A non-empty model gets a thin
                // divider before it unless dividers are hidden. An empty model that starts a page
                // keeps its placeholder text.
                if (isModelEmpty(informationModel)) {
                    informationItem.setTopTitleText("")
                            .setBottomTitleText("");
                } else if (!mHideInformationItemDivider) {
                    int dividerMargin = mContext.getResources().getDimensionPixelSize(DimenIds.information_divider_margin);
                    // A weight of 0.01 against the items' 1.0 gives the divider a sliver of the
                    // row width, and the top and bottom margins shorten it vertically.
                    LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.01f);
                    dividerLayoutParams.setMargins(0, dividerMargin, 0, dividerMargin);
                    FormItem dividerItem = new DividerItem(mContext)
                            .setBackgroundColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_list_separate_line")));
                    dividerItem.getView().setLayoutParams(dividerLayoutParams);
                    optionListAdapter.addItem(dividerItem);
                }
                optionListAdapter.addItem(informationItem);
                optionListAdapter.notifyDataSetChanged();
            }
            mInformationItemList.add(informationItem);
        }
        // With zero pages or one page, the indicator is hidden and no bottom margin is reserved
        // for it under the pager. The pager's layout params are changed in place.
        if (formViewList.size() < 2) {
            ((RelativeLayout.LayoutParams) mPager.getLayoutParams()).bottomMargin = 0;
            mIndicator.setVisibility(View.GONE);
            mPagerIndicatorShouldHide = true;
        }
        mPager.setAdapter(new GeneralPagerAdapter(formViewList));
        mIndicator.setViewPager(mPager);
    }

    /**
     * Position indexes the items in model order, and the call throws if build has not produced
     * that many items.
     */
    public InformationItem getInformationItem(int position) {
        return mInformationItemList.get(position);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.information_bar;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public InformationBar setItemClickListener(OnInformationItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
        return this;
    }

    /**
     * Appends to the models rather than replacing them. Items exist only after build is called.
     */
    public InformationBar setData(List<InformationModel> dataList) {
        mInformationModelList.addAll(dataList);
        return this;
    }

    /**
     * Read only by build, where a value of 0 or less means 2.
     */
    public InformationBar setItemPerPage(int itemPerPage) {
        mItemPerPage = itemPerPage;
        return this;
    }

    public InformationBar setPadding(int padding) {
        mRootLayout.setPadding(padding, padding, padding, padding);
        return this;
    }

    public InformationBar setPadding(int left, int top, int right, int bottom) {
        mRootLayout.setPadding(left, top, right, bottom);
        return this;
    }

    public InformationBar setBackgroundColor(int color) {
        mRootLayout.setBackgroundColor(color);
        return this;
    }

    public InformationBar setItemTopIndicatorVisibility(boolean visible) {
        mItemTopIndicatorVisible = visible;
        return this;
    }

    public InformationBar setItemBottomIndicatorVisibility(boolean visible) {
        mItemBottomIndicatorVisible = visible;
        return this;
    }

    public InformationBar setItemTopTitleColor(int color) {
        mTopTitleColor = color;
        return this;
    }

    public InformationBar setItemTopPrefixColor(int color) {
        mTopPrefixColor = color;
        return this;
    }

    public InformationBar setItemTopSuffixColor(int color) {
        mTopSuffixColor = color;
        return this;
    }

    public InformationBar setItemBottomTitleColor(int color) {
        mBottomTitleColor = color;
        return this;
    }

    public InformationBar setItemBottomPrefixColor(int color) {
        mBottomPrefixColor = color;
        return this;
    }

    public InformationBar setItemBottomSuffixColor(int color) {
        mBottomSuffixColor = color;
        return this;
    }

    /**
     * Pushes a runtime value into every row whose title_source equals source, matching models to
     * items by index. It needs a build over the current models first, and it does nothing while
     * either list is empty. Empty or null data clears that row's title, prefix and suffix
     * together. TextUtils.equals treats two nulls as equal, so a null source matches rows that
     * have no title_source.
     */
    public InformationBar setTitleSourceData(String source, String data) {
        if (!mInformationModelList.isEmpty() && !mInformationItemList.isEmpty()) {
            Stream.of(mInformationModelList).forEachIndexed((i, item) -> {
                InformationItem informationItem = mInformationItemList.get(i);
                if (TextUtils.equals(item.getTop().getTitle_source(), source)) {
                    if (!TextUtils.isEmpty(data))
                        informationItem.setTopTitleText(data);
                    else
                        informationItem.setTopTitleText("").setTopSuffixText("").setTopPrefixText("");
                }
                if (TextUtils.equals(item.getBottom().getTitle_source(), source)) {
                    if (!TextUtils.isEmpty(data))
                        informationItem.setBottomTitleText(data);
                    else
                        informationItem.setBottomTitleText("").setBottomSuffixText("").setBottomPrefixText("");
                }
            });
        }
        return this;
    }

    /**
     * Stored for build, which passes it to each item as the top margin of its bottom title.
     */
    public InformationBar setTopBottomMargin(int topBottomMargin) {
        mTopBottomMargin = topBottomMargin;
        return this;
    }

    /**
     * Showing the cover always hides the page indicator. Hiding the cover restores the indicator
     * only when the last build found more than one page.
     */
    public InformationBar setLoginCoverVisibility(boolean visible) {
        if (visible) {
            mNeedLoginCover.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.GONE);
        } else {
            mNeedLoginCover.setVisibility(View.GONE);
            if (!mPagerIndicatorShouldHide) mIndicator.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public InformationBar setLoginCoverClickListener(OnInformationLoginCoverClickListener loginCoverClickListener) {
        mLoginCoverClickListener = loginCoverClickListener;
        return this;
    }

    public InformationBar setNeedLoginTextColor(int color) {
        mNeedLoginCover.setTextColor(color);
        return this;
    }

    /**
     * Read by build. When true, no divider is added between the items on a page.
     */
    public InformationBar setHideInformationItemDivider(boolean hideDivider) {
        mHideInformationItemDivider = hideDivider;
        return this;
    }

    /**
     * textSize is a dimension resource id, not a size. A value of 0 leaves the size unchanged; any
     * other id is resolved to whole pixels and applied in pixel units.
     */
    public InformationBar setNeedLoginTextSize(int textSize) {
        if (textSize != 0) mNeedLoginCover.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(textSize));
        return this;
    }

    public interface OnInformationLoginCoverClickListener {
        void onClick();
    }
}
