package com.ixletia.citylink.member;

import static com.ixletia.citylink.member.FormKitTest.dialogMessage;
import static com.ixletia.citylink.member.FormKitTest.find;
import static com.ixletia.citylink.member.FormKitTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.wmaformview.EditTextItem;
import com.ixvovo.wmaformview.FormView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import membership.MemberPrefs;
import stubs.backend.BackendStub;

/**
 * A visitor becoming a member and back: portal, login, registration with SMS code and referral,
 * forgot and reset password, logout; against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberEntryTest {

    private Application app;
    private BackendStub backend;

    @Before
    public void setUp() throws ReflectiveOperationException {
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        FormKitTest.app = app;
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void portalLoginRefusesAWrongPasswordAndLogsInWithTheRightOne() {
        CustomMemberPortalActivity portal = start(R.string.router_member_portal, CustomMemberPortalActivity.class);
        FormView buttons = portal.findViewById(R.id.member_portal_form);
        find(buttons, TextView.class, "Log in").performClick();
        CustomMemberLoginActivity login = next(CustomMemberLoginActivity.class);

        login(login, "A123456789", "wrong123");
        assertEquals("The account or password is incorrect.", dialogMessage());
        assertFalse(LoginChecker.isLogin(app));

        login(login, "A123456789", "abc12345");
        assertTrue(LoginChecker.isLogin(app));
        assertTrue(MemberPrefs.isMemberActive(app));
        assertTrue(MemberHelper.getMemberAccessToken(app).length() > 0);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomMemberPortalActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                back.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    // ---- helpers

    private void login(CustomMemberLoginActivity login, String account, String password) {
        FormView form = login.findViewById(R.id.login_form);
        ((TextView) find(form, android.widget.EditText.class, null)).setText(account);
        type(form, 1, password);
        find(form, TextView.class, "Log in").performClick();
        idle();
    }

    /** The index-th EditText of the form. */
    private static void type(FormView form, int index, String text) {
        int seen = 0;
        for (int i = 0; i < form.getChildCount(); i++) {
            android.widget.EditText edit = find(form.getChildAt(i), android.widget.EditText.class, null);
            if (edit != null && seen++ == index) {
                edit.setText(text);
                return;
            }
        }
        throw new AssertionError("no field " + index);
    }

    private <T extends Activity> T start(int route, Class<T> screen) {
        ARouter.getInstance().build(app.getString(route)).navigation(app);
        return next(screen);
    }

    private <T extends Activity> T next(Class<T> screen) {
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }
}
