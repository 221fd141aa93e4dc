/*
 * Shows EDM items from a CMS search in a two-column grid, each filled in with its brand's name and
 * image, plus a search drawer whose brand filter is built from a brand search. startLoad(11)
 * fetches brand ids, then the EDM list, then details for the brands on that list; startLoad(14)
 * skips the brand id fetch and the drawer rebuild. Every in-flight request leaves a key in
 * pendingRequests. finishLoadIfIdle fills the adapter, and for 11 the drawer, only once that list
 * is empty and no error is flagged. A new load is ignored while any key remains.
 */
package com.ixletia.citylink.edm;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ixletia.citylink.R;
import com.ixletia.citylink.model.local.CustomEdmListData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.local.ImageBean;
import com.ixvovo.mmrmbase.model.local.SearchEdm;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.wmaapikit.network.ApiCallback;

import app.config.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.annimon.stream.Stream;

public class CustomEdmListActivity extends BaseActivity {

    /**
     * Either provider may be null; the matching requests are then not sent, and without the brand
     * provider the EDM list loads without brands.
     */
    BaseCMSSearchProvider cmsSearchProvider;

    BaseBrandInfoProvider brandInfoProvider;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    private EdmListRecyclerAdapter adapter;

    /**
     * Brand details by id, merged in by onBrandInfoLoaded and never cleared, so details from
     * earlier loads stay available to items and drawer options.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * Cleared by startLoad and appended by the CMS search; finishLoadIfIdle hands it to the
     * adapter.
     */
    private List<CustomEdmListData> edmList = new ArrayList<>();
    /**
     * Ids from the brand search; they build the drawer's brand options and are the default filter
     * when no intent brand is set.
     */
    private List<Integer> brandIds = new ArrayList<>();
    /**
     * Keys of in-flight requests, stored as class names; the brand search and brand detail
     * requests share one key, and since the list keeps duplicates, each remove clears just one
     * entry.
     */
    private List<String> pendingRequests = new ArrayList<>();

    private SearchDrawer searchDrawer;

    /**
     * -1 means no preset brand; it is set from the intent and reset to -1 after the first
     * successful full load, so only that load is filtered to it.
     */
    private int edmBrandId;
    private SearchEdm searchEdm;

    /**
     * Set by the last accepted startLoad call; callers here pass only 14 or 11.
     */
    private int loadType;
    /**
     * Reused across loads; replaced by the drawer's parsed choice, and otherwise created on the
     * first load.
     */
    private CMSSearchListItemBody.Params searchParams;

