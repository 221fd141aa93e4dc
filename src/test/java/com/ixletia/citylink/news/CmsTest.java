package com.ixletia.citylink.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.ixletia.citylink.R;
import com.ixletia.citylink.edm.CustomEdmListActivity;
import com.ixletia.citylink.edm.CustomPictureStyleCMSPageCoverActivity;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.OAuthWebActivity;
import com.ixvovo.mmrmbase.WebActivity;
import com.ixvovo.mmrmbase.WebContentActivity;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmbase.helper.WebActivitySettingHelper;
import com.ixvovo.mmrmnetwork.model.LinkBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendStub;

/**
 * News list and detail (home button 902), EDM list (913), the picture cover and the in-app
 * browser, against the stand-in's cms.json and brands.json.
 */
@RunWith(RobolectricTestRunner.class)
public class CmsTest {

    private Application app;
    private BackendStub backend;

    @Before
    public void setUp() throws ReflectiveOperationException {
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void newsListSwitchesCategoryAndBrand() {
        CustomNewsListActivity list = start(CustomNewsListActivity.class, routed(R.string.router_news_newslist));
        waitFor(() -> titles(list, R.id.news_list).size() == 4);
        TabLayout tabs = list.findViewById(R.id.news_category_tab);
        assertEquals(List.of("All", "Events", "Offers"), List.of(tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText()).stream().map(CharSequence::toString).toList());

        tabs.getTabAt(2).select();
        waitFor(() -> titles(list, R.id.news_list).equals(List.of("Card holders save 10%", "Sport Peak anniversary")));

        // Xinyi is the head quarter: not offered
        list.findViewById(R.id.choose_brand_toolbar).performClick();
        NumberPicker wheel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, null);
        assertEquals(List.of("All brands", "CityLink Banqiao", "CityLink Nangang"), List.of(wheel.getDisplayedValues()));
        wheel.setValue(1);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, app.getString(R.string.g_ok)).performClick();
        waitFor(() -> titles(list, R.id.news_list).equals(List.of("Sport Peak anniversary")));
    }

    @Test
    public void newsItemOpensItsDetailWithThePageHtml() {
        CustomNewsListActivity list = start(CustomNewsListActivity.class, routed(R.string.router_news_newslist));
        waitFor(() -> titles(list, R.id.news_list).size() == 4);
        rows(list, R.id.news_list).get(0).performClick();
        Intent intent = nextStarted();
        assertEquals(CustomNewsDetailActivity.class.getName(), intent.getComponent().getClassName());

        CustomNewsDetailActivity detail = start(CustomNewsDetailActivity.class, intent);
        waitFor(() -> detail.findViewById(R.id.tv_subtitle) != null);
        assertEquals("Christmas market opens", ((TextView) detail.findViewById(R.id.tv_subtitle)).getText().toString());
        String html = shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("thirty stalls of crafts"));
        assertEquals("CityLink Xinyi", ((TextView) detail.findViewById(R.id.label)).getText().toString());
    }

    @Test
    public void anEmptyOrMissingBookShowsItsStateInsteadOfAPage() {
        CustomNewsDetailActivity empty = start(CustomNewsDetailActivity.class, detailIntent(4));
        waitFor(empty::isEmptyStatus);
        CustomNewsDetailActivity missing = start(CustomNewsDetailActivity.class, detailIntent(99));
        waitFor(missing::isErrorStatus);
        // no title header was built
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.content_view)).getChildCount());
        assertEquals(0, ((ViewGroup) missing.findViewById(R.id.content_view)).getChildCount());
    }

    @Test
    public void edmGridNarrowsByTheDrawersBrandsAndOpensThePictureCover() {
        CustomEdmListActivity edm = start(CustomEdmListActivity.class, routed(R.string.router_edm_edmlist));
        waitFor(() -> titles(edm, R.id.recycler_view).size() == 3);
        RecyclerView grid = edm.findViewById(R.id.recycler_view);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("CityLink Banqiao", ((TextView) rows(edm, R.id.recycler_view).get(1).findViewById(R.id.label)).getText().toString());

        View root = edm.getWindow().getDecorView();
        // the drawer's brand options, all ticked: Xinyi's is unticked, then the options' and the drawer's OK
        View options = root.findViewById(R.id.searchOptionDrawerRootLayout);
        View xinyi = (View) find(options, TextView.class, "CityLink Xinyi").getParent();
        assertTrue(xinyi.findViewById(R.id.selectImage).isSelected());
        xinyi.performClick();
        find(options, TextView.class, app.getString(R.string.g_ok)).performClick();
        find(root, TextView.class, app.getString(R.string.g_ok)).performClick();
        waitFor(() -> titles(edm, R.id.recycler_view).equals(List.of("Food hall guide")));

        // EDM style "Picture": the book opens its cover
        rows(edm, R.id.recycler_view).get(0).findViewById(R.id.root_layout).performClick();
        Intent intent = nextStarted();
        assertEquals(CustomPictureStyleCMSPageCoverActivity.class.getName(), intent.getComponent().getClassName());
        CustomPictureStyleCMSPageCoverActivity cover = start(CustomPictureStyleCMSPageCoverActivity.class, intent);
        waitFor(() -> find(cover.getWindow().getDecorView(), TextView.class, "Catalogue page 1") != null);
        assertTrue(find(cover.getWindow().getDecorView(), TextView.class, "December catalogue") != null);
    }

    @Test
    public void linkBlocksOpenTheInAppBrowserWithTheirUrlAndHeaders() {
        LinkBean link = new LinkBean();
        link.setType("hyperlink");
        link.setTitle("Details");
        link.setHyperlink_url("https://www.citylink.example/members-night");
        link.setHyperlink_open_type("in_app");
        LinkBlockHelper.linkBlock(app, link, null);
        Intent intent = nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("https://www.citylink.example/members-night", shadowOf(find(web.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl());

        // with parameters: the member headers go to the page's host
        link.setLink_id(5);
        link.setHyperlink_with_parameters(true);
        LinkBlockHelper.linkBlock(app, link, null);
        intent = nextStarted();
        assertEquals(OAuthWebActivity.class.getName(), intent.getComponent().getClassName());
        OAuthWebActivity oauth = Robolectric.buildActivity(OAuthWebActivity.class, intent).setup().get();
        Map<String, String> headers = shadowOf(find(oauth.getWindow().getDecorView(), WebView.class, null)).getLastAdditionalHttpHeaders();
        assertEquals(app.getString(R.string.app_id), headers.get("app-id"));
        assertTrue(headers.containsKey("device-uuid") && headers.containsKey("X-MMRM-TOKEN"));

        // an HTML string from the platform's config opens the HTML viewer
        new WebActivitySettingHelper(app, null).setTitle("Join").setHtmlStringByConfigKey("register_header", null).build();
        intent = nextStarted();
        assertEquals(WebContentActivity.class.getName(), intent.getComponent().getClassName());
        WebContentActivity content = Robolectric.buildActivity(WebContentActivity.class, intent).setup().get();
        String html = shadowOf(find(content.getWindow().getDecorView(), WebView.class, null)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Join CityLink and earn points"));
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        SchemeHelper.SchemeLoadListener none = new SchemeHelper.SchemeLoadListener() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onFinishLoad() {
            }
        };
        SchemeHelper.openScheme(app, "citylink://news", none);
        assertEquals(CustomNewsListActivity.class.getName(), nextStarted().getComponent().getClassName());
        SchemeHelper.openScheme(app, "citylink://edm", none);
        assertEquals(CustomEdmListActivity.class.getName(), nextStarted().getComponent().getClassName());

        // wrapped in the app host's link; news style "Standard" opens the detail by id
        SchemeHelper.openScheme(app, "https://app.citylink.local/open?scheme=citylink%3A%2F%2Fnews%3Fid%3D1", none);
        Intent detail = nextStarted();
        assertEquals(CustomNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("cms_book_id", -1));
        SchemeHelper.openScheme(app, "citylink://edm?id=2", none);
        Intent cover = nextStarted();
        assertEquals(CustomPictureStyleCMSPageCoverActivity.class.getName(), cover.getComponent().getClassName());
        assertEquals(2, cover.getIntExtra("picture_style_cms_page_cover_book_id", -1));

        SchemeHelper.openScheme(app, "citylink://hyperlink?open_type=in_app&url=https%3A%2F%2Fwww.citylink.example%2Fa", none);
        assertEquals(WebActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("https://www.citylink.example/a", WebActivity.loadSavedUrl(app));
    }

    private Intent detailIntent(int bookId) {
        ARouter.getInstance().build(app.getString(R.string.router_news_detail)).withInt("cms_book_id", bookId).navigation(app);
        return nextStarted();
    }

    private Intent routed(int path) {
        ARouter.getInstance().build(app.getString(path)).navigation(app);
        return nextStarted();
    }

    private <T extends BaseActivity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Intent nextStarted() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    private static List<View> rows(Activity activity, int listId) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> titles(Activity activity, int listId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity, listId)) {
            TextView title = row.findViewById(R.id.title);
            if (title != null) { // not the footer row
                texts.add(title.getText().toString());
            }
        }
        return texts;
    }

    /** The first view of the type (with the text, when given) under root. */
    private static <V extends View> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
