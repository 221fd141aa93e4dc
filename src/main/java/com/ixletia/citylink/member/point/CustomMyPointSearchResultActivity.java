/*
 * Shows the result of a bonus point history search: the request body arrives as JSON in the
 * launching intent and is sent through UserApi. Each returned BonusHistory becomes a list row, and
 * rows are grouped under month headers. onCreate runs three steps in a fixed order: initFromIntent
 * builds bonusHistoryBody, setupViews creates the adapter, and requestData clears the list and
 * starts the query. requestCallback then appends rows or sets the empty or error state, and its
 * onRequestDone drops a tag from pendingRequestTags so onRequestsFinished can hide the progress
 * indicators once nothing is outstanding. The adapter and details hold the same rows and are
 * cleared and extended together.
 */
package com.ixletia.citylink.member.point;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.BonusHistory;
import com.ixletia.citylink.model.backend.BonusHistoryBody;
import com.ixletia.citylink.model.backend.BonusHistoryResponse;
import com.ixletia.citylink.model.backend.Credential;
import com.ixletia.citylink.model.local.CustomMyPointDetailData;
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

import app.api.UserApi;

import com.annimon.stream.Stream;

public class CustomMyPointSearchResultActivity extends BaseActivity {
    @BindView(R.id.point_search_list)
    RecyclerView mPointSearchList;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private FloatingButtonHelper floatingButtonHelper;
    private BonusHistoryBody bonusHistoryBody;
    private CustomMyPointSearchResultRecyclerAdapter adapter;
    /**
     * Holds the same rows handed to the adapter, headers included; appendWithMonthHeader reads its
     * last element to decide whether a new batch opens a new month.
     */
    private List<CustomMyPointDetailData> details = new ArrayList<>();
    /**
     * Tags of queries still in flight. requestData adds one per call and onRequestDone removes
     * one, so with two overlapping calls the indicators stay up until both have finished.
     */
    private List<String> pendingRequestTags = new ArrayList<>();
    private ApiCallback requestCallback = new ApiCallback<BonusHistoryResponse>() {
        @Override
        public void onRequestSuccess(BonusHistoryResponse responseData) {
            setErrorStatus(false);
            // An empty page shows the empty view instead of rows; the list was already cleared by
            // requestData.
            if (!responseData.getData().isEmpty()) {
                setEmptyStatus(false);
                appendHistory(responseData.getData());
            } else {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            // After the dialog reports the failure, the error view lets the user retry through
            // onErrorViewClick.
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage, null);
            setErrorStatus(true);
        }

        @Override
        public void onRequestDone(String requestTag) {

            // Runs after both success and failure, so the progress indicators are released on
            // either path.
            pendingRequestTags.remove(requestTag);
            onRequestsFinished();
        }
    };

    private void initFromIntent() {

        if (getIntent() != null && getIntent().getExtras() != null) {
            String bodyJson = getIntent().getExtras().getString("point_search_result_request_body");
            Gson gson = new Gson();
            bonusHistoryBody = gson.fromJson(bodyJson, BonusHistoryBody.class);
            // The credential and a bonus type of 0 are set after parsing, replacing any values the
            // JSON carried for them.
            bonusHistoryBody.setCredential(new Credential(mContext));
            bonusHistoryBody.setBonus_type(0);
        }
        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }

    /**
     * details is only extended after the loop. While items are being added, appendWithMonthHeader
     * sees earlier batches only, and reads this batch through newItems.
     */
    private void appendHistory(List<BonusHistory> bonusHistory) {
        List<CustomMyPointDetailData> newItems = new ArrayList<>();
        // Example: a batch dated 5 Mar, 2 Mar, 28 Feb on an empty list yields a March header, 5
        // Mar, 2 Mar, a February header, 28 Feb.
        Stream.of(bonusHistory)
                .map(this::createDetailItem)
                .forEachIndexed((idx, item) -> appendWithMonthHeader(newItems, idx, item));
        // The adapter and details receive the same items in the same order, which keeps them
        // aligned for the next batch.
        adapter.addAll(newItems);
        details.addAll(newItems);
    }

    private void setupViews() {
        setNavTitleText(R.string.pointsearchresult_title);

        setOnErrorViewClickListener(this::onErrorViewClick);
        setOnEmptyViewClickListener(this::onEmptyViewClick);
        // Pulling down reloads the whole list from scratch, just like tapping the error or empty
        // view.
        mSwipeRefreshLayout.setOnRefreshListener(this::requestData);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        // The divider drawable from resources replaces DividerItemDecoration's default divider.
        Drawable dividerDrawable = ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider);
        dividerItemDecoration.setDrawable(dividerDrawable);

