/*
 * Shows the results of a transaction history search. It reads the search criteria, stored as JSON
 * in the intent, and attaches a credential to them. It then queries the consumption history API
 * and turns each returned Consumption into a list row, inserting a month section header wherever
 * the month changes. Each loadHistory call empties the adapter and historyItems, shows progress,
 * records a pending tag and sends the request. The callback fills the list or sets the empty or
 * error state, and onRequestDone drops the tag, ending progress and the swipe spinner once no tag
 * remains. historyItems mirrors the rows given to the adapter and is what header decisions compare
 * against.
 */
package com.ixletia.citylink.member.transaction;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.Consumption;
import com.ixletia.citylink.model.backend.ConsumptionHistoryBody;
import com.ixletia.citylink.model.backend.ConsumptionHistoryResponse;
import com.ixletia.citylink.model.backend.Credential;
import com.ixletia.citylink.model.local.CustomTransactionHistoryData;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.api.UserApi;

import com.annimon.stream.Stream;

public class CustomTransactionHistorySearchResultActivity extends BaseActivity {

    @BindView(R.id.transaction_search_list)
    RecyclerView mTransactionSearchList;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private CustomTransactionHistoryRecyclerAdapter adapter;
    /**
     * Holds the same rows, headers included and in the same order, as were passed to the adapter;
     * addWithSectionHeader reads its last entry to decide whether a new batch needs a header.
     */
    private List<CustomTransactionHistoryData> historyItems = new ArrayList<>();
    private ConsumptionHistoryBody requestBody;

    /**
     * One entry is added per loadHistory call and one matching entry is removed per finished
     * request; the progress UI is only closed while this is empty.
     */
    private List<String> pendingRequestTags = new ArrayList<>();

