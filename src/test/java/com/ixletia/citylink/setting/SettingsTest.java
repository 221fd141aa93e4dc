/*
 * Robolectric tests of the settings home and service home screens against a BackendStub, with the
 * router reset before each test. A screen is opened by resolving its route to an Intent with
 * TestSession.routed, checking the target class and building the activity from that Intent. click
 * taps a row found by its text and idles the main looper so the launch it causes is queued, and
 * TestSession.nextStarted then reads that launch. texts collects the visible, non-empty labels in
 * tree order, which lets the tests compare the button lists a logged-in and a logged-out member
 * see.
 */
package com.ixletia.citylink.setting;

import static com.ixletia.citylink.TestSession.nextStarted;
import static com.ixletia.citylink.TestSession.routed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixletia.citylink.R;
import com.ixletia.citylink.TestSession;
import com.ixletia.citylink.home.MainActivity;
import com.ixletia.citylink.member.CustomMemberLoginActivity;
import com.ixletia.citylink.member.MemberScreens;
import com.ixletia.citylink.service.CustomServiceHomeActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.WebActivity;
import com.ixvovo.mmrmbase.WebContentActivity;
import com.ixvovo.mmrmbase.helper.MemberHelper;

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

import stubs.backend.BackendStub;

/**
 * Settings home (its buttons from Buttons.json.txt, logout) and service home, against the
 * stand-in's config values.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;
    /**
     * Started fresh in setUp and stopped in tearDown, so each test gets its own stub.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws ReflectiveOperationException {
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        TestSession.resetRouter(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void settingsButtonsOpenTheirPagesAndLogoutEndsTheSession() {
        // Logs in before the screen opens so settings renders the logged-in state, without the
        // login row.
        TestSession.login(app, "0912345678", "abc12345");
        Activity settings = open(R.string.router_setting_home, CustomSettingHomeActivity.class);
        // the login button shows only to a logged-out member
        assertEquals(List.of("Privacy Policy", "Member Benefits"), texts(settings.findViewById(R.id.setting_form)));
        TextView memberState = settings.findViewById(R.id.setting_member_state);
        assertEquals("Log out", memberState.getText().toString());
        // The member-void entry is hidden for a logged-in member.
        assertEquals(View.GONE, settings.findViewById(R.id.setting_member_void).getVisibility());

        // the HTML kind: the platform's config serves the page itself
        click(settings, "Privacy Policy");
        Intent privacy = nextStarted(app);
        assertEquals(WebContentActivity.class.getName(), privacy.getComponent().getClassName());
        WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class, privacy).setup().get();
        // The page's HTML is the data last passed to loadDataWithBaseURL on the first WebView in
        // the activity.
        String html = shadowOf(MemberScreens.find(page.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>Privacy Policy</h1>"));

        // The config value changes after the screen opened, and the tap still uses the new URL.
        backend.setConfig("member_benefits_url", "https://www.citylink.example/benefits2");
        click(settings, "Member Benefits");
        Intent browser = nextStarted(app);
        // This kind opens an external viewer through ACTION_VIEW with the URL as its data.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.citylink.example/benefits2", browser.getDataString());

        memberState.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Logout asks for confirmation first; only the positive button ends the session.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        assertFalse(LoginChecker.isLogin(app));
        // After logout the stored access token reads back as an empty string.
        assertEquals("", MemberHelper.getMemberAccessToken(app));
    }

    @Test
    public void loggedOutSettingsOffersLoginAndServiceHomeShowsItsButtons() {
        Activity settings = open(R.string.router_setting_home, CustomSettingHomeActivity.class);
        // Without a login the form starts with a "Log in" row before the other two buttons.
        assertEquals(List.of("Log in", "Privacy Policy", "Member Benefits"), texts(settings.findViewById(R.id.setting_form)));
        click(settings, "Log in");
        assertEquals(CustomMemberLoginActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        // so does the member state entry below the list, labelled "Log in" too
        TextView memberState = settings.findViewById(R.id.setting_member_state);
        assertEquals("Log in", memberState.getText().toString());
        memberState.performClick();
        assertEquals(CustomMemberLoginActivity.class.getName(), nextStarted(app).getComponent().getClassName());

        Activity service = open(R.string.router_service_servicehome, CustomServiceHomeActivity.class);
        assertEquals(List.of("Service Center", "Service Website"), texts(service.findViewById(R.id.formView)));
        click(service, "Service Center");
        assertEquals(WebActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        // The service center's URL is read back from the web_pref preferences under the url key.
        assertEquals("https://www.citylink.example/service", app.getSharedPreferences("web_pref", 0).getString("url", null));
        click(service, "Service Website");
        assertEquals("https://www.citylink.example/service", nextStarted(app).getDataString());
        // the base module's progress dialog showed while the URL loaded
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Loading…", ((TextView) progress.findViewById(R.id.PROGRESS_MESSAGE)).getText().toString());
        // By the time the launch is queued the progress dialog is already dismissed.
        assertFalse(progress.isShowing());
    }

    private Activity open(int route, Class<? extends Activity> screen) {
        // Resolves the route through TestSession and checks the target before building the
        // activity.
        Intent intent = routed(app, app.getString(route));
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Only shown TextViews with text count, so hidden or empty labels leave the list.
        if (root instanceof TextView && root.isShown() && ((TextView) root).length() > 0) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            // Children are visited in order, so labels come out in tree order.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the row that shows the text. */
    private static void click(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        // findViewsWithText needs an ArrayList, hence the cast through List<?>; its match is a
        // case-insensitive substring.
        activity.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
        // Taps the first match, and throws when no view shows the text.
        View row = found.get(0);
        // Climbs from the label to its nearest clickable ancestor, which is the row that gets the
        // tap.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Idling the looper runs what the click posted, so any launch it causes is queued before
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