        this.adapter = new CustomMyPointSearchResultRecyclerAdapter(mContext);
        mPointSearchList.setAdapter(adapter);
        mPointSearchList.addItemDecoration(dividerItemDecoration);
        mPointSearchList.setLayoutManager(layoutManager);
    }

    // Adds a month section header before the item whenever the month changes
    // from the previous item (in this batch or in the already loaded data).
    private void appendWithMonthHeader(List<CustomMyPointDetailData> newItems, int idx, CustomMyPointDetailData detail) {
        // For the first item of a batch, compare against the last loaded row; when nothing is
        // loaded yet, a header is always opened.
        if (newItems.isEmpty()) {
            if (details.isEmpty()) {
                newItems.add(createSectionHeader(detail));
            } else {
                Calendar detailCal = detail.getDatetimeCalendar(mContext);
                Calendar lastDetailCal = details.get(details.size() - 1).getDatetimeCalendar(mContext);
                if (!Utility.isSameMonth(detailCal, lastDetailCal)) {
                    newItems.add(createSectionHeader(detail));
                }
            }
        } else {
            // Later items compare against the batch's own last row, which is always a detail
            // because each header is followed at once by its detail. Example: if the list ends
            // with 28 Feb and the batch starts at 20 Feb, no header is added because both dates
            // share a month.
            Calendar detailCal = detail.getDatetimeCalendar(mContext);
            Calendar lastDetailCal = newItems.get(newItems.size() - 1).getDatetimeCalendar(mContext);
            if (!Utility.isSameMonth(detailCal, lastDetailCal)) {
                newItems.add(createSectionHeader(detail));
            }
        }
        // The detail itself is always added, whether or not a header went in before it.
        newItems.add(detail);
    }

    private void onErrorViewClick(View v) {
        requestData();
    }

    private void onEmptyViewClick(View v) {
        requestData();
    }

    private void requestData() {
        // Both the adapter and details are emptied first, so the new result starts with a header
        // and no stale rows remain.
        adapter.clear();
        details.clear();
        showProgressDialog();
        // The tag is the callback's class name, so every call adds the same string; onRequestDone
        // removes one matching entry per finished request.
        pendingRequestTags.add(requestCallback.getClass().getName());
        UserApi.getInstance().queryBonusHistory(bonusHistoryBody, new ApiObserver<>(this, requestCallback));
    }

    private void onRequestsFinished() {
        // Only when no query is outstanding are the progress dialog and the pull-to-refresh
        // spinner hidden.
        if (pendingRequestTags.isEmpty()) {
            dismissProgressDialog();

            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            adapter.setFooterState(false);
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_custom_my_point_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFromIntent must run before requestData so the body exists. setupViews must also run
        // first so the adapter is not null when requestData clears it.
        initFromIntent();
        setupViews();
        requestData();
    }

    public CustomMyPointDetailData createSectionHeader(CustomMyPointDetailData detail) {
        // The header title pattern comes from a string resource, so the month label follows that
        // resource's format.
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.mypointdetail_sectiontitle));
        CustomMyPointDetailData header = new CustomMyPointDetailData();
        header.setViewType(CustomMyPointDetailData.VIEW_TYPE_SECTION_HEADER);
        header.setTitle(format.format(detail.getDatetimeCalendar(mContext).getTime()));
        // The header carries the same datetime as the item it introduces, so getDatetimeCalendar
        // also works on header rows.
        header.setDatetime(detail.getDatetime());
        return header;
    }

    public CustomMyPointDetailData createDetailItem(BonusHistory bonusHistory) {
        CustomMyPointDetailData item = new CustomMyPointDetailData();
        item.setViewType(CustomMyPointDetailData.VIEW_TYPE_POINT_DATA);
        item.setTitle(bonusHistory.getStore_name());
        item.setDatetime(bonusHistory.getTransaction_time());
        item.setAmount(bonusHistory.getBonus_count());

        // Meta lists department, transaction time and receipt number, in that order, under
        // localized keys; the adapter shows them as key-value pairs.
        List<KeyValueBean> meta = new ArrayList<>();
        KeyValueBean departmentMeta = new KeyValueBean();
        departmentMeta.setKey(getString(R.string.point_department));
        departmentMeta.setValue(bonusHistory.getDepartment_name());
        KeyValueBean timeMeta = new KeyValueBean();
        timeMeta.setKey(getString(R.string.point_txntime));
        timeMeta.setValue(bonusHistory.getTransaction_time());
        KeyValueBean receiptMeta = new KeyValueBean();
        receiptMeta.setKey(getString(R.string.point_recno));
        receiptMeta.setValue(bonusHistory.getReceipt_number());
        meta.add(departmentMeta);
        meta.add(timeMeta);
        meta.add(receiptMeta);

        item.setMeta(meta);
        return item;
    }
}
