/*
 * Checks the seed member's point, gift and transaction history screens, each opened by route after
 * a login against a backend stub started per test. Expected rows are built from day offsets
 * counted back from today, so the month headers follow the run date. byMonth turns offsets and
 * names into the sequence of headers and names. assertRows lays out the RecyclerView and compares
 * each row's text in order. search sets the drawer's two dates and returns the result screen it
 * opens.
 */
package com.ixletia.citylink.member;

import static com.ixletia.citylink.member.MemberScreens.allText;
import static com.ixletia.citylink.member.MemberScreens.click;
import static com.ixletia.citylink.member.MemberScreens.find;
import static com.ixletia.citylink.member.MemberScreens.login;
import static com.ixletia.citylink.member.MemberScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.citylink.R;
import com.ixletia.citylink.member.point.CustomMyPointSearchResultActivity;
import com.ixletia.citylink.member.transaction.CustomTransactionHistorySearchResultActivity;
import com.ixvovo.mmrmbase.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.backend.BackendStub;

/**
 * Point, gift and transaction histories of the seed member (stubs/backend/data/members.json: its
 * records lie so many days back), opened by their routes after a login, and the drawer searches.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoriesTest {

    /**
     * Five records between 3 and 80 days back. The last one is matched by its point text rather
     * than by a name.
     */
    private static final List<String> SIX_MONTHS_OF_POINTS = byMonth(new int[]{3, 12, 25, 48, 80},
            "Nordic Home", "Parking", "Sport Peak", "Urban Coffee", "+200");

    private Application app;
    private BackendStub backend;

    @Before
    public void setUp() throws ReflectiveOperationException {
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        app = MemberScreens.app();
        // Every history screen needs a logged-in member, so login runs before each test.
        login(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pointDetailShowsSummaryAndSixMonthsByMonth() {
        BaseActivity detail = open(R.string.router_point_mypointdetail);
        assertRows(SIX_MONTHS_OF_POINTS, detail, R.id.point_list);
        // the points not yet expired (at the end of the year after they were earned): 35 - 100 +
        // 120 + 12 + 200, and the 60 of 400 days ago while it lasts
        Calendar earned = Calendar.getInstance();
        // 400 days back lands in the previous year or the one before it.
        earned.add(Calendar.DAY_OF_MONTH, -400);
        // The 60 counts while its expiry year, the earning year plus one, is not before the
        // current year. Earned in year Y, it counts through Y+1 and is dropped from Y+2 on.
        int total = 267 + (earned.get(Calendar.YEAR) + 1 >= Calendar.getInstance().get(Calendar.YEAR) ? 60 : 0);
        assertEquals(String.valueOf(total), ((TextView) detail.findViewById(R.id.point_point)).getText().toString());
    }

    @Test
    public void failedPointLoadShowsTheErrorPageWhoseRetryLoads() {
        // The stub is stopped before the screen opens, so the first load fails and the error page
        // shows.
        backend.stop();
        BaseActivity detail = open(R.string.router_point_mypointdetail);
        waitFor(detail::isErrorStatus);
        // the search button hides with the error page
        assertNotEquals(View.VISIBLE, detail.getNavRightContainer().getVisibility());
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        login(app);
        // Retry is the view that shows the load-fail text, and it is clicked by that text.
        click(detail, app.getString(R.string.g_e_loadfail));
        assertRows(SIX_MONTHS_OF_POINTS, detail, R.id.point_list);
        assertEquals(View.VISIBLE, detail.getNavRightContainer().getVisibility());
    }

    @Test
    public void pointSearchFromTheDrawerNarrowsTheRangeOrShowsEmpty() {
        BaseActivity detail = open(R.string.router_point_mypointdetail);
        // A range from 30 days back to today keeps only the records at 3, 12 and 25 days.
        BaseActivity result = search(detail, 30, 0, CustomMyPointSearchResultActivity.class);
        assertRows(byMonth(new int[]{3, 12, 25}, "Nordic Home", "Parking", "Sport Peak"), result, R.id.point_search_list);

        // A range from 70 to 60 days back holds none of the records, since 48 and 80 fall outside
        // it, so the empty page shows.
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
        // The footer is the one extra last row that assertRows allows.
        assertEquals(app.getString(R.string.gifthistory_footer), allText(rows.get(rows.size() - 1)));
    }

    @Test
    public void transactionHistoryAndItsSearch() {
        BaseActivity history = open(R.string.transaction_router_transaction_history);
        // The record at 130 days is still inside the six-month window.
        assertRows(byMonth(new int[]{3, 25, 48, 130}, "Nordic Home", "Sport Peak", "Urban Coffee", "Green Bowl"),
                history, R.id.tx_list);
        // A range from 50 to 20 days back keeps only the records at 25 and 48 days.
        BaseActivity result = search(history, 50, 20, CustomTransactionHistorySearchResultActivity.class);
        assertRows(byMonth(new int[]{25, 48}, "Sport Peak", "Urban Coffee"), result, R.id.transaction_search_list);
    }

    private BaseActivity open(int route) {
        return MemberScreens.open(app, app.getString(route));
    }

    /** Opens the drawer, sets its dates to so many days ago, presses OK and opens the result. */
    private BaseActivity search(BaseActivity screen, int startDaysAgo, int endDaysAgo, Class<?> result) {
        // The first child of the nav bar's right container opens the drawer. idle lets the drawer
        // lay out its date pickers.
        screen.getNavRightContainer().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pickers come in tree order. The first is set as the start date and the second as the end
        // date.
        List<DatePicker> pickers = find(screen.getWindow().getDecorView(), DatePicker.class);
        int[] daysAgo = {startDaysAgo, endDaysAgo};
        for (int i = 0; i < 2; i++) {
            Calendar date = Calendar.getInstance();
            // The same day arithmetic as in byMonth, so the ranges and the expected rows agree.
            date.add(Calendar.DAY_OF_YEAR, -daysAgo[i]);
            pickers.get(i).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
        click(screen, app.getString(R.string.g_ok));
        // No route is given, because OK has already started the result screen.
        BaseActivity opened = MemberScreens.open(app, null);
        assertEquals(result, opened.getClass());
        return opened;
    }

    /** The names in order, with a yyyy/MM header before each run of the same month. */
    private static List<String> byMonth(int[] daysAgo, String... names) {
        List<String> rows = new ArrayList<>();
        String last = null;
        for (int i = 0; i < names.length; i++) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_YEAR, -daysAgo[i]);
            // Offsets of 3 and 12 days in the same month give one header. If 12 days back falls in
            // the previous month, a second header comes before that name.
            String header = new SimpleDateFormat("yyyy/MM").format(date.getTime());
            // Only the previous header is compared, so the offsets must ascend for the headers to
            // come out once per month.
            if (!header.equals(last)) {
                rows.add(header);
            }
            last = header;
            rows.add(names[i]);
        }
        return rows;
    }

    /** Waits for the list; its rows (and maybe a footer) show the expected texts in order. */
    private static List<View> assertRows(List<String> expected, BaseActivity activity, int listId) {
        // The list loads from the stub, so rows are polled until the first one appears, then read
        // again.
        waitFor(() -> rows(activity, listId).size() > 0);
        List<View> rows = rows(activity, listId);
        for (int i = 0; i < expected.size(); i++) {
            // A contains check, since a row may hold other texts as well. The row's full text is
            // the failure message.
            assertTrue(allText(rows.get(i)), allText(rows.get(i)).contains(expected.get(i)));
        }
        // One extra row is allowed for a footer.
        assertTrue(rows.size() == expected.size() || rows.size() == expected.size() + 1);
        return rows;
    }

    private static List<View> rows(BaseActivity activity, int listId) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        // Robolectric does not lay views out on its own. Measuring at 480 by 4000 and laying out
        // binds the rows of these short lists as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }
}
