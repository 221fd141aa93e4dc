/*
 * Logs a seed member in against a BackendStub, then opens member screens by their ARouter routes
 * and drives them under Robolectric. The screens cover member home and its actions, the card's
 * barcode and QR code, profile edits behind a password prompt, mobile and password changes, and
 * carrier binding. They also cover the referral code, device authorisation, closing the membership
 * and shake-to-show. open sends a route through ARouter, and start builds the activity from the
 * intent that lands in the shadow application's queue. text, click, fill and collect walk the view
 * tree depth-first, with text idling the main looper first so pending work is drawn. Dialogs are
 * found through ShadowDialog, and codes decodes the images' bitmaps with ZXing to compare what the
 * card shows.
 */
package com.ixletia.citylink.member;

import static com.ixletia.citylink.TestSession.nextStarted;
import static com.ixletia.citylink.TestSession.waitFor;
import static com.ixletia.citylink.member.MemberScreens.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixletia.citylink.R;
import com.ixletia.citylink.TestSession;
import com.ixletia.citylink.model.backend.LoginBody;
import com.ixletia.citylink.model.backend.LoginResponse;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.TermActivity;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.mmrmbase.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.UserApi;
import stubs.backend.BackendStub;

/**
 * The logged-in member's screens, each opened by its route after a login of the seed member
 * 0912345678 (stubs/backend/data/members.json), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Application app;
    private BackendStub backend;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Started before the login below, which goes to this backend.
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        TestSession.resetRouter(app);
        // Every test begins as this logged-in member; the test that changes the mobile and
        // password logs in again at its end.
        TestSession.login(app, "0912345678", "abc12345");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void memberHomeShowsPointsAndEachActionOpensItsScreen() {
        // the home screen's member button (904), behind the login check
        BaseActivity main = open(R.string.router_home_home);
        // As setUp already logged in, this click starts the member home screen directly, and
        // nextStarted picks it up.
        click(main, "Member");
        BaseActivity home = start(nextStarted(app));
        // text joins visible texts with '|', so the trailing pipe marks where the greeting's
        // TextView ends.
        waitFor(() -> text(home).contains("Hello, Lin Mei-Ling|"));
        // the seed member's points (as HistoriesTest counts them), the first of them expiring at
        // the end of this year
        Calendar earned = Calendar.getInstance();
        // A date 400 days back falls in last year for most of the year, so the check holds and the
        // total is 267 + 60 = 327. Early in the year it falls two years back, the check fails, and
        // the total stays 267.
        earned.add(Calendar.DAY_OF_MONTH, -400);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int total = 267 + (earned.get(Calendar.YEAR) + 1 >= year ? 60 : 0);
        // Passing text(home) as the message prints the whole screen text when the match fails.
        assertTrue(text(home), text(home).contains("|" + total + "|Expiring on " + year + "/12/31|"));
        // Each pair is a button label and the simple class name its click must start.
        String[][] actions = {
                {"My Points", "CustomMyPointDetailActivity"}, {"Transactions", "CustomTransactionHistoryActivity"},
                {"Messages", "CustomMessageHomeActivity"}, {"Gift History", "CustomGiftHistoryActivity"},
                {"Profile", "CustomMemberProfileActivity"}, {"Device Management", "MemberDeviceActivity"},
                {"My Referral Code", "CustomMemberReferralCodeActivity"}, {"E-invoice Carrier", "CustomEinvoiceCarrierActivity"},
                {"Customer Service", "CustomServiceHomeActivity"}, {"Settings", "CustomSettingHomeActivity"},
                {"Member Benefits", "CustomTermActivity"}};
        // Home stays open, so every button is clicked on the same screen, and each click's start
        // is popped before the next.
        for (String[] action : actions) {
            click(home, action[0]);
            Intent started = nextStarted(app);
            // The leading dot keeps a class whose name merely ends in the same letters from
            // matching.
            assertTrue(action[0] + " -> " + started, started.getComponent().getClassName().endsWith("." + action[1]));
        }
    }

    @Test
    public void memberCardShowsTheCardNumberAsBarcodeAndQrCode() {
        BaseActivity home = open(R.string.router_member_home);
        waitFor(() -> text(home).contains("Hello, "));
        // Child 0 of the right container opens the member card dialog.
        home.getNavRightContainer().getChildAt(0).performClick();
        waitFor(() -> card() != null);
        View content = card().getWindow().getDecorView();
        // The card sets the window brightness to 1 (full); after closing, -1 is the platform value
        // for no override.
        assertEquals(1f, home.getWindow().getAttributes().screenBrightness, 0f);
        // the configured default is the QR code, with the carrier's barcode under it
        assertEquals("[QR_CODE CL00000001, CODE_128 /ABC1234]", codes(content).toString());
        // Switching tabs changes only the first code, which goes from QR to CODE_128 with the same
        // number.
        click(content, "Barcode");
        assertEquals("[CODE_128 CL00000001, CODE_128 /ABC1234]", codes(content).toString());
        assertTrue(text(content).contains("Member No.|CL00000001|E-invoice Carrier|/ABC1234|QR code|"));

        click(content, "CL00000001");
        // The latest dialog is the one opened by clicking the number, and three codes decode under
        // it.
        assertEquals("[CODE_128 CL00000001, CODE_128 /ABC1234, QR_CODE CL00000001]", codes(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
        // Dismissed before the card's close button is clicked; the idle then lets the brightness
        // reset run.
        ShadowDialog.getLatestDialog().dismiss();
        card().findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1f, home.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void profileAsksThePasswordThenSavesAChangedField() {
        BaseActivity profile = open(R.string.router_member_profile);
        // answer waits for the password dialog; the wrong password gives the message confirm()
        // returns, and the prompt is then answered again.
        answer("wrong999");
        assertEquals("The password is incorrect.", confirm());
        answer("abc12345");
        waitFor(() -> text(profile).contains("|Name|Lin Mei-Ling|"));

        // fill types into the first EditText only, so the name must be the first field in tree
        // order.
        fill(profile, "Lin Mei-Hua");
        profile.findViewById(R.id.member_profile_next).performClick();
        assertEquals("Your profile has been updated.", confirm());
        // the form is loaded again from the backend
        waitFor(() -> text(profile).contains("|Name|Lin Mei-Hua|ID number|A123456789|Mobile|0912345678|"));
        // the mobile and password rows open their own screens
        click(profile, "0912345678");
        assertTrue(nextStarted(app).getComponent().getClassName().endsWith(".CustomMemberProfileUpdatingMobileActivity"));
        // The password row shows a masked value and is clicked by that text.
        click(profile, "********");
        assertTrue(nextStarted(app).getComponent().getClassName().endsWith(".CustomMemberProfileUpdatingPasswordActivity"));
    }

    @Test
    public void mobileAndPasswordChangesTakeEffect() {
        BaseActivity mobile = open(R.string.member_router_member_updating_mobile);
        // The new mobile goes to the first field and the current password to the second, in
        // view-tree order.
        fill(mobile, "0955111222", "abc12345");
        click(mobile, "Next");
        assertEquals("A verification code has been sent to 0955111222.", confirm());
        Intent verifyIntent = nextStarted(app);
        BaseActivity verify = start(verifyIntent);
        assertTrue(text(verify).contains("0955111222"));
        // Picks a code that must differ from the one sent: 111111 if the backend sent 000000,
        // otherwise 000000.
        fill(verify, "000000".equals(backend.lastSmsCode("0955111222")) ? "111111" : "000000");
        click(verify, "Verify");
        assertEquals("The verification code is incorrect.", confirm());
        // lastSmsCode reads the code the backend recorded for this number.
        fill(verify, backend.lastSmsCode("0955111222"));
        click(verify, "Verify");
        assertTrue(nextStarted(app).getComponent().getClassName().endsWith(".CustomMemberProfileActivity"));

        BaseActivity password = open(R.string.member_router_member_updating_password);
        // Current, new and repeated password; the repeat differs by one digit so the mismatch
        // message appears.
        fill(password, "abc12345", "new54321", "new54320");
        click(password, "Save");
        // trim lets this one message carry surrounding whitespace.
        assertEquals("The passwords do not match.", confirm().trim());
        fill(password, "abc12345", "new54321", "new54321");
        click(password, "Save");
        assertEquals("Your password has been changed.", confirm());

        // the next login takes the new mobile and password (it fails the test otherwise)
        TestSession.login(app, "0955111222", "new54321");
    }

    @Test
    public void carrierUnbindsAndBindsAndOpensTheApplyPage() {
        BaseActivity carrier = open(R.string.router_einvoice_carrier);
        // Waits for the bound carrier to load into the screen's first field.
        waitFor(() -> field(carrier).getText().toString().equals("/ABC1234"));
        // Clicking the icon asks to unbind; the dialog's positive button confirms.
        rightIcon(carrier).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> field(carrier).getText().toString().isEmpty() && !rightIcon(carrier).isShown());

        field(carrier).setText("/XYZ5678");
        click(carrier, "Bind");
        assertEquals("The carrier has been bound.", confirm());
        // A second instance of the screen loads from the backend, so the new carrier is seen as
        // stored, not merely typed.
        BaseActivity again = open(R.string.router_einvoice_carrier);
        waitFor(() -> field(again).getText().toString().equals("/XYZ5678") && rightIcon(again).isShown());

        // The first carrier screen is still alive and receives this click.
        click(carrier, "Apply for a mobile barcode carrier");
        Intent web = nextStarted(app);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Apply for a Carrier", web.getStringExtra("web_activity_title"));
        assertEquals("https://www.einvoice.nat.gov.tw/APCONSUMER/BTC501W/", WebActivity.loadSavedUrl(app));
    }

    @Test
    public void baseCarrierScreenChecksTheBarcodeThenBindsAndUnbinds() {
        // The base library's carrier screen, routed by its string path.
        ARouter.getInstance().build("/mmrmmember/einvoicecarrier").navigation(app);
        BaseActivity carrier = start(nextStarted(app));
        waitFor(() -> field(carrier).getText().toString().equals("/ABC1234"));
        field(carrier).setText("/abc");
        click(carrier, "Bind");
        assertEquals("This carrier does not exist.", confirm());
        field(carrier).setText("/XYZ5678");
        click(carrier, "Bind");
        assertEquals("The carrier has been bound.", confirm());
        waitFor(() -> field(carrier).getText().toString().equals("/XYZ5678"));

        rightIcon(carrier).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // On this screen unbinding also reports the bound message.
        assertEquals("The carrier has been bound.", confirm());
        waitFor(() -> field(carrier).getText().toString().isEmpty() && !rightIcon(carrier).isShown());

        // read type 111: the bound carrier goes back to the caller
        ARouter.getInstance().build("/mmrmmember/einvoicecarrier").withInt("member_einvoicecarrier_read_type", 111).navigation(app);
        BaseActivity pick = start(nextStarted(app));
        field(pick).setText("/QWE4321");
        click(pick, "Bind");
        assertEquals("The carrier has been bound.", confirm());
        // With this read type the screen finishes after binding and returns the carrier under
        // member_einvoicecarrier with RESULT_OK.
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("/QWE4321", shadowOf(pick).getResultIntent().getStringExtra("member_einvoicecarrier"));
    }

    @Test
    public void referralCodeShowsTheMembersCode() {
        BaseActivity referral = open(R.string.member_router_member_referral);
        // The code loads asynchronously into the screen's first field.
        waitFor(() -> field(referral).getText().toString().equals("MEIL"));
    }

    @Test
    public void thisDeviceIsAuthorisedAndRevokedAndAnotherRevoked() {
        BaseActivity devices = open(R.string.member_router_member_device);
        // Screen order: the counts against their limits, then this device's row and button, then
        // each other device with its button.
        waitFor(() -> text(devices).contains("|1 / 3|Authorizations this year|0 / 6|This device||robolectric|Authorize|Other devices||Pixel 7|Remove|"));
        click(devices, "Authorize");
        waitFor(() -> text(devices).contains("|2 / 3|Authorizations this year|1 / 6|This device||robolectric|Remove|Other devices||Pixel 7|Remove|"));
        // the other device's button, then this one's
        List<TextView> texts = new ArrayList<>();
        collect(devices.getWindow().getDecorView(), TextView.class, texts);
        // Only the Remove buttons are kept, collected once after authorising, so index 0 belongs
        // to this device and index 1 to the other.
        texts.removeIf(view -> !view.getText().toString().equals("Remove"));
        // With null text, click acts on the view itself or its nearest ancestor that has a click
        // listener.
        click(texts.get(1), null);
        waitFor(() -> text(devices).contains("|1 / 3|Authorizations this year|1 / 6|This device||robolectric|Remove|Other devices||"));
        click(texts.get(0), null);
        waitFor(() -> text(devices).contains("|0 / 3|Authorizations this year|1 / 6|This device||robolectric|Authorize|Other devices||"));
    }

    @Test
    public void memberVoidAtItsRouteClosesTheMembershipAndLogsOut() {
        // Opens the term screen directly with a read type and the term as JSON extras;
        // onAgreeConfirmed is then called as if the member had agreed.
        ARouter.getInstance().build(app.getString(R.string.router_member_void)).withInt("term_read_type", 121)
                .withString("term_term", "{\"id\":3,\"type\":\"member_void\",\"version\":\"1.0\","
                        + "\"title\":\"Closing Your Membership\",\"content\":\"<p>Closing</p>\"}").navigation(app);
        TermActivity term = (TermActivity) start(nextStarted(app));
        term.onAgreeConfirmed();
        waitFor(term::isFinishing);
        // The login state is already cleared once the screen finishes.
        assertFalse(LoginChecker.isLogin(app));

        String[] refused = new String[1];
        // Only a failure fills refused, so an accepted login would end in a waitFor timeout.
        UserApi.getInstance().login(new LoginBody(1, "0912345678", "abc12345"), new ApiObserver<>(app, new ApiCallback<LoginResponse>() {
            public void onRequestSuccess(LoginResponse response) {
            }

            public void onRequestFailure(boolean isNetworkError, String code, String message) {
                refused[0] = message;
            }

            public void onRequestDone(String tag) {
            }
        }));
        waitFor(() -> refused[0] != null);
        // a closed membership is no account any more
        assertEquals("The account or password is incorrect.", refused[0]);
    }

    private static EditText field(Activity activity) {
        // FormKitTest.find with null text returns the first EditText under the decor view.
        return FormKitTest.find(activity.getWindow().getDecorView(), EditText.class, null);
    }

    /** The carrier field's unbind icon. */
    private static View rightIcon(Activity activity) {
        // Idles first so a pending change to the row is laid out before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup row = (ViewGroup) field(activity).getParent();
        // The icon must stay the last child of the field's parent for this to find it.
        return row.getChildAt(row.getChildCount() - 1);
    }

    /** Types the texts into the screen's fields in their order. */
    private static void fill(Activity activity, String... texts) {
        // A texts array longer than the field list throws IndexOutOfBoundsException; a shorter one
        // fills only the leading fields.
        List<EditText> fields = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), EditText.class, fields);
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
    }

    /** Types into the password dialog and confirms. */
    private static void answer(String password) {
        // the progress dialog can still be the latest one
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && FormKitTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        FormKitTest.find(dialog.getWindow().getDecorView(), EditText.class, null).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the button before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shakingTheDeviceShowsTheMemberCard() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added before the screen opens, so it is present when the screen
        // registers its listener.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        BaseActivity home = open(R.string.router_member_home);
        waitFor(() -> text(home).contains("Hello, "));
        // A single reading with a strong x value is enough to open the card here.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 0f, 9.8f}).build());
        waitFor(() -> card() != null);
    }

    /** The format and text of each code the images under root show. */
    private static List<String> codes(View root) {
        // Idles so images set by posted work are in place before decoding.
        shadowOf(Looper.getMainLooper()).idle();
        List<ImageView> images = new ArrayList<>();
        collect(root, ImageView.class, images);
        List<String> codes = new ArrayList<>();
        for (ImageView image : images) {
            // Only shown images holding a BitmapDrawable are decoded; other drawables are skipped.
            if (image.isShown() && image.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
                // getPixels fills ARGB ints row by row, which is the layout RGBLuminanceSource
                // reads.
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                try {
                    // MultiFormatReader tries each format it supports; HybridBinarizer turns the
                    // luminance into black and white first.
                    Result code = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                            new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
                    // An entry reads like "QR_CODE CL00000001".
                    codes.add(code.getBarcodeFormat() + " " + code.getText());
                } catch (NotFoundException e) {
                    // a picture that is no code
                }
            }
        }
        return codes;
    }

    private static Dialog card() {
        // Any showing dialog that holds barcode_pager counts as the card; null while none is
        // shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.barcode_pager) != null) {
                return dialog;
            }
        }
        return null;
    }

    // ---- helpers

    private BaseActivity open(int route) {
        ARouter.getInstance().build(app.getString(route)).navigation(app);
        return start(nextStarted(app));
    }

    private static BaseActivity start(Intent intent) {
        try {
            // asSubclass throws ClassCastException if the route started something other than a
            // BaseActivity.
            Class<? extends BaseActivity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(BaseActivity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapped in AssertionError so an unknown class fails the test.
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    private static String text(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        StringBuilder all = new StringBuilder();
        for (TextView text : texts) {
            if (text.isShown()) {
                all.append(text.getText()).append('|');
            }
        }
        return all.toString();
    }

    /** Clicks the view under the screen that shows the text (any text: the view itself), or its row. */
    private static void click(Object screen, String text) {
        // find locates the TextView carrying the text; the loop then climbs to the first ancestor
        // that has a click listener.
        View view = FormKitTest.find(screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen, TextView.class, text);
        // The climb relies on such an ancestor existing below the view root.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        // Pre-order: a match is added before its children, and a matching group is still searched.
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
