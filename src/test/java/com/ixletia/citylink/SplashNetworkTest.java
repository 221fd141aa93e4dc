/*
 * Drives the splash and home screens against BackendStub and checks what reaches the user. On
 * success the splash starts MainActivity with the ad list as a JSON extra. When the backend is
 * down it shows a retry label, and a tap retries. BaseApiClient result codes surface either as a
 * login-expired dialog or through onRequestFailure. Before each test the stub is started on the
 * default port, POST_NOTIFICATIONS is granted and ARouter is pointed at the current Application.
 * waitFor is the only synchronisation with network threads.
 */
package com.ixletia.citylink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixletia.citylink.home.MainActivity;
import com.ixletia.citylink.model.backend.LoginBody;
import com.ixletia.citylink.model.local.MemberLoginTypeEnum;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.UserApi;
import membership.MemberPrefs;
import stubs.backend.BackendStub;
import util.IntentHelper;

/**
 * The splash's home_ad request through the network kit to the stand-in, and the result codes that
 * BaseApiClient turns into dialogs or failures.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashNetworkTest {

    private Application app;
    private BackendStub backend;

    @Before
    public void setUp() throws ReflectiveOperationException {
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Without this, ARouter would still hold an earlier test's Application.
        TestSession.resetRouter(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void splashRoutesHomeWithTheStandInsAds() {
        SplashActivity splash = startSplash();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The ads travel as a JSON string extra, which IntentHelper.parseList turns back into
        // beans; the expected titles and their order are the ones in the stub's data.
        List<CMSSearchListItemBean> ads = IntentHelper.parseList(home.getStringExtra("home_cms_list"), CMSSearchListItemBean.class);
        assertEquals(List.of("Winter Sale", "Members' Night"), titles(ads));
        // A plain launcher start carries no scheme URL through to home.
        assertNull(home.getStringExtra("home_scheme_url"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreachableStandInShowsRetryAndATapRetries() {
        // With the stub stopped before the splash starts, its first request fails, and the splash
        // shows the retry text instead of starting an activity.
        backend.stop();
        SplashActivity splash = startSplash();
        TextView loading = splash.findViewById(R.id.loading_text);
        waitFor(() -> app.getString(R.string.init_retry).equals(loading.getText().toString()));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The stub is back before the tap, so the retried request succeeds; the label returns to
        // loading inside the click itself, which is checked before any looper idle.
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        splash.findViewById(R.id.splash_image).performClick();
        assertEquals(app.getString(R.string.init_loading), loading.getText().toString());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void staleTokenShowsLoginDialogAndOtherCodesReachOnRequestFailure() {
        // home asks for the member's info with a token the stand-in does not know: "-401.0005"
        MemberPrefs.saveMemberToken(app, "stale-token");
        // Built without an intent; MainActivity's own startup requests the member info with the
        // saved token, which triggers the dialog.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for a dialog whose standard message view exists; only the message text is
        // compared, not the title.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && messageOf(ShadowDialog.getLatestDialog()) != null);
        assertEquals("Your login has expired. Please log in again.", messageOf(ShadowDialog.getLatestDialog()));

        List<String> failure = new ArrayList<>();
        // The callbacks record in call order, so a failure is expected to be followed by the done
        // tag, giving exactly two entries.
        UserApi.getInstance().login(new LoginBody(MemberLoginTypeEnum.IDENTIFIER, "0912345678", "wrong-password"),
                new ApiObserver<>(home, new ApiCallback<Object>() {
                    @Override
                    public void onRequestSuccess(Object result) {
                        failure.add("success");
                    }

                    @Override
                    public void onRequestFailure(boolean isNetworkError, String title, String message) {
                        failure.add(isNetworkError + " " + title + " " + message);
                    }

                    @Override
                    public void onRequestDone(String tag) {
                        failure.add(tag);
                    }
                }));
        waitFor(() -> failure.size() == 2);
        // false because the stub answered, so this is not a network error; the result code arrives
        // as the title argument.
        assertEquals("false -400.0001 The account or password is incorrect.", failure.get(0));
        // The done tag is only checked for being non-empty.
        assertFalse(failure.get(1).isEmpty());
    }

    private SplashActivity startSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    private Intent nextStarted() {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand out the intent it found;
        // getNextStartedActivity removes the entry from the queue, so it must be kept when first
        // seen.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String messageOf(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // Gives null when the dialog has no android.R.id.message view, which keeps waitFor
        // polling.
        return message == null ? null : message.getText().toString();
    }

    private static List<String> titles(List<CMSSearchListItemBean> items) {
        List<String> titles = new ArrayList<>();
        for (CMSSearchListItemBean item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    static void waitFor(BooleanSupplier condition) {
        // The limit is on the real clock, while idleFor moves the looper's own clock, so
        // background threads get up to eight real seconds to deliver.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
