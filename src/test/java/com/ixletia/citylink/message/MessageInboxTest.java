package com.ixletia.citylink.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.firebase.messaging.RemoteMessage;
import com.ixletia.citylink.R;
import com.ixletia.citylink.SplashActivity;
import com.ixletia.citylink.db.MessagePrivateDB;
import com.ixletia.citylink.db.MessagePublishDB;
import com.ixletia.citylink.helper.CustomMessageHelper;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.WebActivity;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;
import messagelist.MessageListViewModel;
import app.api.UserApi;
import app.config.AppManager;
import app.message.data.MessagePrivateRepository;
import app.message.data.MessagePublishRepository;
import stubs.backend.BackendStub;

/**
 * The inbox against the stand-in's messages.json: the start sync, unread and read rows, delete
 * kept in Room across a restart, the private tab's login, and the push module.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageInboxTest {

    private static BackendStub backend;
    private Application app;

    /** The stand-in runs before each test's app starts, with a message published since the seed. */
    @BeforeClass
    public static void startBackend() {
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        backend.publishPublicMessage("Flash sale", "Today only");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
    }

    /** The next test's app starts as a new process would, on its own files. */
    @After
    public void tearDown() throws ReflectiveOperationException {
        restartStorage();
        Field listeners = AppManager.class.getDeclaredField("startListeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(AppManager.getInstance())).clear();
    }

    @Test
    public void startSyncStoresNewMessagesAsUnreadForTheBadge() {
        // the seed's two public messages and the new one, stored by the app's start
        LiveData<Integer> unread = unreadCount(3);

        ActivityController<CustomMessageHomeActivity> inbox = openInbox(20);
        waitFor(() -> titles(inbox.get()).contains("Flash sale"));
        assertEquals(View.VISIBLE, row(inbox.get(), "Flash sale").findViewById(R.id.message_unread_tag).getVisibility());

        row(inbox.get(), "Flash sale").findViewById(R.id.root_layout).performClick();
        waitFor(() -> row(inbox.get(), "Flash sale").findViewById(R.id.message_unread_tag).getVisibility() == View.GONE);
        waitFor(() -> Integer.valueOf(2).equals(unread.getValue()));
    }

    @Test
    public void editModeSelectsAllAndMarksThemRead() {
        LiveData<Integer> unread = unreadCount(3);
        ActivityController<CustomMessageHomeActivity> inbox = openInbox(20);
        waitFor(() -> titles(inbox.get()).size() == 3);
        View bottomBar = inbox.get().findViewById(R.id.view_bottom);
        TextView all = inbox.get().findViewById(R.id.btn_all);
        assertEquals(View.GONE, bottomBar.getVisibility());

        ((TextView) inbox.get().getNavRightContainer().getChildAt(0)).performClick();
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        all.performClick();
        waitFor(() -> app.getString(R.string.messagelist_cancelall).equals(all.getText().toString()));
        inbox.get().findViewById(R.id.btn_read).performClick();
        waitFor(() -> Integer.valueOf(0).equals(unread.getValue()));
        waitFor(() -> row(inbox.get(), "Flash sale").findViewById(R.id.message_unread_tag).getVisibility() == View.GONE);
        waitFor(() -> app.getString(R.string.messagelist_b_all).equals(all.getText().toString()));
    }

    @Test
    public void unreachableInboxShowsTheFailureAndItsStatusViewRetries() {
        unreadCount(3);
        backend.stop();
        ActivityController<CustomMessageHomeActivity> inbox = openInbox(20);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.g_e_network)));
        ShadowDialog.getLatestDialog().dismiss();
        // the error view, or the empty view when the stored rows re-render the empty list after it
        View decor = inbox.get().getWindow().getDecorView();
        View status = withText(decor, app.getString(R.string.g_e_loadfail));
        status = status != null ? status : withText(decor, app.getString(R.string.messagelist_empty));

        startBackend();
        ((View) status.getParent()).performClick();
        waitFor(() -> titles(inbox.get()).size() == 3);
    }

    @Test
    public void deleteAfterConfirmationStaysDeletedAfterRestart() throws ReflectiveOperationException {
        LiveData<Integer> unread = unreadCount(3);
        ActivityController<CustomMessageHomeActivity> inbox = openInbox(20);
        waitFor(() -> titles(inbox.get()).size() == 3);
        ((TextView) inbox.get().getNavRightContainer().getChildAt(0)).performClick();
        row(inbox.get(), "New parking rules").findViewById(R.id.root_layout).performClick();
        inbox.get().findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> titles(inbox.get()).equals(List.of("Flash sale", "Winter sale starts Friday")));
        waitFor(() -> Integer.valueOf(2).equals(unread.getValue()));

        inbox.pause().stop().destroy();
        restartStorage();
        ActivityController<CustomMessageHomeActivity> again = openInbox(20);
        waitFor(() -> !titles(again.get()).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(List.of("Flash sale", "Winter sale starts Friday"), titles(again.get()));
    }

    @Test
    public void tappedMessageOpensItsLink() {
        ActivityController<CustomMessageHomeActivity> inbox = openInbox(20);
        waitFor(() -> titles(inbox.get()).contains("Winter sale starts Friday"));
        row(inbox.get(), "Winter sale starts Friday").findViewById(R.id.root_layout).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(WebActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("https://www.citylink.example/sale", WebActivity.loadSavedUrl(app));
    }

    @Test
    public void privateTabAsksForLoginThenShowsTheMembersMessages() {
        ActivityController<CustomMessageHomeActivity> inbox = openInbox(20);
        waitFor(() -> !titles(inbox.get()).isEmpty());
        inbox.get().findViewById(R.id.center_tab).performClick();
        waitFor(() -> portalOpened(inbox.get()));
        assertTrue(inbox.get().findViewById(R.id.left_tab).isSelected());

        login("0912345678", "abc12345");
        // the member number that an earlier session's profile load kept
        MemberHelper.setMemberNo(app, "CL0000001");
        inbox.pause().resume();
        waitFor(() -> inbox.get().findViewById(R.id.center_tab).isSelected()
                && titles(inbox.get()).containsAll(List.of("Points added", "Your birthday gift is waiting")));
        assertEquals(View.VISIBLE, row(inbox.get(), "Points added").findViewById(R.id.message_unread_tag).getVisibility());
    }

    @Test
    public void aSecondMemberOnTheDeviceMarksTheSameMessageReadForThemselves() {
        // one message sent to two members at once: the same title and time
        backend.publishMemberMessage("M000001", "Parking voucher", "Two free hours");
        backend.publishMemberMessage("M000002", "Parking voucher", "Two free hours");
        login("0912345678", "abc12345");
        readInPrivateInbox("Parking voucher").pause().stop().destroy();

        login("0922333444", "chen2024");
        MemberHelper.clearMemberAccessToken(app);
        readInPrivateInbox("Parking voucher");
    }

    @Test
    public void pushTokenIsRegisteredWithThePlatformLoginAndDroppedAtLogout() {
        login("0912345678", "abc12345");
        boolean[] platformLogin = new boolean[1];
        // the check that the private tab runs: it exchanges the member's token with the platform
        LoginChecker.loginCheckWithThirdPartyCheck(app, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStateLogin() {
                platformLogin[0] = true;
            }

            @Override
            public void onStateNonLogin() {
            }
        });
        waitFor(() -> platformLogin[0] && !backend.pushTokens("M000001").isEmpty());

        // the first step of LoginChecker.logout
        PushModuleReflectHelper.getInstance().deregisterPushToken(app);
        waitFor(() -> backend.pushTokens("M000001").isEmpty());
    }

    @Test
    public void pushMessageOpensItsLinkFromTheSplash() {
        RemoteMessage message = new RemoteMessage.Builder("citylink@gcm")
                .addData("link", "citylink://news?id=7").build();
        Intent intent = PushModuleReflectHelper.getInstance().getMMRMNotificationIntent(app, message);
        assertNotNull(intent);
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("citylink://news?id=7", intent.getStringExtra("link"));
        assertNotNull(androidx.core.app.NotificationManagerCompat.from(app)
                .getNotificationChannel(app.getString(R.string.notification_channel_id)));
    }

    // ---- helpers

    /** The unread count that the home badge shows, once it is the expected one. */
    private LiveData<Integer> unreadCount(int expectedUnread) {
        LiveData<Integer> unread = MessagePublishRepository.getInstance(app).getUnreadCount();
        unread.observeForever(count -> { });
        waitFor(() -> Integer.valueOf(expectedUnread).equals(unread.getValue()));
        return unread;
    }

    /** A restart of the process, as far as the stored messages go: the databases reopen from disk. */
    private void restartStorage() throws ReflectiveOperationException {
        for (Class<?> db : new Class<?>[]{MessagePublishDB.class, MessagePrivateDB.class}) {
            Field field = db.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object open = field.get(null);
            if (open != null) {
                ((androidx.room.RoomDatabase) open).close();
            }
            field.set(null, null);
        }
        setStatic(MessagePublishRepository.class, "INSTANCE", null);
        setStatic(MessagePrivateRepository.class, "INSTANCE", null);
        setStatic(CustomMessageHelper.class, "instance", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private ActivityController<CustomMessageHomeActivity> openInbox(int type) {
        ARouter.getInstance().build(app.getString(R.string.router_message_messagehome))
                .withInt("message_inbox_type", type).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CustomMessageHomeActivity.class, intent).setup();
    }

    /** The logged-in member's private inbox: the message shows unread, and a tap marks it read. */
    private ActivityController<CustomMessageHomeActivity> readInPrivateInbox(String title) {
        MemberHelper.setMemberNo(app, "CL-any");
        ActivityController<CustomMessageHomeActivity> inbox = openInbox(21);
        waitFor(() -> titles(inbox.get()).contains(title));
        assertEquals(View.VISIBLE, row(inbox.get(), title).findViewById(R.id.message_unread_tag).getVisibility());
        row(inbox.get(), title).findViewById(R.id.root_layout).performClick();
        waitFor(() -> row(inbox.get(), title).findViewById(R.id.message_unread_tag).getVisibility() == View.GONE);
        return inbox;
    }

    /** The login the screen asks for: the member portal's route, opened with no target. */
    private static boolean portalOpened(CustomMessageHomeActivity inbox) {
        LoginCheckData request = new ViewModelProvider(inbox).get(MessageListViewModel.class).getLoginRequest().getValue();
        return request != null;
    }

    /** What the login screen does on success: the member backend's token and the active status. */
    private void login(String mobile, String password) {
        boolean[] done = new boolean[1];
        UserApi.getInstance().login(new com.ixletia.citylink.model.backend.LoginBody(1, mobile, password),
                new com.ixvovo.wmaapikit.network.ApiObserver<>(app, new com.ixvovo.wmaapikit.network.ApiCallback<com.ixletia.citylink.model.backend.LoginResponse>() {
                    @Override
                    public void onRequestSuccess(com.ixletia.citylink.model.backend.LoginResponse response) {
                        membership.MemberPrefs.saveMemberStatus(app, 1);
                        membership.MemberPrefs.saveMemberToken(app, response.getData().getUser_access_token());
                    }

                    @Override
                    public void onRequestFailure(boolean network, String code, String message) {
                    }

                    @Override
                    public void onRequestDone(String key) {
                        done[0] = true;
                    }
                }));
        waitFor(() -> done[0]);
        assertTrue(LoginChecker.isLogin(app));
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<View> rows(CustomMessageHomeActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.message_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> titles(CustomMessageHomeActivity activity) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(activity)) {
            titles.add(((TextView) row.findViewById(R.id.message_title)).getText().toString());
        }
        return titles;
    }

    private static View row(CustomMessageHomeActivity activity, String title) {
        for (View row : rows(activity)) {
            if (title.equals(((TextView) row.findViewById(R.id.message_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
