/*
 * Shows a member's bonus point total, the points expiring on two dates, and a history list grouped
 * by month for a fixed date range. onCreate reads that range from the app's point search config,
 * builds the navigation bar, list, bottom buttons and search drawer, and then starts a summary
 * request and a history request side by side. Each request adds a tag to pendingRequestTags, and
 * its callback's onRequestDone removes it, so the progress dialog and the refresh spinner close
 * only once no request is left. History records become rows, with a month header row put in
 * wherever the month changes. The rows are kept both in the adapter and in pointDetailList.
 * Confirming the search drawer opens a separate result screen through ARouter; this screen does
 * not reload.
 */
package com.ixletia.citylink.member.point;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.BonusHistory;
import com.ixletia.citylink.model.backend.BonusHistoryBody;
import com.ixletia.citylink.model.backend.BonusHistoryResponse;
import com.ixletia.citylink.model.backend.BonusSummaryResponse;
import com.ixletia.citylink.model.backend.CredentialBody;
import com.ixletia.citylink.model.local.CustomMyPointDetailData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.BottomButtonsBar;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.model.local.ButtonModel;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchPoint;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import app.config.AppManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.UserApi;

import dateformat.DateFormats;

import com.ixvovo.wmaformview.OptionListAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import com.annimon.stream.Stream;

public class CustomMyPointDetailActivity extends BaseActivity {


    @BindView(R.id.point_title)
    TextView mPointName;

    @BindView(R.id.point_point)
    TextView mPointAmount;

    @BindView(R.id.first_date_title)
    TextView mFirstDateTitle;

    @BindView(R.id.first_date_point)
    TextView mFirstDatePoint;

    @BindView(R.id.second_date_title)
    TextView mSecondDateTitle;

    @BindView(R.id.second_date_point)
    TextView mSecondDatePoint;

