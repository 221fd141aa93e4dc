/*
 * Lists the member's gift history over the last six months, grouped under month headers. onCreate
 * fixes the date range, sets up the list and loads. Pull-to-refresh and taps on the empty or error
 * view also call loadHistory, which clears the adapter and historyList before requesting. A
 * successful response is turned into rows, with a header wherever the month changes, and appended
 * to both. pendingRequests tracks outstanding calls so the progress dialog and refresh spinner are
 * hidden only when none remain.
 */
package com.ixletia.citylink.member.gift;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.GiftHistory;
import com.ixletia.citylink.model.backend.GiftHistoryBody;
import com.ixletia.citylink.model.backend.GiftHistoryResponse;
import com.ixletia.citylink.model.local.CustomGiftHistoryData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import dateformat.DateFormats;

import app.api.UserApi;

public class CustomGiftHistoryActivity extends BaseActivity {

    private CustomGiftHistoryRecyclerAdapter adapter;
    /**
     * Mirrors every row given to the adapter, headers included; addHistoryItem reads its last
     * entry to decide whether a new batch must start with a header.
     */
    private List<CustomGiftHistoryData> historyList = new ArrayList<>();
    /**
     * remove drops one matching tag per call, so the tag onRequestDone receives must equal the
     * class name added in loadHistory, or the loading indicators stay up.
     */
    private List<String> pendingRequests = new ArrayList<>();
    /**
     * Computed once in onCreate, so refreshes reuse the same range for as long as the activity
     * lives.
     */
    private Calendar startCalendar, endCalendar;

    @BindView(R.id.gift_list)
    RecyclerView mGiftList;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private FloatingButtonHelper floatingButtonHelper;

