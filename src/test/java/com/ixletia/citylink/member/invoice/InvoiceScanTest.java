package com.ixletia.citylink.member.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.ConsumptionHistoryBody;
import com.ixletia.citylink.model.backend.ConsumptionHistoryResponse;
import com.ixletia.citylink.model.backend.LoginBody;
import com.ixletia.citylink.model.backend.LoginResponse;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.api.UserApi;
import membership.MemberPrefs;
import qrcode.QrCodeReader;
import qrcode.QrCodeWriter;
import stubs.backend.BackendStub;

/**
 * The invoice screen (member_router_member_invoice) of the seed member 0912345678 against the
 * stand-in's e-invoice register (stubs/backend/data/einvoices.json).
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceScanTest {

    private Application app;
    private BackendStub backend;

    @Before
    public void setUp() throws ReflectiveOperationException {
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        call(observer -> UserApi.getInstance().login(new LoginBody(1, "0912345678", "abc12345"), observer),
                (LoginResponse response) -> MemberPrefs.saveMemberToken(app, response.getData().getUser_access_token()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void scannedQrCodeAddsTheInvoiceOnceThenIsRefused() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MemberInvoiceActivity screen = open();
        // the e-invoice's left QR code: number, ROC date, random code, amounts in hex, buyer,
        // seller and the encrypted check
        String text = "AB12345678" + "1151201" + "1234" + "00000500" + "00000500" + "00000000" + "24549210"
                + "dGhpc2lzYWNoZWNrY29kZQ==" + ":**********:1:1:1:Latte:1:1280";
        BitMatrix matrix = new QrCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % 300, i / 300) ? 0xFF000000 : 0xFFFFFFFF;
        }
        screen.handleResult(new QrCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)))));
        assertEquals(app.getString(R.string.memberinvoice_a_add_succmsg), dialogMessage());
        assertTrue(receipts().contains("AB12345678"));

        screen.handleResult(new QrCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)))));
        assertEquals("This invoice has already been registered.", dialogMessage());
    }

    @Test
    public void manualEntryChecksTheFormThenAddsTheInvoice() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MemberInvoiceActivity screen = open();
        click(screen, app.getString(R.string.memberinvoice_b_manual));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_hand).getVisibility());

        click(screen, app.getString(R.string.memberinvoice_b_add));
        assertTrue(dialogMessage().contains(app.getString(R.string.memberinvoice_number)));

        click(screen, app.getString(R.string.memberinvoice_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 11, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<EditText> inputs = find(screen.findViewById(R.id.form_view), EditText.class);
        inputs.get(0).setText("CD87654321");
        inputs.get(1).setText("5678");
        click(screen, app.getString(R.string.memberinvoice_b_add));
        assertEquals(app.getString(R.string.memberinvoice_a_add_succmsg), dialogMessage());
        assertTrue(receipts().contains("CD87654321"));
    }

    @Test
    public void refusedCameraShowsThePermissionDialog() {
        MemberInvoiceActivity screen = open();
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.memberinvoice_a_camera), dialogMessage());
    }

    // ---- helpers

    private MemberInvoiceActivity open() {
        ARouter.getInstance().build(app.getString(R.string.member_router_member_invoice)).navigation(app);
        MemberInvoiceActivity screen = Robolectric.buildActivity(MemberInvoiceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // the first card has arrived when the mode button shows
        waitFor(() -> find(screen.findViewById(R.id.btn_right_container), TextView.class).size() > 0);
        return screen;
    }

    /** The receipts of the member's consumption history on the stand-in. */
    private List<String> receipts() {
        List<String> receipts = new ArrayList<>();
        call(observer -> UserApi.getInstance().queryConsumptionHistory(new ConsumptionHistoryBody(app, null, null), observer),
                (ConsumptionHistoryResponse response) -> response.getData().forEach(c -> receipts.add(c.getReceipt_number())));
        return receipts;
    }

    private <T> void call(Consumer<ApiObserver<T>> request, Consumer<T> success) {
        boolean[] done = new boolean[1];
        request.accept(new ApiObserver<>(app, new ApiCallback<T>() {
            @Override
            public void onRequestSuccess(T response) {
                success.accept(response);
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

    /** The message of the dialog that shows, which is then closed. */
    private static String dialogMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).length() > 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    private static void click(MemberInvoiceActivity screen, String text) {
        for (TextView view : find(screen.getWindow().getDecorView(), TextView.class)) {
            if (view.getText().toString().equals(text)) {
                View clickable = view;
                while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
                    clickable = (View) clickable.getParent();
                }
                clickable.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    private static <T> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