    private void readIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Missing extras or a missing key both give -1.
            edmBrandId = getIntent().getExtras().getInt("edm_brand_id", -1);
        } else edmBrandId = -1;

        searchEdm = AppManager.getInstance().getSearchHelper().getEdm();
    }

    private void setupSearchDrawer() {
        searchDrawer = new SearchDrawer(mContext);
        searchDrawer.setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
            @Override
            public void onItemClick(SearchItemBean selectedItemBean) {
            }

            @Override
            public void onViewModeChange(int from) {
            }

            @Override
            public void onOkClick(String params) {
                // The drawer's JSON choice replaces the current params and type is forced back to
                // edm; the 14 load then keeps the drawer's brand ids unless it sent none, and
                // nothing reloads if a request is still pending.
                searchParams = new com.google.gson.Gson()
                        .fromJson(params, CMSSearchListItemBody.Params.class);
                searchParams.setType("edm");
                startLoad(14);
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    private void setupViews() {
        setNavTitleText(R.string.edmlist_title);
        //設定空頁面訊息
        setEmptyViewContent(R.mipmap.img_edm_empty_n_n, getString(R.string.edmlist_empty));
        setOnEmptyViewClickListener(this::onEmptyViewClick);
        setOnErrorViewClickListener(this::onErrorViewClick);

        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);
        this.adapter = new EdmListRecyclerAdapter(mContext);
        this.adapter.setOnItemClickListener(this::onEdmItemClick);

        // set recycler view
        int spanCount = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount);
        int spacing = getResources().getDimensionPixelSize(R.dimen.common_padding_16);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new decoration.GridSpacingItemDecoration(layoutManager.getSpanCount(), spacing, true));
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void onBrandInfoLoaded(Map result) {
        brandInfoMap.putAll(result);
        // Uses the same key as the brand search, so this removes one of possibly two equal
        // entries.
        pendingRequests.remove(brandInfoProvider.getClass().getName());
        finishLoadIfIdle();
    }

    private void onEmptyViewClick(View view) {
        startLoad(14);
    }

    private void onErrorViewClick(View view) {
        startLoad(11);
    }

    private void onRefreshRequested() {
        startLoad(11);
    }

    private void onEdmItemClick(CustomEdmListData data) {
        LinkBlockHelper.linkBlock(
                mContext,
                data.getLinkBlockBean(),
                AppManager.getInstance().getLocalConfigHelper().getEDMStyle(),
                new LinkBlockHelper.LinkBlockLoadListener() {
                    @Override
                    public void onStartLoad() {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinishLoad() {
                        dismissProgressDialog();
                    }
                });
    }

    private void startLoad(int type) {
        // While any request is pending the call is ignored, so a pull-to-refresh mid-load does
        // nothing; the refresh spinner is stopped by the next finishLoadIfIdle.
        if (pendingRequests.isEmpty()) {
            loadType = type;
            edmList.clear();
            // Both the list and the adapter start empty, so the finished load shows only its own
            // results.
            adapter.clear();
            // 14 reloads only the EDM list, 11 also reloads the brands and the search drawer
            switch (loadType) {
                case 14:
                    loadEdmList();
                    break;
                case 11:
                    searchDrawer.clearData();
                    searchBrands();
                    break;
            }
        }
    }

    private void finishLoadIfIdle() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            // An error leaves the adapter empty, as startLoad cleared it; otherwise a full load
            // rebuilds the drawer before dropping the preset brand, because addBrandOption still
            // needs it for preselection.
            if (!isErrorStatus()) {
                if (loadType == 11) {
                    updateSearchDrawer();
                    edmBrandId = -1;
                }
                updateAdapter();
            }
        }
        // Runs even while requests are pending, so the pull-to-refresh spinner stops as soon as
        // any request reports done.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    private void searchBrands() {
        if (brandInfoProvider != null) {
            pendingRequests.add(brandInfoProvider.getClass().getName());
            brandInfoProvider.searchBrand(new ApiCallback<SearchBrandResponse>() {
                @Override
                public void onRequestSuccess(SearchBrandResponse response) {
                    // Clearing the error flag here lets a retried full load show results after an
                    // earlier failure.
                    setErrorStatus(false);
                    brandIds.clear();
                    brandIds.addAll(response.getData());
                    // If success is reported before done, loadEdmList adds its own key first, so
                    // removing this request's key leaves the list non-empty and finishing waits
                    // for the EDM search.
                    loadEdmList();
                }

                @Override
                public void onRequestDone(String tag) {
                    pendingRequests.remove(brandInfoProvider.getClass().getName());
                    finishLoadIfIdle();
                }

                @Override
                public void onRequestFailure(boolean isNetworkError, String responseCode, String responseMsg) {
                    Utility.showRequestFailureDialog(mContext, isNetworkError, responseMsg);
                    setErrorStatus(true);
                }
            });
        } else {
            // Without the brand provider, brandIds stays as before (empty on the first load) and
            // the EDM search runs at once.
            loadEdmList();
        }
    }

    private void loadBrandInformation(List<Integer> brandIds) {
        if (brandInfoProvider != null) {
            pendingRequests.add(brandInfoProvider.getClass().getName());
            // Skipped without the provider; the items then have no brand details, as fillBrandInfo
            // falls back to an empty bean.
            brandInfoProvider.getBrandInformation(brandIds, this::onBrandInfoLoaded);
        }
    }

    private void loadEdmList() {
        // Params are created once and reused; a full load (11), or params without brands, gets
        // the brand ids here, so the drawer's brand choice stands for its own load.
        if (searchParams == null) searchParams = createSearchParams();
        // Example: edmBrandId 7 limits the search to [7]; with -1, the ids from the brand search
        // are used.
        if (loadType == 11 || searchParams.getBrand_ids() == null) searchParams.setBrand_ids((edmBrandId != -1) ? new ArrayList<Integer>() {{
            add(edmBrandId);
        }} : brandIds);

        if (cmsSearchProvider != null) {
            showProgressDialog();
            // The key is added before the call so an immediate callback cannot find the list empty
            // too soon.
            pendingRequests.add(cmsSearchCallback.getClass().getName());
            cmsSearchProvider.getCMSSearchListItemInformation(searchParams, cmsSearchCallback);
        }
    }

    private ApiCallback cmsSearchCallback = new ApiCallback<CMSSearchListItemResponse>() {
        @Override
        public void onRequestSuccess(CMSSearchListItemResponse response) {
            setErrorStatus(false);
            // Every reply appends to edmList, then brand details are requested for its distinct
            // brand ids; for example, items with brands 3, 3, 5 ask for [3, 5].
            if (!response.isEmpty()) {
                setEmptyStatus(false);
                edmList.addAll(Stream.of(response.getData()).map(CustomEdmListData::new).toList());
                List<Integer> brandIds = Stream.of(edmList)
                        .map(CustomEdmListData::getBrandId).distinct().toList();
                loadBrandInformation(brandIds);
            } else {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests.remove(tag);
            finishLoadIfIdle();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String responseCode, String responseMsg) {
            // The error flag set here makes finishLoadIfIdle skip the adapter and drawer updates.
            Utility.showRequestFailureDialog(mContext, isNetworkError, responseMsg);
            setErrorStatus(true);
        }
    };

    private void addBrandOption(List<SearchOption> selectedOptions, List<SearchOption> options,
                                Integer brandId) {
        BrandInformationBean brandInfo = brandInfoMap.get(brandId);
        // Brands whose details never loaded get no option.
        if (brandInfo != null) {
            SearchOption brandOption = new SearchOption();
            brandOption.setOption_id(brandId);
            brandOption.setOption_type(1);
            brandOption.setOption_title(brandInfo.getTitle());
            ImageBean imageBean = new ImageBean();
            imageBean.setNormal(brandInfo.getFeature_image_small().getUrl());
            brandOption.setImage(imageBean);

            // Unboxes brandId for the comparison; the option matching the preset brand is also
            // preselected.
            if (edmBrandId == brandId) {
                selectedOptions.add(brandOption);
            }
            options.add(brandOption);
        }
    }

    private void fillBrandInfo(CustomEdmListData data) {
        BrandInformationBean brandInfo = brandInfoMap.get(data.getBrandId());
        // A brand without loaded details gets a new, empty bean instead of the item being skipped.
        if (brandInfo == null) brandInfo = new BrandInformationBean();

        data.setBrandName(brandInfo.getTitle());
        data.setBrandImageUrl(brandInfo.getFeature_image_small().getUrl());
    }

    private static boolean isBrandItem(SearchItemBean bean) {
        // Item id 1 marks the drawer's brand filter.
        return bean.getItem_id() == 1;
    }

    private void populateBrandItem(SearchItemBean bean) {
        if (bean.getItem_id() == 1) {
            populateBrandOptions(bean);
        }
    }

    private void populateBrandOptions(SearchItemBean bean) {
        List<SearchOption> options = new ArrayList<>();
        List<SearchOption> selectedOptions = new ArrayList<>();
        Stream.of(brandIds)
                .forEach(brandId -> addBrandOption(selectedOptions, options, brandId));
        bean.setOptions(options);
        // With no preset brand, every brand option starts selected; for example, brands 3 and 5
        // with preset 5 select only 5.
        if (selectedOptions.isEmpty()) bean.setSelected_options(options);
        else bean.setSelected_options(selectedOptions);
    }

    private void updateAdapter() {
        Stream.of(edmList)
                .forEach(this::fillBrandInfo);
        adapter.addAll(edmList);
    }

    private void updateSearchDrawer() {
        // An empty item list leaves the drawer unbuilt.
        if (!searchEdm.getItems().isEmpty()) {
            Stream.of(searchEdm.getItems())
                    .filter(CustomEdmListActivity::isBrandItem)
                    .forEach(this::populateBrandItem);
            searchDrawer.setData(searchEdm).build();
        }
    }

    private CMSSearchListItemBody.Params createSearchParams() {
        CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
        params.setType("edm");
        return params;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_edm_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntent();
        setupViews();
        setupSearchDrawer();
        // The initial load is a full one, so brand ids and the drawer are filled before the first
        // list.
        startLoad(11);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search drawer; only a second press leaves the screen.
        if (searchDrawer != null && searchDrawer.isDrawerOpen()) {
            searchDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
