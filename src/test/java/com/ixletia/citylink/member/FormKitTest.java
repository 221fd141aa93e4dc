/*
 * Drives the member registration forms under Robolectric against a backend stub that each test
 * starts on a fixed port and stops afterwards. A screen is reached by routing through ARouter,
 * taking the intent the router started, and building the activity from it. Helpers then run the
 * main looper until the form or alert that loads asynchronously appears. The static helpers and
 * the static app field are also used by other test classes in this package, so app must be set
 * before any helper runs.
 */
package com.ixletia.citylink.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixletia.citylink.R;
import com.ixletia.citylink.TestSession;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixletia.citylink.term.CustomTermActivity;
import com.ixvovo.mmrmbase.TermsUpdateActivity;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.CheckItem;
import com.ixvovo.wmaformview.EditTextItem;
import com.ixvovo.wmaformview.PickerItem;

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
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;

import stubs.backend.BackendStub;

/**
 * The form kit through the registration forms of Forms.json.txt: items and copywriting header,
 * the edit handler's patterns, the values handed on, and a picker item.
 */
@RunWith(RobolectricTestRunner.class)
public class FormKitTest {

    /**
     * Static so the static helpers can reach it. It is set in setUp here, and other test classes
     * that borrow the helpers must set it as well.
     */
    static Application app;
    private BackendStub backend;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Each test starts a fresh stub on the same fixed port, and tearDown stops it to free that
        // port for the next test.
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        TestSession.resetRouter(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void requiredFormShowsValidatesAndHandsOnItsValues() {
        // A null profile opens the required screen without a profile handed on from another
        // screen.
        CustomRegisterRequiredActivity screen = open(R.string.member_router_register_required, CustomRegisterRequiredActivity.class, null);
        List<String> texts = texts(screen.findViewById(R.id.member_register_form));
        // containsAll ignores order and any extra texts, and the message shows the full list when
        // the check fails.
        assertTrue(texts.toString(), texts.containsAll(List.of("Join CityLink and earn points at every store.", "Name", "Mobile",
                "ID number", "Password", "Confirm password", "Member Terms", "A verification code will be sent to your mobile.")));

        // Next with every field empty puts all complaints into one alert. Each item reports in
        // form order, the terms box comes last, and the lines are joined by newlines.
        screen.findViewById(R.id.member_register_next).performClick();
        assertEquals("Please enter Name.\nPlease enter Mobile.\nPlease enter ID number.\nPlease enter Password.\n"
                + "Please enter Confirm password.\nPlease read and agree to Member Terms.", dialogMessage());

        // Item ids are not positions. The ID number item is 100, the text items are 1, 2, 4 and 5,
        // and the terms box is 8.
        type(screen, 1, "Chen Yu");
        type(screen, 2, "0812");
        type(screen, 100, "A12345");
        // Every field now has a value but the values are malformed: a short mobile, a badly shaped
        // ID, a two-letter password and a confirmation that does not match. The name and terms
        // complaints drop out and four format complaints remain.
        type(screen, 4, "ab");
        type(screen, 5, "abc12346");
        ((CheckItem) screen.getFormKit().getItemView(8)).getCheckBox().setChecked(true);
        screen.findViewById(R.id.member_register_next).performClick();
        assertEquals("Please enter a valid mobile number (09xxxxxxxx).\nPlease enter a valid ID number.\n"
                + "Password must be 6 to 12 letters or digits.\nThe passwords do not match.", dialogMessage());

        // Corrected values. The name and the ticked box keep what the previous step set.
        type(screen, 2, "0955111222");
        type(screen, 100, "B223456789");
        type(screen, 4, "pass1234");
        type(screen, 5, "pass1234");
        screen.findViewById(R.id.member_register_next).performClick();
        // A valid form starts the optional screen instead of showing an alert.
        Intent next = nextStarted();
        assertEquals(CustomRegisterOptionalActivity.class.getName(), next.getComponent().getClassName());
        // The profile travels as JSON in an extra. The ID number is kept under a custom key rather
        // than a field of its own.
        MemberProfileDataBean handed = new Gson().fromJson(next.getStringExtra("member_register_optional_profile"), MemberProfileDataBean.class);
        assertEquals("0955111222", handed.getMobile());
        assertEquals("B223456789", handed.getCustomKeyParameter("identifier"));
        assertEquals("pass1234", handed.getPassword());
    }

    @Test
    public void pickerItemOpensThePickerAndKeepsTheChoice() {
        // The optional screen reads the profile JSON under the same extra key. Only the mobile is
        // set here, to check that it reaches the form data.
        CustomRegisterOptionalActivity screen = open(R.string.member_router_register_optional, CustomRegisterOptionalActivity.class,
                "{\"mobile\":\"0955111222\"}");
        // Item 9 of the optional form is the gender picker.
        PickerItem gender = (PickerItem) screen.getFormKit().getItemView(9);
        ((ViewGroup) gender.getView()).getChildAt(0).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Null text means the first NumberPicker in the dialog window matches by type alone.
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        assertEquals(List.of("Male", "Female", "Other"), List.of(wheel.getDisplayedValues()));
        // Index 1 selects the second displayed value, Female.
        wheel.setValue(1);
        // The OK button is found by its shown text rather than by an id.
        find(picker.getWindow().getDecorView(), TextView.class, "OK").performClick();
        // Lets posted callbacks run so the item takes the choice before the assertions.
        idle();

        assertEquals("Female", gender.getContent());
        // The item shows the label, while the form data keeps the code F. The mobile from the
        // extra is still there.
        assertEquals("F", screen.getFormKit().getData().getGender());
        assertEquals("0955111222", screen.getFormKit().getData().getMobile());
    }

    @Test
    public void termsUpdateTicksATermWhoseDetailReturnsOk() {
        // Two terms are handed on as JSON, and the done button must stay disabled until both are
        // accepted.
        ARouter.getInstance().build(app.getString(R.string.termsUpdateTitle)).withString("terms_update_term_list",
                "[{\"id\":1,\"title\":\"Member Terms\"},{\"id\":2,\"title\":\"Privacy Policy\"}]").navigation(app);
        // Robolectric does not launch the started intent, so the activity is built from it here.
        TermsUpdateActivity screen = Robolectric.buildActivity(TermsUpdateActivity.class, nextStarted()).setup().get();
        FormView form = screen.findViewById(R.id.termsUpdateForm);
        View done = screen.findViewById(R.id.termsUpdateDone);
        // For each row: click it, expect the term detail screen, then feed back RESULT_OK. That
        // result alone must tick the row's check box.
        for (int row = 0; row < 2; row++) {
            assertFalse(done.isEnabled());
            ((ViewGroup) form.getChildAt(row)).getChildAt(0).performClick();
            Intent detail = nextStarted();
            assertEquals(CustomTermActivity.class.getName(), detail.getComponent().getClassName());
            // receiveResult matches the request by the intent that was started, so the same detail
            // intent is passed back.
            shadowOf(screen).receiveResult(detail, Activity.RESULT_OK, null);
            assertTrue(find(form.getChildAt(row), CompoundButton.class, null).isChecked());
        }
        // Enabled only once both rows are ticked.
        assertTrue(done.isEnabled());
    }

    // ---- helpers

    static <T extends BaseActivity> T open(int route, Class<T> screen, String profile) {
        // The profile uses the extra key that the optional screen reads.
        ARouter.getInstance().build(app.getString(route)).withString("member_register_optional_profile", profile).navigation(app);
        // Navigation only records the start in the shadow application. The activity is then built
        // from that intent so its lifecycle runs.
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The form fills in only after its config load, so this waits for at least one child in
        // the form.
        waitFor(() -> ((android.view.ViewGroup) activity.findViewById(R.id.member_register_form)).getChildCount() > 0);
        return activity;
    }

    /**
     * itemId is the kit's item id, not a child index (the ID field is 100). The cast fails for
     * items that are not text items.
     */
    static void type(CustomRegisterRequiredActivity screen, int itemId, String text) {
        ((EditTextItem) screen.getFormKit().getItemView(itemId)).getEditText().setText(text);
    }

    /**
     * Item 7 of the optional form is the birthday. Both the shown content and the submitted value
     * are set, which skips the date dialog.
     */
    static void setBirthday(CustomRegisterOptionalActivity screen, String date) {
        ((PickerItem) screen.getFormKit().getItemView(7)).setContent(date).setValue(date);
    }

    /**
     * Returns the text of the first showing AlertDialog with a non-empty message, then dismisses
     * it so a later call cannot read the same alert.
     */
    static String dialogMessage() {
        // the progress dialog has no message
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).length() > 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    /**
     * Advances a fixed 100 ms of looper time for posted work. Replies from the stub may need
     * waitFor instead.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds (requests to the stand-in take real time). */
    static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, because stub replies come back on other threads that the
        // paused looper does not drive.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round advances the looper 50 ms to run posted callbacks, then sleeps 10 ms of
            // real time so background threads can deliver.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    static Intent nextStarted() {
        // A one-element array, because the lambda cannot assign to a local but can store the
        // intent it polls into an array slot.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so each call consumes one
        // start. An intent left over from an earlier step would be returned first.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Depth-first collection of the text in visible TextViews, buttons included. Visibility is
     * checked only on each TextView itself, so a hidden group's visible children are still
     * collected.
     */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Depth-first, returning the first match in child order, or null. With null text any view of
     * the type matches. With text given, the view is cast to TextView, so the type must be a
     * TextView kind.
     */
    static <V extends View> V find(View root, Class<V> type, String text) {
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