    @BindView(R.id.expiring_point_container)
    LinearLayout mExpiringPointContainer;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.point_list)
    RecyclerView mPointList;

    @BindView(R.id.point_detail_bottom_buttons)
    FormView mPointBottomButtons;

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    /**
     * Holds the rows the list shows; it is filled only through addHistoryItems and emptied only by
     * requestBonusHistory.
     */
    private CustomMyPointDetailRecyclerAdapter adapter;

    private SearchPoint searchPoint;

    private SearchDrawer searchDrawer;

    private FloatingButtonHelper floatingButtonHelper;

    private BottomButtonsBar bottomButtonsBar;

    /**
     * Mirrors every row added to the adapter since the last history request, so
     * appendRecordWithSection can compare a new batch's first record with the previous batch's
     * last row.
     */
    private List<CustomMyPointDetailData> pointDetailList = new ArrayList<>();

    // tags of requests still running; the progress dialog closes once this is empty
    private List<String> pendingRequestTags = new ArrayList<>();

    /**
     * Null until the first summary request succeeds; afterwards it is replaced on each successful
     * summary.
     */
    private BonusSummaryResponse.Results bonusSummary;

    /**
     * Stays null until a summary arrives, and while it is empty onAppBarOffsetChanged leaves the
     * amount's text size alone.
     */
    private String totalBonus;

    /**
     * Start and end of the range sent with every history request; both are set once in
     * initSearchData and the search drawer never changes them.
     */
    private Calendar startCalendar;

    private Calendar endCalendar;

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_my_point_detail;
    }

    /**
     * Back closes an open search drawer first, and leaves the screen only when the drawer is
     * already closed.
     */
    @Override
    public void onBackPressed() {
        if (searchDrawer.isDrawerOpen()) {
            searchDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first: initNavigationAndList and initSearchDrawer both read searchPoint, and
        // requestBonusHistory formats startCalendar and endCalendar.
        initSearchData();

        initNavigationAndList();

        initBottomButtons();

        initSearchDrawer();

        // Both requests run at once; each pushes its own tag, so the loading UI waits for both to
        // finish.
        requestBonusSummary();
        requestBonusHistory();


    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_bonus));
    }

    @Override
    public void setErrorStatus(boolean useErrorViewAction) {
        super.setErrorStatus(useErrorViewAction);
        if (useErrorViewAction) {
            setNavTitleTextColor(ContextCompat.getColor(mContext, R.color.fixed_white));
            setNavTitleText(R.string.point_pointtitle);
            setNavRightButtonContainerVisibility(false);
        } else {
            setNavRightButtonContainerVisibility(true);
            setNavTitleText("");
        }
    }

    private void initSearchData() {
        searchPoint = AppManager.getInstance().getSearchHelper().getPoint();
        // Takes the calendar of the first search item whose item_id is 9; if no item matches, the
        // date of a new empty SearchItemBean is used instead.
        endCalendar = Stream.of(searchPoint.getItems())
                .filter(CustomMyPointDetailActivity::isEndDateItem)
                .findFirst()
                .orElse(new SearchItemBean())
                .getDate().getCalendar();

        // Same lookup for the start calendar, using item_id 8.
        startCalendar = Stream.of(searchPoint.getItems())
                .filter(CustomMyPointDetailActivity::isStartDateItem)
                .findFirst()
                .orElse(new SearchItemBean())
                .getDate().getCalendar();

        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }

    /**
     * Of the drawer callbacks, only onOkClick acts: it forwards the drawer's input string under
     * the key point_search_result_request_body to the search result route.
     */
    private void initSearchDrawer() {
        searchDrawer = new SearchDrawer(mContext).setData(searchPoint)
                .setDateFormatPattern(getString(R.string.g_search_dateformat))
                .setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
                    @Override
                    public void onItemClick(SearchItemBean searchItemBean) {
                    }

                    @Override
                    public void onViewModeChange(int viewMode) {
                    }

                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onOkClick(String inputData) {
                        ARouter.getInstance().build(getString(R.string.point_router_point_point_search_result))
                                .withString("point_search_result_request_body", inputData)
                                .navigation();
                    }
                }).build();
    }

    private void initBottomButtons() {
        // The bar's buttons come from the app's button config for this screen, wrapped in an
        // OptionListAdapter because FormView takes its content through an adapter.
        ButtonModel buttonModel = AppManager.getInstance().getButtonHelper().getPointDetail();
        OptionListAdapter adapter = new OptionListAdapter();
        bottomButtonsBar = new BottomButtonsBar.Builder(mContext)
                .setDataList(buttonModel.getBottom_button())
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.project_main))
                .setItemTitleTextColor(ContextCompat.getColor(mContext, R.color.fixed_white))
                .setStyle(AppManager.getInstance().getLocalConfigHelper().getMyPointDetailBottomBarStyle()).build();
        adapter.addItem(bottomButtonsBar);
        mPointBottomButtons.setAdapter(adapter);
    }

    private void initNavigationAndList() {
        setNavBarBackgroundColor(ContextCompat.getColor(mContext, R.color.common_transparent));

        addNavLeftButtonImage(R.mipmap.btn_nav_back_point_n, this::onBackClick);
        // add the search button only when there are search items
        if (!searchPoint.getItems().isEmpty()) {
            addNavRightButton(R.mipmap.btn_nav_search_point_n,
                    this::onSearchClick);
        }

        setOnErrorViewClickListener(this::onErrorRetryClick);

        setOnEmptyViewClickListener(this::onEmptyRetryClick);

        // The two sizes are read once here and captured by the listener, which blends between them
        // as the app bar collapses.
        float titleTextSizeLarge = getResources().getDimension(R.dimen.xxl);
        float titleTextSizeSmall = getResources().getDimension(R.dimen.l);
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffsetChanged(titleTextSizeLarge, titleTextSizeSmall, appBarLayout, verticalOffset));

        // Pull-to-refresh reloads only the history; the summary header is refreshed only by the
        // error retry.
        mSwipeRefreshLayout.setOnRefreshListener(this::requestBonusHistory);

        LinearLayoutManager manager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
                manager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));
        // The adapter is created here, so this method has to run before any requestBonusHistory
        // call, which clears it.
        adapter = new CustomMyPointDetailRecyclerAdapter(mContext);
        mPointList.setAdapter(adapter);
        mPointList.addItemDecoration(dividerItemDecoration);
        mPointList.setLayoutManager(manager);
    }

    private static boolean isEndDateItem(SearchItemBean item) {
        // Matches on the raw item_id only; it must stay in step with the ids used in the search
        // config.
        return item.getItem_id() == 9;
    }

    private static boolean isStartDateItem(SearchItemBean item) {
        return item.getItem_id() == 8;
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onSearchClick(View v) {
        searchDrawer.openDrawer();
    }

    /**
     * The error view can come from a failed history request, so a retry reloads both history and
     * summary.
     */
    private void onErrorRetryClick(View v) {
        requestBonusHistory();
        requestBonusSummary();
    }

    /**
     * An empty list concerns only the history, so only that request is repeated.
     */
    private void onEmptyRetryClick(View v) {
        requestBonusHistory();
    }


    private void onAppBarOffsetChanged(float largeTextSize, float smallTextSize, AppBarLayout appBarLayout, int verticalOffset) {
        // The collapse fraction runs from 0 when expanded to 1 when fully collapsed; for example,
        // an offset of -100 with a scroll range of 200 gives 0.5. The name is then half faded, and
        // sizes of 30px and 18px would give 30 - 0.5 × 12 = 24px.
        float ratio = -verticalOffset / (float) appBarLayout.getTotalScrollRange();
        mPointName.setAlpha(1.0f - ratio);
        if (!TextUtils.isEmpty(totalBonus)) {
            mPointAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize - ratio * (largeTextSize - smallTextSize));
        }
    }

    private void addHistoryItems(List<BonusHistory> apiResultRecords) {
        List<CustomMyPointDetailData> list = new ArrayList<>();
        // Each record is converted and appended in order, so a header lands just before the first
        // record of each new month.
        Stream.of(apiResultRecords)
                .map(this::toRecordData)
                .forEachIndexed((index, record) -> appendRecordWithSection(list, index, record));
        // The adapter and pointDetailList get the same batch, which keeps pointDetailList's last
        // row equal to the list's last row.
        adapter.addAll(list);
        pointDetailList.addAll(list);
    }

    /**
     * For the first record of a batch, a header is added when pointDetailList is empty (a fresh
     * load) or when the record's month differs from the last row shown. Later records are compared
     * with the batch's previous row. For example, records from Mar 3, Mar 1 and Feb 20 give: Mar
     * header, Mar 3, Mar 1, Feb header, Feb 20.
     */
    private void appendRecordWithSection(List<CustomMyPointDetailData> list, int index, CustomMyPointDetailData recordData) {
        if (list.isEmpty()) {
            if (pointDetailList.isEmpty()) {
                list.add(createSectionHeader(recordData));
            } else {
                if (!Utility.isSameMonth(recordData.getDatetimeCalendar(mContext), pointDetailList.get(pointDetailList.size() - 1).getDatetimeCalendar(mContext))) {
                    list.add(createSectionHeader(recordData));
                }
            }

        } else {
            if (!Utility.isSameMonth(recordData.getDatetimeCalendar(mContext), list.get(list.size() - 1).getDatetimeCalendar(mContext))) {
                list.add(createSectionHeader(recordData));
            }
        }
        list.add(recordData);
    }

    public CustomMyPointDetailData createSectionHeader(CustomMyPointDetailData recordData) {
        // A new SimpleDateFormat is built on each call from the pattern in resources, using the
        // default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.mypointdetail_sectiontitle));
        CustomMyPointDetailData data = new CustomMyPointDetailData();
        data.setViewType(CustomMyPointDetailData.VIEW_TYPE_SECTION_HEADER);
        data.setTitle(sdf.format(recordData.getDatetimeCalendar(mContext).getTime()));
        // The header keeps its record's datetime, so it has a date like any other row.
        data.setDatetime(recordData.getDatetime());
        return data;
    }

    /**
     * Builds a record row: store name as title, transaction time as datetime, bonus count as
     * amount, and three key/value pairs (department, transaction time, receipt number) that the
     * adapter shows in this order.
     */
    public CustomMyPointDetailData toRecordData(BonusHistory history) {
        CustomMyPointDetailData data = new CustomMyPointDetailData();
        data.setViewType(CustomMyPointDetailData.VIEW_TYPE_POINT_DATA);
        data.setTitle(history.getStore_name());
        data.setDatetime(history.getTransaction_time());
        data.setAmount(history.getBonus_count());
        List<KeyValueBean> metaList = new ArrayList<>();
        KeyValueBean departmentMeta = new KeyValueBean();
        departmentMeta.setKey(getString(R.string.point_department));
        departmentMeta.setValue(history.getDepartment_name());
        KeyValueBean pointTimeMeta = new KeyValueBean();
        pointTimeMeta.setKey(getString(R.string.point_txntime));
        pointTimeMeta.setValue(history.getTransaction_time());
        KeyValueBean pointRecNoMeta = new KeyValueBean();
        pointRecNoMeta.setKey(getString(R.string.point_recno));
        pointRecNoMeta.setValue(history.getReceipt_number());
        metaList.add(departmentMeta);
        metaList.add(pointTimeMeta);
        metaList.add(pointRecNoMeta);
        data.setMeta(metaList);
        return data;
    }

    private void requestBonusHistory() {
        // Clearing both lists first means a refresh replaces the rows instead of adding to them,
        // and the first returned record always gets a month header.
        adapter.clear();
        pointDetailList.clear();
        String startDate = DateFormats.REQUEST_DATE_FORMAT.format(startCalendar.getTime());
        String endDate = DateFormats.REQUEST_DATE_FORMAT.format(endCalendar.getTime());
        showProgressDialog();
        // The tag is the callback's class name; if the history is refreshed while a history
        // request is still running, the list holds that name twice, and each onRequestDone removes
        // one copy.
        pendingRequestTags.add(historyRequestCallback.getClass().getName());
        UserApi.getInstance().queryBonusHistory(new BonusHistoryBody(mContext, startDate, endDate, 0), new ApiObserver<>(this, historyRequestCallback));
    }

    private void requestBonusSummary() {
        showProgressDialog();
        pendingRequestTags.add(summaryRequestCallback.getClass().getName());
        UserApi.getInstance().queryBonusSummary(new CredentialBody(mContext), new ApiObserver<>(this, summaryRequestCallback));
    }

    /**
     * Closes the progress dialog and stops the pull-to-refresh spinner only when no request tags
     * remain.
     */
    private void hideLoadingIfDone() {
        if (pendingRequestTags.isEmpty()) {
            dismissProgressDialog();
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }


    private ApiCallback summaryRequestCallback = new ApiCallback<BonusSummaryResponse>() {
        @Override
        public void onRequestSuccess(BonusSummaryResponse response) {
            bonusSummary = response.getData();
            // Stored so the app bar listener knows a total is shown and may resize it.
            totalBonus = bonusSummary.getStringTotalBonus();
            mPointAmount.setText(bonusSummary.getStringTotalBonus());
            // Both expiry lines use the same point_expiring format, filled with the first and
            // second dates from the summary.
            mFirstDateTitle.setText(getString(R.string.point_expiring, bonusSummary.getFirstDate()));
            mFirstDatePoint.setText(bonusSummary.getStringFirstBonus());
            mSecondDateTitle.setText(getString(R.string.point_expiring, bonusSummary.getSecondDate()));
            mSecondDatePoint.setText(bonusSummary.getStringSecondBonus());
        }

        @Override
        public void onRequestDone(String tag) {
            // List.remove drops one occurrence of the tag; if the tag matches no entry, the list
            // stays non-empty and the loading UI stays visible.
            pendingRequestTags.remove(tag);
            hideLoadingIfDone();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            // A failed summary only shows a dialog and does not switch to the error view, so the
            // history list stays visible.
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    private ApiCallback historyRequestCallback = new ApiCallback<BonusHistoryResponse>() {
        @Override
        public void onRequestSuccess(BonusHistoryResponse response) {
            // A successful history response always clears the error view, and then an empty result
            // shows the empty view instead of rows.
            setErrorStatus(false);
            if (!response.getData().isEmpty()) {
                setEmptyStatus(false);
                addHistoryItems(response.getData());
            } else {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequestTags.remove(tag);
            hideLoadingIfDone();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage, null);
            // A failed history request turns on the error view, whose retry reloads both history
            // and summary.
            setErrorStatus(true);
        }
    };

}
