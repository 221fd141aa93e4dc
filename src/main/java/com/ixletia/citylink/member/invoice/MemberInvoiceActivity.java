/*
 * Lets a member add an invoice to their first card, either by scanning a QR code with the camera
 * or by typing the date, number and random code into a form. onCreate adds the scanner, asks for
 * camera permission and fetches the member's cards; a successful fetch stores the first card and
 * builds the form. mode 0 scans and mode 1 shows view_hand with manual titles, and the right
 * navigation button toggles between them. Both paths end in submitInvoice, which sends the card
 * number with a transaction number, and invoiceCallback's dialog then either restarts scanning or
 * finishes the activity.
 */
package com.ixletia.citylink.member.invoice;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.zxing.Result;
import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.Card;
import com.ixletia.citylink.model.backend.CardsResponse;
import com.ixletia.citylink.model.backend.CredentialBody;
import com.ixletia.citylink.model.backend.InvoiceScanBody;
import com.ixletia.citylink.model.backend.InvoiceScanResponse;
import com.ixletia.citylink.model.local.InvoiceData;
import com.ixletia.citylink.model.local.SalesDetailData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmacommonkit.widget.KeyboardHelper;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import com.ixvovo.wmaformview.OptionListAdapter;

import com.ixvovo.wmaformview.ButtonItem;
import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.EditTextItem;
import com.ixvovo.wmaformview.PickerItem;

import app.api.UserApi;

import parser.InvoiceParser;

