/*
 * Robolectric tests that drive the CMS screens end to end against a BackendStub on the default
 * port, with the router reset before each test. Screens are reached through the home screen's
 * buttons, ARouter routes, deep links, link blocks or the web-setting builder, then built from the
 * launched Intent. Each launch is read back from the application shadow's queue of started
 * activities, so each nextStarted call takes one queued launch and calls must follow the order the
 * screens were started. waitFor advances the main looper until an asynchronous load shows, and
 * rows and titles force a fixed layout on a RecyclerView so its rows exist to be read.
 */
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
import com.ixletia.citylink.TestSession;
import com.ixletia.citylink.edm.CustomEdmListActivity;
import com.ixletia.citylink.home.MainActivity;
import com.ixletia.citylink.member.MemberScreens;
import com.ixletia.citylink.message.CustomMessageHomeActivity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.LongSupplier;

import stubs.backend.BackendStub;

/**
 * News list and detail (home button 902), EDM list (913), the picture cover and the in-app
 * browser, against the stand-in's cms.json and brands.json.
 */
@RunWith(RobolectricTestRunner.class)
public class CmsTest {

    private Application app;
    /**
     * Tests that cut the connection replace this with a fresh BackendStub, so tearDown always
     * stops whichever instance is current.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws ReflectiveOperationException {
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        // Runs after the application is fetched because the reset takes it as its argument.
        TestSession.resetRouter(app);
    }

    @After
    public void tearDown() {
        // Frees DEFAULT_PORT so the next test's setUp can start a stub on the same port.
        backend.stop();
    }

    @Test
    public void newsListSwitchesCategoryAndBrand() {
        // fromHome taps the home button labelled newslist_title and also checks that the launch
        // targets CustomNewsListActivity.
        CustomNewsListActivity list = start(CustomNewsListActivity.class, fromHome(R.string.newslist_title, CustomNewsListActivity.class));
        // The first tab with all brands yields four titled rows once the load completes.
        waitFor(() -> titles(list, R.id.news_list).size() == 4);
        TabLayout tabs = list.findViewById(R.id.news_category_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Offers", tabs.getTabAt(2).getText().toString());

        // Selecting the tab at index 2, which was just checked to be "Offers", reloads the list
        // with only its two items.
        tabs.getTabAt(2).select();
        waitFor(() -> titles(list, R.id.news_list).equals(List.of("Card holders save 10%", "Sport Peak anniversary")));

        // Xinyi is the head quarter: not offered
        list.findViewById(R.id.choose_brand_toolbar).performClick();
        // The brand picker opens as a dialog; a null text makes find return the first NumberPicker
        // under the dialog's decor view.
        NumberPicker wheel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, null);
        assertEquals(List.of("All brands", "CityLink Banqiao", "CityLink Nangang"), List.of(wheel.getDisplayedValues()));
        // Index 1 is "CityLink Banqiao" by the displayed values asserted above; confirming with
        // the OK label reloads the Offers list for that brand, leaving one item.
        wheel.setValue(1);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, app.getString(R.string.g_ok)).performClick();
        waitFor(() -> titles(list, R.id.news_list).equals(List.of("Sport Peak anniversary")));
    }

    @Test
    public void newsListReloadedFromItsErrorViewOffersEachBrandOnce() {
        CustomNewsListActivity list = start(CustomNewsListActivity.class, fromHome(R.string.newslist_title, CustomNewsListActivity.class));
        waitFor(() -> titles(list, R.id.news_list).size() == 4);
        // the connection drops as All is tapped again; back online, a tap on the error view reloads all
        backend.stop();
        ((TabLayout) list.findViewById(R.id.news_category_tab)).getTabAt(0).select();
        // With the backend stopped, reselecting the tab makes the list fail and enter its error
        // status.
        waitFor(list::isErrorStatus);
        // The stub must be listening again before the error view is tapped, or the reload would
        // fail too.
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        // The error view is found and tapped by the load-failure text it shows.
        MemberScreens.click(list, app.getString(R.string.g_e_loadfail));
        waitFor(() -> titles(list, R.id.news_list).size() == 4);
        list.findViewById(R.id.choose_brand_toolbar).performClick();
        NumberPicker wheel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, null);
        // After the reload the wheel still lists three values with no brand repeated.
        assertEquals(List.of("All brands", "CityLink Banqiao", "CityLink Nangang"), List.of(wheel.getDisplayedValues()));
    }

    @Test
    public void newsItemOpensItsDetailWithThePageHtml() {
        CustomNewsListActivity list = start(CustomNewsListActivity.class, fromHome(R.string.newslist_title, CustomNewsListActivity.class));
        waitFor(() -> titles(list, R.id.news_list).size() == 4);
        // The first row is the first of the four items under the default tab.
        rows(list, R.id.news_list).get(0).performClick();
        CustomNewsDetailActivity detail = start(CustomNewsDetailActivity.class, nextStarted(CustomNewsDetailActivity.class));
        // The subtitle view appears only once the book has loaded and its header is built, so the
        // test waits for it.
        waitFor(() -> detail.findViewById(R.id.tv_subtitle) != null);
        assertEquals("Christmas market opens", ((TextView) detail.findViewById(R.id.tv_subtitle)).getText().toString());
        // The page body goes through loadDataWithBaseURL, and the shadow keeps the last data
        // string passed to it.
        String html = shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("thirty stalls of crafts"));
        assertEquals("CityLink Xinyi", ((TextView) detail.findViewById(R.id.label)).getText().toString());
    }

    @Test
    public void anEmptyOrMissingBookShowsItsStateInsteadOfAPage() {
        // detailIntent opens the detail route for a given book id; book 4 ends in the empty status
        // and book 99 in the error status.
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
        CustomEdmListActivity edm = start(CustomEdmListActivity.class, fromHome(R.string.edmlist_title, CustomEdmListActivity.class));
        // The EDM grid shows three titled cards on first load.
        waitFor(() -> titles(edm, R.id.recycler_view).size() == 3);
        RecyclerView grid = edm.findViewById(R.id.recycler_view);
        // The grid's layout manager lays cards out in two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("CityLink Banqiao", ((TextView) rows(edm, R.id.recycler_view).get(1).findViewById(R.id.label)).getText().toString());

        View root = edm.getWindow().getDecorView();
        // option searches the whole decor view, so it reaches the drawer's brand rows as well as
        // the grid.
        View xinyi = option(root, "CityLink Xinyi");
        // Xinyi starts selected; a tap on its row and then OK leaves a single card.
        assertTrue(xinyi.findViewById(R.id.selectImage).isSelected());
        xinyi.performClick();
        find(root, TextView.class, app.getString(R.string.g_ok)).performClick();
        waitFor(() -> titles(edm, R.id.recycler_view).equals(List.of("Food hall guide")));

        // EDM style "Picture": the book opens its cover
        rows(edm, R.id.recycler_view).get(0).findViewById(R.id.root_layout).performClick();
        CustomPictureStyleCMSPageCoverActivity cover = start(CustomPictureStyleCMSPageCoverActivity.class, nextStarted(CustomPictureStyleCMSPageCoverActivity.class));
        // The cover's texts appear only after its pages load, hence the wait before the second
        // check.
        waitFor(() -> shows(cover, "Catalogue page 1"));
        assertTrue(shows(cover, "December catalogue"));
    }

    @Test
    public void edmRetryAfterAFailedLoadOffersEachBrandOnce() {
        CustomEdmListActivity edm = start(CustomEdmListActivity.class, fromHome(R.string.edmlist_title, CustomEdmListActivity.class));
        waitFor(() -> titles(edm, R.id.recycler_view).size() == 3);
        View root = edm.getWindow().getDecorView();
        // the drawer's brand options for Banqiao
        LongSupplier banqiao = () -> MemberScreens.find(root, View.class).stream().filter(view -> view.getId() == R.id.rootLayout && view == option(view, "CityLink Banqiao")).count();
        assertEquals(1, banqiao.getAsLong());

        backend.stop();
        // Pressing OK with the backend stopped triggers a reload that fails into the error status.
        find(root, TextView.class, app.getString(R.string.g_ok)).performClick();
        waitFor(edm::isErrorStatus);
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        // Once the stub is back, tapping the error view retries the load.
        MemberScreens.click(edm, app.getString(R.string.g_e_loadfail));
        waitFor(() -> titles(edm, R.id.recycler_view).size() == 3);
        // The retry leaves exactly one Banqiao row, as before the failure.
        assertEquals(1, banqiao.getAsLong());
    }

    @Test
    public void linkBlocksOpenTheInAppBrowserWithTheirUrlAndHeaders() {
        LinkBean link = new LinkBean();
        link.setType("hyperlink");
        link.setTitle("Details");
        link.setHyperlink_url("https://www.citylink.example/members-night");
        link.setHyperlink_open_type("in_app");
        // A hyperlink block opened in_app with no parameters starts WebActivity, which loads the
        // URL unchanged.
        LinkBlockHelper.linkBlock(app, link, null);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, nextStarted(WebActivity.class)).setup().get();
        assertEquals("https://www.citylink.example/members-night", shadowOf(web(web)).getLastLoadedUrl());

        // with parameters: the member headers go to the page's host
        link.setLink_id(5);
        link.setHyperlink_with_parameters(true);
        LinkBlockHelper.linkBlock(app, link, null);
        OAuthWebActivity oauth = Robolectric.buildActivity(OAuthWebActivity.class, nextStarted(OAuthWebActivity.class)).setup().get();
        // The headers are those passed with the last loadUrl call on that activity's WebView.
        Map<String, String> headers = shadowOf(web(oauth)).getLastAdditionalHttpHeaders();
        assertEquals(app.getString(R.string.app_id), headers.get("app-id"));
        assertTrue(headers.containsKey("device-uuid") && headers.containsKey("X-MMRM-TOKEN"));

        // an HTML string from the platform's config opens the HTML viewer
        new WebActivitySettingHelper(app, null).setTitle("Join").setHtmlStringByConfigKey("register_header", null).build();
        WebContentActivity content = Robolectric.buildActivity(WebContentActivity.class, nextStarted(WebContentActivity.class)).setup().get();
        String html = shadowOf(web(content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Join CityLink and earn points"));
    }

    @Test
    public void browserToolbarSharesAndShowsPageDialogs() {
        new WebActivitySettingHelper(app, "https://www.citylink.example/a").setTitle("Offer")
                .setToolbarEnable(true).setExportEnable(true).build();
        // The launch is taken without a class check and built as WebActivity directly.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, nextStarted()).setup().get();
        WebView view = web.findViewById(R.id.webView);
        assertTrue(shows(web, "Offer"));
        // setToolbarEnable(true) makes the bottom web toolbar visible.
        assertEquals(View.VISIBLE, web.findViewById(R.id.webToolbar).getVisibility());

        // the page finished: reload reloads; back walks the history once there is one
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://www.citylink.example/a");
        web.findViewById(R.id.webReload).performClick();
        assertEquals(1, shadowOf(view).getReloadInvocations());
        // Back only walks the history when the WebView reports it can go back, so the shadow is
        // told it can.
        shadowOf(view).setCanGoBack(true);
        web.findViewById(R.id.webBack).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());

        // The first view in the right navigation container is the share action enabled by
        // setExportEnable.
        web.getNavRightContainer().getChildAt(0).performClick();
        // The chooser is read from the activity's shadow, and the shared URL sits in EXTRA_TEXT of
        // the wrapped EXTRA_INTENT.
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals("https://www.citylink.example/a", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // A JavaScript alert from the page is shown as a dialog carrying its message.
        shadowOf(view).getWebChromeClient().onJsAlert(view, "https://www.citylink.example/a", "Saved!", null);
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "Saved!") != null);
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        // A listener with empty callbacks, since only the resulting launches are checked.
        SchemeHelper.SchemeLoadListener none = new SchemeHelper.SchemeLoadListener() {
            public void onStartLoad() { }
            public void onFinishLoad() { }
        };
        // Bare schemes without an id open the list screens; nextStarted with a class asserts the
        // target.
        SchemeHelper.openScheme(app, "citylink://news", none);
        nextStarted(CustomNewsListActivity.class);
        SchemeHelper.openScheme(app, "citylink://edm", none);
        nextStarted(CustomEdmListActivity.class);

        // wrapped in the app host's link; news style "Standard" opens the detail by id
        SchemeHelper.openScheme(app, "https://app.citylink.local/open?scheme=citylink%3A%2F%2Fnews%3Fid%3D1", none);
        Intent detail = nextStarted(CustomNewsDetailActivity.class);
        // The id reaches the detail screen as the cms_book_id extra, with -1 as the default when
        // missing.
        assertEquals(1, detail.getIntExtra("cms_book_id", -1));
        SchemeHelper.openScheme(app, "citylink://edm?id=2", none);
        Intent cover = nextStarted(CustomPictureStyleCMSPageCoverActivity.class);
        // An EDM id opens the picture cover, with the id in its own book-id extra.
        assertEquals(2, cover.getIntExtra("picture_style_cms_page_cover_book_id", -1));

        SchemeHelper.openScheme(app, "citylink://public_message", none);
        // The public message scheme opens the message home with an inbox type extra of 20.
        assertEquals(20, nextStarted(CustomMessageHomeActivity.class).getIntExtra("message_inbox_type", -1));
        SchemeHelper.openScheme(app, "citylink://hyperlink?open_type=in_app&url=https%3A%2F%2Fwww.citylink.example%2Fa", none);
        nextStarted(WebActivity.class);
        // The encoded url parameter is decoded and saved, and loadSavedUrl reads it back.
        assertEquals("https://www.citylink.example/a", WebActivity.loadSavedUrl(app));
    }

    private Intent detailIntent(int bookId) {
        // Navigates on the application context; the launch is returned without checking its target
        // class.
        ARouter.getInstance().build(app.getString(R.string.router_news_detail)).withInt("cms_book_id", bookId).navigation(app);
        return nextStarted();
    }

    /** Taps the home screen's main button with this title. */
    private Intent fromHome(int title, Class<?> screen) {
        // Home is started through its route and built from the captured launch, so the buttons
        // come from the real home layout.
        ARouter.getInstance().build(app.getString(R.string.router_home_home)).navigation(app);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        // Idles the main looper so posted work that builds the home buttons runs before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        View button = find(home.getWindow().getDecorView(), TextView.class, app.getString(title));
        // Climbs from the label to its nearest clickable ancestor, which is the view that gets the
        // tap.
        while (!button.isClickable()) {
            button = (View) button.getParent();
        }
        button.performClick();
        // Takes the launch the tap queued and asserts it targets screen.
        return nextStarted(screen);
    }

