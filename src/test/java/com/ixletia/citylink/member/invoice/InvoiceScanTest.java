/*
 * Tests the member invoice screen against a BackendStub that is started before each test and
 * stopped after it. Invoices are added in three ways: through a scanned QR code, through a short
 * sales-detail code handed straight to handleResult, and through the manual form. The
 * camera-denied path is also checked. Each test logs in through MemberScreens, opens the screen by
 * its route, and confirms what was stored by reading the member's consumption history back with
 * receipts. QR results are made by encoding text with QrCodeWriter and decoding the rendered
 * pixels with QrCodeReader, then delivered to the scanner's registered handler as a camera read
 * would deliver them.
 */
package com.ixletia.citylink.member.invoice;

import static com.ixletia.citylink.member.MemberScreens.call;
import static com.ixletia.citylink.member.MemberScreens.click;
import static com.ixletia.citylink.member.MemberScreens.confirm;
import static com.ixletia.citylink.member.MemberScreens.dialogMessage;
import static com.ixletia.citylink.member.MemberScreens.find;
import static com.ixletia.citylink.member.MemberScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.ixletia.citylink.R;
import com.ixletia.citylink.member.MemberScreens;
import com.ixletia.citylink.model.backend.ConsumptionHistoryBody;
import com.ixletia.citylink.model.backend.ConsumptionHistoryResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.api.UserApi;
import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;
import qrcode.QrCodeReader;
import qrcode.QrCodeWriter;
import stubs.backend.BackendStub;

