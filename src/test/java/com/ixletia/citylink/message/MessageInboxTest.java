/*
 * Drives the message inbox screen, opened through ARouter, against one BackendStub shared by the
 * whole class. The tests cover unread and read state in the public list, edit mode, deletion kept
 * after storage restarts, the error retry, link opening, the private tab's login and push token,
 * per-member read state, tab paging and push notification intents. setUp points ARouter and its
 * cached providers at each test's Application, so routes and providers resolve with the current
 * context. Rows are read by measuring and laying out the RecyclerView in titles, then located by
 * title; waitFor advances the main looper until a condition holds or eight seconds pass.
 */
package com.ixletia.citylink.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.firebase.messaging.RemoteMessage;
import com.ixletia.citylink.R;
import com.ixletia.citylink.SplashActivity;
import com.ixletia.citylink.FreshProcess;
import com.ixletia.citylink.TestSession;
import com.ixletia.citylink.member.CustomMemberPortalActivity;
import com.ixletia.citylink.model.local.MessagePrivateEntity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.WebActivity;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.message.data.MessagePublishRepository;
import messagelist.MessageListViewModel;
import stubs.backend.BackendStub;

/**
 * The inbox against the stand-in's messages.json: the start sync, unread and read rows, edit mode,
 * delete kept in Room across a restart, the private tab's login, and the push module.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageInboxTest {

    /**
     * The field is static because the backend starts once for the class. A test that stops it must
     * start it again, as the unreachable-inbox test does through startBackend.
     */
    private static BackendStub backend;
    private Application app;

    /** The stand-in runs before each test's app starts, with a message published since the seed. */
    @BeforeClass
    public static void startBackend() {
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        // This message is published once per class start, and each call to startBackend publishes
        // it again.
        backend.publishPublicMessage("Flash sale", "Today only");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // ARouter keeps the first test's Application, where a fresh process would have this one,
        TestSession.resetRouter(app);
        // and so do its providers (the CMS provider reads the platform token through its context)
        FreshProcess.setStatic(Class.forName("com.alibaba.android.arouter.core.LogisticsCenter"), "mContext", app);
        Field providers = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providers");
        providers.setAccessible(true);
        ((java.util.Map<?, ?>) providers.get(null)).clear();
    }

    @Test
    public void startSyncStoresNewMessagesAsUnreadAndOpeningOneReadsIt() {
        // the seed's two public messages and the new one, stored by the app's start (the badge's count)
        LiveData<Integer> unread = unreadCount(3);
        // The value 20 is passed as message_inbox_type: public-tab tests use 20, and private-tab
        // tests use 21.
        ActivityController<CustomMessageHomeActivity> inbox = openInbox(20);
        waitFor(() -> titles(inbox.get()).contains("Flash sale"));
        assertEquals(View.VISIBLE, unreadTag(inbox, "Flash sale"));

        row(inbox.get(), "Flash sale").performClick();
        // Opening the row brings the shared unread count down from 3 to 2, the same LiveData the
        // home badge observes.
        waitFor(() -> unreadTag(inbox, "Flash sale") == View.GONE && Integer.valueOf(2).equals(unread.getValue()));
    }

    @Test
    public void editModeSelectsAllAndMarksThemRead() {
        LiveData<Integer> unread = unreadCount(3);
        ActivityController<CustomMessageHomeActivity> inbox = openInbox(20);
        waitFor(() -> titles(inbox.get()).size() == 3);
        View bottomBar = inbox.get().findViewById(R.id.view_bottom);
        TextView all = inbox.get().findViewById(R.id.btn_all);
        assertEquals(View.GONE, bottomBar.getVisibility());

        // The first view in the nav bar's right container is the edit toggle; tapping it shows the
        // bottom bar.
        inbox.get().getNavRightContainer().getChildAt(0).performClick();
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        all.performClick();
        // After select-all, the button's label changes to the cancel-all text; marking the
        // messages read changes it back to select-all.
        waitFor(() -> app.getString(R.string.messagelist_cancelall).equals(all.getText().toString()));
        inbox.get().findViewById(R.id.btn_read).performClick();
        // Marking read clears all three messages, so the count falls to 0 and the Flash sale row
        // loses its tag.
        waitFor(() -> Integer.valueOf(0).equals(unread.getValue()) && unreadTag(inbox, "Flash sale") == View.GONE);
        waitFor(() -> app.getString(R.string.messagelist_b_all).equals(all.getText().toString()));
    }

    @Test
    public void deleteAfterConfirmationStaysDeletedAfterRestart() throws ReflectiveOperationException {
        LiveData<Integer> unread = unreadCount(3);
        ActivityController<CustomMessageHomeActivity> inbox = openInbox(20);
        waitFor(() -> titles(inbox.get()).size() == 3);
        inbox.get().getNavRightContainer().getChildAt(0).performClick();
        row(inbox.get(), "New parking rules").performClick();
        inbox.get().findViewById(R.id.btn_delete).performClick();
        // The idle lets the confirmation AlertDialog show before its positive button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The deleted message is gone from both the list and the count: 3 unread minus the deleted
        // one leaves 2.
        waitFor(() -> titles(inbox.get()).equals(List.of("Flash sale", "Winter sale starts Friday"))
                && Integer.valueOf(2).equals(unread.getValue()));

        // The activity is destroyed and storage restarted, so the second inbox reads only what
        // Room kept.
        inbox.pause().stop().destroy();
        FreshProcess.restartStorage();
        ActivityController<CustomMessageHomeActivity> again = openInbox(20);
        waitFor(() -> !titles(again.get()).isEmpty());
        // An extra 300 ms of looper time lets any late sync finish before the exact list is
        // compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(List.of("Flash sale", "Winter sale starts Friday"), titles(again.get()));
    }

    @Test
    public void unreachableInboxShowsTheFailureAndItsStatusViewRetries() {
        unreadCount(3);
        // The shared backend is stopped before the inbox opens, so the first load fails with the
        // network error dialog.
        backend.stop();
        ActivityController<CustomMessageHomeActivity> inbox = openInbox(20);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.g_e_network)));
        ShadowDialog.getLatestDialog().dismiss();
        // the error view, or the empty view when the stored rows re-render the empty list after it
        View decor = inbox.get().getWindow().getDecorView();
        View status = withText(decor, app.getString(R.string.g_e_loadfail));
        // Either text is accepted as the status view, and the tap below goes to its parent.
        status = status != null ? status : withText(decor, app.getString(R.string.messagelist_empty));

        // The backend is restarted before the tap, so the retry load can reach it.
        startBackend();
        ((View) status.getParent()).performClick();
        waitFor(() -> titles(inbox.get()).size() == 3);
    }

    @Test
    public void tappedMessageOpensItsLink() {
        ActivityController<CustomMessageHomeActivity> inbox = openInbox(20);
        waitFor(() -> titles(inbox.get()).contains("Winter sale starts Friday"));
        row(inbox.get(), "Winter sale starts Friday").performClick();
        // The tapped row starts WebActivity, and loadSavedUrl reads back the URL it was given.
        assertEquals(WebActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("https://www.citylink.example/sale", WebActivity.loadSavedUrl(app));
    }

    @Test
    public void privateTabAsksForLoginThenShowsTheMembersMessagesAndRegistersPush() {
        ActivityController<CustomMessageHomeActivity> inbox = openInbox(20);
        waitFor(() -> !titles(inbox.get()).isEmpty());
        // center_tab is the private tab. Without a login, tapping it starts the member portal and
        // leaves the left tab selected.
        inbox.get().findViewById(R.id.center_tab).performClick();
        assertEquals(CustomMemberPortalActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(inbox.get().findViewById(R.id.left_tab).isSelected());

        login("0912345678", "abc12345");
        // the member number that an earlier session's profile load kept
        MemberHelper.setMemberNo(app, "CL0000001");
        // Pausing and resuming the inbox is what makes it pick up the new login and select the
        // private tab.
        inbox.pause().resume();
        waitFor(() -> inbox.get().findViewById(R.id.center_tab).isSelected()
                && titles(inbox.get()).containsAll(List.of("Points added", "Your birthday gift is waiting")));
        assertEquals(View.VISIBLE, unreadTag(inbox, "Points added"));
        // the platform login before the private inbox registered the device's push token
        waitFor(() -> !backend.pushTokens("M000001").isEmpty());
        // the first step of LoginChecker.logout
        PushModuleReflectHelper.getInstance().deregisterPushToken(app);
        waitFor(() -> backend.pushTokens("M000001").isEmpty());
    }

    @Test
    public void aSecondMemberOnTheDeviceMarksTheSameMessageReadForThemselves() {
        // one message sent to two members at once: the same title and time
        backend.publishMemberMessage("M000001", "Parking voucher", "Two free hours");
        // The same title and body go to two member numbers, so both members get a stored row with
        // that title.
        backend.publishMemberMessage("M000002", "Parking voucher", "Two free hours");
        login("0912345678", "abc12345");
        // The first member's inbox is torn down before the second member logs in on the same
        // device.
        readInPrivateInbox("Parking voucher").pause().stop().destroy();

        login("0922333444", "chen2024");
        MemberHelper.clearMemberAccessToken(app);
        // The message must still show unread for the second member, so a read made by the first
        // member does not carry over to them.
        readInPrivateInbox("Parking voucher");
    }

    @Test
    public void publicTabAfterAPagedPrivateTabStartsFromItsFirstPage() {
        for (int i = 1; i <= 21; i++) { // one more than a page
            backend.publishMemberMessage("M000002", "Coupon " + i, "For you");
        }
        login("0922333444", "chen2024");
        // The value 21 opens the private tab; waiting for at least 21 rows means its second page
        // has loaded before the tab switch.
        ActivityController<CustomMessageHomeActivity> inbox = openInbox(21);
        waitFor(() -> titles(inbox.get()).size() >= 21);
        inbox.get().findViewById(R.id.left_tab).performClick();
        // The public list must be exactly its three messages in this order, with no rows carried
        // over from the private paging.
        waitFor(() -> titles(inbox.get()).equals(List.of("Flash sale", "Winter sale starts Friday", "New parking rules")));
    }

    @Test
    public void pushMessageOpensItsLinkFromTheSplash() {
        // The data payload carries only a link; the intent built from it must target the splash
        // screen and carry the same link as an extra.
        RemoteMessage message = new RemoteMessage.Builder("citylink@gcm").addData("link", "citylink://news?id=7").build();
        Intent intent = PushModuleReflectHelper.getInstance().getMMRMNotificationIntent(app, message);
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("citylink://news?id=7", intent.getStringExtra("link"));
        // The app's notification channel must exist under the id read from resources.
        assertNotNull(NotificationManagerCompat.from(app).getNotificationChannel(app.getString(R.string.notification_channel_id)));
    }

    // ---- helpers

    /** The public unread count (the home badge's), once it is the expected one. */
    private LiveData<Integer> unreadCount(int expected) {
        LiveData<Integer> unread = MessagePublishRepository.getInstance(app).getUnreadCount();
        // An empty observer keeps the LiveData active, so its value updates while waitFor idles
        // the looper.
        unread.observeForever(count -> { });
        waitFor(() -> Integer.valueOf(expected).equals(unread.getValue()));
        return unread;
    }

    private ActivityController<CustomMessageHomeActivity> openInbox(int type) {
        // message_inbox_type travels as an int extra. The activity is then built from the intent
        // ARouter started, and setup() leaves it resumed.
        ARouter.getInstance().build(app.getString(R.string.router_message_messagehome))
                .withInt("message_inbox_type", type).navigation(app);
        return Robolectric.buildActivity(CustomMessageHomeActivity.class, nextStarted()).setup();
    }

    /** The logged-in member's private inbox: the message shows unread, and a tap marks it read. */
    private ActivityController<CustomMessageHomeActivity> readInPrivateInbox(String title) {
        ActivityController<CustomMessageHomeActivity> inbox = openInbox(21);
        // The ViewModel comes from the inbox activity's own ViewModelProvider, so it is the same
        // instance the screen uses.
        LiveData<List<MessagePrivateEntity>> stored = new ViewModelProvider(inbox.get()).get(MessageListViewModel.class).getPrivateEntities();
        // a tap reads this member's stored row, which the inbox writes once the list is shown
        waitFor(() -> !MemberHelper.getMemberNo(app).isEmpty() && titles(inbox.get()).contains(title)
                && stored.getValue() != null && stored.getValue().stream().anyMatch(row -> row.getStatus() == 0 && row.getMessage_id().startsWith(title)));
        assertEquals(View.VISIBLE, unreadTag(inbox, title));
        row(inbox.get(), title).performClick();
        waitFor(() -> unreadTag(inbox, title) == View.GONE);
        return inbox;
    }

    /** What the login screen does on success: the member backend's token and the active status. */
    private void login(String mobile, String password) {
        TestSession.memberLogin(app, mobile, password);
        // LoginChecker must report a login before any test relies on the private tab.
        assertTrue(LoginChecker.isLogin(app));
    }

    private Intent nextStarted() {
        Intent[] started = new Intent[1];
        // The assignment in the condition keeps the intent that ended the wait, because
        // getNextStartedActivity removes it from the shadow's queue.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void waitFor(BooleanSupplier condition) {
        // The deadline is eight seconds of wall-clock time, and each pass advances the main looper
        // by 50 ms.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static View withText(View view, String text) {
        // The search is depth-first and returns the first exact text match in child order, or null
        // when none is found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> titles(CustomMessageHomeActivity activity) {
        // The idle comes first, so pending adapter updates are applied before layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.message_list);
        // A 480 by 4000 pixel measure and layout lets the RecyclerView create rows without a real
        // window. Only rows that fit in that height become children, so titles lists just those.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.message_title)).getText().toString());
        }
        return titles;
    }

    /** The row's card, which a tap opens (or selects in edit mode). */
    private static View row(CustomMessageHomeActivity activity, String title) {
        int index = titles(activity).indexOf(title);
        assertTrue("no row " + title, index >= 0);
        // The child index matches the title index because titles reads the same laid-out children
        // in the same order.
        return ((RecyclerView) activity.findViewById(R.id.message_list)).getChildAt(index).findViewById(R.id.root_layout);
    }

    private static int unreadTag(ActivityController<CustomMessageHomeActivity> inbox, String title) {
        // Returns the unread tag's visibility: VISIBLE, INVISIBLE or GONE.
        return row(inbox.get(), title).findViewById(R.id.message_unread_tag).getVisibility();
    }
}
