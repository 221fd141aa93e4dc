/*
 * A row for a search filter drawer that works as a plain tappable field, a launcher for a
 * multi-select SearchOptionDrawer, a one- or two-level option picker, a date picker, or a strip of
 * icon toggles. Both constructors look up the child views and then apply theme colours. Each mode
 * setter records its type, shows its widget and installs its own click handler on mWholeLayout;
 * the picker and date modes share one collapsible panel that this handler opens and closes. The
 * picker indices, optionArrays, mViewModeMap and mViewModeSelectedId hold the row's selection
 * between taps, and the styling setters return this so calls can be chained.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import badge.BadgeStyle;

import androidx.collection.SparseArrayCompat;

import app.config.AppManager;

import com.ixvovo.mmrmbase.DimenIds;
import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.widget.SearchOptionDrawer;

import com.ixvovo.wmaformview.FormItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import com.annimon.stream.Stream;

/**
 * One row of the search drawer. The setter called last among setSingleSelection,
 * setMultipleSelection, setPickerData, setDatePickerData and setViewMode fixes the row's behaviour
 * and the value returned by getItemViewType.
 */
public class SearchDrawerItem extends FormItem {
    /**
     * Values stored in mItemViewType and returned by getItemViewType; before any mode setter runs,
     * that value is 0.
     */
    public static final int SINGLE_SELECTION = 1;
    public static final int MULTIPLE_SELECTION = 2;
    public static final int PICKER = 3;
    public static final int DATE_PICKER = 4;
    public static final int VIEW_MODE = 5;

    protected TextView mTitle;
    protected ImageView mNextIcon;
    protected TextView mContent;
    protected TextView mBadge;
    protected View mBottomLine;
    protected ConstraintLayout mWholeLayout;

    protected LinearLayout mViewModeContainer;
    protected ExpandableLayout mPickerExpandableLayout;
    protected DatePicker mDatePicker;
    protected LinearLayout mOptionPickerContainer;
    protected NumberPicker mOption1Picker;
    protected NumberPicker mOption2Picker;

    /**
     * Current rows of the first and second picker; option2Index goes back to 0 whenever the first
     * picker changes, so a pair always names a sub option of the current first option.
     */
    private int option1Index = 0;
    private int option2Index = 0;

    public interface OnDatePickerSelectListener {
        void onDatePickerChange(int year, int month, int day);
    }

    public interface OnPickerSelectListener {
        void onPickerSelect(int option1Index, int option2Index);
    }

    public interface OnSwitchClickListener {
        void onClick(int pos);
    }

    private Context mContext;
    private SearchOptionDrawer mSearchOptionDrawer;
    private int mItemViewType;
    /**
     * For each first-level option, the labels of its sub options; entry i is shown in the second
     * picker while the first picker is at i.
     */
    private String[][] optionArrays;
    /**
     * Option id of the icon currently shown as selected; setViewModeSelection clears the icon
     * stored under this id before selecting a new one.
     */
    private int mViewModeSelectedId = 0;
    /**
     * Icon views keyed by option id, filled by setViewMode so that a selection by id can find its
     * view.
     */
    private SparseArrayCompat<ImageView> mViewModeMap = new SparseArrayCompat<>();


    public SearchDrawerItem(Context context) {
        super(context);
        this.mContext = context;
        defineView();
        initView();
    }

    public SearchDrawerItem(Context context, String inputName) {
        super(context, inputName);
        this.mContext = context;
        defineView();
        initView();
    }

    /**
     * Copies the list into a String[] of the same size, the form NumberPicker.setDisplayedValues
     * takes.
     */
    private String[] convertListToArray(List<String> options) {
        return options.toArray(new String[options.size()]);
    }

    /**
     * Looks up the children of the layout named by getLayoutId; this has to run before initView,
     * which uses these fields.
     */
    private void defineView() {
        mTitle = getView().findViewById(ResourceIds.title);
        mViewModeContainer = getView().findViewById(ResourceIds.viewModeContainer);
        mContent = getView().findViewById(ResourceIds.content);
        mBadge = getView().findViewById(ResourceIds.badge);
        mNextIcon = getView().findViewById(ResourceIds.nextIcon);
        mBottomLine = getView().findViewById(ResourceIds.bottomLine);
        mWholeLayout = getView().findViewById(ResourceIds.wholeLayout);

        mPickerExpandableLayout = getView().findViewById(ResourceIds.pickerExpandableLayout);
        mDatePicker = getView().findViewById(ResourceIds.datePicker);
        mOptionPickerContainer = getView().findViewById(ResourceIds.optionPickerContainer);
        mOption1Picker = getView().findViewById(ResourceIds.option1Picker);
        mOption2Picker = getView().findViewById(ResourceIds.option2Picker);
    }

