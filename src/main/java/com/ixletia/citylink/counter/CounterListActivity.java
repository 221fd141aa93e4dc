/*
 * Shows a brand's stores, filterable by floor, category and keyword, and lets the user switch
 * brand. onCreate reads the brand id from the intent. The brand search, brand details, store
 * categories and store search then run as chained requests, each adding an entry to
 * pendingRequests when it starts and removing one when it ends. Once that list is empty and no
 * error is set, onAllLoaded builds the floor and category pickers, tags each store with its floors
 * and categories, filters the list and builds the brand picker. Picking a brand reloads categories
 * and stores; picking a floor or category, or searching, only refilters the stores already held.
 */
package com.ixletia.citylink.counter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.IntentHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.ixletia.citylink.R;
import com.ixletia.citylink.helper.CustomBundleKey;
import com.ixletia.citylink.helper.StoreCategoryTree;
import com.ixletia.citylink.model.local.CustomStoreListData;
import com.ixletia.citylink.model.local.StoreCategoryRootCodeEnum;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Tree;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.helper.StoreInfoGetter;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryBean;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryBody;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryResponse;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import widget.ClearButtonHelper;

import api.ApiManager;

public class CounterListActivity extends BaseActivity {
    @BindView(R.id.choose_brand)
    TextView mChooseBrand;
    @BindView(R.id.counter_list)
    RecyclerView mCounterList;
    @BindView(R.id.choose_brand_toolbar)
    RelativeLayout mChooseBrandToolbar;
    @BindView(R.id.choose_floor)
    TextView mChooseFloor;
    @BindView(R.id.choose_cate)
    TextView mChooseCate;
    @BindView(R.id.keyword)
    EditText mKeyword;

    private CounterListRecyclerAdapter adapter;
    private OptionsPickerView<String> floorPicker;
    /**
     * Floor title the list is filtered by; while it equals the all-floors label no floor filter
     * applies. setupFloorPicker resets it to that label on each completed load.
     */
    private String selectedFloor;
    /**
     * Brand whose categories and stores are loaded; -1 means the intent gave none, and
     * searchBrands then picks the first brand found.
     */
    private int selectedBrandId;
    /**
     * Category title the list is filtered by; the all-categories label disables the category
     * filter.
     */
    private String selectedCategory;
    private OptionsPickerView<String> categoryPicker;
    /**
     * Set by the router injector; when null, the brand search and brand detail requests are
     * skipped.
     */
    BaseBrandInfoProvider brandInfoProvider;
    private OptionsPickerView<String> brandPicker;
    private StoreInfoGetter storeInfoGetter;
    /**
     * Matched case-insensitively against store names; null or empty disables the keyword filter.
     */
    private String keyword;
    private FloatingButtonHelper floatingButtonHelper;
    /**
     * Brand details keyed by brand id, merged in by each detail load and never cleared here, so
     * once it holds any entry loadData skips the brand search.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    // Names of the requests still running; the pickers and list are built once this is empty
    private List<String> pendingRequests = new ArrayList<>();
    /**
     * All brand ids from the latest brand search, in response order.
     */
    private List<Integer> brandIds = new ArrayList<>();
    /**
     * Built from the same category response as floorTree but rooted at the category code; only the
     * root's child list becomes picker options and store tags.
     */
    private StoreCategoryTree categoryTree;
    private StoreCategoryTree floorTree;
    /**
     * Unfiltered stores of the current brand; applyFilters filters a copy, so each refilter starts
     * from the full set.
     */
    private List<CustomStoreListData> allStores = new ArrayList<>();


    @Override
    protected int getContentView() {
        return R.layout.activity_counter_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The brand id and store callback must exist before loadData starts requests, and
        // initViews creates the adapter that applyFilters fills.
        initStoreInfoGetter();
        initViews();
        loadData();
    }

