package com.ixletia.citylink;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixletia.citylink.model.backend.LoginBody;
import com.ixletia.citylink.model.backend.LoginResponse;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.UserApi;
import membership.MemberPrefs;

/**
 * Test steps shared by the screens' tests: ARouter's context, a login as the login screen does
 * it (member backend, then the platform token), waits, and the intent a route starts.
 */
public final class TestSession {

    private TestSession() {
    }

    /** ARouter keeps the first test's Application; a fresh process would have this one. */
    public static void resetRouter(Application app) throws ReflectiveOperationException {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    /** The login screen's first step: the member backend's token and the active status. */
    public static void memberLogin(Application app, String mobile, String password) {
        boolean[] done = new boolean[1];
        UserApi.getInstance().login(new LoginBody(1, mobile, password), new ApiObserver<>(app, new ApiCallback<LoginResponse>() {
            @Override
            public void onRequestSuccess(LoginResponse response) {
                MemberPrefs.saveMemberStatus(app, 1);
                MemberPrefs.saveMemberToken(app, response.getData().getUser_access_token());
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String code, String message) {
            }

            @Override
            public void onRequestDone(String tag) {
                done[0] = true;
            }
        }));
        waitFor(() -> done[0]);
    }

    public static void login(Application app, String mobile, String password) {
        memberLogin(app, mobile, password);
        boolean[] done = new boolean[1];
        LoginChecker.loginCheckWithThirdPartyCheck(app, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
            public void onStart() {
            }

            public void onFinish() {
            }

            public void onStateLogin() {
                done[0] = true;
            }

            public void onStateNonLogin() {
            }
        });
        waitFor(() -> done[0]);
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The next activity the app starts (within the wait). */
    public static Intent nextStarted(Application app) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The intent that the route starts. */
    public static Intent routed(Application app, String path) {
        ARouter.getInstance().build(path).navigation(app);
        return nextStarted(app);
    }
}