    /**
     * Starts the picker panel collapsed so it only opens on a tap, then themes the separator line,
     * background, title and content text, and sets the badge style and the default arrow.
     */
    private void initView() {
        mPickerExpandableLayout.collapse();
        mBottomLine.setBackgroundColor(AppManager.getInstance().getThemeColor("common_filter_field_separate_line"));
        mWholeLayout.setBackgroundColor(AppManager.getInstance().getThemeColor("common_filter_field_background"));
        mTitle.setTextColor(AppManager.getInstance().getThemeColor("common_filter_field_main_text"));
        mContent.setTextColor(AppManager.getInstance().getThemeColor("common_filter_field_second_text"));

        BadgeStyle.apply(mBadge);
        mNextIcon.setImageResource(AppManager.getInstance().getMipmapId("btn_listcore_indicatorright_std_n"));


    }

    /**
     * This row never reports a validation error.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.searchDrawerItem;
    }

    public SearchOptionDrawer getSearchOptionDrawer() {
        return mSearchOptionDrawer;
    }

    public SearchDrawerItem setBackgroundColor(@ColorInt int color) {
        mWholeLayout.setBackgroundColor(color);
        return this;
    }

    /**
     * Only sets the text; whether the badge shows is controlled by setBadgeVisibility.
     */
    public SearchDrawerItem setBadgeNumber(int number) {
        mBadge.setText(String.valueOf(number));
        return this;
    }

    public SearchDrawerItem setBadgeTextColor(@ColorInt int color) {
        mBadge.setTextColor(color);
        return this;
    }

