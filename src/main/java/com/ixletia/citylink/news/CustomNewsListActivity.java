/*
 * Shows a list of news items that can be filtered by category tab and by brand, loading brand ids,
 * brand details, news categories and news entries through the two injected providers. Every load
 * starts in requestNews, which only acts when pendingRequests is empty; each request adds a string
 * to that list before it is sent, and its callback removes one when done. onRequestFinished runs
 * after each removal and, once the list is empty, hides progress, fills brand details into the
 * news items and hands them to the adapter. A full reload (type 11) chains brand search, brand
 * details, categories and news, then builds the tabs and the brand picker, while tab, brand,
 * refresh and empty-view actions reload news only. requestType holds the running load so the tab
 * listener can ignore selections during a full reload.
 */
package com.ixletia.citylink.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationBean;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationResponse;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;
import com.ixvovo.mmrmnetwork.model.IdTitleBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnews.model.local.NewsListData;
import com.ixvovo.wmaapikit.network.ApiCallback;

import app.config.AppManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import com.annimon.stream.Stream;

import adapter.NewsListAdapter;

public class CustomNewsListActivity extends BaseActivity {

    @BindView(R.id.news_category_tab)
    TabLayout mCategoryTab;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.news_list)
    RecyclerView mNewsList;
    @BindView(R.id.choose_brand_toolbar)
    RelativeLayout mChooseBrandToolbar;
    @BindView(R.id.choose_brand)
    TextView mChooseBrand;

    /**
     * Package-private so the router injector can assign them; each load method checks its provider
     * for null and sends nothing when it is missing.
     */
    BaseBrandInfoProvider brandInfoProvider;
    BaseCMSSearchProvider cmsSearchProvider;
    private NewsListAdapter newsAdapter;
    /**
     * Created only at the end of a full reload by setupBrandPicker, which also attaches the
     * toolbar click listener, so the picker exists whenever the toolbar can show it.
     */
    private OptionsPickerView<String> brandPickerView;
    // 記錄所有品牌
    private List<Integer> brandIds = new ArrayList<>();
    // 紀錄單一品牌
    private int newsBrandId;
    /**
     * Accumulates items from news responses for the current load; requestNews clears it together
     * with the adapter, so showNewsList can add the whole list without duplicating rows.
     */
    private List<NewsListData> newsList = new ArrayList<>();
    private List<IdTitleBean> categoryList = new ArrayList<>();
    /**
     * Created lazily from categoryList; a category tab replaces only its category ids, so a brand
     * filter stored here survives a category change, while the All tab and the all-brands option
     * rebuild it.
     */
    private CMSSearchListItemBody.Params searchParams;
    /**
     * Filled as tabs are added, so two categories with the same title keep only the later id.
     */
    private Map<String, Integer> categoryIds = new HashMap<>();
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * Works as a counter of outstanding requests: the same class name can appear more than once
     * (brand search and brand details both add the provider's name), and List.remove drops a
     * single occurrence, so each add needs exactly one matching remove.
     */
    private List<String> pendingRequests = new ArrayList<>();
    // 10: 無請求, 11: 重新取得品牌及分類資訊, 14: 切換品牌, 15: 重新取得新聞
    private int requestType;
    private ApiCallback categoryCallback = new ApiCallback<CMSListCategoryInformationResponse>() {

        @Override
        public void onRequestSuccess(CMSListCategoryInformationResponse apiResponse) {
            // On a non-empty response only the first entry of type news supplies the categories,
            // and news is requested straight away from here.
            if (!apiResponse.isEmpty()) {
                setEmptyStatus(false);
                Stream.of(apiResponse.getData())
                        .filter(data -> isNewsCategory(data))
                        .findFirst()
                        .ifPresent(data -> saveCategories(data));
                loadNews();
            } else {
                setEmptyStatus(true);
            }
        }

        private boolean isNewsCategory(CMSListCategoryInformationBean data) {
            return TextUtils.equals(data.getType(), "news");
        }

        private void saveCategories(CMSListCategoryInformationBean data) {
            categoryList = data.getCms_list_category();
        }

        @Override
        public void onRequestDone(String tag) {
            // Drops the tag it is handed and lets onRequestFinished decide whether every
            // outstanding request has ended.
            pendingRequests.remove(tag);
            onRequestFinished();
        }

        @Override
        public void onRequestFailure(boolean isNetworkFailure, String errorCode, String errorMessage) {
            // Setting the error status makes onRequestFinished skip showing the list and
            // rebuilding tabs once all requests end.
            Utility.showRequestFailureDialog(mContext, isNetworkFailure, errorMessage);
            setErrorStatus(true);
        }
    };
    private ApiCallback newsCallback = new ApiCallback<CMSSearchListItemResponse>() {

        @Override
        public void onRequestSuccess(CMSSearchListItemResponse apiResponse) {
            // Clearing the error status lets a successful news load after an earlier failure show
            // its results.
            setErrorStatus(false);
            if (!apiResponse.isEmpty()) {
                setEmptyStatus(false);
                newsList.addAll(Stream.of(apiResponse.getData()).map(NewsListData::new).toList());
                // This local list shadows the brandIds field, which isNewBrand reaches explicitly.
                // If any id is not among the searched brands, details are requested for every
                // distinct id: news from brands 2, 2, 9 with the field holding [2] requests [2,
                // 9].
                List<Integer> brandIds = Stream.of(newsList)
                        .map(NewsListData::getBrandId).distinct().toList();
                if (Stream.of(brandIds).anyMatch(id -> isNewBrand(id))) {
                    loadBrandInfo(brandIds);
                }
            } else {
                setEmptyStatus(true);
            }
        }

        private boolean isNewBrand(Integer id) {
            return !CustomNewsListActivity.this.brandIds.contains(id);
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests.remove(tag);
            onRequestFinished();
        }

        @Override
        public void onRequestFailure(boolean isNetworkFailure, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkFailure, errorMessage);
            setErrorStatus(true);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_news_list;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readBrandIdFromIntent();

        setupViews();

        requestNews(11);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_newslist));
    }

    /**
     * -1 means no brand filter; a news_brand_id extra is applied by loadNews to the first news
     * request, and onRequestFinished resets this field to -1 after the full load, leaving the
     * filter stored only in searchParams.
     */
    private void readBrandIdFromIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            newsBrandId = getIntent()
                    .getExtras()
                    .getInt("news_brand_id", -1);
        } else {
            newsBrandId = -1;
        }
    }

    private void setupViews() {
        setNavTitleText(R.string.newslist_title);
        setEmptyViewContent(R.mipmap.img_news_empty_n_n, getString(R.string.newslist_empty));
        setOnEmptyViewClickListener(this::onEmptyViewClick);
        setOnErrorViewClickListener(this::onErrorViewClick);

        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));
        newsAdapter = new NewsListAdapter(mContext);
        newsAdapter.setShowBrandName(!AppManager.getInstance().getLocalConfigHelper().isSingleBrand());
        newsAdapter.setFooterState(true);
        newsAdapter.setOnItemClickListener(this::onNewsItemClick);
        mNewsList.setAdapter(newsAdapter);
        mNewsList.addItemDecoration(dividerItemDecoration);
        mNewsList.setLayoutManager(layoutManager);

        // With the bar hidden no tab listener is attached and setupCategoryTabs adds no tabs, so
        // news keeps the category ids from buildSearchParams.
        if (!AppManager.getInstance().getLocalConfigHelper().getNewsListCategoryBarHidden()) {
            // Selecting a tab, or reselecting the current one, reloads.
            mCategoryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    onTabReselected(tab);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // 分類資訊請求進行中或tab無文字時，點選tab無效
                    if (requestType == 11
                            || TextUtils.isEmpty(tab.getText())) {
                        // This return also absorbs the selection TabLayout makes when
                        // setupCategoryTabs adds the first tab, because requestType is set back to
                        // 10 only after the tabs are built.
                        return;
                    }

                    // Tab texts are set from String values in this class, so the cast holds for
                    // every tab added here.
                    String category = (String) tab.getText();

                    // 點全部按鈕，抓取已選取品牌的資訊
                    if (TextUtils.equals(category, getString(R.string.newslist_allcategories))) {
                        // Resets to every category id and drops brand ids stored in searchParams;
                        // loadNews adds newsBrandId back when it is not -1.
                        searchParams = buildSearchParams();
                    } else {
                        Integer categoryId = categoryIds.get(category);

                        // 沒有該分類，非理論範圍
                        if (categoryId == null) {
                            return;
                        }

                        // 若brand id不為-1，為外部直接轉進來參數，已合併入searchParams，無需再操作
                        // 直接在原searchParams中替換cms_list_category_ids即可
                        if (searchParams == null) {
                            searchParams = buildSearchParams();
                        }
                        List<Integer> ids = new ArrayList<>();
                        ids.add(categoryId);
                        // For example, a tab mapped to id 12 turns category ids [4, 12, 30] into
                        // [12] while keeping any stored brand ids.
                        searchParams.setCms_list_category_ids(ids);
                    }

                    // requestNews drops this call while another request is still pending.
                    requestNews(15);
                }
            });
        } else {
            mCategoryTab.setVisibility(View.GONE);
        }

        newsAdapter.setHeaderType(104);
    }

    private void onEmptyViewClick(View view) {
        requestNews(15);
    }

    /**
     * An error retry redoes the whole type 11 chain, while the empty view and pull-to-refresh
     * reload news only.
     */
    private void onErrorViewClick(View view) {
        requestNews(11);
    }

    private void onRefresh() {
        requestNews(15);
    }

    /**
     * The progress dialog covers the link block load; the news style from local config is passed
     * along with the item's link block.
     */
    private void onNewsItemClick(NewsListData item) {
        LinkBlockHelper.linkBlock(mContext, item.getLinkBlockBean(),
                AppManager.getInstance().getLocalConfigHelper().getNewsStyle(), new LinkBlockHelper.LinkBlockLoadListener() {
                    @Override
                    public void onStartLoad() {
                        CustomNewsListActivity.this.showProgressDialog();
                    }

                    @Override
                    public void onFinishLoad() {
                        CustomNewsListActivity.this.dismissProgressDialog();
                    }
                });
    }

    /**
     * Uses every id in categoryList, so before categories load, or when none were found, the
     * category id list is empty; brand ids are never set here.
     */
    private CMSSearchListItemBody.Params buildSearchParams() {
        CMSSearchListItemBody.Params searchParams = new CMSSearchListItemBody.Params();
        searchParams.setCms_list_category_ids(Stream.of(categoryList)
                .map(IdTitleBean::getId)
                .toList());
        searchParams.setType("news");
        return searchParams;
    }

    /**
     * On success the brand ids are recorded, then brand details and categories are requested; each
     * follow-up adds its own pendingRequests entry, and the category response in turn requests
     * news.
     */
    private void loadBrands() {
        if (brandInfoProvider != null) {
            showProgressDialog();
            pendingRequests.add(brandInfoProvider.getClass().getName());

            brandInfoProvider.searchBrand(new ApiCallback<SearchBrandResponse>() {
                @Override
                public void onRequestSuccess(SearchBrandResponse apiResponse) {
                    setErrorStatus(false);
                    brandIds.addAll(apiResponse.getData());
                    loadBrandInfo(apiResponse.getData());
                    loadCategories();
                }

                @Override
                public void onRequestDone(String tag) {
                    // Removes by provider class name rather than the tag, matching the entry added
                    // above.
                    pendingRequests.remove(brandInfoProvider.getClass().getName());
                    onRequestFinished();
                }

                @Override
                public void onRequestFailure(boolean isNetworkFailure, String errorCode, String errorMessage) {
                    Utility.showRequestFailureDialog(mContext, isNetworkFailure, errorMessage);
                    setErrorStatus(true);
                }
            });
        }
    }

    /**
     * Adds the same provider name as loadBrands; onBrandInfoLoaded removes one occurrence when the
     * details arrive.
     */
    private void loadBrandInfo(List<Integer> brandIds) {
        if (brandInfoProvider != null) {
            showProgressDialog();
            pendingRequests.add(brandInfoProvider.getClass().getName());
            brandInfoProvider.getBrandInformation(brandIds, data -> onBrandInfoLoaded(data));
        }
    }

    private void loadCategories() {
        CMSListCategoryInformationBody.Params params = new CMSListCategoryInformationBody.Params();

        //指定類型為最新消息
        params.setType("news");

        if (cmsSearchProvider != null) {
            showProgressDialog();
            pendingRequests.add(categoryCallback.getClass().getName());
            cmsSearchProvider.cmsListCategoryInformation(params, categoryCallback);
        }
    }

    /**
     * Reuses the stored params so a chosen category persists; a newsBrandId other than -1 replaces
     * the brand ids with that single id, so 7 gives [7].
     */
    private void loadNews() {
        if (searchParams == null) {
            searchParams = buildSearchParams();
        }
        // 處理最新消息依據brandId篩選之需求，合併searchParams之brand_ids
        if (newsBrandId != -1) {
            searchParams.setBrand_ids(Collections.singletonList(newsBrandId));
        }
        Timber.d(new Gson().toJson(searchParams));

        if (cmsSearchProvider != null) {
            showProgressDialog();
            pendingRequests.add(newsCallback.getClass().getName());
            cmsSearchProvider.getCMSSearchListItemInformation(searchParams, newsCallback);
        }
    }

    /**
     * Entries are merged, so details fetched for brands first seen in news add to those from the
     * initial brand search instead of replacing them.
     */
    private void onBrandInfoLoaded(Map data) {
        // 將品牌資訊塞入map
        brandInfoMap.putAll(data);
        pendingRequests.remove(brandInfoProvider.getClass().getName());
        onRequestFinished();
    }

    /**
     * When the bar is shown, the All tab comes first, then one tab per stored category, which also
     * fills categoryIds for tab lookups.
     */
    private void setupCategoryTabs() {
        if (!AppManager.getInstance().getLocalConfigHelper().getNewsListCategoryBarHidden()) {
            mCategoryTab.addTab(mCategoryTab.newTab().setText(getString(R.string.newslist_allcategories)));
            Stream.of(categoryList).forEach(data -> addCategoryTab(data));
        }
    }

    private void setupBrandPicker() {
        mChooseBrand.setText(getString(R.string.newslist_b_selectbrand, getString(R.string.newslist_allbrand)));

        List<String> brandNames = new ArrayList<>();
        List<Integer> brandOptionIds = new ArrayList<>();
        brandNames.add(getString(R.string.newslist_allbrand));
        // The null keeps brandOptionIds index-aligned with brandNames, so one picker index selects
        // both the label and the brand id.
        brandOptionIds.add(null);

        // Keeps only brands with loaded details that are not headquarters: brandIds [3, 5, 8] with
        // 5 a headquarters and 8 lacking details gives names [All, title of 3] and ids [null, 3].
        Stream.of(brandIds).forEach(id -> addBrandOption(brandNames, brandOptionIds, id));

        OnOptionsSelectListener pickerCallback = (options1, options2, options3, view)
                -> onBrandSelected(brandNames, brandOptionIds, options1, options2, options3, view);
        brandPickerView = Utility.getBasePickerView(mContext, getString(R.string.newslist_brandpickertitle), pickerCallback);
        brandPickerView.setPicker(brandNames);

        mChooseBrandToolbar.setOnClickListener(this::showBrandPicker);
    }

    private void showNewsList() {
        // Brand details are filled in only here, after every request including late brand-detail
        // loads has ended, so each item sees the final brandInfoMap.
        Stream.of(newsList).forEach(data -> fillBrandInfo(data));
        newsAdapter.addAll(newsList);
    }

    /**
     * An item whose brand has no loaded details takes the values of a new BrandInformationBean,
     * including its brand id.
     */
    private void fillBrandInfo(NewsListData newsData) {
        BrandInformationBean brandInfo = brandInfoMap.get(newsData.getBrandId());
        if (brandInfo == null) {
            brandInfo = new BrandInformationBean();
        }

        newsData.setBrandId(brandInfo.getBrand_id());
        newsData.setBrandName(brandInfo.getTitle());
        newsData.setBrandImageUrl(brandInfo.getFeature_image_small().getUrl());
        newsData.setHeadQuarterBrand(brandInfo.isIs_head_quarter());
    }

    private void showBrandPicker(View view) {
        brandPickerView.show();
    }

    private void onBrandSelected(List<String> brandNames, List<Integer> brandOptionIds, int options1, int options2,
                                 int options3, View view) {
        mChooseBrand.setText(getString(R.string.newslist_b_selectbrand, brandNames.get(options1)));
        // 點全部按鈕，抓取所有brand_ids品牌的資訊
        if (TextUtils.equals(brandNames.get(options1), getString(R.string.newslist_allbrand))) {
            searchParams = buildSearchParams();
            newsBrandId = -1;
        } else {
            // Index 0 is recognised by its label above, so its null entry is not unboxed; other
            // indexes give a brand id from the picker list.
            newsBrandId = brandOptionIds.get(options1);
        }

        // For a specific brand, searchParams keeps its category filter and only the news is
        // reloaded.
        requestNews(14);
    }

    private void addBrandOption(List<String> brandNames, List<Integer> brandOptionIds, Integer id) {
        BrandInformationBean brandInformationBean = brandInfoMap.get(id);
        if (brandInformationBean != null && !brandInformationBean.isIs_head_quarter()) {
            brandNames.add(brandInformationBean.getTitle());
            brandOptionIds.add(brandInformationBean.getBrand_id());
        }
    }

    private void addCategoryTab(IdTitleBean data) {
        categoryIds.put(data.getTitle(), data.getId());
        mCategoryTab.addTab(mCategoryTab.newTab().setText(data.getTitle()));
    }

    /**
     * Calls made while any request is pending are dropped, not queued. Type 11 also clears brands,
     * categories and tabs, but brandInfoMap and categoryIds are only ever added to.
     */
    private void requestNews(int requestType) {
        if (pendingRequests.isEmpty()) {
            this.requestType = requestType;
            // 切換品牌或分類時清除之前資料即可。
            // 重新取得品牌及分類資訊時，要連品牌、分類資料及tabs一起清空
            newsList.clear();
            newsAdapter.clear();

            switch (this.requestType) {
                case 11:
                    brandIds.clear();
                    categoryList.clear();
                    mCategoryTab.removeAllTabs();
                    loadBrands();
                    break;

                case 14:
                case 15:
                    loadNews();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Runs after each removal; the work here happens only when the last outstanding request ends.
     */
    private void onRequestFinished() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            // On error the list stays cleared and the tabs and picker are not rebuilt; the error
            // view click restarts with type 11.
            if (!isErrorStatus()) {
                showNewsList();
                if (requestType == 11) {
                    setupCategoryTabs();
                    // 將新聞連入品牌重置
                    newsBrandId = -1;
                    setupBrandPicker();
                }
            }

            // Returning to 10 re-enables tab clicks, which the listener ignores only while the
            // type is 11.
            requestType = 10;
        }
    }

}