/**
 * The invoice screen of the seed member 0912345678 against the stand-in's e-invoice register
 * (stubs/backend/data/einvoices.json).
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceScanTest {

    private Application app;
    /**
     * A new backend is started for each test in setUp and stopped in tearDown, so each test starts
     * it again on the same port.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // The backend starts before login, because login sends a UserApi request and waits for its
        // response.
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        app = MemberScreens.app();
        MemberScreens.login(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void scannedQrCodesAddInvoicesOneAfterAnotherAndTheSameOneIsRefused() throws Exception {
        // CAMERA is granted before the screen opens, so the screen can start scanning without
        // going through a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MemberInvoiceActivity screen = open();
        // the e-invoice's left QR code: number, ROC date, random code, amounts in hex, buyer,
        // seller, the encrypted check and the items
        Result first = qrCode("AB12345678" + "1151201" + "1234" + "00000500" + "00000500"
                + "00000000" + "24549210" + "dGhpc2lzYWNoZWNrY29kZQ==" + ":**********:1:1:1:Latte:1:1280");
        cameraReads(screen, first);
        // the result dialog's OK is "Add another"
        assertEquals(app.getString(R.string.memberinvoice_a_add_succmsg), confirm());
        // A second, different invoice shows that the screen registered its handler again after the
        // first result, because cameraReads asserts that a handler is present.
        cameraReads(screen, qrCode("GH55667788" + "1151212" + "3456" + "00002648" + "00002648"
                + "00000000" + "24549210" + "dGhpc2lzYWNoZWNrY29kZQ==" + ":**********:1:1:1:Shoes:1:9800"));
        assertEquals(app.getString(R.string.memberinvoice_a_add_succmsg), confirm());
        // containsAll is used rather than equals, so other receipts already in the member's
        // history do not fail the check.
        assertTrue(receipts().containsAll(List.of("AB12345678", "GH55667788")));

        // The same first code is delivered again; the refusal text is compared as a literal, not
        // as a string resource.
        cameraReads(screen, first);
        assertEquals("This invoice has already been registered.", confirm());
    }

    /** The code as the camera reads it off a QR code made of it. */
    private static Result qrCode(String text) throws Exception {
        // The 300 by 300 matrix is rendered row by row: i % 300 is the column and i / 300 the row,
        // so index 301 is column 1 of row 1. Set bits become opaque black and the rest opaque
        // white.
        BitMatrix matrix = new QrCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % 300, i / 300) ? 0xFF000000 : 0xFFFFFFFF;
        }
        // HybridBinarizer turns the luminance back into bits, and the reader returns a Result
        // carrying the text and the QR format, as a real decode would.
        return new QrCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels))));
    }

    /** As the scanner does with a code that its camera reads: to its result handler once, until scanning restarts. */
    private static void cameraReads(MemberInvoiceActivity screen, Result code) throws ReflectiveOperationException {
        // The first ZXingScannerView found under the qrdecoderview container is the one used.
        ZXingScannerView scanner = find(screen.findViewById(R.id.qrdecoderview), ZXingScannerView.class).get(0);
        // mResultHandler is a private library field; reading it by reflection shows whether the
        // screen has registered for results.
        Field handler = ZXingScannerView.class.getDeclaredField("mResultHandler");
        handler.setAccessible(true);
        ZXingScannerView.ResultHandler scanning = (ZXingScannerView.ResultHandler) handler.get(scanner);
        assertNotNull("the camera is not scanning", scanning);
        // The field is cleared before delivery, so a later cameraReads succeeds only if the screen
        // registers a handler again while it handles this result.
        handler.set(scanner, null);
        scanning.handleResult(code);
    }

    @Test
    public void salesDetailCodeIsAddedAndOtherTextIsPassedOver() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MemberInvoiceActivity screen = open();
        // The code is called directly on the activity, bypassing the scanner view. Text that is
        // not an invoice code must leave no dialog showing once the looper drains.
        screen.handleResult(new Result("not an invoice", null, null, BarcodeFormat.QR_CODE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // 44 characters: number, ROC date and random code, then the sales details
        screen.handleResult(new Result("EF11223344" + "1151210" + "9012" + "0000000000000000000000A", null, null, BarcodeFormat.QR_CODE));
        // dialogMessage waits for the success dialog and dismisses it without pressing a button.
        assertEquals(app.getString(R.string.memberinvoice_a_add_succmsg), dialogMessage());
        assertTrue(receipts().contains("EF11223344"));
    }

    @Test
    public void manualEntryChecksTheFormThenAddsTheInvoice() throws ReflectiveOperationException {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MemberInvoiceActivity screen = open();
        // Switching to manual entry makes view_hand visible; from then on the camera has to stay
        // stopped.
        click(screen, app.getString(R.string.memberinvoice_b_manual));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_hand).getVisibility());
        // the user leaves the app briefly and comes back to the form: the camera stays off
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        assertFalse(cameraOn(screen));

        // Adding with an empty form shows a dialog whose message mentions the invoice number
        // field.
        click(screen, app.getString(R.string.memberinvoice_b_add));
        assertTrue(dialogMessage().contains(app.getString(R.string.memberinvoice_number)));

        click(screen, app.getString(R.string.memberinvoice_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 11 is December. The date is confirmed through the
        // dialog's positive button, as a user's pick would be.
        picker.updateDate(2026, 11, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first two EditTexts in tree order under form_view are filled as the invoice number
        // and the random code.
        List<EditText> inputs = find(screen.findViewById(R.id.form_view), EditText.class);
        inputs.get(0).setText("CD87654321");
        inputs.get(1).setText("5678");
        click(screen, app.getString(R.string.memberinvoice_b_add));
        assertEquals(app.getString(R.string.memberinvoice_a_add_succmsg), dialogMessage());
        assertTrue(receipts().contains("CD87654321"));
    }

    /** Whether the scanner's camera is started: its camera thread runs from startCamera to stopCamera. */
    private static boolean cameraOn(MemberInvoiceActivity screen) throws ReflectiveOperationException {
        // mCameraHandlerThread is declared on BarcodeScannerView, the superclass, so
        // getDeclaredField has to be called on that class and not on ZXingScannerView.
        Field thread = BarcodeScannerView.class.getDeclaredField("mCameraHandlerThread");
        thread.setAccessible(true);
        return thread.get(find(screen.findViewById(R.id.qrdecoderview), ZXingScannerView.class).get(0)) != null;
    }

    @Test
    public void refusedCameraShowsThePermissionDialog() {
        MemberInvoiceActivity screen = open();
        // No CAMERA grant here; the denial is delivered straight to onRequestPermissionsResult
        // with request code 0 rather than through a system prompt.
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.memberinvoice_a_camera), dialogMessage());
    }

    private MemberInvoiceActivity open() {
        // The route is a string resource, and MemberScreens.open navigates it through ARouter.
        MemberInvoiceActivity screen = MemberScreens.open(app, app.getString(R.string.member_router_member_invoice));
        // the first card has arrived when the mode button shows, and its loading dialog is gone
        waitFor(() -> find(screen.findViewById(R.id.btn_right_container), TextView.class).size() > 0
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        return screen;
    }

    /** The receipts of the member's consumption history on the stand-in. */
    private List<String> receipts() {
        List<String> receipts = new ArrayList<>();
        // call blocks until the history response arrives, so the list is filled before it is
        // returned.
        call(app, observer -> UserApi.getInstance().queryConsumptionHistory(new ConsumptionHistoryBody(app, null, null), observer),
                (ConsumptionHistoryResponse response) -> response.getData().forEach(c -> receipts.add(c.getReceipt_number())));
        return receipts;
    }
}