    /**
     * A resId of 0 leaves the size unchanged; otherwise the dimension is read in pixels and
     * applied as COMPLEX_UNIT_PX, so it is not scaled a second time as sp.
     */
    public SearchDrawerItem setBadgeTextSize(int resId) {
        if (resId != 0) {
            mBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(
                    resId));
        }
        return this;
    }

    public SearchDrawerItem setBadgeVisibility(boolean visible) {
        mBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public SearchDrawerItem setContent(@StringRes int strResId) {
        mContent.setText(strResId);
        return this;
    }

    public SearchDrawerItem setContent(String content) {
        mContent.setText(content);
        return this;
    }

    public SearchDrawerItem setContentTextColor(@ColorInt int color) {
        mContent.setTextColor(color);
        return this;
    }

    /**
     * Same rule as setBadgeTextSize: 0 keeps the current size, and any other id is applied in
     * pixels.
     */
    public SearchDrawerItem setContentTextSize(int resId) {
        if (resId != 0) {
            mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(
                    resId));
        }
        return this;
    }

    /**
     * Date mode. currentDate must be non-null because its time is formatted straight away, while a
     * null minDate or maxDate leaves that bound unset. Calendar months are zero-based, so the
     * month passed to init and to the listener runs from 0 to 11.
     */
    public void setDatePickerData(@Nullable Calendar minDate, @Nullable Calendar maxDate, Calendar currentDate,
                                  @Nullable OnDatePickerSelectListener datePickerChangeListener) {
        mItemViewType = DATE_PICKER;
        mDatePicker.setVisibility(View.VISIBLE);
        // One format object serves both the first text and every later change, so the content
        // always reads as year/month/day.
        final SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        mContent.setText(df.format(currentDate.getTime()));
        if (minDate != null) {
            mDatePicker.setMinDate(minDate.getTime().getTime());
        }
        if (maxDate != null) {
            mDatePicker.setMaxDate(maxDate.getTime().getTime());
        }
        mDatePicker.init(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH),
                (datePicker, year, month, day) -> {
                    // Builds a Calendar at midnight from the picked fields only so that df can
                    // format them; the listener gets the raw fields instead.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, day, 0, 0, 0);
                    mContent.setText(df.format(calendar.getTime()));
                    if (datePickerChangeListener != null) {
                        datePickerChangeListener.onDatePickerChange(year, month, day);
                    }
                });

        // Tapping the row toggles the panel; unlike picker mode, this handler leaves the arrow's
        // selected state alone.
        mWholeLayout.setOnClickListener(v -> {
            if (mPickerExpandableLayout.isExpanded()) {
                mPickerExpandableLayout.collapse();
            } else {
                mPickerExpandableLayout.expand();
            }
        });
    }

    /**
     * The listener receives the panel's expansion updates in both date and picker modes.
     */
    public SearchDrawerItem setExpandableLayoutUpdateListener(ExpandableLayout.OnExpansionUpdateListener listener) {
        mPickerExpandableLayout.setOnExpansionUpdateListener(listener);
        return this;
    }

    /**
     * Builds the drawer with the localized cancel, ok, deselect-all and select-all labels, then
     * selects the ids of selectedOptions in it. No click handler is installed on the row here; the
     * drawer is exposed through getSearchOptionDrawer.
     */
    public void setMultipleSelection(String title, List<SearchOption> options, List<SearchOption> selectedOptions,
                                     SearchOptionDrawer.SearchOptionDrawerButtonClickListener listener) {
        mItemViewType = MULTIPLE_SELECTION;
        mSearchOptionDrawer = new SearchOptionDrawer(mContext, title,
                mContext.getString(AppManager.getInstance().getStringId("g_cancel")),
                mContext.getString(AppManager.getInstance().getStringId("g_ok")),
                mContext.getString(AppManager.getInstance().getStringId("g_deselectall")),
                mContext.getString(AppManager.getInstance().getStringId("g_selectall"))
        ).setOptionInfoList(options, selectedOptions)
                .setSearchOptionDrawerButtonClickListener(listener);

        List<Integer> selectedIds = Stream.of(selectedOptions)
                .map(SearchOption::getOption_id)
                .toList();

        mSearchOptionDrawer.select(selectedIds);
    }


    public SearchDrawerItem setNextIconDrawable(@DrawableRes int drawableResId) {
        mNextIcon.setImageResource(drawableResId);
        return this;
    }

    public SearchDrawerItem setNextIconVisibility(boolean visible) {
        mNextIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public SearchDrawerItem setOnClickListener(View.OnClickListener listener) {
        mWholeLayout.setOnClickListener(listener);
        return this;
    }

    /**
     * Does nothing until setMultipleSelection has created the drawer, so it must be called after
     * that method.
     */
    public void setOptionDrawerButtonWatcher(SearchOptionDrawer.SearchOptionDrawerButtonWatcher watcher) {
        if (mSearchOptionDrawer != null) {
            mSearchOptionDrawer.setButtonWatcher(watcher);
        }
    }

    /**
     * Picker mode. option2DataList needs an entry for every first-level index and no null inner
     * lists, and listener must be non-null because both pickers call it. Example: first ["A","B"]
     * with second [["a1","a2"],[]] gives optionArrays [[a1,a2],[]], and the second picker starts
     * on a1/a2. Choosing B sets the indices to (1,0), leaves the second picker as it was because B
     * has no sub options, and reports (1,0).
     */
    public void setPickerData(List<String> option1DataList, List<List<String>> option2DataList, OnPickerSelectListener listener) {
        mItemViewType = PICKER;
        mOptionPickerContainer.setVisibility(View.VISIBLE);
        // The second picker is only used when at least one first-level option has sub options
        boolean isEmptyOption2 = Stream.of(option2DataList).flatMap(Stream::of).count() == 0;
        // With an empty first list, neither picker is set up, but the tap handler below is still
        // installed.
        if (!option1DataList.isEmpty()) {
            optionArrays = new String[option1DataList.size()][];
            for (int i = 0; i < option1DataList.size(); i++) {
                optionArrays[i] = convertListToArray(option2DataList.get(i));
            }
            Utility.setNumberPickerTextColor(mOption1Picker,
                    ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_filter_field_main_text")));
            Utility.setNumberPickerDividerColor(mOption1Picker,
                    ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_filter_field_separate_line")));
            Utility.setNumberPickerTextColor(mOption2Picker,
                    ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_filter_field_main_text")));
            Utility.setNumberPickerDividerColor(mOption2Picker,
                    ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_filter_field_separate_line")));


            // The displayed values are set before the maximum; NumberPicker rejects a maximum
            // whose range is longer than the current labels.
            mOption1Picker.setDisplayedValues(convertListToArray(option1DataList));
            mOption1Picker.setMaxValue(option1DataList.size() - 1);
            mOption1Picker.setWrapSelectorWheel(false);
            mOption1Picker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                option1Index = newVal;
                option2Index = 0;

                // Skipped when no sub options exist anywhere or the new first option has none, so
                // the second picker then keeps its old labels.
                if (!isEmptyOption2 && optionArrays[newVal].length > 0) {
                    mOption2Picker.setWrapSelectorWheel(false);
                    // Clearing the labels first lets setMaxValue grow the range; otherwise a
                    // longer sub list would be checked against the old, shorter labels array.
                    mOption2Picker.setDisplayedValues(null);
                    mOption2Picker.setMaxValue(optionArrays[option1Index].length - 1);
                    mOption2Picker.setDisplayedValues(optionArrays[option1Index]);
                    // Moves the wheel to the first sub option so it agrees with option2Index,
                    // which was reset to 0 above.
                    mOption2Picker.setValue(0);
                }
                listener.onPickerSelect(option1Index, option2Index);
            });

            if (!isEmptyOption2) {
                // This starts from the current option1Index, which is 0 on the first call. An
                // option without sub options leaves the picker as it is, as a change to one does.
                if (optionArrays[option1Index].length > 0) {
                    mOption2Picker.setMaxValue(optionArrays[option1Index].length - 1);
                    mOption2Picker.setDisplayedValues(optionArrays[option1Index]);
                }
                mOption2Picker.setWrapSelectorWheel(false);
                mOption2Picker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                    option2Index = newVal;
                    listener.onPickerSelect(option1Index, option2Index);
                });
            } else {
                // With no sub options at all, only the first picker shows, and its changes report
                // option2Index as 0.
                mOption2Picker.setVisibility(View.GONE);
            }
        }

        // Tapping the row toggles the panel and gives the arrow the selected state while the panel
        // is open.
        mWholeLayout.setOnClickListener(view -> {
            if (mPickerExpandableLayout.isExpanded()) {
                mNextIcon.setSelected(false);
                mPickerExpandableLayout.collapse();
            } else {
                mPickerExpandableLayout.expand();
                mNextIcon.setSelected(true);
            }
        });
    }

    /**
     * A View holds only one click listener, so this replaces any handler an earlier mode setter
     * put on mWholeLayout.
     */
    public void setSingleSelection(View.OnClickListener listener) {
        mItemViewType = SINGLE_SELECTION;
        setOnClickListener(listener);
    }

    public SearchDrawerItem setTitle(@StringRes int title) {
        mTitle.setText(title);
        return this;
    }

    public SearchDrawerItem setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public SearchDrawerItem setTitleTextColor(@ColorInt int color) {
        mTitle.setTextColor(color);
        return this;
    }

    public SearchDrawerItem setTitleTextSize(int resId) {
        if (resId != 0) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(
                    resId));
        }
        return this;
    }

    /**
     * Icon mode. It hides the arrow and appends one icon per option to the container without
     * removing earlier ones. Example: ids 3 and 7 with 7 selected give two icons, the second one
     * selected, and mViewModeSelectedId becomes 7. Tapping the first icon then selects id 3 and
     * reports position 0, not the id.
     */
    public void setViewMode(@NonNull List<SearchOption> options, @NonNull SearchOption selectedOption,
                            OnSwitchClickListener listener) {
        mItemViewType = VIEW_MODE;
        setNextIconVisibility(false);
        // One icon per option, switching between its normal and selected drawable
        Stream.of(options).forEachIndexed((pos, option) -> {
            int imageSize = mContext.getResources().getDimensionPixelSize(DimenIds.iconSize);
            int margin = mContent.getResources().getDimensionPixelSize(DimenIds.iconMargin);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
            params.setMargins(0, 0, margin, 0);
            ImageView image = new ImageView(mContext);
            image.setLayoutParams(params);
            mViewModeMap.put(option.getOption_id(), image);
            mViewModeContainer.addView(image);

            // A StateListDrawable uses the first state that matches, so the selected image has to
            // come before the WILD_CARD entry, which matches every state.
            StateListDrawable iconDrawable = new StateListDrawable();
            iconDrawable.addState(new int[]{android.R.attr.state_selected},
                    ContextCompat.getDrawable(mContext,
                            options.get(pos).getImage().getSelectedResId(mContext)));
            iconDrawable.addState(StateSet.WILD_CARD,
                    ContextCompat.getDrawable(mContext,
                            options.get(pos).getImage().getNormalResId(mContext)));
            image.setImageDrawable(iconDrawable);

            // The selection changes before the listener runs, so the listener sees the new icon
            // already marked; the listener may be null.
            image.setOnClickListener(v -> {
                setViewModeSelection(option.getOption_id());
                if (listener != null) {
                    listener.onClick(pos);
                }
            });

            // Ids are compared by value, so the icon whose id equals selectedOption's id starts
            // selected, even if it is a different object.
            if (option.getOption_id() == selectedOption.getOption_id()) {
                image.setSelected(true);
                mViewModeSelectedId = option.getOption_id();
            }

        });
    }

    /**
     * Clears the old icon, then marks the new one. An id with no icon leaves nothing selected, but
     * it is still recorded, so the next call clears nothing.
     */
    public void setViewModeSelection(int selectedOptionId) {

        ImageView image = mViewModeMap.get(mViewModeSelectedId);
        if (image != null) {
            image.setSelected(false);
        }

        mViewModeSelectedId = selectedOptionId;

        ImageView selectedImage = mViewModeMap.get(selectedOptionId);
        if (selectedImage != null) {
            selectedImage.setSelected(true);
        }

    }

    /**
     * Returns the constant for the mode setter called last, or 0 if none has been called.
     */
    public int getItemViewType() {
        return mItemViewType;
    }
}
