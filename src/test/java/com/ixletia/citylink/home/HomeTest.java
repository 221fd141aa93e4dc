/*
 * Drives the app's launch from SplashActivity into MainActivity under Robolectric, with a
 * BackendStub serving on its default port during each test. It checks the home screen's content,
 * the routes of its buttons, deep links, the floating home button and the logged-in greeting.
 * Navigation is observed through the shadow application's queue of started intents, which
 * nextStarted and assertReaches take one at a time. Both poll with waitFor, which advances the
 * main looper in 50 ms steps. setUp replaces ARouter's logger so that any route it cannot match is
 * collected in lostRoutes, and assertReaches then fails at once instead of waiting for an intent
 * that never comes.
 */
package com.ixletia.citylink.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Browser;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.template.ILogger;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixletia.citylink.R;
import com.ixletia.citylink.TestSession;
import com.ixletia.citylink.SplashActivity;
import com.ixletia.citylink.counter.CounterListActivity;
import com.ixletia.citylink.model.backend.LoginBody;
import com.ixletia.citylink.model.backend.LoginResponse;
import com.ixletia.citylink.model.local.MemberLoginTypeEnum;
import com.ixletia.citylink.news.CustomNewsDetailActivity;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.UserApi;
import app.message.data.MessagePublishRepository;
import app.config.AppManager;
import app.config.ConfigSource;
import membership.MemberPrefs;
import stubs.backend.BackendStub;

