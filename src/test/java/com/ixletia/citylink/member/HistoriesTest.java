package com.ixletia.citylink.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixletia.citylink.R;
import com.ixletia.citylink.member.point.CustomMyPointSearchResultActivity;
import com.ixletia.citylink.member.transaction.CustomTransactionHistorySearchResultActivity;
import com.ixletia.citylink.model.backend.LoginBody;
import com.ixletia.citylink.model.backend.LoginResponse;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.UserApi;
import membership.MemberPrefs;
import stubs.backend.BackendStub;

/**
 * Point, gift and transaction histories of the seed member 0912345678 (stubs/backend/data), opened
 * by their routes after a login, and the searches of the point and transaction drawers.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoriesTest {

    private Application app;
    private BackendStub backend;

    @Before
    public void setUp() throws ReflectiveOperationException {
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        // the login screen's success path
        boolean[] done = new boolean[1];
        UserApi.getInstance().login(new LoginBody(1, "0912345678", "abc12345"), new ApiObserver<>(app, new ApiCallback<LoginResponse>() {
            @Override
            public void onRequestSuccess(LoginResponse response) {
                MemberPrefs.saveMemberStatus(app, 1);
                MemberPrefs.saveMemberToken(app, response.getData().getUser_access_token());
            }

            @Override
            public void onRequestFailure(boolean isTimeout, String code, String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onRequestDone(String tag) {
                done[0] = true;
            }
        }));
        waitFor(() -> done[0]);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pointDetailShowsSummaryAndSixMonthsByMonth() {
        BaseActivity detail = open(R.string.router_point_mypointdetail);
        assertRows(byMonth(new int[]{3, 12, 25, 48, 80}, "Nordic Home", "Parking", "Sport Peak", "Urban Coffee", "+200"),
                detail, R.id.point_list);
        // the points not yet expired (at the end of the year after they were earned): 35 - 100 +
        // 120 + 12 + 200, and the 60 of 400 days ago while it lasts
        Calendar earned = Calendar.getInstance();
        earned.add(Calendar.DAY_OF_MONTH, -400);
        int total = 267 + (earned.get(Calendar.YEAR) + 1 >= Calendar.getInstance().get(Calendar.YEAR) ? 60 : 0);
        assertEquals(String.valueOf(total), ((TextView) detail.findViewById(R.id.point_point)).getText().toString());
    }

    @Test
    public void pointSearchFromTheDrawerNarrowsTheRangeOrShowsEmpty() {
        BaseActivity detail = open(R.string.router_point_mypointdetail);
        BaseActivity result = search(detail, 30, 0, CustomMyPointSearchResultActivity.class);
        assertRows(byMonth(new int[]{3, 12, 25}, "Nordic Home", "Parking", "Sport Peak"), result, R.id.point_search_list);

        BaseActivity empty = search(detail, 70, 60, CustomMyPointSearchResultActivity.class);
        waitFor(empty::isEmptyStatus);
        assertTrue(rows(empty, R.id.point_search_list).isEmpty());
    }

    @Test
    public void giftHistoryShowsTheLastSixMonths() {
        BaseActivity gifts = open(R.string.router_gift_history);
        // not the eco bag of 250 days ago; the footer closes the list
        List<View> rows = assertRows(byMonth(new int[]{10, 80}, "Parking voucher (2 hours)", "Birthday cake voucher"),
                gifts, R.id.gift_list);
        assertEquals(app.getString(R.string.gifthistory_footer), allText(rows.get(rows.size() - 1)));
    }

    @Test
    public void transactionHistoryAndItsSearch() {
        BaseActivity history = open(R.string.transaction_router_transaction_history);
        assertRows(byMonth(new int[]{3, 25, 48, 130}, "Nordic Home", "Sport Peak", "Urban Coffee", "Green Bowl"),
                history, R.id.tx_list);
        BaseActivity result = search(history, 50, 20, CustomTransactionHistorySearchResultActivity.class);
        assertRows(byMonth(new int[]{25, 48}, "Sport Peak", "Urban Coffee"), result, R.id.transaction_search_list);
    }

    // ---- helpers

    private BaseActivity open(int route) {
        ARouter.getInstance().build(app.getString(route)).navigation(app);
        return start(nextStarted());
    }

    private BaseActivity start(Intent intent) {
        try {
            Class<? extends BaseActivity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(BaseActivity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the drawer, sets its dates to so many days ago, presses OK and opens the result. */
    private BaseActivity search(BaseActivity screen, int startDaysAgo, int endDaysAgo, Class<?> result) {
        screen.getNavRightContainer().getChildAt(0).performClick();
        List<DatePicker> pickers = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), DatePicker.class, pickers);
        setDate(pickers.get(0), startDaysAgo);
        setDate(pickers.get(1), endDaysAgo);
        List<TextView> buttons = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), TextView.class, buttons);
        for (TextView button : buttons) {
            if (button.getText().toString().equals(app.getString(R.string.g_ok)) && button.hasOnClickListeners()) {
                button.performClick();
            }
        }
        Intent intent = nextStarted();
        assertEquals(result.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    private static void setDate(DatePicker picker, int daysAgo) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, -daysAgo);
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    /** The names in order, with a yyyy/MM header before each run of the same month. */
    private static List<String> byMonth(int[] daysAgo, String... names) {
        SimpleDateFormat month = new SimpleDateFormat("yyyy/MM");
        List<String> rows = new ArrayList<>();
        String last = null;
        for (int i = 0; i < names.length; i++) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_YEAR, -daysAgo[i]);
            String header = month.format(date.getTime());
            if (!header.equals(last)) {
                rows.add(header);
            }
            last = header;
            rows.add(names[i]);
        }
        return rows;
    }

    private Intent nextStarted() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** Waits for the list; its rows (before a footer) show the expected texts in order. */
    private static List<View> assertRows(List<String> expected, BaseActivity activity, int listId) {
        waitFor(() -> rows(activity, listId).size() > 0);
        List<View> rows = rows(activity, listId);
        for (int i = 0; i < expected.size(); i++) {
            assertTrue(allText(rows.get(i)), allText(rows.get(i)).contains(expected.get(i)));
        }
        assertTrue(rows.size() == expected.size() || rows.size() == expected.size() + 1);
        return rows;
    }

    private static List<View> rows(BaseActivity activity, int listId) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String allText(View view) {
        List<TextView> texts = new ArrayList<>();
        collect(view, TextView.class, texts);
        StringBuilder all = new StringBuilder();
        for (TextView text : texts) {
            if (text.getVisibility() == View.VISIBLE) {
                all.append(text.getText());
            }
        }
        return all.toString();
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
