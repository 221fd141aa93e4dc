/*
 * Shows a pull-to-refresh list of brand cards and turns card taps into routing, web pages, map
 * navigation, mail or calls. Loading runs in two steps through brandInfoProvider: searchBrands
 * asks for brand ids, and on success fetchBrandInformation asks for their details, which land in
 * brandInfoMap. Each step adds a token to pendingRequests and removes it when it ends.
 * onLoadingFinished hides the spinners and redraws the adapter from brandInfoMap only once that
 * list is empty and no error is set. Contact taps go through contactBranch, which either acts at
 * once or builds a dialog of call and email options.
 */
package com.ixletia.citylink.branch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import util.IntentHelper;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixletia.citylink.R;
import com.ixletia.citylink.helper.CustomBundleKey;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.WebActivitySettingHelper;
import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ixvovo.wmaformview.DialogOption;
import com.ixvovo.wmaformview.DividerItem;

import com.annimon.stream.Stream;

import com.ixvovo.wmaformview.OptionListAdapter;

public class BranchListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Filled by the route injector; while it is null, searchBrands and fetchBrandInformation do
     * nothing at all.
     */
    @Autowired(name = "/brand/BrandInfoProvider")
    BaseBrandInfoProvider brandInfoProvider;

    private BranchListRecyclerAdapter adapter;

    /**
     * 追蹤非同步request的進度
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Keyed by brand id; each load's brand details replace those of the load before.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupViews must run first, because a finished load calls refreshBrandList, which uses
        // the adapter created there.
        setupViews();

        searchBrands();
    }

    @Override
    protected void onResume() {
        super.onResume();

        setGACurrentScreen(getString(R.string.screen_branch));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_branch_list;
    }

    private void setupViews() {

        setNavTitleText(R.string.branch_title);

        // The empty and error views both retry by running the whole search again.
        setOnEmptyViewClickListener(this::onEmptyViewRetry);

        setOnErrorViewClickListener(this::onErrorViewRetry);

        // A pull restarts the full two-step load; onLoadingFinished clears the refreshing state
        // once every request has ended.
        mSwipeRefreshLayout.setOnRefreshListener(this::searchBrands);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));

        adapter = new BranchListRecyclerAdapter(mContext);
        adapter.setListener(new BranchListRecyclerAdapter.OnBranchActionListener() {
            @Override
            public void onBrandListClick(BrandInformationBean brandInfo) {
                // Opens the counter list route for the tapped brand, passing its brand id as an
                // int extra.
                ARouter.getInstance()
                        .build(getString(R.string.router_counter_list))
                        .withInt(CustomBundleKey.COUNTER_BRAND_ID, brandInfo.getBrand_id())
                        .navigation();
            }

            @Override
            public void onContactUsClick(BrandInformationBean brandInfo) {
                contactBranch(mContext, brandInfo);
            }

            @Override
            public void onBusinessHoursClick(String title, String url) {
                // The card's own title is shown instead of the page title, and JavaScript is on
                // for the hours page.
                new WebActivitySettingHelper(mContext, url)
                        .setEnableJS(true)
                        .setTitleFromWebPage(false)
                        .setTitle(title)
                        .setToolbarEnable(true)
                        .build();
            }

            @Override
            public void onNavClick(BrandInformationBean brandInfo) {
                // Assumes getLocation() is non-null; the coordinates go straight to the navigation
                // intent.
                IntentHelper.openNavigation(mContext, brandInfo.getLocation().getLatitude(), brandInfo.getLocation().getLongitude());
            }
        });

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void onEmptyViewRetry(View view) {
        searchBrands();
    }

    private void onErrorViewRetry(View view) {
        searchBrands();
    }

    /**
     * Starts step one of a load. The spinner shows and a token is added before the call, so
     * onLoadingFinished cannot close the spinner while this request is open.
     */
    private void searchBrands() {

        if (brandInfoProvider != null) {

            showProgressDialog();

            // Both steps add the same string, the provider's class name. The list therefore works
            // as a count: List.remove drops one copy, and it empties only when every add has a
            // matching remove.
            pendingRequests.add(brandInfoProvider.getClass().getName());

            brandInfoProvider.searchBrand(new ApiCallback<SearchBrandResponse>() {

                @Override
                public void onRequestSuccess(SearchBrandResponse bean) {

                    // The error flag is cleared before step two. A later success can then redraw
                    // the list after an earlier failure.
                    setErrorStatus(false);

                    // Starts step two from inside step one's success, adding a second token. If
                    // success runs before done, the list still holds one token after
                    // onRequestDone, so the spinner stays until the details arrive.
                    fetchBrandInformation(bean.getData());
                }

                @Override
                public void onRequestDone(String tag) {
                    // The token is removed here, not in the success or failure branch, so one copy
                    // goes per search call.
                    pendingRequests.remove(brandInfoProvider.getClass().getName());

                    onLoadingFinished();
                }

                @Override
                public void onRequestFailure(boolean isNetworkError, String code, String message) {

                    Utility.showRequestFailureDialog(mContext, isNetworkError, message);

                    // Once set, onLoadingFinished skips refreshBrandList, and the cards from the
                    // last good load stay on screen.
                    setErrorStatus(true);
                }
            });
        }
    }

    /**
     * Step two: asks for the details of the given ids and hands the resulting map to
     * onBrandInfoLoaded.
     */
    private void fetchBrandInformation(List<Integer> brandIdList) {

        if (brandInfoProvider != null) {

            showProgressDialog();

            pendingRequests.add(brandInfoProvider.getClass().getName());

            brandInfoProvider.getBrandInformation(brandIdList, true, this::onBrandInfoLoaded);
        }
    }

    private void onBrandInfoLoaded(Map<Integer, BrandInformationBean> map) {

        // Replaced, not merged, so brands gone from the search leave the list; see brandInfoMap.
        brandInfoMap.clear();
        // Entries are keyed by brand id, so a repeated id keeps a single bean.
        brandInfoMap.putAll(map);

        //洗掉request name，並且嘗試洗掉spinner
        pendingRequests.remove(brandInfoProvider.getClass().getName());

        // Removing the token first lets this call finish the load once no other request is open.
        onLoadingFinished();
    }

    /**
     * Rebuilds the adapter from brandInfoMap. Cards follow HashMap iteration order, which need not
     * match the order of ids from the search.
     */
    private void refreshBrandList() {
        adapter.clear();

        List<BrandInformationBean> brandInformationBeans = new ArrayList<>();

        Stream.of(brandInfoMap.entrySet())
                .forEach(entry -> brandInformationBeans.add(entry.getValue()));

        adapter.addAll(brandInformationBeans);
    }

    /**
     * Picks a contact action from the bean's email, tel and location, checking the cases in order.
     * Example: with email set, tel empty and a valid location, cases one to three all fail. The
     * form dialog then opens with only an email option. The location is read in the first two
     * tests, so it must be non-null.
     */
    private static void contactBranch(final Context context, BrandInformationBean bean) {

        if (TextUtils.isEmpty(bean.getEmail()) && bean.getLocation().isInvalidLocation()) {
            // case1: no email, no nav info. - phone only
            showCallConfirmDialog(context, bean.getTel());
        } else if (TextUtils.isEmpty(bean.getTel()) && bean.getLocation().isInvalidLocation()) {
            // case2: no phone, no nav info, - email only
            IntentHelper.sendEmail(context, bean.getEmail());
        } else if (TextUtils.isEmpty(bean.getEmail()) && TextUtils.isEmpty(bean.getTel())) {
            // case3: no phone, no email - nav only
            IntentHelper.openNavigation(context, bean.getLocation().getLatitude(), bean.getLocation().getLongitude());

        } else {
            // default case: full information. - form dialog

            Dialog formDialog = new Dialog(context, R.style.CommonDialog);
            // Inflated with no parent; setContentView attaches it to the dialog below.
            View formContentView = LayoutInflater.from(context).inflate(R.layout.view_form_dialog, null);
            TextView dialogTitleView = formContentView.findViewById(R.id.dialog_title);
            FormView dialogFormView = formContentView.findViewById(R.id.dialog_form);

            // The confirm button from the shared layout is reused here as the cancel button.
            Button cancelButton = formContentView.findViewById(R.id.dialog_btn_confirm);

            cancelButton.setText(context.getString(R.string.g_cancel));

            // The dialog can't be cancelled from outside, so it closes only through the cancel
            // button or one of the options.
            formDialog.setCancelable(false);
            formDialog.setContentView(formContentView);

            dialogTitleView.setText(context.getString(R.string.branch_a_contactustitle));
            cancelButton.setOnClickListener(v -> dismissDialog(formDialog, v));

            OptionListAdapter adapter = new OptionListAdapter();

            if (!TextUtils.isEmpty(bean.getTel())) {

                DialogOption callOption = createContactOption(context).setText(R.string.branch_a_call);
                callOption.getView().setOnClickListener(clickView -> callBranchFromDialog(formDialog, context, bean, clickView));

                // Each option is preceded by a 1dp light-gray divider, so the dialog has one
                // divider per option.
                adapter.addItem(new DividerItem(context).setHeight(IntentHelper.dpToPx(context, 1)).setBackgroundColor(ContextCompat.getColor(context, R.color.fixed_light_gray)));
                adapter.addItem(callOption);
            }

            if (!TextUtils.isEmpty(bean.getEmail())) {

                DialogOption emailOption = createContactOption(context).setText(R.string.branch_a_email);
                emailOption.getView().setOnClickListener(clickView -> emailBranchFromDialog(formDialog, context, bean, clickView));

                adapter.addItem(new DividerItem(context).setHeight(IntentHelper.dpToPx(context, 1)).setBackgroundColor(ContextCompat.getColor(context, R.color.fixed_light_gray)));
                adapter.addItem(emailOption);
            }

            dialogFormView.setAdapter(adapter);

            // The context must be an Activity or the cast throws. A finishing activity gets no
            // dialog, which avoids showing a window on a closing screen.
            if (!((Activity) context).isFinishing()) {
                formDialog.show();
            }
        }
    }

    /**
     * Runs after every request end. It acts only when no token is left in pendingRequests.
     */
    private void onLoadingFinished() {

        //確認不再有待完成的動作
        if (pendingRequests.isEmpty()) {

            dismissProgressDialog();

            if (mSwipeRefreshLayout.isRefreshing()) {
                // User is waiting for pull to refresh.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            // On error the adapter is left unchanged, so the error view and the old cards are not
            // replaced by an empty list.
            if (!isErrorStatus()) {
                refreshBrandList();
            }
        }
    }

    private static void showCallConfirmDialog(Context context, String tel) {
        // Asks first with the number in the message; the dial intent fires only from the OK
        // button.
        Utility.showTwoButtonCommonDialog(context, context.getString(R.string.brandhome_a_callmsg, tel), context.getString(R.string.g_ok), view -> callBranchNumber(context, tel, view));
    }

    private static void callBranchNumber(Context context, String tel, View v) {
        IntentHelper.callPhone(context, tel);
    }

    private static void emailBranchFromDialog(Dialog dialog, Context context, BrandInformationBean bean, View view) {
        dialog.dismiss();
        IntentHelper.sendEmail(context, bean.getEmail());
    }

    /**
     * The form dialog closes before the call confirmation opens, so only one dialog is on screen
     * at a time.
     */
    private static void callBranchFromDialog(Dialog dialog, Context context, BrandInformationBean bean, View view) {
        dialog.dismiss();
        showCallConfirmDialog(context, bean.getTel());
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Builds a centred option row with 12-dimen vertical padding, shared by the call and email
     * options.
     */
    private static DialogOption createContactOption(Context context) {
        int verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.common_padding_12);
        DialogOption option = new DialogOption(context)
                .setPadding(0, verticalPadding, 0, verticalPadding)
                .setTextColor(ContextCompat.getColor(context, R.color.form_dialog_option_text_color))
                .setTextSize(R.dimen.m);
        option.getView().setGravity(Gravity.CENTER);
        return option;
    }
}