    private FloatingButtonHelper floatingButtonHelper;

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_transaction_history_search_result;
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String requestBodyStr = getIntent().getExtras().getString("transaction_search_result_request_body");
            Gson gson = new Gson();
            // The caller passes the search criteria serialized as JSON under this key; the
            // credential is set here from the current context rather than carried in the JSON.
            requestBody = gson.fromJson(requestBodyStr, ConsumptionHistoryBody.class);
            requestBody.setCredential(new Credential(mContext));
        }
        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }

    private void setupViews() {
        setNavTitleText(R.string.txnsearchresult_title);
        setOnErrorViewClickListener(this::onErrorRetryClick);
        setOnEmptyViewClickListener(this::onEmptyRetryClick);

        // Pull-to-refresh reruns the whole query, so the list is rebuilt rather than extended.
        mSwipeRefreshLayout.setOnRefreshListener(this::loadHistory);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));

        adapter = new CustomTransactionHistoryRecyclerAdapter(mContext);

        mTransactionSearchList.setAdapter(adapter);
        mTransactionSearchList.addItemDecoration(dividerItemDecoration);
        mTransactionSearchList.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras must be read before loadHistory, which sends requestBody, and setupViews must run
        // before it because loadHistory clears the adapter created there.
        readIntentExtras();
        setupViews();
        loadHistory();
    }

    private void onErrorRetryClick(View view) {
        loadHistory();
    }

    private void onEmptyRetryClick(View view) {
        loadHistory();
    }

    private void loadHistory() {
        // Clearing both lists means the first result of every load always gets a section header,
        // since addWithSectionHeader then sees an empty history.
        adapter.clear();
        historyItems.clear();

        showProgressDialog();

        // The tag is the callback's class name, and onRequestsFinished waits for onRequestDone to
        // remove a matching tag.
        pendingRequestTags.add(historyRequestCallback.getClass().getName());
        UserApi.getInstance().queryConsumptionHistory(requestBody, new ApiObserver<>(mContext, historyRequestCallback));
    }

    //region App Model Setup
    public CustomTransactionHistoryData createSectionHeader(CustomTransactionHistoryData item) {
        // The month pattern comes from a string resource, so the header text follows the app's
        // localized format.
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.txnhistory_sectiontitle));

        CustomTransactionHistoryData section = new CustomTransactionHistoryData();
        section.setViewType(CustomTransactionHistoryData.VIEW_TYPE_SECTION_HEADER);
        section.setTitle(format.format(item.getDatetimeCalendar(mContext).getTime()));
        // The header keeps the transaction's datetime, so getDatetimeCalendar works on header rows
        // just as on data rows.
        section.setDatetime(item.getDatetime());
        return section;
    }
    //endregion

    //region App Model Setup
    public CustomTransactionHistoryData toTransactionData(Consumption item) {
        CustomTransactionHistoryData record = new CustomTransactionHistoryData();
        record.setViewType(CustomTransactionHistoryData.VIEW_TYPE_TRANSACTION_DATA);
        record.setTitle(item.getStore_name());
        record.setDatetime(item.getTransaction_time());
        record.setAmount(item.getConsumption_amount());

        // The meta rows come in a fixed order: department, transaction time, receipt number. The
        // transaction time therefore appears both as the row datetime and as a displayed meta
        // value.
        List<KeyValueBean> metaList = new ArrayList<>();

        KeyValueBean bean = new KeyValueBean();
        bean.setKey(getString(R.string.txnhistory_department));
        bean.setValue(item.getDepartment_name());
        metaList.add(bean);

        bean = new KeyValueBean();
        bean.setKey(getString(R.string.txnhistory_txntime));
        bean.setValue(item.getTransaction_time());
        metaList.add(bean);

        bean = new KeyValueBean();
        bean.setKey(getString(R.string.txnhistory_recno));
        bean.setValue(item.getReceipt_number());
        metaList.add(bean);

        record.setMeta(metaList);
        return record;
    }
    //endregion

    //region API Setup

    private ApiCallback<ConsumptionHistoryResponse> historyRequestCallback = new ApiCallback<ConsumptionHistoryResponse>() {
        @Override
        public void onRequestSuccess(ConsumptionHistoryResponse result) {
            setErrorStatus(false);
            // An empty result leaves the list empty (loadHistory already cleared it) and only
            // switches on the empty view; a non-empty one appends rows.
            if (!result.getData().isEmpty()) {
                setEmptyStatus(false);
                appendConsumptions(result.getData());
            } else {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequestTags.remove(tag);
            onRequestsFinished();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            // A failure shows a dialog and the error view. Progress is still closed through
            // onRequestDone, not here.
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage, null);
            setErrorStatus(true);
        }
    };

    /**
     * Rows are built in server order into a temporary list with headers inserted, then added in
     * one batch to both the adapter and historyItems so the two stay aligned.
     */
    private void appendConsumptions(List<Consumption> consumptionList) {
        List<CustomTransactionHistoryData> tempList = new ArrayList<>();
        Stream
                .of(consumptionList)
                .map(this::toTransactionData)
                .forEachIndexed((index, tranData) -> addWithSectionHeader(tempList, index, tranData));
        adapter.addAll(tempList);
        historyItems.addAll(tempList);
    }

    /**
     * A header goes before tranData when it starts the batch with no earlier history, or when its
     * month differs from the row before it. That row is the last batch row, or for a batch's first
     * row the last history row. Example: history ends in March and the batch is [Mar 30, Mar 2,
     * Feb 28]. The first two get no header and Feb 28 gets one, giving [Mar 30, Mar 2, Feb header,
     * Feb 28].
     */
    private void addWithSectionHeader(List<CustomTransactionHistoryData> list, int i, CustomTransactionHistoryData tranData) {
        if (list.isEmpty()) {
            if (!historyItems.isEmpty()) {
                Calendar newTransDate = tranData.getDatetimeCalendar(mContext);
                Calendar prevTransDate = historyItems.get(historyItems.size() - 1).getDatetimeCalendar(mContext);
                if (!Utility.isSameMonth(newTransDate, prevTransDate)) {
                    list.add(createSectionHeader(tranData));
                }
            } else {
                list.add(createSectionHeader(tranData));
            }
        } else {
            Calendar newTransDate = tranData.getDatetimeCalendar(mContext);
            Calendar prevTransDate = list.get(list.size() - 1).getDatetimeCalendar(mContext);
            if (!Utility.isSameMonth(newTransDate, prevTransDate)) {
                list.add(createSectionHeader(tranData));
            }
        }
        list.add(tranData);
    }

    /**
     * Runs after every finished request but acts only when none are pending: it closes the
     * progress dialog, stops the swipe spinner if it is showing and sets the adapter's footer
     * state off.
     */
    private void onRequestsFinished() {
        if (pendingRequestTags.isEmpty()) {
            dismissProgressDialog();
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            adapter.setFooterState(false);
        }
    }

    //endregion

}
