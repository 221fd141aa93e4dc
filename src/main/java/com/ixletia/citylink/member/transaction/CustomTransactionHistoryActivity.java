/*
 * Lists the member's consumption transactions for a date range, grouped under month section
 * headers, with a search drawer that opens a separate result screen. onCreate reads the start and
 * end dates from the shared search settings, then sets up the views and the drawer, then loads.
 * That order matters: initViews reads searchTransaction, initSearchDrawer uses
 * floatingButtonHelper, and loadTransactions needs recyclerAdapter and both dates. Each load
 * clears the list and records the request in pendingRequests. The callback then turns each
 * Consumption into a row, inserts a header wherever the month changes, and appends the rows to
 * both the adapter and records.
 */
package com.ixletia.citylink.member.transaction;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.Consumption;
import com.ixletia.citylink.model.backend.ConsumptionHistoryBody;
import com.ixletia.citylink.model.backend.ConsumptionHistoryResponse;
import com.ixletia.citylink.model.local.CustomTransactionHistoryData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchTransaction;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.UserApi;
import app.config.AppManager;
import dateformat.DateFormats;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Stream;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.core.content.ContextCompat;

public class CustomTransactionHistoryActivity extends BaseActivity {

    private FloatingButtonHelper floatingButtonHelper;
    /**
     * Package-private so the binding class can assign this field and mSwipeRefreshLayout.
     */
    @BindView(R.id.tx_list)
    RecyclerView mTxList;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private SearchDrawer searchDrawer;
    private CustomTransactionHistoryRecyclerAdapter recyclerAdapter;
    private SearchTransaction searchTransaction;
    /**
     * Mirrors every row, headers included, that has been added to the adapter; collectRecord reads
     * its last entry to decide whether a new batch needs a leading header.
     */
    private List<CustomTransactionHistoryData> records = new ArrayList<>();
    /**
     * startDate and endDate are formatted with REQUEST_DATE_FORMAT on every load and are set only
     * in initDateRange.
     */
    private Calendar startDate;
    private Calendar endDate;

    @Override
    public void onBackPressed() {
        // Back first closes an open search drawer and leaves the screen only when the drawer is
        // already closed.
        if (searchDrawer.isDrawerOpen()) {
            searchDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getContentView() {
        // Override this method to use a custom layout file.
        return R.layout.activity_custom_transaction_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDateRange();
        initViews();
        initSearchDrawer();
        loadTransactions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_txnhistory));
    }

    private void openSearchDrawer(View view) {
        searchDrawer.openDrawer();
    }

    /**
     * Both the empty and the error views retry by reloading the whole date range.
     */
    private void onEmptyViewClick(View view) {
        loadTransactions();
    }

    private void onErrorViewClick(View view) {
        loadTransactions();
    }

    /**
     * The search item with id 8 supplies the start date, and the item with id 9 (below) supplies
     * the end date, both in initDateRange.
     */
    private static boolean isStartDateItem(SearchItemBean searchItemBean) {
        return searchItemBean.getItem_id() == 8;
    }

    private static boolean isEndDateItem(SearchItemBean searchItemBean) {
        return searchItemBean.getItem_id() == 9;
    }

    public CustomTransactionHistoryData createSectionHeader(CustomTransactionHistoryData record) {
        // The header title's date pattern comes from a string resource, so the way the month is
        // labelled depends on the app's strings.
        SimpleDateFormat sectionDateDateFormat = new SimpleDateFormat(getString(R.string.txnhistory_sectiontitle));
        CustomTransactionHistoryData sectionHeader = new CustomTransactionHistoryData();
        sectionHeader.setViewType(CustomTransactionHistoryData.VIEW_TYPE_SECTION_HEADER);
        sectionHeader.setTitle(sectionDateDateFormat.format(record.getDatetimeCalendar(mContext).getTime()));
        // The header copies the record's datetime, so a header that ends the collected list
        // compares as the same month as the record that follows it in collectRecord.
        sectionHeader.setDatetime(record.getDatetime());
        return sectionHeader;
    }

