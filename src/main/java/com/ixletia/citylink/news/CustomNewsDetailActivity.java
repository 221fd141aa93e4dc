/*
 * Shows one CMS book page. onCreate reads a book id from the intent, prepares the title view and
 * web view, then requests the book. The book callback requests the first page of the first
 * chapter. The page callback loads that page's HTML into the WebView, sets the nav title and asks
 * the brand provider for the page's brand. Each request adds a tag to pendingRequests and removes
 * it when done; renderIfReady fills the title, meta form and content view only once the list is
 * empty and both page and brand info are set.
 */
package com.ixletia.citylink.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import util.IntentHelper;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.ixletia.citylink.R;
import com.ixletia.citylink.helper.CustomBundleKey;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmcms.model.backend.BookBean;
import com.ixvovo.mmrmcms.model.backend.CMSBookBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageResponse;
import com.ixvovo.mmrmcms.model.backend.CMSBookResponse;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.ixvovo.wmaformview.OptionListAdapter;

public class CustomNewsDetailActivity extends BaseActivity {

  // tags of requests still running; the views are built once none is left
  private List<String> pendingRequests = new ArrayList<>();

  /**
   * loadBrandInfo skips the brand lookup when this field is null, and nothing is then rendered.
   */
  @Autowired(name = "/brand/BrandInfoProvider")
  BaseBrandInfoProvider brandInfoProvider;

  @BindView(R.id.content_view)
  ContentView mContentView;

  @BindView(R.id.content)
  WebView mWebView;

  private RelativeLayout titleView;

  private FormView formView;

  private Integer bookId;

  private Integer pageId;

  private BookBean book;

  private PageBean page;

  private Integer brandId;

  private BrandInformationBean brandInfo;

  private FloatingButtonHelper floatingButtonHelper;


  @Override
  protected int getContentView() {
    return R.layout.activity_custom_news_detail;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // initData must run before loadBook, which reads bookId, and initViews must run before any
    // callback uses titleView.
    initData();

    initViews();

    loadBook();


  }

  @Override
  protected void onResume() {
    super.onResume();

    setGACurrentScreen(getString(R.string.screen_newsdetail));
  }

  private void loadBook() {

    if(bookId!=null){
      showProgressDialog();

      CMSBookBody.Params params = new CMSBookBody.Params();

      params.setBook_id(bookId);

      // The tag is added before the call. It must equal the requestTag that onRequestDone later
      // receives, or the list never empties and nothing renders.
      pendingRequests.add(bookCallback.getClass().getName());

      CMSBookBody body = new CMSBookBody(params);

      CMSAPI.getInstance().cmsBook(body,
          new ApiObserver<>(mContext, bookCallback));
    }

  }

  private void initData() {

    if(getIntent() != null && getIntent().getExtras() != null){
      // getInt returns 0 for a missing key, so extras without a book id send a request for id 0.
      // bookId stays null only when there are no extras, and then nothing loads.
      bookId = getIntent().getExtras().getInt(CustomBundleKey.CMS_BOOK_ID);
    }

    floatingButtonHelper = new FloatingButtonHelper(mContext);
  }

  private void initViews(){

    // Inflated against mContentView for layout params but not attached; buildContentView adds it
    // to the screen later.
    titleView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_news_title, mContentView, false);