public class MemberInvoiceActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    private OptionListAdapter formAdapter;
    private PickerItem dateItem;
    private EditTextItem numberItem;
    private EditTextItem randomItem;
    private ButtonItem submitButton;
    /**
     * Starts as a new Card and is replaced by the first card from queryCards; submitInvoice reads
     * its card number.
     */
    private Card card = new Card();
    /**
     * Created once by initQrScanner; the start and stop helpers do nothing while this is null.
     */
    private ZXingScannerView qrScanner;
    /**
     * 0 while scanning (the default), 1 while in manual entry; onModeToggleClick flips it, and
     * onResume and updateNavButton read it.
     */
    private int mode;

    @BindView(R.id.form_view)
    FormView formView;
    @BindView(R.id.qrdecoderview)
    RelativeLayout mQrdecoderview;
    @BindView(R.id.view_hand)
    View view_hand;

    /**
     * Handles the card query: an empty list leaves the navigation button and the form untouched,
     * so no form or submit button is built, and onRequestDone closes the progress dialog opened by
     * fetchCards.
     */
    private ApiCallback cardCallback = new ApiCallback<CardsResponse>() {
        @Override
        public void onRequestSuccess(CardsResponse response) {
            List<Card> cardList = response.getData();
            if (!cardList.isEmpty()) {
                // Only the first card is used; any further cards are ignored.
                card = cardList.get(0);
                updateNavButton();
                setupForm();
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }
    };

    /**
     * Handles the invoice submission; both outcomes show a two-button dialog wired to the private
     * methods below, and onRequestDone closes the progress dialog opened by submitInvoice.
     */
    private ApiCallback invoiceCallback = new ApiCallback<InvoiceScanResponse>() {
        @Override
        public void onRequestSuccess(InvoiceScanResponse response) {
            Utility.showTwoButtonCommonDialog(mContext, getString(R.string.g_hint), getString(R.string.memberinvoice_a_add_succmsg),
                    getString(R.string.memberinvoice_a_add_continue), this::onContinueScan,
                    getString(R.string.memberinvoice_a_add_end), this::onEnd);
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showTwoButtonCommonDialog(mContext, getString(R.string.g_hint), errorMessage,
                    getString(R.string.memberinvoice_a_add_continue), this::onRetryScan,
                    getString(R.string.memberinvoice_a_add_cancel), this::onCancel);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }

        // Scanning restarts only while view_hand is hidden; onModeToggleClick shows it in manual
        // mode, so a manual submission leaves the form on screen.
        private void onRetryScan(View v) {
            if (view_hand.getVisibility() != View.VISIBLE) startScanning();
        }

        private void onCancel(View v) {
            finish();
        }

        private void onContinueScan(View v) {
            if (view_hand.getVisibility() != View.VISIBLE) startScanning();
        }

        private void onEnd(View v) {
            finish();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_member_invoice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(R.string.memberinvoice_title);

        // The scanner must exist before the permission check, because requestCameraPermission may
        // call resumeScanning at once and startScanning does nothing while qrScanner is null.
        initQrScanner();
        CameraPermissionHelper.requestCameraPermission(this);

        // Runs alongside the camera setup; the form is built only once this query returns a card.
        fetchCards();
    }

    @Override
    public void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_invoice));
        // Restarts the camera each time the screen returns in scan mode; onPause releases it.
        if (mode == 0) startScanning();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the screen leaves the foreground, whatever the mode.
        stopScanning();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // CameraPermissionHelper ignores any request code other than its own.
        CameraPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    private void initQrScanner() {
        // The guard keeps a second call from adding another scanner view to mQrdecoderview.
        if (qrScanner == null) {
            // Subclassed only to swap in TipViewfinderView, which draws the tip text under the
            // frame.
            qrScanner = new ZXingScannerView(this) {
                @Override
                protected IViewFinder createViewFinderView(Context context) {
                    return new TipViewfinderView(context);
                }
            };
            mQrdecoderview.addView(qrScanner);
        }
    }

    private void startScanning() {
        if (qrScanner != null) {
            // The result handler is set before each start, so handleResult receives the next
            // decoded code.
            qrScanner.setResultHandler(this);
            qrScanner.startCamera();
        }
    }

    private void stopScanning() {
        if (qrScanner != null) {
            qrScanner.stopCamera();
        }
    }

    void showCameraPermissionDenied() {
        Utility.showPermissionIntentDialog(mContext, getString(R.string.memberinvoice_a_camera));
    }

    /**
     * Called by CameraPermissionHelper once the camera permission is held.
     */
    void resumeScanning() {
        startScanning();
    }

    private void fetchCards() {
        // Closed by cardCallback.onRequestDone on success or on failure.
        showProgressDialog();
        UserApi.getInstance().queryCards(new CredentialBody(mContext), new ApiObserver<>(mContext, cardCallback));
    }

    private void submitInvoice(String dateStr, String number, String code) {
        showProgressDialog();
        InvoiceScanBody body = new InvoiceScanBody();
        body.setCard_no(card.getCard_number());
        // Date, number and random code are joined without separators, e.g. "11203", "AB12345678"
        // and "1234" give "11203AB123456781234".
        body.setTransaction_number(String.format("%s%s%s", dateStr, number, code));
        UserApi.getInstance().scanInvoice(body, new ApiObserver<>(mContext, invoiceCallback));
    }

    @Override
    public void handleResult(Result rawResult) {
        String resultString = rawResult.getText();
        // Two parsers are tried in turn: the invoice format first, then the sales detail format,
        // but only for 44-character text.
        InvoiceData invoiceData = InvoiceParser.parseInvoice(resultString);
        if (invoiceData != null) {
            // The parser's year and month are concatenated, the same year-then-month shape that
            // showDatePicker stores for manual entry.
            String dateStr = String.format("%s%s", invoiceData.getTaiwanYear(), invoiceData.getMonth());
            submitInvoice(dateStr, invoiceData.getReceiptNumber(), invoiceData.getRandomCode());
        } else {
            if (resultString.length() == 44) {
                SalesDetailData salesDetailData = InvoiceParser.parseSalesDetail(resultString);
                if (salesDetailData != null) {
                    String dateStr = String.format("%s%s", salesDetailData.getTaiwanYear(), salesDetailData.getMonth());
                    submitInvoice(dateStr, salesDetailData.getReceiptNumber(), salesDetailData.getRandomCode());
                    // Returning here skips the restart below once a sales detail code has been
                    // submitted.
                    return;
                }
            }
            // Text that neither parser accepts is dropped, and the camera starts again to read
            // another code.
            startScanning();
        }
    }

    private void setupForm() {
        int defaultContentPaddingV = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        int defaultItemMarginH = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        formAdapter = new OptionListAdapter();
        BaseFormKitHelper formKitHelper = new MemberFormKit(mContext, new ArrayList<>());
        dateItem = formKitHelper.getDefaultSettingPickerItem(R.drawable.bg_formkit_top_corner)
                .setTitle(R.string.memberinvoice_date)
                .setHint(R.string.memberinvoice_p_date)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.memberinvoice_date))
                .setOnItemClickListener(MemberInvoiceActivity.this::showDatePicker);
        numberItem = formKitHelper.getDefaultSettingEditTextItem(R.drawable.bg_formkit_no_corner)
                .setTitleText(R.string.memberinvoice_number)
                .setHint(R.string.memberinvoice_p_number)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.memberinvoice_number))
                .setInputMaxLength(10)
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        numberItem.setRegexPattern(getString(R.string.number_pattern));
        numberItem.setRegexErrorMessage(getString(R.string.g_e_invoicenumberformat));
        randomItem = formKitHelper.getDefaultSettingEditTextItem(R.drawable.bg_formkit_bottom_corner)
                .setTitleText(R.string.memberinvoice_random)
                .setHint(R.string.memberinvoice_p_random)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.memberinvoice_random))
                .setInputMaxLength(4)
                .setInputType(InputType.TYPE_CLASS_NUMBER);
        randomItem.setRegexPattern(getString(R.string.random_pattern));
        randomItem.setRegexErrorMessage(getString(R.string.g_e_invoicerandomformat));
        submitButton = new ButtonItem(mContext)
                .setText(R.string.memberinvoice_b_add)
                .setTextColor(ContextCompat.getColor(mContext, R.color.common_white))
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.btn_main))
                .setPadding(0, defaultContentPaddingV, 0, defaultContentPaddingV)
                .setMargin(defaultItemMarginH, 0, defaultItemMarginH, 0)
                .setOnClickListener(MemberInvoiceActivity.this::onSubmitClick);
        int defaultDividerPaddingH = mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_14);
        // Order on screen: date, divider, number, divider, random code, a taller plain divider
        // used as a gap, then the submit button.
        formAdapter.addItem(dateItem);
        formAdapter.addItem(new DividerItem(mContext)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.fixed_white))
                .setLineColor(ContextCompat.getColor(mContext, R.color.background_main))
                .setShowLine(true)
                .setPadding(defaultDividerPaddingH, 0, 0, 0));
        formAdapter.addItem(numberItem);
        formAdapter.addItem(new DividerItem(mContext)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.fixed_white))
                .setLineColor(ContextCompat.getColor(mContext, R.color.background_main))
                .setShowLine(true)
                .setPadding(defaultDividerPaddingH, 0, 0, 0));
        formAdapter.addItem(randomItem);
        formAdapter.addItem(new DividerItem(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
        formAdapter.addItem(submitButton);
        formView.setAdapter(formAdapter);
    }

    private void updateNavButton() {
        LinearLayout btnRightContainer = findViewById(R.id.btn_right_container);
        // Empties the right-button container before the new navigation button is added, because
        // this runs after the card fetch and again on every mode toggle.
        btnRightContainer.removeAllViews();
        // Title and button text are picked by mode: memberinvoice_title and memberinvoice_b_manual
        // for 0, memberinvoicemanual_title and memberinvoice_b_scan for 1.
        String navTitleText = mode == 0 ? getString(R.string.memberinvoice_title) : getString(R.string.memberinvoicemanual_title);
        String navActionText = mode == 0 ? getString(R.string.memberinvoice_b_manual) : getString(R.string.memberinvoice_b_scan);
        setNavTitleText(navTitleText);
        addNavRightButton(navActionText, ContextCompat.getColor(mContext, R.color.fixed_black), MemberInvoiceActivity.this::onModeToggleClick);
    }

    private void showDatePicker(PickerItem item) {
        // Hides any open keyboard before the dialog; the cast requires mContext to be an Activity.
        KeyboardHelper.hideKeyboard((Activity) mContext);
        item.showDatePickerDialog(false, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The shown text uses the Gregorian year and the 1-based month, e.g. year 2023
                // with month index 2 shows "2023/3".
                dateItem.setContent(String.format("%s/%s", year, month + 1));
                // Value uses the Taiwan (Minguo) year followed by a two-digit month
                if (month + 1 < 10) {
                    dateItem.setValue(String.format("%s0%s", year - 1911, month + 1));
                } else {
                    dateItem.setValue(String.format("%s%s", year - 1911, month + 1));
                }
            }
        });
    }

    private void onSubmitClick(View v) {
        // An invalid form shows a common dialog with the adapter's error message and sends
        // nothing.
        if (!formAdapter.isValid())
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(formAdapter), null);
        else {
            // The stored date value is sent, not the shown text, so it has the same shape as a
            // scanned date.
            submitInvoice(dateItem.getValue(), numberItem.getInputString(), randomItem.getInputString());
        }
    }

    private void onModeToggleClick(View v) {
        // Switching to manual (1) releases the camera and shows view_hand; switching back to 0
        // restarts the camera and hides it, and the invoice dialog buttons check that visibility
        // before rescanning.
        if (mode == 0) {
            mode = 1;
            stopScanning();
            view_hand.setVisibility(View.VISIBLE);
        } else {
            mode = 0;
            startScanning();
            view_hand.setVisibility(View.GONE);
        }
        updateNavButton();
    }

    /**
     * Scanner overlay that keeps the library's frame drawing and adds the multi-line
     * memberinvoice_tip text, centred in white under the frame.
     */
    private static class TipViewfinderView extends ViewFinderView {

        public final Paint tipPaint = new Paint();
        /**
         * Kept so resources can be read while drawing.
         */
        private Context context;

        public TipViewfinderView(Context context) {
            super(context);
            this.context = context;
            setupPaint();
        }

        private void setupPaint() {
            tipPaint.setColor(Color.WHITE);
            tipPaint.setAntiAlias(true);
            tipPaint.setTextSize(context.getResources().getDimension(R.dimen.m));
            tipPaint.setTextAlign(Paint.Align.CENTER);
            // The square frame and its project_main border colour are set here along with the tip
            // paint, since this runs once from the constructor.
            setSquareViewFinder(true);
            setBorderColor(ContextCompat.getColor(getContext(), R.color.project_main));
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawTipText(canvas);
        }

        private void drawTipText(Canvas canvas) {
            Rect frame = getFramingRect();
            // While getFramingRect returns null, no tip is drawn.
            if (frame != null) {
                float xPos = canvas.getWidth() / 2;
                float yPos = frame.bottom + context.getResources().getDimensionPixelOffset(R.dimen.common_margin_size_50);
                String[] tipLines = context.getString(R.string.memberinvoice_tip).split("\n");
                for (String tip : tipLines) {
                    canvas.drawText(tip, xPos, yPos, tipPaint);
                    yPos += tipPaint.getTextSize() * 1.5;
                }
            }
        }

    }
}
