/*
 * Exercises the branch list, counter list and counter detail screens against BackendStub's
 * brands.json, driving them through ARouter routes, clicks and picker dialogs. Each screen is
 * built from the intent its route recorded. rows() then lays out a RecyclerView in a 480×4000 px
 * box so that its rows are attached as children for reading. Pickers are NumberPicker dialogs
 * found in the latest dialog's view tree; choose() sets the wheel by option index and taps OK. Two
 * tests copy the seed data into a temporary folder, rewrite brands.json there and restart the stub
 * on the copy. waitFor idles the main looper until a condition holds or five seconds pass.
 */
package com.ixletia.citylink.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixletia.citylink.R;
import com.ixletia.citylink.TestSession;
import com.ixletia.citylink.counter.CounterDetailActivity;
import com.ixletia.citylink.counter.CounterListActivity;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.backend.BackendStub;

/**
 * Branch list (home button 101), counter list with its filters (home button 100 and the branch
 * card), and counter detail, against the stand-in's brands.json.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandStoreTest {

    /**
     * A fresh directory for each test, deleted afterwards, so edited seed files never carry over
     * to another test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Application app;
    private BackendStub backend;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // restartBackendWith replaces this field, so tearDown always stops whichever stub is
        // current.
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        // Each test has a new Application, but ARouter keeps the first test's one for navigation()
        // without a context; a fresh process would have this one.
        TestSession.resetRouter(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void branchListShowsEveryBrandWithItsRows() {
        BranchListActivity activity = openBranchList();
        assertEquals(List.of("CityLink Xinyi", "CityLink Banqiao", "CityLink Nangang"), texts(rows(activity, R.id.recycler_view), R.id.title));
        View xinyi = rows(activity, R.id.recycler_view).get(0);
        // meta, address and phone rows: three views each
        assertEquals(4 * 3, ((ViewGroup) xinyi.findViewById(R.id.info_layout)).getChildCount());
        // The third branch has no business hours link, so that row hides it.
        assertEquals(View.GONE, rows(activity, R.id.recycler_view).get(2).findViewById(R.id.business_hours).getVisibility());
    }

    @Test
    public void contactUsMailsDialsOrOffersBoth() {
        BranchListActivity activity = openBranchList();
        List<View> cards = rows(activity, R.id.recycler_view);

        // Nangang: email only
        cards.get(2).findViewById(R.id.contactus).performClick();
        // getSchemeSpecificPart drops the mailto: scheme and leaves the address.
        assertEquals("nangang@citylink.example", nextStarted(Intent.ACTION_SENDTO).getData().getSchemeSpecificPart());

        // Xinyi: a form with call and email
        cards.get(0).findViewById(R.id.contactus).performClick();
        // clickText clicks the first TextView in the dialog whose text equals the option label
        // exactly.
        clickText(ShadowDialog.getLatestDialog(), app.getString(R.string.branch_a_email));
        assertEquals("xinyi@citylink.example", nextStarted(Intent.ACTION_SENDTO).getData().getSchemeSpecificPart());

        // Banqiao: the form's call asks first, then dials
        cards.get(1).findViewById(R.id.contactus).performClick();
        clickText(ShadowDialog.getLatestDialog(), app.getString(R.string.branch_a_call));
        // The call option opens a confirmation AlertDialog; no dial intent is recorded until its
        // positive button is pressed.
        confirmLatestDialog();
        assertEquals("tel:02-2960-0000", nextStarted(Intent.ACTION_DIAL).getDataString());
    }

    @Test
    public void navigationAndBusinessHoursLeaveForMapAndWeb() {
        BranchListActivity activity = openBranchList();
        View xinyi = rows(activity, R.id.recycler_view).get(0);

        xinyi.findViewById(R.id.nav).performClick();
        // Only the end of the URL is checked: the destination coordinates with six decimals,
        // whatever map host precedes them.
        assertTrue(nextStarted(Intent.ACTION_VIEW).getDataString().endsWith("destination=25.039600,121.566500"));

        xinyi.findViewById(R.id.business_hours).performClick();
        Intent web = nextStarted(null);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // WebActivity saves the URL it is to load, so the URL is checked without building the web
        // screen.
        assertEquals("https://www.citylink.example/xinyi/hours", WebActivity.loadSavedUrl(app));
    }

    @Test
    public void brandListOpensThatBrandsCounters() {
        BranchListActivity activity = openBranchList();
        rows(activity, R.id.recycler_view).get(1).findViewById(R.id.brandlist).performClick();
        Intent intent = nextStarted(null);
        assertEquals(CounterListActivity.class.getName(), intent.getComponent().getClassName());

        // The recorded intent builds the real screen; start() waits until the counter list is
        // non-empty.
        CounterListActivity counters = start(CounterListActivity.class, intent);
        assertEquals(List.of("Green Bowl", "Sport Peak"), counterTitles(counters));
        assertEquals("Branch: CityLink Banqiao", ((TextView) counters.findViewById(R.id.choose_brand)).getText().toString());
    }

    @Test
    public void floorCategoryAndKeywordNarrowTheCounters() {
        // home button 100 gives no brand: the first brand's counters
        CounterListActivity activity = openCounterList();
        // With no counter_brand_id in the intent, the screen loads the first brand's counters.
        assertEquals(List.of("Urban Coffee", "Nordic Home", "Sky Noodles"), counterTitles(activity));

        pick(activity, R.id.choose_floor, "1F");
        assertEquals(List.of("Urban Coffee"), counterTitles(activity));
        // The floor filter is reset first so the category filter is seen on its own.
        pick(activity, R.id.choose_floor, "All floors");
        pick(activity, R.id.choose_cate, "Food & Drink");
        assertEquals(List.of("Urban Coffee", "Sky Noodles"), counterTitles(activity));

        // Narrows within the chosen category; "noodle" matching "Sky Noodles" shows that the match
        // ignores case.
        search(activity, "noodle");
        assertEquals(List.of("Sky Noodles"), counterTitles(activity));
        search(activity, "sushi");
        assertEquals(List.of(), counterTitles(activity));
        // An empty result gives the empty status, not the error status.
        assertTrue(activity.isEmptyStatus());
    }

    @Test
    public void theKeywordBoxClearsFromItsEndIcon() {
        EditText keyword = openCounterList().findViewById(R.id.keyword);
        // Index 2 is the end drawable, which is absent while the box is empty.
        assertNull(keyword.getCompoundDrawables()[2]);
        keyword.setText("noodle");
        // The 400 px width puts the touch at x=399 over the end icon; an ACTION_UP there is enough
        // to clear the text.
        keyword.layout(0, 0, 400, 100);
        keyword.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 399, 50, 0));
        assertEquals("", keyword.getText().toString());
        // The icon goes away again once the text is cleared.
        assertNull(keyword.getCompoundDrawables()[2]);
    }

    @Test
    public void brandPickerSwitchesToAnotherBranch() {
        CounterListActivity activity = openCounterList();
        activity.findViewById(R.id.choose_brand_toolbar).performClick();
        // the head quarter is not offered
        assertEquals(List.of("CityLink Banqiao", "CityLink Nangang"), pickerOptions());
        // Switching brand reloads the counters over the network, hence the wait for the new
        // titles.
        choose("CityLink Banqiao");
        waitFor(() -> counterTitles(activity).equals(List.of("Green Bowl", "Sport Peak")));
    }

    @Test
    public void aBranchWithoutStoreCategoriesShowsTheErrorView() {
        // Brand 3 has no store categories in the seed data, so its load ends in the error status.
        Intent intent = routed(app.getString(R.string.router_counter_list), 3);
        CounterListActivity activity = Robolectric.buildActivity(CounterListActivity.class, intent).setup().get();
        waitFor(activity::isErrorStatus);
    }

    @Test
    public void aBranchWithoutStoresShowsNoCountersOfTheBranchBefore() throws IOException {
        // Nangang has its floor and category roots but no store yet
        restartBackendWith(brands -> {
            // Adds floor and category roots (ids 21 and 22, parent 0, no store ids) for brand 3;
            // Gson's lenient parser accepts the single-quoted JSON.
            JsonArray categories = brands.getAsJsonArray("store_categories");
            categories.add(JsonParser.parseString("{'id': 21, 'brand_id': 3, 'parent_category_id': 0, 'code': 'floor', 'title': 'All floors', 'store_ids': []}"));
            categories.add(JsonParser.parseString("{'id': 22, 'brand_id': 3, 'parent_category_id': 0, 'code': 'category', 'title': 'All categories', 'store_ids': []}"));
        });
        CounterListActivity activity = openCounterList();
        // Setting the floor to 1F first means the brand switch has something to reset.
        pick(activity, R.id.choose_floor, "1F");
        pick(activity, R.id.choose_brand_toolbar, "CityLink Nangang");
        // the load ends by setting the floor back to all floors
        waitFor(() -> ((TextView) activity.findViewById(R.id.choose_floor)).getText().toString().endsWith("All floors"));
        assertEquals(List.of(), counterTitles(activity));
        assertTrue(activity.isEmptyStatus());
    }

    @Test
    public void withNoBranchAtAllTheCounterListShowsTheErrorView() throws IOException {
        // add with an existing key replaces that member, so brands becomes an empty array.
        restartBackendWith(brands -> brands.add("brands", new JsonArray()));
        // Built directly rather than through start(), which would wait for counters that never
        // arrive.
        CounterListActivity activity = Robolectric.buildActivity(CounterListActivity.class, routed(app.getString(R.string.router_counter_list), -1)).setup().get();
        waitFor(activity::isErrorStatus);
    }

    @Test
    public void counterDetailShowsTheCounterAndDialsAfterConfirmation() {
        CounterListActivity list = openCounterList();
        // The third row of the first brand's list is Sky Noodles; root_layout is its clickable
        // area.
        rows(list, R.id.counter_list).get(2).findViewById(R.id.root_layout).performClick();
        Intent intent = nextStarted(null);
        assertEquals(CounterDetailActivity.class.getName(), intent.getComponent().getClassName());

        CounterDetailActivity detail = Robolectric.buildActivity(CounterDetailActivity.class, intent).setup().get();
        assertEquals("Sky Noodles", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("B1", ((TextView) detail.findViewById(R.id.floor)).getText().toString());
        assertEquals("02-2720-0103", ((TextView) detail.findViewById(R.id.tel)).getText().toString());

        detail.findViewById(R.id.btn_tel).performClick();
        // peek leaves the queue as it is; nothing has started before the confirmation.
        assertNull(shadowOf(app).peekNextStartedActivity());
        confirmLatestDialog();
        assertEquals("tel:02-2720-0103", nextStarted(Intent.ACTION_DIAL).getDataString());
    }

    // ---- helpers

    /** Restarts the stand-in on its seed data, with brands.json changed by the edit. */
    private void restartBackendWith(Consumer<JsonObject> edit) throws IOException {
        Path dir = data.getRoot().toPath();
        // Every seed file is copied so the rest of the data stays unchanged; Files.copy throws if
        // a file already exists, so this can run only once per test folder.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(BackendStub.defaultDataDir())) {
            for (Path file : files) {
                Files.copy(file, dir.resolve(file.getFileName()));
            }
        }
        JsonObject brands = JsonParser.parseString(Files.readString(dir.resolve("brands.json"))).getAsJsonObject();
        edit.accept(brands);
        Files.writeString(dir.resolve("brands.json"), brands.toString());
        // Stopped before the new start because both use the default port.
        backend.stop();
        backend = BackendStub.start(BackendStub.DEFAULT_PORT, dir);
    }

    private BranchListActivity openBranchList() {
        BranchListActivity activity = start(BranchListActivity.class, routed(app.getString(R.string.router_brand_home), -1));
        // Ready once all three branch cards are laid out.
        waitFor(() -> rows(activity, R.id.recycler_view).size() == 3);
        return activity;
    }

    private CounterListActivity openCounterList() {
        CounterListActivity activity = start(CounterListActivity.class, routed(app.getString(R.string.router_counter_list), -1));
        return activity;
    }

    /** The intent the route starts (brandId >= 0 is passed as counter_brand_id). */
    private Intent routed(String path, int brandId) {
        // A negative id sends no extra, so the screen falls back to its default brand.
        if (brandId < 0) {
            ARouter.getInstance().build(path).navigation(app);
        } else {
            ARouter.getInstance().build(path).withInt("counter_brand_id", brandId).navigation(app);
        }
        return nextStarted(null);
    }

    /** Starts the screen and waits until its loads are done. */
    private <T extends BaseActivity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Only the counter list has a wait condition; other screens return straight after setup.
        if (activity instanceof CounterListActivity) {
            waitFor(() -> !counterTitles((CounterListActivity) activity).isEmpty());
        }
        return activity;
    }

    private Intent nextStarted(String action) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // A null action skips the check, for intents that name a component instead.
        if (action != null) {
            assertEquals(action, started[0].getAction());
        }
        return started[0];
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    private static List<View> rows(Activity activity, int listId) {
        // Idling first lets pending adapter updates reach the list before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        // The tall box attaches every row that fits within 4000 px; rows beyond that height would
        // not be children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(List<View> rows, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static List<String> counterTitles(CounterListActivity activity) {
        // The titles of the rows currently laid out, or an empty list when there are none.
        return texts(rows(activity, R.id.counter_list), R.id.title);
    }

    private void pick(CounterListActivity activity, int chooserId, String option) {
        activity.findViewById(chooserId).performClick();
        choose(option);
    }

    private void search(CounterListActivity activity, String keyword) {
        ((TextView) activity.findViewById(R.id.keyword)).setText(keyword);
        activity.findViewById(R.id.btn_search).performClick();
    }

    /** The options of the picker on screen. */
    private static List<String> pickerOptions() {
        NumberPicker wheel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, null);
        // getDisplayedValues gives the option labels in wheel order.
        return List.of(wheel.getDisplayedValues());
    }

    /** Turns the open picker to the option and confirms it. */
    private void choose(String option) {
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        // The label's index is used as the wheel value, which matches when the wheel's minimum is
        // 0.
        wheel.setValue(pickerOptions().indexOf(option));
        clickText(picker, app.getString(R.string.g_ok));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(Dialog dialog, String text) {
        assertNotNull(dialog);
        find(dialog.getWindow().getDecorView(), TextView.class, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the type (with the text, when given) under root. */
    private static <V extends View> V find(View root, Class<V> type, String text) {
        // The text is compared only when one is given, and the cast then needs type to be a
        // TextView kind; the search is depth-first with the parent checked first, and the first
        // match wins.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