    /**
     * Builds one transaction row: the store name as title, the time, the amount, and three meta
     * key/value pairs. The order of the meta list (department, transaction time, receipt number)
     * is the order passed to the adapter's KeyValueView.
     */
    public CustomTransactionHistoryData toRecordData(Consumption consumption) {
        CustomTransactionHistoryData consumptionRecord = new CustomTransactionHistoryData();
        consumptionRecord.setViewType(CustomTransactionHistoryData.VIEW_TYPE_TRANSACTION_DATA);
        consumptionRecord.setTitle(consumption.getStore_name());
        consumptionRecord.setDatetime(consumption.getTransaction_time());
        consumptionRecord.setAmount(consumption.getConsumption_amount());

        List<KeyValueBean> meta = new ArrayList<>();
        /* region department row */
        KeyValueBean department = new KeyValueBean();
        department.setKey(getString(R.string.txnhistory_department));
        department.setValue(consumption.getDepartment_name());
        /* end region department row */
        /* region transaction date time row */
        KeyValueBean transactionDateTime = new KeyValueBean();
        transactionDateTime.setKey(getString(R.string.txnhistory_txntime));
        transactionDateTime.setValue(consumption.getTransaction_time());
        /* end region transaction date time row */
        /* region receipt number row */
        KeyValueBean receiptNumber = new KeyValueBean();
        receiptNumber.setKey(getString(R.string.txnhistory_recno));
        receiptNumber.setValue(consumption.getReceipt_number());
        /* end region receipt number row */

        meta.add(department);
        meta.add(transactionDateTime);
        meta.add(receiptNumber);

        consumptionRecord.setMeta(meta);

        return consumptionRecord;
    }

    /**
     * Adds a header before the record when it starts a new month compared with the entry before
     * it, as judged by Utility.isSameMonth. For the first record of a batch, that entry is the
     * last item of records, and an empty records list always gets a header. For later records, it
     * is the last collected item. For example, with records empty and a batch dated Mar 5, Mar 2
     * and Feb 28 in that order, the result is header(Mar), Mar 5, Mar 2, header(Feb), Feb 28.
     */
    private void collectRecord(List<CustomTransactionHistoryData> collectedRecords, int idx,
                               CustomTransactionHistoryData record) {
        if (collectedRecords.isEmpty()) {
            // first time add record into collected records.
            if (!records.isEmpty()) {
                // records already hold data, so only add a section header when the month changes.
                Calendar lastRecordCalendar = records.get(
                        records.size() - 1).getDatetimeCalendar(mContext);
                Calendar recordCalendar = record.getDatetimeCalendar(mContext);
                if (!Utility.isSameMonth(recordCalendar, lastRecordCalendar)) {
                    collectedRecords.add(createSectionHeader(record));
                }
            } else {
                // records is empty, start with a section header.
                collectedRecords.add(createSectionHeader(record));
            }
        } else {
            // not the first time called, we have record in collected records list.
            Calendar recordCalendar = record.getDatetimeCalendar(mContext);
            Calendar lastCollectedCalendar = collectedRecords.get(
                    collectedRecords.size() - 1).getDatetimeCalendar(mContext);
            if (!Utility.isSameMonth(recordCalendar, lastCollectedCalendar)) {
                collectedRecords.add(createSectionHeader(record));
            }
        }
        // The record itself is always appended, after any header it needed.
        collectedRecords.add(record);
    }

    /**
     * Handles each consumption query. Success clears the error state and either marks the list
     * empty or appends the rows. Failure shows a dialog and sets the error state. Hiding the
     * loading indicators is left to onRequestDone.
     */
    private ApiCallback<ConsumptionHistoryResponse> consumptionCallback
            = new ApiCallback<ConsumptionHistoryResponse>() {
        @Override
        public void onRequestSuccess(ConsumptionHistoryResponse response) {
            setErrorStatus(false);
            // An empty result only switches to the empty view. The list was already cleared in
            // loadTransactions.
            if (!response.getData().isEmpty()) {
                setEmptyStatus(false);
                addConsumptionRecords(response.getData());
            } else {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String tag) {
            // The loading UI is hidden only when no tags remain after this removal.
            pendingRequests.remove(tag);
            hideLoadingIfDone();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage, null);
            setErrorStatus(true);
        }
    };

    /**
     * Holds the tags of in-flight loads. Because it is a list, the same tag can appear twice. For
     * example, a pull-to-refresh during a load adds a second copy, each onRequestDone removes one,
     * and the dialog hides only after the second one finishes.
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Stops both the progress dialog and the pull-to-refresh spinner, because a load can start
     * from either the screen setup or a refresh.
     */
    private void hideLoadingIfDone() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void loadTransactions() {
        // Clearing the adapter and records together keeps them aligned, and it makes collectRecord
        // begin the new result with a header.
        recyclerAdapter.clear();
        records.clear();
        SimpleDateFormat apiRequestDateFormat = DateFormats.REQUEST_DATE_FORMAT;
        String startDateString = apiRequestDateFormat.format(startDate.getTime());
        String endDateString = apiRequestDateFormat.format(endDate.getTime());
        showProgressDialog();
        // The tag is the callback's class name, so every load adds the same string.
        pendingRequests.add(consumptionCallback.getClass().getName());
        UserApi.getInstance().queryConsumptionHistory(
                new ConsumptionHistoryBody(mContext, startDateString, endDateString),
                new ApiObserver<>(mContext, consumptionCallback)
        );
    }