    /**
     * An empty data list shows the empty view and adds no rows.
     */
    private ApiCallback historyCallback = new ApiCallback<GiftHistoryResponse>() {
        @Override
        public void onRequestSuccess(GiftHistoryResponse response) {
            setErrorStatus(false);
            if (!response.getData().isEmpty()) {
                setEmptyStatus(false);
                showHistory(response.getData());
            } else {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            // The adapter was already cleared by loadHistory, so a failure leaves only the error
            // view.
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage, null);
            setErrorStatus(true);
        }

        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            hideLoadingIfDone();
        }
    };

    /**
     * Rows are collected in a local list first because addHistoryItem compares each row with the
     * last one in that list, and only then added to the adapter and historyList together.
     */
    private void showHistory(List<GiftHistory> data) {
        List<CustomGiftHistoryData> items = new ArrayList<>();
        Stream.of(data)
                .map(this::createHistoryItem)
                .forEachIndexed((index, item) -> addHistoryItem(items, index, item));
        adapter.addAll(items);
        historyList.addAll(items);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_custom_gift_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCalendars();
        initViews();
        loadHistory();
    }

    private void initCalendars() {
        floatingButtonHelper = new FloatingButtonHelper(mContext);
        Calendar rangeStart = Calendar.getInstance();
        Calendar rangeEnd = Calendar.getInstance();

        // Six months back from now, then both ends are moved to day boundaries: at mid-morning the
        // start becomes 00:00:00 on the same day-of-month six months earlier and the end becomes
        // 23:59:59 today.
        rangeStart.add(Calendar.MONTH, -6);

        rangeEnd.set(Calendar.HOUR_OF_DAY, 23);
        rangeEnd.set(Calendar.MINUTE, 59);
        rangeEnd.set(Calendar.SECOND, 59);

        rangeStart.set(Calendar.HOUR_OF_DAY, 0);
        rangeStart.set(Calendar.MINUTE, 0);
        rangeStart.set(Calendar.SECOND, 0);

        startCalendar = rangeStart;
        endCalendar = rangeEnd;
    }

    private void initViews() {
        setNavTitleText(R.string.gifthistory_title);
        setOnEmptyViewClickListener(this::onEmptyViewClick);
        setOnErrorViewClickListener(this::onErrorViewClick);
        // Pull-to-refresh reloads the full range; hideLoadingIfDone later stops the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(this::loadHistory);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));
        adapter = new CustomGiftHistoryRecyclerAdapter(mContext);
        adapter.setFooterState(true);
        mGiftList.setAdapter(adapter);
        mGiftList.addItemDecoration(dividerItemDecoration);
        mGiftList.setLayoutManager(layoutManager);
    }

    /**
     * The first row of a batch is compared with the last row already shown, or gets a header if
     * nothing is shown. Later rows are compared with the previous row in the batch. Rows from
     * months M, M, M-1 give header, row, row, header, row.
     */
    private void addHistoryItem(List<CustomGiftHistoryData> items, int index, CustomGiftHistoryData item) {
        if (items.isEmpty()) {
            if (!historyList.isEmpty()) {
                Calendar itemCalendar = item.getDatetimeCalendar(mContext);
                Calendar previousCalendar = historyList.get(historyList.size() - 1).getDatetimeCalendar(mContext);
                if (!Utility.isSameMonth(itemCalendar, previousCalendar)) {
                    items.add(createSectionHeader(item));
                }
            } else {
                items.add(createSectionHeader(item));
            }
        } else {
            Calendar itemCalendar = item.getDatetimeCalendar(mContext);
            Calendar previousCalendar = items.get(items.size() - 1).getDatetimeCalendar(mContext);
            if (!Utility.isSameMonth(itemCalendar, previousCalendar)) {
                items.add(createSectionHeader(item));
            }
        }

        items.add(item);
    }

    private void onEmptyViewClick(View view) {
        loadHistory();
    }

    private void onErrorViewClick(View view) {
        loadHistory();
    }

    private void loadHistory() {
        // Clearing both lists makes a reload replace the rows rather than append to them, and
        // makes the first returned row get a header again.
        adapter.clear();
        historyList.clear();
        SimpleDateFormat simpleDateFormat = DateFormats.REQUEST_DATE_FORMAT;
        String startDateStr = simpleDateFormat.format(startCalendar.getTime());
        String endDateStr = simpleDateFormat.format(endCalendar.getTime());
        showProgressDialog();
        // Registered before the call so that onRequestDone always finds an entry to remove.
        pendingRequests.add(historyCallback.getClass().getName());
        UserApi.getInstance().queryGiftHistory(
                new GiftHistoryBody(mContext, startDateStr, endDateStr),
                new ApiObserver<>(mContext, historyCallback));
    }

    /**
     * Only hides loading once every tracked request has finished; the spinner is reset only if a
     * pull gesture started it.
     */
    private void hideLoadingIfDone() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * The header title uses a date pattern from string resources, formatted in the default locale.
     */
    public CustomGiftHistoryData createSectionHeader(CustomGiftHistoryData data) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(R.string.gifthistory_sectiontitle));
        CustomGiftHistoryData historyData = new CustomGiftHistoryData();
        historyData.setViewType(CustomGiftHistoryData.VIEW_TYPE_SECTION_HEADER);
        historyData.setTitle(simpleDateFormat.format(data.getDatetimeCalendar(mContext).getTime()));
        // The header takes the row's datetime, so a month comparison against a header gives the
        // same result as against its row.
        historyData.setDatetime(data.getDatetime());
        return historyData;
    }

    /**
     * Builds four key/value pairs in display order: department, transaction time, item name and
     * quantity. The quantity is turned into text with String.valueOf.
     */
    public CustomGiftHistoryData createHistoryItem(GiftHistory giftHistory) {
        CustomGiftHistoryData data = new CustomGiftHistoryData();
        data.setViewType(CustomGiftHistoryData.VIEW_TYPE_GIFT_DATA);
        data.setDatetime(giftHistory.getTransaction_time());
        List<KeyValueBean> metaList = new ArrayList<>();
        KeyValueBean department, time, item, itemAmount;
        department = new KeyValueBean();
        department.setKey(getString(R.string.gifthistory_department));
        department.setValue(giftHistory.getDepartment_name());

        time = new KeyValueBean();
        time.setKey(getString(R.string.gifthistory_txntime));
        time.setValue(giftHistory.getTransaction_time());

        item = new KeyValueBean();
        item.setKey(getString(R.string.gifthistory_item));
        item.setValue(giftHistory.getPresent_name());

        itemAmount = new KeyValueBean();
        itemAmount.setKey(getString(R.string.gifthistory_itemamount));
        itemAmount.setValue(String.valueOf(giftHistory.getPresent_qty()));
        metaList.add(department);
        metaList.add(time);
        metaList.add(item);
        metaList.add(itemAmount);
        data.setMeta(metaList);
        return data;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the gift screen name on every resume.
        setGACurrentScreen(getString(R.string.screen_gift));
    }
}