/**
 * The home screen from the app's start: ads, main buttons and their routes, navigation bar,
 * message badge and member greeting, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Application app;
    /**
     * Started in setUp and stopped in tearDown on the same fixed port, so each test must stop it
     * before the next one starts it again.
     */
    private BackendStub backend;
    /** The routes ARouter could not find. */
    private final List<String> lostRoutes = new ArrayList<>();

    @Before
    public void setUp() throws ReflectiveOperationException {
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so code that checks this permission sees it as
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        TestSession.resetRouter(app);
        // The logger is a dynamic proxy: every ILogger call lands in this one handler, which acts
        // only on unmatched-route warnings.
        ARouter.setLogger((ILogger) Proxy.newProxyInstance(ILogger.class.getClassLoader(), new Class<?>[]{ILogger.class},
                (proxy, method, args) -> {
                    // The second argument is taken as the message; a call with fewer than two
                    // arguments gives an empty string, which never matches below.
                    String message = args != null && args.length > 1 ? String.valueOf(args[1]) : "";
                    if (method.getName().equals("warning") && message.contains("There is no route match the path")) {
                        // Keeps the text between the first '[' and the first ']', the unmatched
                        // path; a warning ending in "[/foo/bar]" adds "/foo/bar".
                        lostRoutes.add(message.substring(message.indexOf('[') + 1, message.indexOf(']')));
                    }
                    // Methods that return boolean get FALSE, because a proxy that returns null for
                    // a primitive return type throws on unboxing; all other methods get null.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void homeShowsAdsButtonsNavigationBarAndBadge() {
        MainActivity home = openHomeFromSplash();
        // texts keeps only visible TextViews, so an ad that is present but hidden does not count.
        assertTrue(texts(home.findViewById(R.id.main_frame)).containsAll(List.of("Winter Sale", "Members' Night")));
        // An exact, ordered match of the visible labels: an added, hidden or reordered button
        // fails here.
        assertEquals(List.of("Counters", "Branches", "News", "Member", "Catalogues"), texts(home.findViewById(R.id.bottom_buttons_bar)));
        // the message badge, then the navigation bar's message and member card buttons
        assertEquals(3, home.getNavRightContainer().getChildCount());
        // With no member logged in, the centre line shows the not-logged-in greeting.
        assertEquals(app.getString(R.string.home_nonloginhello), ((TextView) home.findViewById(R.id.center)).getText().toString());
        // MyApplication saved the stand-in's public inbox to the local table, all unread (the
        // table outlives a test in this JVM, so a count, not "2")
        TextView badge = home.findViewById(R.id.view_count);
        // The badge count arrives asynchronously, so it is polled rather than asserted right after
        // setup.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertTrue(Integer.parseInt(badge.getText().toString()) >= 2);
        // read, as the inbox marks them: the badge goes
        MessagePublishRepository messages = MessagePublishRepository.getInstance(app);
        // Loading and updating both run asynchronously, so the outcome is only seen through the
        // polling that follows.
        messages.loadMessagesAsync(list -> {
            list.forEach(message -> message.setStatus(1));
            messages.updateMessagesAsync(list);
        });
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void mainAndNavigationButtonsReachTheirRoutes() {
        MainActivity home = openHomeFromSplash();
        ViewGroup buttons = home.findViewById(R.id.bottom_buttons_bar);
        // Each click is checked before the next one, because assertReaches takes exactly one
        // started intent from the queue.
        clickText(buttons, "Counters");
        assertReaches("/counter/list", "com.ixletia.citylink.counter.CounterListActivity");
        clickText(buttons, "Branches");
        assertReaches("/brand/home", "com.ixletia.citylink.branch.BranchListActivity");
        clickText(buttons, "News");
        assertReaches("/news/newslist", "com.ixletia.citylink.news.CustomNewsListActivity");
        clickText(buttons, "Catalogues");
        assertReaches("/edm/edmlist", "com.ixletia.citylink.edm.CustomEdmListActivity");
        // member home and the member card ask for a login first
        clickText(buttons, "Member");
        assertReaches("/member/portal", "com.ixletia.citylink.member.CustomMemberPortalActivity");

        ViewGroup navigation = home.getNavRightContainer();
        // Child 0 of the right container is the message badge, so children 1 and 2 are the message
        // and member card buttons, giving the count of 3 in the first test.
        navigation.getChildAt(1).performClick();
        assertReaches("/message/messagehome", "com.ixletia.citylink.message.CustomMessageHomeActivity");
        navigation.getChildAt(2).performClick();
        assertReaches("/member/portal", "com.ixletia.citylink.member.CustomMemberPortalActivity");
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        // a link of the app's scheme, from a browser (which adds its id as an extra): the launcher
        // activity takes it, and home opens the news detail of book 1
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("citylink://news?id=1")).addCategory(Intent.CATEGORY_BROWSABLE)
                .putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.chrome");
        // Resolving through the package manager tests the manifest's intent filter, not just the
        // activity code.
        ResolveInfo taker = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(SplashActivity.class.getName(), taker.activityInfo.name);
        Robolectric.buildActivity(SplashActivity.class, view).setup();
        // Splash queues the start of home, and home is built from that queued intent so that it
        // handles the link.
        Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        Intent detail = nextStarted();
        assertEquals(CustomNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of matching by chance.
        assertEquals(1, detail.getIntExtra("cms_book_id", -1));

        // a link handed to the app's start is opened by home
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("link", "citylink://recommend");
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent toHome = nextStarted();
        // Splash passes the link on under home_scheme_url, and home is built from that intent.
        assertEquals("citylink://recommend", toHome.getStringExtra("home_scheme_url"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, toHome).setup().get();
        assertReaches("/member/referral", "com.ixletia.citylink.member.referralcode.CustomMemberReferralCodeActivity");

        // the same env opens the link; a link of another registered env goes to the app's
        // DeepLinkHandler, which opens nothing
        AppManager.getInstance().handleIntent(home, new Intent().putExtra("link", "citylink://recommend").putExtra("env", ""), null);
        assertReaches("/member/referral", "com.ixletia.citylink.member.referralcode.CustomMemberReferralCodeActivity");
        // ConfigSource is a proxy whose every method answers "staging".
        AppManager.getInstance().registerConfig("staging", (ConfigSource) Proxy.newProxyInstance(ConfigSource.class.getClassLoader(),
                new Class<?>[]{ConfigSource.class}, (proxy, method, args) -> "staging"));
        AppManager.getInstance().handleIntent(home, new Intent().putExtra("link", "citylink://recommend").putExtra("env", "staging"), null);
        // Idles a full second so that any start the handler posts with a delay would have run
        // before nothing-started is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(lostRoutes.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linksWithoutAUsableTargetOpenTheListOrNothing() {
        // a news id that is no number opens the news list, as a link without an id does
        openFromOutside("citylink://news?id=latest");
        assertReaches("/news/newslist", "com.ixletia.citylink.news.CustomNewsListActivity");
        // an app-host link without its scheme, or with one that no installed app takes, opens nothing
        shadowOf(app).checkActivities(true);
        openFromOutside("https://app.citylink.local/news");
        // Uri.encode percent-encodes the colon and comma, so the inner link travels as a single
        // query value.
        openFromOutside("https://app.citylink.local/open?scheme=" + Uri.encode("geo:25.03,121.56"));
        // The earlier starts were already taken from the queue, so any intent left here could only
        // come from the last two links.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A VIEW link from outside the app, taken by the launcher activity and opened by home. */
    private void openFromOutside(String link) {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
    }

    @Test
    public void floatingButtonReturnsHome() {
        MainActivity home = openHomeFromSplash();
        clickText(home.findViewById(R.id.bottom_buttons_bar), "Counters");
        // The counters screen is built from the intent the click started, so this is the routed
        // instance.
        Activity counters = Robolectric.buildActivity(CounterListActivity.class, nextStarted()).setup().get();
        ViewGroup content = counters.findViewById(android.R.id.content);
        // The floating button is taken to be the last child added to the content root.
        content.getChildAt(content.getChildCount() - 1).performClick();
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The mask compares only these two flags; any other flag on the intent is ignored.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                back.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Test
    public void greetingShowsTheMembersNameAndBonusAfterLogin() {
        List<LoginResponse> login = new ArrayList<>();
        // Logs in through the API directly; the token and a member status of 1 are then stored so
        // that MainActivity starts as logged in.
        UserApi.getInstance().login(new LoginBody(MemberLoginTypeEnum.IDENTIFIER, "0912345678", "abc12345"),
                new ApiObserver<>(app, new ApiCallback<LoginResponse>() {
                    public void onRequestSuccess(LoginResponse response) {
                        login.add(response);
                    }
                    // A failure records nothing, so a refused login ends with waitFor timing out.
                    public void onRequestFailure(boolean isNetworkError, String title, String message) { }
                    public void onRequestDone(String tag) { }
                }));
        waitFor(() -> !login.isEmpty());
        MemberPrefs.saveMemberToken(app, login.get(0).getData().getUser_access_token());
        MemberPrefs.saveMemberStatus(app, 1);

        // Built without splash, so the stored login is what home reads.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView bottom = home.findViewById(R.id.bottom);
        // The points line fills in after setup, so the test waits for it before comparing.
        waitFor(() -> bottom.getText().length() > 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.nologin_layout).getVisibility());
        assertEquals("Lin Mei-Ling " + app.getString(R.string.home_hello), ((TextView) home.findViewById(R.id.top)).getText().toString());
        assertEquals("327 " + app.getString(R.string.home_pointunit), bottom.getText().toString());
    }

    /**
     * Starts the app as the launcher would: splash first, then MainActivity built from the intent
     * splash queued.
     */
    private MainActivity openHomeFromSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        return Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
    }

    /** The screen of the route started; a route that ARouter could not find fails. */
    private void assertReaches(String path, String screen) {
        // A one-element array lets the lambda keep the intent it takes, since a lambda can capture
        // only effectively final locals.
        Intent[] started = new Intent[1];
        // Stops on a lost route or on a started intent; once the assignment yields non-null the
        // loop ends, so at most one intent is taken.
        waitFor(() -> !lostRoutes.isEmpty() || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Lost routes are checked first, so a missing route reports the path list rather than
        // failing on a null intent.
        assertEquals("routes not found", List.of(), lostRoutes);
        assertEquals(screen, started[0].getComponent().getClassName());
    }

    private Intent nextStarted() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Depth-first, and it does not stop at a match: every TextView with this exact text is
     * clicked.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * Visibility is checked on each TextView only; groups are walked whatever their own
     * visibility, so a visible label under a hidden parent still counts.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The deadline is wall-clock time while idleFor advances Robolectric's clock, so one wait can
     * cover many 50 ms looper steps before "timed out".
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