    private <T extends BaseActivity> T start(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Intent nextStarted() {
        // A one-element array lets the lambda pass the polled Intent out.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the launch it returns, so the loop ends on the first
        // non-null one and the next call sees the following launch.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private Intent nextStarted(Class<?> screen) {
        Intent intent = nextStarted();
        // Compares the launch's component class name with the expected screen's name.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static WebView web(Activity activity) {
        // Returns the first WebView found depth-first under the activity's decor view.
        return find(activity.getWindow().getDecorView(), WebView.class, null);
    }

    private static boolean shows(Activity activity, String text) {
        // Requires an exact match of the whole text, not a substring.
        return find(activity.getWindow().getDecorView(), TextView.class, text) != null;
    }

    private static void waitFor(BooleanSupplier condition) {
        // The five-second deadline runs on wall-clock time; the looper steps below advance
        // simulated time.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each 50 ms step also runs delayed posts, such as network callbacks dispatched to the
            // main thread.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    private static List<View> rows(Activity activity, int listId) {
        // Idles first so pending adapter updates apply before layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        // An exact 480 by 8000 pixel size gives the list a laid-out area, so it creates child
        // views for the rows that fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        List<View> rows = new ArrayList<>();
        // Children are collected in their child order inside the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> titles(Activity activity, int listId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity, listId)) {
            // Rows without a title view are skipped, so titles counts only item rows.
            if (row.findViewById(R.id.title) != null) {
                texts.add(((TextView) row.findViewById(R.id.title)).getText().toString());
            }
        }
        return texts;
    }

    /** The search drawer's option row with this title. */
    private static View option(View root, String title) {
        // A match needs both the option row id rootLayout and an exact title text.
        if (root.getId() == R.id.rootLayout && title.equals(((TextView) root.findViewById(R.id.title)).getText().toString())) {
            return root;
        }
        // Searches depth-first through children and returns the first match, or null when none is
        // found.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = option(((ViewGroup) root).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type (with the text, when given) under root. */
    private static <V extends View> V find(View root, Class<V> type, String text) {
        // A non-null text casts root to TextView, so text may only be given with a TextView type.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        // Depth-first, pre-order: a parent is checked before its children, and the first hit wins.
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
