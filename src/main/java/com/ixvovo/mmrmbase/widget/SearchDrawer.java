/*
 * Wraps the activity's content in a DrawerLayout and puts a panel at the end edge, filled from a
 * SearchPage. The constructor rewires the view tree; setData or clearData followed by build()
 * makes the rows. build() records the Calendar of each date item in mDates and each
 * multiple-selection item's selected-id list in mSelections, both keyed by the item bean in build
 * order. OK turns those two maps into JSON for onOkClick. Plain rows report through onItemClick
 * instead, and Cancel only closes the drawer and notifies the listener.
 */
package com.ixvovo.mmrmbase.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvovo.mmrmbase.formitem.SearchDrawerItem;
import com.ixvovo.mmrmbase.helper.ResourceHelper;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchPage;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.OptionListAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config.AppManager;
import util.IntentHelper;

/**
 * The search panel that slides in from the screen's end edge: one SearchDrawerItem per configured
 * item (date pickers, multiple selections over a SearchOptionDrawer, plain rows), with Cancel and
 * OK. OK hands over the items' values as a JSON body, each under its item's key, dates in the
 * date format pattern.
 */
public class SearchDrawer {

    public interface SearchDrawerButtonClickListener {
        void onItemClick(SearchItemBean searchItemBean);

        void onViewModeChange(int viewMode);

        void onCancelClick();

        void onOkClick(String json);
    }

    private final Context mContext;
    private final DrawerLayout mDrawerLayout;
    private final LinearLayout mPanel;
    private final FrameLayout mItemContainer;
    private final FormView mFormView;
    private SearchPage mData = new SearchPage();
    /**
     * This pattern formats the date values in the OK JSON, here as zero-padded year/month/day. It
     * is read when OK is pressed, not when the rows are built.
     */
    private String mDateFormatPattern = "yyyy/MM/dd";
    private SearchDrawerButtonClickListener mListener;
    /**
     * The LinkedHashMaps keep build order, so the JSON properties follow the items' order in the
     * page.
     */
    private final Map<SearchItemBean, Calendar> mDates = new LinkedHashMap<>();
    /**
     * Each value is the list that getSelectedIds returned at build time. onOk reads that same list
     * object.
     */
    private final Map<SearchItemBean, List<Integer>> mSelections = new LinkedHashMap<>();