    private void addConsumptionRecords(List<Consumption> consumption) {
        List<CustomTransactionHistoryData> collectedRecords = new ArrayList<>();
        // Rows are converted and grouped in the order the response lists them. The grouping
        // assumes that order keeps each month's records together.
        Stream.of(consumption).map(this::toRecordData).forEachIndexed(
                (idx, record) -> collectRecord(collectedRecords, idx, record));
        // One combined list goes to both the adapter and records, so positions in the two match.
        recyclerAdapter.addAll(collectedRecords);
        records.addAll(collectedRecords);
    }

    private void initDateRange() {
        // Created here, ahead of initSearchDrawer, whose drawer listener hides and shows this
        // helper.
        floatingButtonHelper = new FloatingButtonHelper(mContext);
        searchTransaction = AppManager.getInstance().getSearchHelper().getTransaction();
        // If no item with the end-date id exists, a fresh SearchItemBean is used instead, and its
        // date supplies the calendar.
        SearchItemBean endDateItem = Stream.of(searchTransaction.getItems())
                .filter(CustomTransactionHistoryActivity::isEndDateItem).findFirst()
                .orElse(new SearchItemBean());
        endDate = endDateItem.getDate().getCalendar();
        // The end is pinned to 23:59:59 and the start (below) to 00:00:00 of their days, so the
        // requested range spans whole days at both ends.
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);
        endDate.set(Calendar.SECOND, 59);

        SearchItemBean startDateItem = Stream.of(searchTransaction.getItems())
                .filter(CustomTransactionHistoryActivity::isStartDateItem).findFirst()
                .orElse(new SearchItemBean());
        startDate = startDateItem.getDate().getCalendar();
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
    }

    private void initSearchDrawer() {
        // The floating button is hidden while the drawer is open and shown again when it closes.
        // The other drawer events are ignored.
        searchDrawer = new SearchDrawer(mContext)
                .setData(searchTransaction)
                .setDateFormatPattern(getString(R.string.g_search_dateformat))
                .addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        floatingButtonHelper.hide();
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        floatingButtonHelper.show();
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {

                    }
                })
                .setDrawerButtonClickListener(
                        new SearchDrawer.SearchDrawerButtonClickListener() {
                            @Override
                            public void onItemClick(SearchItemBean searchItemBean) {

                            }

                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onOkClick(String bodyJson) {
                                // OK opens the search-result route named in a string resource and
                                // passes the drawer's JSON body under this key. This screen's own
                                // list is not reloaded.
                                ARouter.getInstance().build(
                                        getString(R.string.transaction_router_transaction_search_result))
                                        .withString("transaction_search_result_request_body", bodyJson).navigation();
                            }

                            @Override
                            public void onViewModeChange(int viewMode) {
                            }
                        }
                )
                .build();

    }

    private void initViews() {
        setNavTitleText(R.string.txnhistory_title);
        // The search button, and with it the drawer, is reachable only when the search settings
        // contain items.
        if (!searchTransaction.getItems().isEmpty()) {
            addNavRightButton(R.mipmap.btn_nav_search_std_n, this::openSearchDrawer);
        }
        setOnEmptyViewClickListener(this::onEmptyViewClick);
        setOnErrorViewClickListener(this::onErrorViewClick);
        // Pull-to-refresh runs a full reload with the current startDate and endDate.
        mSwipeRefreshLayout.setOnRefreshListener(this::loadTransactions);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        Drawable dividerdrawable = ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider);
        dividerItemDecoration.setDrawable(dividerdrawable);

        recyclerAdapter = new CustomTransactionHistoryRecyclerAdapter(mContext);
        // Turns on the adapter's footer, which shows the fixed history footer text.
        recyclerAdapter.setFooterState(true);

        mTxList.setAdapter(recyclerAdapter);
        mTxList.addItemDecoration(dividerItemDecoration);
        mTxList.setLayoutManager(linearLayoutManager);
    }
}
