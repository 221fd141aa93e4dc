/*
 * Drives base-module screens end to end against a backend stub that each test starts on the
 * default port and stops afterwards. The router is reset against the test application before any
 * screen navigates. The tests cover the update offer after the version check, the path from the
 * splash to home with the walkthrough, link handling and sharing in the web activity, and the
 * dispatch of information buttons. Started activities are collected through
 * TestSession.nextStarted, and asynchronous outcomes are awaited with waitFor before any
 * assertion.
 */
package com.ixvovo.mmrmbase;

import static com.ixletia.citylink.TestSession.nextStarted;
import static com.ixletia.citylink.TestSession.routed;
import static com.ixletia.citylink.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ixletia.citylink.TestSession;
import com.ixletia.citylink.home.MainActivity;
import com.ixletia.citylink.member.point.CustomMyPointDetailActivity;
import com.ixvovo.mmrmbase.buttonid.InformationButtonIdManager;
import com.ixvovo.mmrmbase.model.local.InformationModel;
import com.ixvovo.mmrmbase.helper.CMSModalAdHelper;
import com.ixvovo.mmrmbase.helper.WalkthroughHelper;
import com.ixvovo.mmrmbase.helper.WebActivitySettingHelper;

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

import prefs.VersionStore;
import stubs.backend.BackendStub;