    mWebView.getSettings().setBuiltInZoomControls(true);
    mWebView.getSettings().setDisplayZoomControls(false);
  }

  private void buildContentView(){

    List<ContentViewBean> beans = new ArrayList<>();
    beans.add(new ContentViewBean(titleView, 101));


    mContentView.clear();
    mContentView.setContentViewList(beans);
    mContentView.build();
  }

  private void bindTitleViews(){

    ImageView iv_icon = titleView.findViewById(R.id.icon);
    TextView tv_label = titleView.findViewById(R.id.label);
    TextView tv_subtitle = titleView.findViewById(R.id.tv_subtitle);

    // formView is assigned only here, so setupMetaForm must run after this method.
    formView = titleView.findViewById(R.id.keyvalue_form);

    // Headquarter brands hide the icon and label; the icon image is loaded either way.
    if(!brandInfo.isIs_head_quarter()){
      tv_label.setVisibility(View.VISIBLE);
      iv_icon.setVisibility(View.VISIBLE);
    }else {
      tv_label.setVisibility(View.GONE);
      iv_icon.setVisibility(View.GONE);
    }

    ImageHelper.loadRoundImage(mContext, iv_icon, brandInfo.getFeature_image_small().getUrl(), false);
    tv_label.setText(brandInfo.getTitle());
    tv_subtitle.setText(page.getTitle());
  }

  private void setupMetaForm(){

    // Empty meta hides the form. Otherwise all key-value pairs go into a single KeyValueView,
    // which is the adapter's only item.
    if(page.getMeta().isEmpty()){
      formView.setVisibility(View.GONE);
    }else {
      KeyValueView metaFormView = new KeyValueView(mContext)
          .setKeyValueTextSize(R.dimen.s)
          .setKeyValueTextColor(ContextCompat.getColor(mContext,
              R.color.common_detail_content_background_second_text))
          .setSeparator(R.string.g_colon)
          .addKeyValueDataList(page.getMeta())
          .build();

      OptionListAdapter optionListAdapter = new OptionListAdapter();
      optionListAdapter.addItem(metaFormView);
      formView.setAdapter(optionListAdapter);
    }
  }

  private void renderIfReady(){

    // Each finished request calls this method. Only the last one, which leaves the list empty,
    // binds the views; earlier calls do nothing.
    if(pendingRequests.isEmpty()){
      dismissProgressDialog();

      // An empty book or a failed request leaves nothing to show.
      if(page == null || brandInfo == null){
        return;
      }

      // Order matters: bindTitleViews sets formView for setupMetaForm, and the title view is
      // filled before buildContentView shows it.
      bindTitleViews();

      setupMetaForm();

      buildContentView();

    }
  }

  private void loadBrandInfo(){
    // With no provider the brand is never fetched, brandInfo stays null and renderIfReady returns
    // early.
    if(brandInfoProvider!= null) {
      showProgressDialog();
      // The tag goes in before the call, so a provider that answers synchronously still finds it
      // to remove.
      pendingRequests.add(brandInfoProvider.getClass().getName());
      // If data.get(brandId) yields null, brandInfo stays null and renderIfReady returns early.
      brandInfoProvider.getBrandInformation(Collections.singletonList(brandId), data -> onBrandInfoLoaded(data.get(brandId)));
    }
  }

  private void onBrandInfoLoaded(BrandInformationBean bean){

    brandInfo = bean;

    pendingRequests.remove(brandInfoProvider.getClass().getName());

    renderIfReady();
  }

  private void loadPage(){

    CMSBookPageBody.Params params = new CMSBookPageBody.Params();
    params.setPage_id(pageId);

    CMSBookPageBody body = new CMSBookPageBody(params);

    pendingRequests.add(pageCallback.getClass().getName());

    showProgressDialog();

    CMSAPI.getInstance().cmsBookPage(body, new ApiObserver<>(mContext, pageCallback));
  }

  private ApiCallback<CMSBookPageResponse> pageCallback = new ApiCallback<CMSBookPageResponse>() {
    @Override
    public void onRequestSuccess(CMSBookPageResponse response) {

      page = response.getData();

      brandId = page.getBrand_id();

      // loadBrandInfo adds its tag before onRequestDone removes the page tag, so the list never
      // goes empty between the two requests.
      loadBrandInfo();

      setNavTitleText(page.getTitle());

      String content = page.getContent();

      if(!TextUtils.isEmpty(content)){
        IntentHelper.loadHtmlContent(mContext, mWebView, content);
      }

    }

    @Override
    public void onRequestDone(String requestTag) {

      pendingRequests.remove(requestTag);

      renderIfReady();
    }

    @Override
    public void onRequestFailure(boolean isNetworkError, String code, String message) {
      Utility.showRequestFailureDialog(mContext, isNetworkError, message);

      // On failure page stays null, so renderIfReady will not bind views.
      setErrorStatus(true);
    }
  };

  private ApiCallback<CMSBookResponse> bookCallback = new ApiCallback<CMSBookResponse>() {
    @Override
    public void onRequestSuccess(CMSBookResponse response) {
      setErrorStatus(false);

      // A book with no chapters marks the screen empty, and no page is requested.
      if(!response.getData().getChapters().isEmpty()){
        setEmptyStatus(false);

        book = response.getData();

        // If the first chapter has no pages, nothing further loads. loadPage runs before
        // onRequestDone removes the book tag, so rendering waits for the page.
        if(!book.getChapters().isEmpty() && !book.getChapters().get(0).getPages().isEmpty()){
          // Only the first page of the first chapter is shown. For example, chapters [[7, 8], [9]]
          // give page 7.
          pageId = book.getChapters().get(0).getPages().get(0).getPage_id();

          loadPage();
        }
      }else{
        setEmptyStatus(true);
      }
    }

    @Override
    public void onRequestDone(String requestTag) {

      pendingRequests.remove(requestTag);

      renderIfReady();

    }

    @Override
    public void onRequestFailure(boolean isNetworkError, String code, String message) {
      Utility.showRequestFailureDialog(mContext, isNetworkError, message);
      setErrorStatus(true);
    }
  };
}
