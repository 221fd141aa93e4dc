/*
 * Exercises member sign-up and sign-in end to end under Robolectric against a backend stub started
 * per test. It covers portal and login, the required, optional, SMS verification and referral
 * steps of registration, the three password recovery paths, logout, and logins asked for by other
 * screens. Each screen is reached by taking the intent the previous one started and building the
 * activity from it with next. FormKitTest's static helpers are reused after its app field points
 * at this test's application. At most steps, wrong input is tried before right input, and
 * dialogMessage reads the complaint from the alert.
 */
package com.ixletia.citylink.member;

import static com.ixletia.citylink.member.FormKitTest.dialogMessage;
import static com.ixletia.citylink.member.FormKitTest.find;
import static com.ixletia.citylink.member.FormKitTest.idle;
import static com.ixletia.citylink.member.FormKitTest.nextStarted;
import static com.ixletia.citylink.member.FormKitTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixletia.citylink.R;
import com.ixletia.citylink.TestSession;
import com.ixletia.citylink.home.MainActivity;
import com.ixletia.citylink.member.point.CustomMyPointDetailActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.wmaformview.CheckItem;
import com.ixvovo.wmaformview.FormView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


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
        // The borrowed static helpers read FormKitTest.app, so it is set before any of them runs.
        FormKitTest.app = app;
        TestSession.resetRouter(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void portalLoginRefusesAWrongPasswordAndLogsInWithTheRightOne() {
        CustomMemberPortalActivity portal = start(R.string.router_member_portal, CustomMemberPortalActivity.class);
        FormView buttons = portal.findViewById(R.id.member_portal_form);
        // The portal builds its buttons in a FormView, so they are found by their shown text.
        find(buttons, TextView.class, "Log in").performClick();
        CustomMemberLoginActivity login = next(CustomMemberLoginActivity.class);

        // A wrong password first: an alert appears and isLogin stays false.
        login(login, "A123456789", "wrong123");
        assertEquals("The account or password is incorrect.", dialogMessage());
        assertFalse(LoginChecker.isLogin(app));

        login(login, "A123456789", "abc12345");
        // A successful login starts the portal again, and nextStarted consumes that start.
        Intent back = nextStarted();
        assertTrue(LoginChecker.isLogin(app));
        assertTrue(MemberPrefs.isMemberActive(app));
        assertTrue(MemberHelper.getMemberAccessToken(app).length() > 0);
        assertEquals(CustomMemberPortalActivity.class.getName(), back.getComponent().getClassName());
        // Only the two flags are masked in, so other flags on the intent do not matter. Both must
        // be set, which brings the existing portal to the top.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                back.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Test
    public void newMemberRegistersVerifiesEntersAReferralLogsOutAndInAgain() {
        CustomMemberPortalActivity portal = start(R.string.router_member_portal, CustomMemberPortalActivity.class);
        find(portal.findViewById(R.id.member_portal_form), TextView.class, "Join CityLink").performClick();
        CustomRegisterRequiredActivity required = next(CustomRegisterRequiredActivity.class);
        waitFor(() -> required.getFormKit().getItemView(1) != null); // the form waits for the config texts
        // The same item ids as in FormKitTest, where 100 is the ID number.
        FormKitTest.type(required, 1, "Wang Hao");
        FormKitTest.type(required, 2, "0966777888");
        FormKitTest.type(required, 100, "C123456789");
        FormKitTest.type(required, 4, "hao12345");
        FormKitTest.type(required, 5, "hao12345");
        ((CheckItem) required.getFormKit().getItemView(8)).getCheckBox().setChecked(true);
        required.findViewById(R.id.member_register_next).performClick();

        CustomRegisterOptionalActivity optional = next(CustomRegisterOptionalActivity.class);
        waitFor(() -> optional.getFormKit().getItemView(7) != null);
        // Gender is set directly on the kit, while the birthday goes through the real
        // DatePickerDialog.
        optional.getFormKit().setGender("M");
        ((ViewGroup) optional.getFormKit().getItemView(7).getView()).getChildAt(0).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 4 is May.
        date.updateDate(1995, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle lets the date callback reach the form before Next is pressed.
        idle();
        optional.findViewById(R.id.member_register_next).performClick();

        CustomRegisterVerifyActivity verify = next(CustomRegisterVerifyActivity.class);
        FormView codeForm = verify.findViewById(R.id.register_verify_form);
        // Picks a code that surely differs from the one the stub sent: 111111 if the sent code is
        // 000000, otherwise 000000.
        type(codeForm, 0, "000000".equals(backend.lastSmsCode("0966777888")) ? "111111" : "000000");
        find(codeForm, TextView.class, "Verify").performClick();
        assertEquals("The verification code is incorrect.", dialogMessage());
        type(codeForm, 0, backend.lastSmsCode("0966777888"));
        find(codeForm, TextView.class, "Verify").performClick();

        CustomRegisterReferralCodeActivity referral = next(CustomRegisterReferralCodeActivity.class);
        // Verification alone logs the new member in, before the referral step.
        assertTrue(LoginChecker.isLogin(app));
        FormView referralForm = referral.findViewById(R.id.formView);
        // This file's type counts EditTexts in the form, not FormKit item ids.
        type(referralForm, 0, "ZZZZ");
        referral.findViewById(R.id.ok).performClick();
        assertEquals("This referral code does not exist.", dialogMessage());
        type(referralForm, 0, "MEIL"); // Lin Mei-Ling's, as her referral code screen shows it
        referral.findViewById(R.id.ok).performClick();
        // The reward text is matched whole, and waitFor is used because the referral reply arrives
        // asynchronously.
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "You received 50 points.") != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "OK").performClick();
        assertEquals(CustomMemberPortalActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Logging out, then back in with the password from the required form, shows the account
        // was created with it.
        LoginChecker.logout(app);
        assertFalse(LoginChecker.isLogin(app));
        CustomMemberLoginActivity login = start(R.string.member_router_member_login, CustomMemberLoginActivity.class);
        login(login, "C123456789", "hao12345");
        nextStarted();
        assertTrue(LoginChecker.isLogin(app));
    }

    @Test
    public void aUsedMobileCannotRegisterTwice() {
        // Opened straight on the optional screen with a full profile whose mobile the stub already
        // has, which skips the required form.
        CustomRegisterOptionalActivity optional = FormKitTest.open(R.string.member_router_register_optional, CustomRegisterOptionalActivity.class,
                "{\"name\":\"Lin\",\"mobile\":\"0912345678\",\"identifier\":\"D123456789\",\"password\":\"abc12345\"}");
        optional.getFormKit().setGender("F");
        FormKitTest.setBirthday(optional, "1990/5/3");
        optional.findViewById(R.id.member_register_next).performClick();
        assertEquals("This mobile number is already registered.", dialogMessage());
    }

    @Test
    public void aLoginAskedForOnTheWayGoesOnToItsTarget() {
        // logged out, home's Member button: the portal, then member home once logged in
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        loginThroughThePortal(home, () -> find(home.get().findViewById(R.id.bottom_buttons_bar), TextView.class, "Member").performClick());
        assertEquals(CustomMemberHomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a login-gated link: its screen after the login
        LoginChecker.logout(app);
        // A login-gated scheme link goes through the portal, and its target starts after the
        // login.
        loginThroughThePortal(home, () -> SchemeHelper.openScheme(home.get(), "citylink://my_point", null));
        assertEquals(CustomMyPointDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the navigation bar's member card has no target: the card shows once back on home
        LoginChecker.logout(app);
        // The third child of the nav bar's right container is the member card.
        loginThroughThePortal(home, () -> home.get().getNavRightContainer().getChildAt(2).performClick());
        // Passes once any showing dialog holds the barcode pager, and no activity may have
        // started.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing() && dialog.findViewById(R.id.barcode_pager) != null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void facebookLoginSignsInTheLinkedMember() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        find(home.get().findViewById(R.id.bottom_buttons_bar), TextView.class, "Member").performClick();
        CustomMemberPortalActivity portal = next(CustomMemberPortalActivity.class);
        // Home is stopped while the portal is in front, then restarted so it refreshes its
        // greeting.
        home.pause().stop();
        find(portal.findViewById(R.id.member_portal_form), TextView.class, "Log in with Facebook").performClick();
        // This portal entry signs in through the stub without a form, so the test polls until the
        // session exists.
        waitFor(() -> LoginChecker.isLogin(app));
        portal.onBackPressed();
        home.restart().resume();
        TextView greeting = home.get().findViewById(R.id.top);
        waitFor(() -> greeting.getText().toString().startsWith("Chen Wei "));
    }

    /** Home opens the portal for a result: Log in, then back to home with the portal's result. */
    private void loginThroughThePortal(ActivityController<MainActivity> home, Runnable asksForLogin) {
        // Drains earlier for-result starts so that the one read below belongs to this login. The
        // empty body only consumes them.
        while (shadowOf(home.get()).getNextStartedActivityForResult() != null) {
            // the screens started before
        }
        asksForLogin.run();
        // The portal is built from the application's start queue. Home's own for-result queue
        // holds the same start together with its request code.
        ActivityController<CustomMemberPortalActivity> portal = Robolectric.buildActivity(CustomMemberPortalActivity.class, nextStarted()).setup();
        ShadowActivity.IntentForResult toPortal = shadowOf(home.get()).getNextStartedActivityForResult();
        home.pause().stop();
        find(portal.get().findViewById(R.id.member_portal_form), TextView.class, "Log in").performClick();
        // The seeded account and password.
        login(next(CustomMemberLoginActivity.class), "A123456789", "abc12345");
        // A successful login restarts the portal with CLEAR_TOP and SINGLE_TOP, so the intent is
        // delivered as a new intent, and the portal then finishes.
        portal.newIntent(nextStarted());
        assertTrue(portal.get().isFinishing());
        // Robolectric does not pass results between activities built separately, so the portal's
        // result goes to home by hand with the original request code.
        shadowOf(home.get()).callOnActivityResult(toPortal.requestCode, shadowOf(portal.get()).getResultCode(), shadowOf(portal.get()).getResultIntent());
        home.restart().resume();
        idle();
    }

    @Test
    public void forgotPasswordByMobileAndIdSendsANewPassword() {
        CustomMemberLoginActivity login = start(R.string.member_router_member_login, CustomMemberLoginActivity.class);
        // Forgot password, Reset by SMS and Security question are entries in the login screen's
        // accessory form.
        find(login.findViewById(R.id.accessory_form), TextView.class, "Forgot password").performClick();
        CustomForgetPasswordActivity forgot = next(CustomForgetPasswordActivity.class);
        FormView form = forgot.findViewById(R.id.forgetpwd_form);
        // An unknown mobile with a known ID first, then the matching mobile.
        type(form, 0, "0922333444");
        type(form, 1, "A123456789");
        find(form, TextView.class, "Send").performClick();
        assertEquals("No member matches this ID number and mobile number.", dialogMessage());
        type(form, 0, "0912345678");
        find(form, TextView.class, "Send").performClick();
        assertEquals("A new password has been sent to your mobile.", dialogMessage());

        // The old password is refused. The new one is the last SMS the stub sent to that mobile.
        login(login, "A123456789", "abc12345");
        assertEquals("The account or password is incorrect.", dialogMessage());
        login(login, "A123456789", backend.lastSmsCode("0912345678"));
        nextStarted();
        assertTrue(LoginChecker.isLogin(app));
    }

    @Test
    public void forgotPasswordBySmsCodeSetsANewPassword() {
        CustomMemberLoginActivity login = start(R.string.member_router_member_login, CustomMemberLoginActivity.class);
        find(login.findViewById(R.id.accessory_form), TextView.class, "Reset by SMS").performClick();
        // Screens from the base member module, used without custom subclasses.
        com.ixvovo.mmrmmember.ForgetPasswordSMSActivity sms = next(com.ixvovo.mmrmmember.ForgetPasswordSMSActivity.class);
        FormView form = sms.findViewById(R.id.formView);
        type(form, 0, "B987654321");
        find(form, TextView.class, "Send").performClick();
        assertEquals("No member has this account.", dialogMessage());
        type(form, 0, "A123456789");
        find(form, TextView.class, "Send").performClick();
        // The code is sent to the account's mobile.
        verifyAndReset("0912345678", "sms98765");
        assertOnlyNewPasswordLogsIn(login, "A123456789", "abc12345", "sms98765");
    }

    @Test
    public void forgotPasswordBySecurityQuestionSetsANewPassword() {
        CustomMemberLoginActivity login = start(R.string.member_router_member_login, CustomMemberLoginActivity.class);
        find(login.findViewById(R.id.accessory_form), TextView.class, "Security question").performClick();
        com.ixvovo.mmrmmember.ForgetPasswordActivity forgot = next(com.ixvovo.mmrmmember.ForgetPasswordActivity.class);
        FormView form = forgot.findViewById(R.id.forgetPasswordForm);
        type(form, 0, "0912345678");
        ((View) find(form, TextView.class, "Security question").getParent().getParent()).performClick();
        idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "OK").performClick(); // the first question
        // The answer is the form's second EditText.
        type(form, 1, "Tainan");
        find(form, TextView.class, "Send").performClick();
        assertEquals("The security question or answer is incorrect.", dialogMessage());
        type(form, 1, "Taipei");
        find(form, TextView.class, "Send").performClick();
        verifyAndReset("0912345678", "pet54321");
        assertOnlyNewPasswordLogsIn(login, "A123456789", "abc12345", "pet54321");
    }

    /** The verify screen refuses a wrong code and takes the sent one; the reset screen sets the password. */
    private void verifyAndReset(String mobile, String password) {
        com.ixvovo.mmrmmember.ForgetPasswordVerifyActivity verify = next(com.ixvovo.mmrmmember.ForgetPasswordVerifyActivity.class);
        FormView codeForm = verify.findViewById(R.id.REGISTER_VERIFY_FORM);
        // The same way of choosing a wrong code as in registration.
        type(codeForm, 0, "000000".equals(backend.lastSmsCode(mobile)) ? "111111" : "000000");
        find(codeForm, TextView.class, "Verify").performClick();
        assertEquals("The verification code is incorrect.", dialogMessage());
        type(codeForm, 0, backend.lastSmsCode(mobile));
        find(codeForm, TextView.class, "Verify").performClick();
        com.ixvovo.mmrmmember.ResetPasswordActivity reset = next(com.ixvovo.mmrmmember.ResetPasswordActivity.class);
        FormView form = reset.findViewById(R.id.RESET_PASSWORD_FORM);
        type(form, 0, password);
        type(form, 1, password);
        find(form, TextView.class, "Reset").performClick();
        // Waits for the success dialog, whose OK returns to the login screen.
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "Your password has been reset.") != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "OK").performClick();
        assertEquals(CustomMemberLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The old password is refused before the new one logs in, which shows the reset replaced it.
     */
    private void assertOnlyNewPasswordLogsIn(CustomMemberLoginActivity login, String account, String old, String password) {
        login(login, account, old);
        assertEquals("The account or password is incorrect.", dialogMessage());
        login(login, account, password);
        nextStarted();
        assertTrue(LoginChecker.isLogin(app));
    }

    // ---- helpers

    private void login(CustomMemberLoginActivity login, String account, String password) {
        FormView form = login.findViewById(R.id.login_form);
        ((TextView) find(form, android.widget.EditText.class, null)).setText(account);
        type(form, 1, password);
        find(form, TextView.class, "Log in").performClick();
        // idle runs only posted work, so callers wait on the reply with dialogMessage or
        // nextStarted.
        idle();
    }

    /** The index-th EditText of the form. */
    private static void type(FormView form, int index, String text) {
        // Counts only the first EditText in each child of the form, so a child that holds two
        // fields counts once.
        int seen = 0;
        for (int i = 0; i < form.getChildCount(); i++) {
            android.widget.EditText edit = find(form.getChildAt(i), android.widget.EditText.class, null);
            if (edit != null && seen++ == index) {
                edit.setText(text);
                return;
            }
        }
        // The form has fewer than index + 1 fields.
        throw new AssertionError("no field " + index);
    }

    private <T extends Activity> T start(int route, Class<T> screen) {
        ARouter.getInstance().build(app.getString(route)).navigation(app);
        return next(screen);
    }

    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, then idle runs the work they posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }
}