/**
 * The version check on the first resume, the base splash at its route and the walkthrough it
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    private Application app;
    /**
     * A fresh stub for each test; it is stopped in tearDown so the next test can start one on the
     * same port.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws ReflectiveOperationException {
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        TestSession.resetRouter(app);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void newerVersionOnTheServerOffersTheUpdate() {
        // The test relies on the server's latest version, 2.11.0, being newer than the installed
        // app, so that the update is offered.
        backend.setConfig("android_app_latest_version", "2.11.0");
        Robolectric.buildActivity(WalkthroughActivity.class).setup();
        // The dialog appears only after the config answer arrives, so the test waits for it
        // instead of asserting at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("CityLink 2.11.0 is available. Would you like to update now?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Accepting opens the store page for the app's package as an ACTION_VIEW intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = nextStarted(app);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixletia.citylink", store.getDataString());
    }

    @Test
    public void splashLoadsItsAdsAndTheWalkthroughPagesToItsEnd() {
        // routed builds the intent for the splash route, and the splash is launched directly with
        // that intent.
        Intent intent = routed(app, "/base/splash");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // the app's config shows no walkthrough: home follows with the home ads
        Intent home = nextStarted(app);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getStringExtra("home_cms_list").startsWith("[{"));
        // By the time home starts, the splash has stored the date of the modal-ad check.
        assertNotNull(CMSModalAdHelper.getModalAdCheckDateCalendar(app));
        // no dialog on the splash, which the version check skips
        assertNull(ShadowDialog.getLatestDialog());

        // The walkthrough is opened by hand. Its started intent is used both to build the activity
        // and later to hand its result back to the splash.
        WalkthroughHelper.getInstance().openWalkthroughPage(splash);
        Intent walkthroughIntent = nextStarted(app);
        WalkthroughActivity walkthrough = Robolectric.buildActivity(WalkthroughActivity.class, walkthroughIntent).setup().get();
        assertEquals(3, walkthrough.viewPager.getAdapter().getCount());
        // Each pass checks that the pager is on the expected page and then taps the page that is
        // shown; the third tap finishes the walkthrough with RESULT_OK.
        for (int page = 0; page < 3; page++) {
            assertEquals(page, walkthrough.viewPager.getCurrentItem());
            currentPage(walkthrough).performClick();
        }
        assertTrue(walkthrough.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(walkthrough).getResultCode());
        assertEquals(0, VersionStore.getSavedVersion(app));
        // Delivering the walkthrough's result to the splash makes the splash go on to home.
        shadowOf(splash).receiveResult(walkthroughIntent, shadowOf(walkthrough).getResultCode(), null);
        assertEquals(MainActivity.class.getName(), nextStarted(app).getComponent().getClassName());
    }

    @Test
    public void browserHandsPhoneLinksToTheirAppAndSharesThePageShown() {
        String first = "https://www.citylink.example/a";
        // Export is enabled so the share tap at the end has a button to press; build() starts the
        // WebActivity, which nextStarted then returns.
        new WebActivitySettingHelper(app, first).setExportEnable(true).build();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, nextStarted(app)).setup().get();
        WebView view = web.findViewById(ViewResIds.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The WebView loads nothing under the test runner, so finished pages are reported by hand;
        // this sets the page that counts as shown.
        client.onPageFinished(view, first);

        // A tel: link is handed to the system as an ACTION_VIEW intent, and the WebView stays on
        // the first page.
        client.shouldOverrideUrlLoading(view, "tel:0227208889");
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " tel:0227208889", dial.getAction() + " " + dial.getDataString());
        assertEquals(first, shadowOf(view).getLastLoadedUrl());

        // a link followed, then back: the WebView shows the first page again
        client.shouldOverrideUrlLoading(view, "https://www.citylink.example/b");
        client.onPageFinished(view, "https://www.citylink.example/b");
        // Allowing back navigation makes the back press go back inside the WebView instead of
        // closing the activity; the first page then reports finished again.
        shadowOf(view).setCanGoBack(true);
        web.onBackPressed();
        client.onPageFinished(view, first);
        // The first child of the right nav container is the share button. The chooser wraps a text
        // intent whose EXTRA_TEXT is the page now shown, not the last link that was followed.
        web.getNavRightContainer().getChildAt(0).performClick();
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(first, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void informationButtonsCallTheCallerBack() {
        List<String> calls = new ArrayList<>();
        InformationButtonIdManager.InformationClickListener listener = new InformationButtonIdManager.InformationClickListener() {
            @Override
            public void onMyCouponClick() {
                calls.add("coupon");
            }

            @Override
            public void onPointDetailClick() {
                calls.add("point detail");
            }
        };
        // Ids 1 and 2 reach the listener as point detail and coupon, in that order, and id 5
        // produces no call at all.
        for (int id : new int[]{1, 2, 5}) {
            InformationButtonIdManager.informationItemClick(app, information(id), listener);
        }
        // 5: no subscription module is configured
        assertEquals(List.of("point detail", "coupon"), calls);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Id 4 opens the point detail activity directly instead of calling the listener.
        InformationButtonIdManager.informationItemClick(app, information(4), listener);
        assertEquals(CustomMyPointDetailActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        // other ids go to the intercept route with code 14, which no interceptor handles
        InformationButtonIdManager.informationItemClick(app, information(99), listener);
        // The main looper is advanced in 50 ms steps for half a second of real time, so any
        // delayed routing has run before the test asserts that nothing started.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Builds a model with only button.button_id set, parsed with Gson in the same way as backend
     * JSON.
     */
    private static InformationModel information(int buttonId) {
        return new Gson().fromJson("{\"button\":{\"button_id\":" + buttonId + "}}", InformationModel.class);
    }

    /** The page view showing the current page's image. */
    private static View currentPage(WalkthroughActivity walkthrough) {
        // The looper is idled first so the pager has laid out its pages before its children are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // The image for the current page is looked up by name; item 0 maps to
        // img_walkthrough_1_n_n. Pages are matched by their drawable because the pager's child
        // order need not follow item order.
        int image = app().getResources().getIdentifier("img_walkthrough_" + (walkthrough.viewPager.getCurrentItem() + 1) + "_n_n", "mipmap", app().getPackageName());
        for (int i = 0; i < walkthrough.viewPager.getChildCount(); i++) {
            ImageView page = (ImageView) walkthrough.viewPager.getChildAt(i);
            if (shadowOf(page.getDrawable()).getCreatedFromResId() == image) {
                return page;
            }
        }
        throw new AssertionError("current page not shown");
    }

    /**
     * currentPage is static and cannot reach the app field, so it reads the application here.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
