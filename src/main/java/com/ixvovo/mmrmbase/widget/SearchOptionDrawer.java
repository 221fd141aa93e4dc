/*
 * Lists search options as selectable items in a FormView, keeps the chosen option ids, and reports
 * them through two header buttons. setOptionInfoList creates one item per option, marks the
 * preselected ones and fills mSelectedIdList. Item taps, select all and deselect all then edit
 * that list and refresh which bulk button is visible. show snapshots the selection into
 * tempSelectedIds; the right button hands over the live selection, and the left button restores
 * the snapshot before notifying. setOptionInfoList must run before any selection or bulk button is
 * used, because the button refresh reads the option list's size.
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;

import app.config.AppManager;

import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.DimenIds;
import com.ixvovo.mmrmbase.ResourceIds;
import com.ixvovo.mmrmbase.formitem.SearchOptionDrawerItem;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import com.ixvovo.wmaformview.OptionListAdapter;

import com.ixvovo.wmaformview.FormItem;

import com.annimon.stream.Stream;

import com.annimon.stream.IntStream;

public class SearchOptionDrawer extends FormItem {
    protected RelativeLayout mSearchDrawerOptionTitleLayout;
    protected LinearLayout mSearchOptionDrawerRootLayout;
    protected TextView mBtnLeft;
    protected TextView mTvTitle;
    protected TextView mBtnRight;
    protected TextView mBtnSelectAll;
    protected TextView mBtnDeselectAll;
    protected RelativeLayout mBtnMultiselectLayout;
    protected FormView mFormView;

    private List<SearchOption> mOptionInfoList;
    /**
     * Maps an option id to its item, and handleSelect uses it to accept only ids that have a
     * created item. A repeated option id overwrites the earlier entry, while the adapter keeps
     * both items.
     */
    private SparseArrayCompat<SearchOptionDrawerItem> mItemMap = new SparseArrayCompat<>();
    /**
     * Copy of mSelectedIdList taken in show. The left button restores it, and either header button
     * empties it.
     */
    private List<Integer> tempSelectedIds = new ArrayList<>();
    /**
     * Ids of the selected options in the order they were added; selectAll rebuilds it in adapter
     * order.
     */
    private List<Integer> mSelectedIdList = new ArrayList<>();
    private OptionListAdapter mAdapter;
    private SearchOptionDrawerButtonWatcher mButtonWatcher;
    private Context mContext;

    public SearchOptionDrawer(Context context, String title, String btnLeftTitle, String btnRightTitle,
                              String deselectAll, String selectAll) {
        super(context);
        this.mContext = context;
        // Must run before the styling below, because every view field stays null until defineView
        // looks it up in getView().
        defineView();
        mAdapter = new OptionListAdapter();

        // initialize
        mSearchOptionDrawerRootLayout.setBackgroundColor(
                AppManager.getInstance().getThemeColor("common_filter_background_background"));

        // getThemeColorId's result is used as a color resource id and resolved through
        // ContextCompat, while getThemeColor's result is used directly as a color value.
        mSearchDrawerOptionTitleLayout.setBackgroundColor(
                ContextCompat.getColor(mContext,
                        AppManager.getInstance().getThemeColorId("common_filter_header_background")));
        mTvTitle.setText(title);
        mTvTitle.setTextColor(
                ContextCompat.getColor(mContext,
                        AppManager.getInstance().getThemeColorId("common_filter_header_title_text")));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(DimenIds.filterTitleTextSize));

        mBtnLeft.setText(btnLeftTitle);
        mBtnLeft.setTextColor(
                ContextCompat.getColor(mContext,
                        AppManager.getInstance().getThemeColorId("common_filter_header_btn_text")));
        mBtnLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(DimenIds.filterButtonTextSize));

        mBtnRight.setText(btnRightTitle);
        mBtnRight.setTextColor(
                ContextCompat.getColor(mContext,
                        AppManager.getInstance().getThemeColorId("common_filter_header_btn_text")));
        mBtnRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(DimenIds.filterButtonTextSize));

        mBtnDeselectAll.setText(deselectAll);
        mBtnDeselectAll.setTextColor(AppManager.getInstance().getThemeColor("common_filter_btn_btn_text"));

        mBtnSelectAll.setText(selectAll);
        mBtnSelectAll.setTextColor(AppManager.getInstance().getThemeColor("common_filter_btn_btn_text"));

        mBtnSelectAll.setOnClickListener((v) -> selectAll());
        mBtnDeselectAll.setOnClickListener((v) -> deselectAll());

        // The drawer starts hidden, so show must be called to display it and to take the snapshot
        // that the left button restores.
        hide();
    }

    /**
     * Items are appended to mAdapter and mItemMap, so each call adds to what earlier calls
     * created. Selection comes only from selectedOptionList, matched by option id, and ids there
     * with no matching option are ignored.
     */
    private void createSelectItem(List<SearchOption> optionList, List<SearchOption> selectedOptionList) {
        Stream.of(optionList)
                .forEach(option -> {
                    // 新增 Item 資訊
                    SearchOptionDrawerItem item = new SearchOptionDrawerItem(mContext, option.getOption_id(), option.getOption_title());

                    // 設定 Item 顯示
                    if (!TextUtils.isEmpty(option.getImage().getNormal())) {
                        // A nonzero local resource id wins over loading the same name as an image
                        // URL. When the normal image string is empty, no icon is set.
                        if (option.getImage().getNormalResId(mContext) != 0) {
                            item.setIconDrawable(option.getImage().getNormalResId(mContext));
                        } else {
                            item.setIconImageUrl(option.getImage().getNormal());
                        }

                    }
                    item.setOnSelectListener((optionId, isSelect) -> {
                        // The watcher hears only selections, not deselections, and it is called
                        // before mSelectedIdList changes.
                        if (isSelect && mButtonWatcher != null) {
                            mButtonWatcher.onOptionSelect(optionId);
                        }
                        handleSelect(optionId, isSelect);
                        updateBtnMultiSelectLayout();
                    });

                    // 根據使用者選取狀態來 show 所有 Item
                    Stream.of(selectedOptionList)
                            .filter(selectedOption -> selectedOption.getOption_id() == item.getId())
                            .findFirst()
                            .ifPresent(selectedOption -> {
                                item.setIsSelected(true);
                                // Preselected ids are added here directly, in option-list order,
                                // rather than through handleSelect.
                                mSelectedIdList.add(item.getId());
                            });
                    mItemMap.put(option.getOption_id(), item);

                    // 新增 Item 至 Adapter
                    mAdapter.addItem(item);
                });
    }

    private void defineView() {
        mSearchOptionDrawerRootLayout = getView().findViewById(ResourceIds.searchOptionDrawerRootLayout);
        mSearchDrawerOptionTitleLayout = getView().findViewById(ResourceIds.searchDrawerOptionTitleLayout);
        mBtnLeft = getView().findViewById(ResourceIds.btnLeft);
        mTvTitle = getView().findViewById(ResourceIds.tvTitle);
        mBtnRight = getView().findViewById(ResourceIds.btnRight);
        mBtnDeselectAll = getView().findViewById(ResourceIds.btnDeselectAll);
        mBtnSelectAll = getView().findViewById(ResourceIds.btnSelectAll);
        mBtnMultiselectLayout = getView().findViewById(ResourceIds.btnMultiselectLayout);
        mFormView = getView().findViewById(ResourceIds.formView);
    }

    private void deselectAll() {
        if (mButtonWatcher != null) {
            mButtonWatcher.onDeselectAll();
        }

        // Visibility is set directly instead of through updateBtnMultiSelectLayout, giving the
        // empty-selection state: select all shown and deselect all hidden.
        showBtnSelectAll(true);
        showBtnDeselectAll(false);

        mSelectedIdList.clear();

        IntStream.range(0, mAdapter.getItemCount())
                .forEach(value -> {
                    SearchOptionDrawerItem item = (SearchOptionDrawerItem) mAdapter.getItem(value);
                    item.setIsSelected(false);
                });
    }

    /**
     * On select, the id is added only if mItemMap holds an item for it; selecting the same id
     * twice adds it twice.
     */
    private void handleSelect(Integer optionId, boolean isSelect) {
        if (isSelect) {
            SearchOptionDrawerItem optionItem = mItemMap.get(optionId);
            if (optionItem != null) {
                mSelectedIdList.add(optionId);
            }
        } else {
            // optionId is an Integer, so this calls List.remove(Object) and drops the first
            // matching id rather than removing by index. For example, removing Integer 3 from [7,
            // 3] leaves [7].
            mSelectedIdList.remove(optionId);
        }

    }

    private void selectAll() {
        if (mButtonWatcher != null) {
            mButtonWatcher.onSelectAllClick();
        }

        // Cleared first so that ids already selected are not added twice when every item is added
        // back below.
        mSelectedIdList.clear();

        IntStream.range(0, mAdapter.getItemCount())
                .forEach(value -> {
                    SearchOptionDrawerItem item = (SearchOptionDrawerItem) mAdapter.getItem(value);
                    item.setIsSelected(true);
                    mSelectedIdList.add(item.getId());
                });

        updateBtnMultiSelectLayout();
    }

    /**
     * Chooses the bulk buttons from counts. With 5 options, 5 selected hides select all and shows
     * deselect all, 2 selected shows both, and 0 selected shows only select all. With 0 options
     * and 0 selected, the sizes are equal, so select all is hidden and deselect all is shown.
     */
    private void updateBtnMultiSelectLayout() {
        if (mOptionInfoList.size() == mSelectedIdList.size()) {
            showBtnSelectAll(false);

        } else {
            int selectedCnt = mSelectedIdList.size();

            showBtnSelectAll(true);

            if (selectedCnt == 0) {
                showBtnDeselectAll(false);
                return;
            }
        }
        showBtnDeselectAll(true);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.searchOptionDrawer;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public List<SearchOption> getOptionInfoList() {
        return mOptionInfoList;
    }

    /**
     * Returns the internal list itself, so the caller sees later changes, and any edits the caller
     * makes change the drawer's selection.
     */
    public List<Integer> getSelectedIds() {
        return mSelectedIdList;
    }

    public void hide() {
        getView().setVisibility(View.GONE);
    }

    /**
     * Sets each adapter item's flag by whether its id is in selectedIds, but leaves
     * mSelectedIdList untouched; the button refresh still counts mSelectedIdList.
     */
    public void select(List<Integer> selectedIds) {
        IntStream.range(0, mAdapter.getItemCount())
                .forEach(index -> {
                    ((SearchOptionDrawerItem)mAdapter.getItem(index)).setIsSelected(false);

                    for (Integer id : selectedIds) {
                        if (id.equals(((SearchOptionDrawerItem)mAdapter.getItem(index)).getId())){
                            ((SearchOptionDrawerItem)mAdapter.getItem(index)).setIsSelected(true);
                            break;
                        }
                    }
                });

        updateBtnMultiSelectLayout();
    }

    public void setButtonWatcher(SearchOptionDrawerButtonWatcher watcher) {
        this.mButtonWatcher = watcher;
    }

    /**
     * Returns this for chaining. The adapter is attached after the items exist, and the buttons
     * are refreshed from the preselected count.
     */
    public SearchOptionDrawer setOptionInfoList(List<SearchOption> optionList, List<SearchOption> selectedOptionList) {
        this.mOptionInfoList = optionList;
        createSelectItem(optionList, selectedOptionList);
        mFormView.setAdapter(mAdapter);
        updateBtnMultiSelectLayout();
        return this;
    }

    public SearchOptionDrawer setSearchOptionDrawerButtonClickListener(SearchOptionDrawerButtonClickListener
                                                                               listener) {

        // Replaces any earlier handlers on both header buttons, and listener is called without a
        // null check.
        mBtnRight.setOnClickListener(v -> {
            hide();
            // Confirming discards the snapshot and passes the live selection list, not a copy.
            tempSelectedIds.clear();
            listener.onPositiveClick(mSelectedIdList);
        });

        mBtnLeft.setOnClickListener(v -> {
            hide();

            mSelectedIdList.clear();
            // Restores the selection saved by show; if show was never called, the snapshot is
            // empty and every selection is cleared. select then syncs the items' flags with the
            // restored list.
            mSelectedIdList.addAll(tempSelectedIds);
            tempSelectedIds.clear();
            select(mSelectedIdList);

            listener.onNegativeClick();
        });

        return this;
    }

    public void show() {
        getView().setVisibility(View.VISIBLE);
        tempSelectedIds.clear();
        // Copying the ids keeps the state from opening time while the user edits mSelectedIdList.
        tempSelectedIds.addAll(mSelectedIdList);
    }

    public void showBtnDeselectAll(boolean show) {
        mBtnDeselectAll.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showBtnSelectAll(boolean show) {
        mBtnSelectAll.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * onPositiveClick receives the drawer's own selection list, and onNegativeClick runs after the
     * selection has been rolled back.
     */
    public interface SearchOptionDrawerButtonClickListener {

        void onPositiveClick(List<Integer> selectedIds);

        void onNegativeClick();
    }

    /**
     * Each callback fires before the drawer changes its selection.
     */
    public interface SearchOptionDrawerButtonWatcher {

        void onDeselectAll();

        void onSelectAllClick();

        void onOptionSelect(int optionId);
    }
}