    /**
     * Receives the response for loadStoreCategories. An empty response sets the error status,
     * which keeps onAllLoaded from building pickers, so the trees are read only after a non-empty
     * response.
     */
    private ApiCallback categoryCallback = new ApiCallback<StoreCategoryResponse>() {
        @Override
        public void onRequestSuccess(StoreCategoryResponse response) {
            if(!response.isEmpty()){
                setErrorStatus(false);
                categoryTree = new StoreCategoryTree(response.getData(),StoreCategoryRootCodeEnum.CATEGORY);
                floorTree = new StoreCategoryTree(response.getData(),StoreCategoryRootCodeEnum.FLOOR);
            }else{
                setErrorStatus(true);
            }
        }

        @Override
        public void onRequestDone(String apiTag) {
            // Removes one entry equal to apiTag; onAllLoaded acts only once no other request
            // remains.
            pendingRequests.remove(apiTag);
            onAllLoaded();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String code, String message) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, message);
            setErrorStatus(true);
        }
    };

    /**
     * Adds the provider's class name again while the brand search's own entry may still be
     * pending. List.remove drops one occurrence per call, so both the search's done callback and
     * onBrandInfoLoaded must run before the list can empty.
     */
    private void loadBrandInformation(List<Integer> data){
        if (brandInfoProvider!= null) {
            showProgressDialog();
            pendingRequests.add(brandInfoProvider.getClass().getName());
            brandInfoProvider.getBrandInformation(data, this::onBrandInfoLoaded);
        }
    }

    /**
     * Asks only for stores of selectedBrandId; the getter's onStartLoad and onFinishLoad callbacks
     * add and remove its pending entry.
     */
    private void searchStores() {
        SearchStoreBody.Params params = new SearchStoreBody.Params();
        params.setBrand_ids(Collections.singletonList(selectedBrandId));
        storeInfoGetter.searchStore(params,"all");
    }

    private void initStoreInfoGetter() {
        // A missing intent, missing extras or missing key all leave -1, meaning no brand was
        // chosen.
        if (getIntent()!=null && getIntent().getExtras()!=null){
            selectedBrandId = getIntent().getExtras().getInt(CustomBundleKey.COUNTER_BRAND_ID,-1);
        }else{
            selectedBrandId = -1;
        }
        floatingButtonHelper = new FloatingButtonHelper(mContext);

        storeInfoGetter = new StoreInfoGetter(mContext);
        storeInfoGetter.setStoreInfoGetterCallback(new StoreInfoGetterCallback() {
            @Override
            public void onFinishLoad() {
                dismissProgressDialog();
                pendingRequests.remove(storeInfoGetter.getClass().getName());
                onAllLoaded();
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorMessage) {
                Utility.showRequestFailureDialog(mContext,isNetworkError,errorMessage);
                setErrorStatus(true);
            }

            @Override
            public void onRequestSuccess(List<StoreInformationBean> storeList) {
                // The error status is left as the category request set it: clearing it here let
                // onAllLoaded build pickers without category trees (a brand with no categories).
                if(!storeList.isEmpty()){
                    setEmptyStatus(false);
                    // Each result is wrapped in a CustomStoreListData, which later receives floor
                    // and category tags.
                    allStores = Stream.of(storeList)
                            .map(CustomStoreListData::new)
                            .toList();
                }else{
                    // An empty result still replaces the list, so no stores of a previously shown
                    // brand remain.
                    allStores = new ArrayList<>();
                    setEmptyStatus(true);
                }

            }

            @Override
            public void onStartLoad() {
                showProgressDialog();
                // Paired with the removal in onFinishLoad; a second start before a finish adds a
                // second entry.
                pendingRequests.add(storeInfoGetter.getClass().getName());
            }
        });
    }

    private void initViews() {
        setNavTitleText(R.string.counterlist_title);
        setOnEmptyViewClickListener(this::onEmptyClick);
        setOnErrorViewClickListener(this::onErrorClick);
        // Enter takes the field's text as the keyword and refilters; returning true consumes the
        // key so the field does not handle it.
        mKeyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    keyword = mKeyword.getText().toString();
                    applyFilters();
                    return true;
                }
                return false;
            }
        });

        new ClearButtonHelper(mKeyword, new ClearButtonHelper.OnClearListener() {
            @Override
            public void onStartDrawableClick(EditText editText, Drawable drawable) {
            }
            @Override
            public void onEndDrawableClick(EditText editText, Drawable drawable) {
                // Clears the field and keyword; the list is refiltered only on the next search or
                // Enter.
                keyword = "";
                editText.setText(keyword);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, manager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.bg_default_recycler_view_item_divider));

        adapter = new CounterListRecyclerAdapter(mContext);
        adapter.setOnItemClickListener(this::openCounterDetail);
        mCounterList.setAdapter(adapter);
        mCounterList.addItemDecoration(dividerItemDecoration);
        mCounterList.setLayoutManager(manager);
    }

    /**
     * Merges the details, drops one provider entry and only then starts the store search, so
     * stores are fetched after brand details in the first load.
     */
    private void onBrandInfoLoaded(Map map) {
        brandInfoMap.putAll(map);
        pendingRequests.remove(brandInfoProvider.getClass().getName());
        searchStores();
    }

    private void onEmptyClick(View view) {
        // Retry from the empty view reruns the load with the current brand.
        loadData();
    }

    private void onErrorClick(View view) {
        // Retry from the error view works the same way as from the empty view.
        loadData();
    }
    private void openCounterDetail(CustomStoreListData data) {
        // The tapped item is passed as a Gson JSON string under COUNTER_STORE_DATA.
        ARouter.getInstance().build(getString(R.string.router_counter_detail))
                .withString(CustomBundleKey.COUNTER_STORE_DATA,new Gson().toJson(data))
                .navigation();
    }

    /**
     * Keeps titles and ids as parallel lists, adding a brand to both or to neither. Brands without
     * loaded details or flagged as headquarters are left out: for brandIds [3, 7, 9] with 7 a
     * headquarters, ids become [3, 9], and picker index 1 selects brand 9.
     */
    private void collectBrandOption(List<String> titles, List<Integer> ids, Integer brandId) {
        BrandInformationBean info = brandInfoMap.get(brandId);
        if (info != null && !info.isIs_head_quarter() ) {
            titles.add(info.getTitle());
            ids.add(info.getBrand_id());
        }
    }

    private void onBrandPicked(List<String> titles, List<Integer> ids,int i1, int i2, int i3, View view) {
        mChooseBrand.setText(getString(R.string.counterlist_b_selectbrand,titles.get(i1)));
        selectedBrandId = ids.get(i1);
        // Starts a fresh category request and store search; when both finish, onAllLoaded rebuilds
        // the pickers and resets floor and category to their all labels.
        loadStoreCategories(selectedBrandId);
        searchStores();
    }

    private void showBrandPicker(View view) {
        brandPicker.show();
    }

    private static String getCategoryTitle(Tree.Node node) {
        // Node data must be a StoreCategoryBean, or the cast throws.
        return ((StoreCategoryBean)node.getData()).getTitle();
    }

    private void onCategoryPicked(List<String> options, int i1, int i2, int i3, View view) {
        mChooseCate.setText(IntentHelper.highlight(ContextCompat.getColor(mContext, R.color.fixed_black), options.get(i1), String.format("%s%s", getString(R.string.counterlist_b_selectcate), options.get(i1)) ));
        selectedCategory = String.valueOf(options.get(i1));
        applyFilters();
    }

    private void showCategoryPicker(View view) {
        categoryPicker.show();
    }

    private boolean matchesFloor(CustomStoreListData data) {
        // Matches by title: store floors hold floor-node titles added by assignFloors, the same
        // strings the floor picker offers.
        return data.getFloors().contains(selectedFloor);
    }

    private boolean matchesCategory(CustomStoreListData data) {
       return data.getCategories().contains(selectedCategory);
    }

    private boolean matchesKeyword(CustomStoreListData data) {
        // Case-insensitive substring test, so keyword "Bar" matches a store named "Sandbar Cafe".
        return data.getStoreName().toLowerCase().contains(keyword.toLowerCase());
    }

    private static String getFloorTitle(Tree.Node node) {
        return ((StoreCategoryBean)node.getData()).getTitle();
    }

    private void onFloorPicked(List<String> options, int i1, int i2, int i3, View view) {
        mChooseFloor.setText(IntentHelper.highlight(
                ContextCompat.getColor(mContext, R.color.fixed_black), options.get(i1),
                String.format("%s%s", getString(R.string.counterlist_b_selectfloor), options.get(i1))
        ));

        selectedFloor = String.valueOf(options.get(i1));
        applyFilters();
    }

    private void showFloorPicker(View view) {
        floorPicker.show();
    }


    /**
     * Used at start and by the empty and error view retries. With no brand details yet, the chain
     * restarts from the brand search; otherwise only the categories and stores of selectedBrandId
     * are fetched again.
     */
    private void loadData() {
        if(brandInfoMap.isEmpty()){
            searchBrands();
        }else{
            loadStoreCategories(selectedBrandId);
            searchStores();
        }
    }

    /**
     * Called after each request ends. It does work only once pendingRequests is empty, and builds
     * the screen only if no request set the error status.
     */
    private void onAllLoaded() {
        if(pendingRequests.isEmpty()){
            dismissProgressDialog();
            if (!isErrorStatus()) {
                // The pickers reset both selections to their all labels and the stores are tagged
                // before applyFilters reads either.
                setupFloorPicker();
                setupCategoryPicker();
                assignStoreTags();
                applyFilters();
                setupBrandPicker();
            }
        }
    }

    // Tag stores with floor and category
    private static void addCategoryIfMatch(CustomStoreListData store, Tree.Node node) {
        // A store gets the node's title when its id is among the node's store ids, so a store can
        // collect several categories.
        if (((StoreCategoryBean)node.getData()).getStore_ids().contains(store.getStoreId())) {
            store.addCategory(((StoreCategoryBean)node.getData()).getTitle());
        }
    }

    private void assignCategories(CustomStoreListData store) {
        // Only nodes in the root's child list are checked; their titles are the same ones the
        // category picker offers.
        Stream.of(categoryTree.getRoot().getChildList()).forEach(node -> addCategoryIfMatch(store, node));
    }

    private static void addFloorIfMatch(CustomStoreListData store, Tree.Node node) {
        if (((StoreCategoryBean)node.getData()).getStore_ids().contains(store.getStoreId())) {
            store.addFloor(((StoreCategoryBean)node.getData()).getTitle());
        }
    }

    private void assignFloors(CustomStoreListData store) {
        // Uses the same title rule for floors; matchesFloor relies on these tags.
        Stream.of(floorTree.getRoot().getChildList()).forEach(node -> addFloorIfMatch(store, node));
    }

    /**
     * Starts the chain. On success brandIds is replaced, then categories and brand details are
     * requested, and the details callback in turn starts the store search.
     */
    private void searchBrands(){
        if(brandInfoProvider!= null){
            showProgressDialog();
            pendingRequests.add(brandInfoProvider.getClass().getName());
            brandInfoProvider.searchBrand(new ApiCallback<SearchBrandResponse>() {
                @Override
                public void onRequestSuccess(SearchBrandResponse searchBrandResponse) {
                    // Clears an earlier error so that a retry that succeeds can reach the picker
                    // setup.
                    setErrorStatus(false);

                    brandIds.clear();
                    brandIds.addAll(searchBrandResponse.getData());
                    // Without a brand from the launch intent the first brand id is used; with no
                    // brand at all the categories of -1 are asked for, and none is an error.
                    if(selectedBrandId == -1 && !brandIds.isEmpty()){
                        selectedBrandId = brandIds.get(0);
                    }
                    loadStoreCategories(selectedBrandId);
                    loadBrandInformation(searchBrandResponse.getData());
                }

                @Override
                public void onRequestDone(String apiTag) {
                    // Removes one provider entry; the second, added by loadBrandInformation, is
                    // removed in onBrandInfoLoaded.
                    pendingRequests.remove(brandInfoProvider.getClass().getName());
                    onAllLoaded();
                }

                @Override
                public void onRequestFailure(boolean isNetworkError, String code, String message) {
                    Utility.showRequestFailureDialog(mContext, isNetworkError, message);
                    setErrorStatus(true);
                }
            });
        }
    }

    /**
     * The parameter shadows the field; callers pass the current selectedBrandId, and the response
     * goes to categoryCallback.
     */
    private void loadStoreCategories(int selectedBrandId) {
        showProgressDialog();
        pendingRequests.add(categoryCallback.getClass().getName());
        ApiManager.getInstance().getStoreCategory(new StoreCategoryBody(new StoreCategoryBody.Params(selectedBrandId)),new ApiObserver<>(mContext,categoryCallback));
    }

    /**
     * Rebuilt on every completed load. The label shows the selected brand when its details are
     * known, and the options follow brandIds in search order, filtered by collectBrandOption.
     */
    private void setupBrandPicker() {
        List<String> brandTitles = new ArrayList<>();
        List<Integer> brandOptionIds = new ArrayList<>();
        BrandInformationBean brandInformationBean = brandInfoMap.get(selectedBrandId);
        if(brandInformationBean != null) {
            mChooseBrand.setText(getString(R.string.counterlist_b_selectbrand,brandInformationBean.getTitle()));
        }
        Stream.of(brandIds).forEach(it -> this.collectBrandOption(brandTitles, brandOptionIds, it));
        OnOptionsSelectListener listener = (i1, i2, i3, view) -> this.onBrandPicked(brandTitles, brandOptionIds,i1, i2, i3, view);
        brandPicker = Utility.getBasePickerView(mContext, getString(R.string.counterlist_brandpickertitle), listener);
        brandPicker.setPicker(brandTitles);
        mChooseBrandToolbar.setOnClickListener(view -> this.showBrandPicker(view));
    }

    private void setupCategoryPicker() {
        // Resets the selection to the all-categories label, so an earlier category choice is lost
        // on each reload.
        selectedCategory = getString(R.string.counterlist_allcate);
        mChooseCate.setText(IntentHelper.highlight(
                ContextCompat.getColor(mContext, R.color.fixed_black), selectedCategory ,
                String.format("%s%s", getString(R.string.counterlist_b_selectcate), selectedCategory)
        ));


        List<String> categories = Stream.of(categoryTree.getRoot().getChildList())
                .map(CounterListActivity::getCategoryTitle)
                .collect(Collectors.toList());

        List<String> categoryOptions = new ArrayList<>(categories);
        // Index 0 is the all label, so options [all, A, B] map picker index 2 to category B and
        // index 0 to no filter.
        categoryOptions.add(0,selectedCategory);
        OnOptionsSelectListener listener = (i1, i2, i3, view) -> this.onCategoryPicked(categoryOptions,i1, i2, i3, view);
        categoryPicker = Utility.getBasePickerView(mContext, getString(R.string.counterlist_catepickertitle), listener);
        categoryPicker.setPicker(categoryOptions);
        mChooseCate.setOnClickListener(view -> this.showCategoryPicker(view));
    }

    /**
     * Runs the floor, category and keyword filters in turn on a copy of allStores and replaces the
     * adapter's contents; an empty result shows the empty view.
     */
    private void applyFilters() {
        adapter.clear();
        List<CustomStoreListData> filteredStores = new ArrayList<>(allStores);

        // Floor filtering is skipped while the selection equals the all-floors label.
        if(! TextUtils.equals(getString(R.string.counterlist_allfloor), selectedFloor)) {
            filteredStores = Stream.of(filteredStores)
                    .filter(this::matchesFloor)
                    .toList();
        }

        if(! TextUtils.equals(getString(R.string.counterlist_allcate), selectedCategory)) {
            filteredStores = Stream.of(filteredStores)
                    .filter(this::matchesCategory)
                    .toList();
        }

        // A null or empty keyword skips the name filter.
        if(!TextUtils.isEmpty(keyword)){
            filteredStores = Stream.of(filteredStores)
                    .filter(this::matchesKeyword)
                    .toList();
        }
        setEmptyStatus(filteredStores.isEmpty());
        adapter.addAll(filteredStores);
    }

    private void setupFloorPicker() {
        // Resets the floor selection to the all-floors label on each reload, like the category
        // picker.
        selectedFloor = getString(R.string.counterlist_allfloor);
        mChooseFloor.setText(IntentHelper.highlight(
                ContextCompat.getColor(mContext, R.color.fixed_black), selectedFloor ,
                String.format("%s%s", getString(R.string.counterlist_b_selectfloor), selectedFloor)
        ));

        List<String> floors = Stream.of(floorTree.getRoot().getChildList())
                .map(CounterListActivity::getFloorTitle)
                .collect(Collectors.toList());

        List<String> floorOptions = new ArrayList<>(floors);
        // The all label takes index 0, shifting each floor title up by one picker position.
        floorOptions.add(0,selectedFloor);

        OnOptionsSelectListener listener = (i1, i2, i3, view) -> this.onFloorPicked(floorOptions, i1, i2, i3, view);
        floorPicker = Utility.getBasePickerView(mContext, getString(R.string.counterlist_floorpickertitle), listener);
        floorPicker.setPicker(floorOptions);
        mChooseFloor.setOnClickListener(view -> this.showFloorPicker(view));
    }

    /**
     * Adds tags to the store objects in place; onAllLoaded runs this before applyFilters, whose
     * floor and category tests read the tags.
     */
    private void assignStoreTags() {
        Stream.of(allStores).forEach(this::assignCategories);
        Stream.of(allStores).forEach(this::assignFloors);
    }

    @OnClick(R.id.btn_search)
    void onSearchClick() {
        // An empty field yields an empty keyword, which turns off keyword filtering.
        keyword = TextUtils.isEmpty(mKeyword.getText().toString()) ? "" : mKeyword.getText().toString();
        applyFilters();
    }


    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_counterlist));
    }
}
