/*
 * A message inbox screen with two tabs (types 20 and 21), a message list and an edit mode whose
 * bottom bar offers select all, read and delete. All state lives in a MessageListViewModel taken
 * from the activity's ViewModelStore. The activity forwards clicks to the view model and observes
 * its LiveData to update the tab highlight, the list, the refresh spinner, the mode texts and the
 * selection. onCreate reads extras first, builds views so the adapter and edit button exist before
 * observers fire, then binds the view model, and seeds tab and mode only for a view model with no
 * mode yet.
 */
package com.ixletia.citylink.message;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixletia.citylink.R;
import com.ixletia.citylink.model.local.MessageModeData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmmessage.model.local.MessageListData;

import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import messagelist.MessageListViewModel;

public class CustomMessageHomeActivity extends BaseActivity {

    @BindView(R.id.left_tab)
    RelativeLayout mLeftTab;
    @BindView(R.id.center_tab)
    RelativeLayout mCenterTab;
    @BindView(R.id.message_list)
    RecyclerView mMessageList;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.view_bottom)
    LinearLayout mBottomBar;
    @BindView(R.id.btn_all)
    TextView mBtnAll;


    private CustomMessageHomeRecyclerAdapter adapter;

    private MessageListViewModel viewModel;

    private FloatingButtonHelper floatingButtonHelper;

    /**
     * The tab type taken from the intent; it only seeds a view model that has no mode yet.
     */
    private int inboxType;

    //region Update Handling
    protected void updateTabSelection(int type) {
        // every type other than 21 selects the left tab
        if (type != 21) {
            mLeftTab.setSelected(true);
            mCenterTab.setSelected(false);
        } else {
            mLeftTab.setSelected(false);
            mCenterTab.setSelected(true);
        }
    }

    /**
     * A null list is ignored; a non-null one replaces the adapter's contents entirely.
     */
    private void updateMessageList(List<MessageListData> list) {
        if (list != null) {
            adapter.clear();
            adapter.addAll(list);
        }
    }
    //endregion

    //region Layout Setup

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_message_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setupViews();
        bindViewModel();
        // A view model kept across a configuration change already has a mode: it keeps the user's
        // tab and mode, and only a new one starts from the intent's tab.
        if (viewModel != null && viewModel.getModeLive().getValue() == null) {
            viewModel.setTabType(inboxType);
            changeMode(30);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_messageinbox));
        if (viewModel != null) {
            viewModel.retryAfterLogin();
        }
    }

    protected void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // When the key is missing or the intent has no extras, the inbox opens on type 20, the
            // left tab.
            inboxType = getIntent().getExtras().getInt("message_inbox_type", 20);
        } else {
            inboxType = 20;
        }
        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }

    private TextView editButton;

    private void setupViews() {
        setNavTitleText(R.string.messagelist_title);
        setEmptyViewContent(R.mipmap.img_member_messageinbox_empty_n, getString(R.string.messagelist_empty));

        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding_12);

        // The edit button is built in code for the navigation bar. applyModeData later replaces
        // its text with the mode's nav text, so the string set here shows only until a mode is
        // delivered.
        editButton = new TextView(this);
        editButton.setTextColor(ContextCompat.getColor(mContext, R.color.common_navigation_bar_btn_text));
        editButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.m));
        editButton.setText(getString(R.string.messagelist_b_edit));
        editButton.setPadding(padding, padding, padding, padding);
        editButton.setOnClickListener(this::onEditClick);

        addNavRightButton(editButton);

        setOnErrorViewClickListener(this::onErrorRetryClick);
        setOnEmptyViewClickListener(this::onEmptyRetryClick);

        mLeftTab.setOnClickListener(this::onLeftTabClick);
        mCenterTab.setOnClickListener(this::onCenterTabClick);
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));
        adapter = new CustomMessageHomeRecyclerAdapter(mContext);
        adapter.setFooterState(false);

        // Both actions go through the view model; a selection change comes back through
        // getSelectedLive to updateSelectedMessages rather than being applied to the adapter here.
        adapter.setListener(new CustomMessageHomeRecyclerAdapter.ItemActionListener() {
            @Override
            public void onItemClick(MessageListData data) {
                if (viewModel != null) {
                    viewModel.openMessageLink(mContext, data);
                }
            }

            @Override
            public void onItemSelect(MessageListData data) {
                if (viewModel != null) {
                    viewModel.toggleSelection(data);
                }
            }
        });

        mMessageList.setAdapter(adapter);
        mMessageList.addItemDecoration(dividerItemDecoration);
        mMessageList.setLayoutManager(linearLayoutManager);
    }

    private void onErrorRetryClick(View view) {
        if (viewModel != null) {
            // The error retry and the empty retry call different view model methods:
            // restartLoading here, and reloadFirstPage for an empty list.
            viewModel.restartLoading();
        }
    }

    private void onEmptyRetryClick(View view) {
        if (viewModel != null) {
            viewModel.reloadFirstPage();
        }
    }

    private void onLeftTabClick(View view) {
        if (viewModel != null) {
            // Tab clicks only set the tab type. The highlight changes when getTabTypeLive notifies
            // onInboxTypeChanged, which then calls updateTabSelection.
            viewModel.setTabType(20);
        }
    }

    private void onCenterTabClick(View view) {
        if (viewModel != null) {
            viewModel.setTabType(21);
        }
    }

    private void onRefresh() {
        if (viewModel != null) {
            viewModel.clearAndReload();
        }
    }

    private void updateRefreshing(Boolean refreshing) {
        // The layout is touched only when its state differs from the reported one.
        if (mSwipeRefreshLayout.isRefreshing() != refreshing) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    private void onInboxTypeChanged(Integer inboxType) {
        if (inboxType != null) {
            updateTabSelection(inboxType);
        }
    }
    //endregion

    //region ViewModel Setup

    private void bindViewModel() {
        ViewModelStore store = getViewModelStore();

        ViewModelProvider.AndroidViewModelFactory androidViewModelFactory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        ViewModelProvider provider = new ViewModelProvider(store, androidViewModelFactory);

        // The provider returns the instance already held in this activity's store when one exists,
        // which is how the tab, mode and selection survive a recreated activity.
        viewModel = provider.get(MessageListViewModel.class);

        observeDefaultLiveData(viewModel);

        // Observers are tied to this activity's lifecycle, so updates arrive only while it is
        // started and stop once it is destroyed.
        viewModel.getLoadingStateLive().observe(this, this::updateRefreshing);
        viewModel.getTabTypeLive().observe(this, this::onInboxTypeChanged);
        viewModel.getMessageList().observe(this, this::updateMessageList);
        viewModel.getModeLive().observe(this, this::applyModeData);
        viewModel.getSelectedLive().observe(this, this::updateSelectedMessages);
    }


    @OnClick(R.id.btn_all)
    void btnAll() {
        if (viewModel != null) {
            viewModel.selectAll();
        }
    }

    @OnClick(R.id.btn_read)
    void btnRead() {
        if (viewModel != null) {
            viewModel.restoreSelected();
        }
    }

    @OnClick(R.id.btn_delete)
    void btnDelete() {
        // Deleting needs confirmation: only the positive button reaches deleteSelected, and the
        // negative button does nothing.
        Utility.showTwoButtonCommonDialog(mContext,
                getString(R.string.g_hint),
                getString(R.string.messagelist_a_delete),
                getString(R.string.messagelist_b_yes),
                this::onDeleteConfirmed,
                getString(R.string.messagelist_b_no),
            CustomMessageHomeActivity::onDeleteCancelled);
    }

    private static void onDeleteCancelled(View view) {
        // Do nothing
    }

    private void onDeleteConfirmed(View view) {
        if (viewModel != null) {
            viewModel.deleteSelected();
        }
    }

    private void updateSelectedMessages(List<MessageListData> selected) {
        if (selected != null && adapter != null) {
            adapter.setSelectedMessages(selected);
        }
    }

    private void applyModeData(MessageModeData modeData) {
        if (modeData != null) {
            // The edit button text, the select-all label, the bottom bar's visibility and the
            // adapter's display mode all follow the view model's current mode data.
            editButton.setText(modeData.getNavRightText());
            mBtnAll.setText(modeData.getBtnAllText());
            mBottomBar.setVisibility(modeData.isShowBottomBar() ? View.VISIBLE : View.GONE);
            if (adapter != null) {
                adapter.setDisplayMode(modeData.getMode());
            }
        }
    }

    private void onEditClick(View view) {
        if (viewModel != null) {
            viewModel.toggleEditMode();
        }
    }

    /**
     * The adapter gets the mode directly as well as through the view model, so the list shows it
     * even before getModeLive delivers the new mode data.
     */
    private void changeMode(int newMode) {
        if (adapter != null) {
            adapter.setDisplayMode(newMode);
        }
        if (viewModel != null) {
            viewModel.setEditMode(newMode);
        }
    }

    //endregion

}