    /**
     * The activity's views move into a DrawerLayout as its main content; the panel is its drawer.
     */
    public SearchDrawer(Context context) {
        mContext = context;
        // The context must be an Activity, or this cast throws.
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        mDrawerLayout = new DrawerLayout(context);
        // the screen and what sits over it (the floating button) keep their places
        FrameLayout screen = new FrameLayout(context);
        // The loop always takes index 0, because each removal shifts the remaining children down.
        // Each child moves with its own layout params, so it keeps its place.
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // The child leaves content before screen.addView, because a view can't have two
            // parents.
            content.removeViewAt(0);
            screen.addView(child, params);
        }
        mDrawerLayout.addView(screen, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // After this, the DrawerLayout is content's only child. A second SearchDrawer on the same
        // activity would move this DrawerLayout into a new one.
        content.addView(mDrawerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(AppManager.getInstance().getThemeColor("common_filter_background_background"));
        // Being clickable, the panel consumes touches on its empty space, so they don't reach the
        // screen under the drawer.
        mPanel.setClickable(true);
        // The panel is 4/5 of the screen width: on a 1080 px screen, 1080 * 4 / 5 = 864 px.
        // Multiplying first keeps the integer division from losing precision.
        int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        mDrawerLayout.addView(mPanel, new DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.END));

        LinearLayout buttons = new LinearLayout(context);
        // Zero width with weight 1 for both buttons splits the row equally between Cancel and OK.
        buttons.addView(createButton(AppManager.getInstance().getStringId("g_cancel"), v -> {
            closeDrawer();
            if (mListener != null) {
                mListener.onCancelClick();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(createButton(AppManager.getInstance().getStringId("g_ok"), v -> onOk()),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.setBackgroundColor(AppManager.getInstance().getThemeColor("common_filter_header_background"));
        mPanel.addView(buttons);

        // The scroll view is always child 0 of this container. Option drawer views that build()
        // adds are layered after it.
        mItemContainer = new FrameLayout(context);
        ScrollView scrollView = new ScrollView(context);
        mFormView = new FormView(context);
        mFormView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mFormView);
        mItemContainer.addView(scrollView);
        mPanel.addView(mItemContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    private TextView createButton(int textRes, View.OnClickListener listener) {
        TextView button = new TextView(mContext);
        button.setText(textRes);
        button.setGravity(Gravity.CENTER);
        int padding = IntentHelper.dpToPx(mContext, 12);
        button.setPadding(padding, padding, padding, padding);
        button.setTextColor(AppManager.getInstance().getThemeColor("common_filter_header_btn_text"));
        button.setOnClickListener(listener);
        return button;
    }

    public SearchDrawer setData(SearchPage data) {
        mData = data;
        return this;
    }

    /**
     * Forgets the data and the choices made; build() after new data shows the new rows.
     */
    public void clearData() {
        mData = new SearchPage();
        mDates.clear();
        mSelections.clear();
    }

    public SearchDrawer setDateFormatPattern(String pattern) {
        mDateFormatPattern = pattern;
        return this;
    }

    public SearchDrawer addDrawerListener(DrawerLayout.DrawerListener listener) {
        mDrawerLayout.addDrawerListener(listener);
        return this;
    }

    public SearchDrawer setDrawerButtonClickListener(SearchDrawerButtonClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Makes the rows of the data's items, replacing any made before.
     */
    public SearchDrawer build() {
        // This removes the option drawer views of an earlier build and keeps the scroll view at
        // index 0.
        while (mItemContainer.getChildCount() > 1) {
            mItemContainer.removeViewAt(1);
        }
        // Old entries are dropped with the old rows, so OK reports only the items of the current
        // build.
        mDates.clear();
        mSelections.clear();
        OptionListAdapter adapter = new OptionListAdapter();
        for (SearchItemBean bean : mData.getItems()) {
            SearchDrawerItem item = new SearchDrawerItem(mContext);
            // A null title shows as empty. Any other title is passed through
            // AppManager.getPrefixedName and looked up with ResourceHelper.getString.
            String title = bean.getTitle() == null ? "" : ResourceHelper.getString(mContext, AppManager.getInstance().getPrefixedName(bean.getTitle()));
            item.setTitle(title);
            if (bean.getItem_type() == SearchDrawerItem.DATE_PICKER) {
                // The picker callback changes this same Calendar, which mDates holds, so OK
                // reports the picked day with no further bookkeeping.
                Calendar date = bean.getDate().getCalendar();
                mDates.put(bean, date);
                item.setDatePickerData(null, null, date, (year, month, day) -> date.set(year, month, day));
            } else if (bean.getItem_type() == SearchDrawerItem.MULTIPLE_SELECTION) {
                item.setMultipleSelection(title, bean.getOptions(), bean.getSelected_options(),
                        new SearchOptionDrawer.SearchOptionDrawerButtonClickListener() {
                            @Override
                            public void onPositiveClick(List<Integer> selectedIds) {
                                // Only the badge changes here. The ids come from the list recorded
                                // in mSelections.
                                item.setBadgeNumber(selectedIds.size());
                            }

                            @Override
                            public void onNegativeClick() {
                            }
                        });
                SearchOptionDrawer optionDrawer = item.getSearchOptionDrawer();
                mSelections.put(bean, optionDrawer.getSelectedIds());
                item.setBadgeNumber(optionDrawer.getSelectedIds().size());
                // The option drawer's view is stacked over the scroll view inside mItemContainer,
                // which is why build() trims the extra children.
                mItemContainer.addView(optionDrawer.getView());
                item.setOnClickListener(v -> optionDrawer.show());
            } else {
                // Any other item type hands its bean to onItemClick and adds nothing to the OK
                // JSON.
                item.setSingleSelection(v -> {
                    if (mListener != null) {
                        mListener.onItemClick(bean);
                    }
                });
            }
            adapter.addItem(item);
        }
        mFormView.setAdapter(adapter);
        return this;
    }

    private void onOk() {
        JsonObject body = new JsonObject();
        // A new formatter is made on each OK with the current pattern, so setDateFormatPattern can
        // be called at any time before OK.
        SimpleDateFormat format = new SimpleDateFormat(mDateFormatPattern);
        for (Map.Entry<SearchItemBean, Calendar> date : mDates.entrySet()) {
            // Each value goes under the bean's key. A date item keyed start and a selection keyed
            // type with ids 1 and 4 give {"start":"<formatted date>","type":[1,4]}. If two beans
            // share a key, the later one's value replaces the earlier.
            body.addProperty(date.getKey().getKey(), format.format(date.getValue().getTime()));
        }
        for (Map.Entry<SearchItemBean, List<Integer>> selection : mSelections.entrySet()) {
            JsonArray ids = new JsonArray();
            for (Integer id : selection.getValue()) {
                ids.add(id);
            }
            body.add(selection.getKey().getKey(), ids);
        }
        // The drawer closes before the listener runs, and it closes even when no listener is set.
        closeDrawer();
        if (mListener != null) {
            mListener.onOkClick(body.toString());
        }
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(mPanel);
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(mPanel);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mPanel);
    }
}
