/*
 * Shows the member card as a full-screen dialog of barcodes built from two backend requests.
 * show() starts the card and user-info requests and records one tag per request, and each callback
 * removes its tag when done. When none remain, tryShowCard closes the progress dialog and, if
 * neither request failed, builds the barcode data and fills the pager. While open, the dialog
 * raises screen brightness and reports its own screen name, then restores both on dismiss before
 * calling the owner's DismissCallback. The context is cast to BaseActivity and Activity
 * throughout.
 */
package com.ixletia.citylink.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.api.UserApi;
import app.config.AppManager;
import util.IntentHelper;
import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.Card;
import com.ixletia.citylink.model.backend.CardsResponse;
import com.ixletia.citylink.model.backend.CredentialBody;
import com.ixletia.citylink.model.backend.UserInfoResponse;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.BarcodeView;
import com.ixvovo.mmrmbase.model.local.BarcodeData;
import com.ixvovo.mmrmbase.model.local.BarcodeDataBean;
import com.ixvovo.mmrmbase.widget.FullBarcode;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import com.ixvovo.wmaformview.OptionListAdapter;
import com.ixvovo.wmaformview.DividerItem;
import me.relex.circleindicator.CircleIndicator;
import timber.log.Timber;

public class MemberCardDialog {

    /**
     * Cast to BaseActivity and Activity for the progress dialog, window and screen-name calls, so
     * create must receive an activity of that kind.
     */
    private Context context;

    /**
     * Invoked from the dismiss listener after brightness and the screen name have been restored.
     */
    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Tags of requests still in flight. Each request adds its callback's class name, and the two
     * anonymous callbacks have different class names, so the list holds one entry per outstanding
     * request.
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Set by either failure callback and reset in show(), so one failed load does not block the
     * next attempt. While it is true, tryShowCard only closes the progress dialog.
     */
    private boolean loadFailed;

    private ApiCallback cardsCallback = new ApiCallback<CardsResponse>() {

        @Override
        public void onRequestSuccess(CardsResponse response) {
            cards = response.getData();
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests.remove(tag);
            tryShowCard();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(context, isNetworkError, errorMessage);
            loadFailed = true;
        }
    };

    private ApiCallback userInfoCallback = new ApiCallback<UserInfoResponse>() {

        @Override
        public void onRequestSuccess(UserInfoResponse response) {
            userName = response.getData().getName();
            vehicleNo = response.getData().getMobile_vehicle_no();
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests.remove(tag);
            tryShowCard();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(context, isNetworkError, errorMessage);
            loadFailed = true;
        }
    };

    // Shows the card once every pending request has finished.
    private void tryShowCard() {
        // Both callbacks call this when they finish, so the first one to finish finds one tag left
        // and returns, and only the second sees an empty list.
        if (pendingRequests.isEmpty()) {
            ((BaseActivity) context).dismissProgressDialog();
            if (!loadFailed) {
                buildBarcodeData();
                showBarcodes(barcodeType);
            }
        }
    }

    /**
     * barcodeType holds one of these two values, or 0 when the configured default matches neither
     * name.
     */
    private static final int TYPE_LINEAR = 1;

    private static final int TYPE_QRCODE = 2;

    private Dialog dialog;

    private BarcodeData barcodeData;
    private String userName, vehicleNo;
    private List<Card> cards;
    /**
     * Carrier barcode shared by the linear and QR layouts; it is filled only when vehicleNo is
     * non-empty and reused across shows, so earlier text remains until overwritten.
     */
    private BarcodeDataBean invoiceBarcode = new BarcodeDataBean();

    private ImageView closeButton;

    private TextView viewTypeText, nameText, levelText;

    private ImageView memberPhoto;

    private ViewPager barcodePager;

    private CircleIndicator pagerIndicator;

    private int barcodeType;

    /**
     * Screen name saved when the dialog shows and put back when it is dismissed.
     */
    private String previousScreenName;

    /**
     * The window's float brightness captured on show; on dismiss it is scaled by 255, so 0.5 is
     * restored as 127 once the int cast drops the fraction.
     */
    private float originalBrightness;

    /**
     * Builds one labelled barcode, with the type string choosing the symbology; a type that
     * matches none of the three cases leaves the view without a barcode image. Tapping any barcode
     * opens the full-screen view of the whole barcodeData.
     */
    private BarcodeView createBarcodeView(BarcodeDataBean data) {
        BarcodeView barcodeView = new BarcodeView(context)
                .setTopText(data.getTopText())
                .setTopTextColor(ContextCompat.getColor(context, R.color.fixed_black))
                .setTopTextSize(R.dimen.s)
                .setBottomText(data.getBottomText())
                .setBottomTextColor(ContextCompat.getColor(context, R.color.fixed_black))
                .setBottomTextSize(R.dimen.xxxs);

        switch (data.getBarcodeType()) {
            case "type_39":
                barcodeView.setBarcode39ImageContent(data.getCode());
                break;
            case "type_93":
                barcodeView.setBarcode93ImageContent(data.getCode());
                break;
            case "type_128":
                barcodeView.setBarcode128ImageContent(data.getCode());
                break;
        }

        barcodeView.setOnClickListener(v -> onBarcodeClick(v));

        return barcodeView;
    }

    /**
     * Uses only the first card. The linear list holds the member-number barcode, followed by the
     * carrier barcode when a vehicle number exists, and the QR code encodes the same card number.
     * With no cards only the carrier data is updated, and barcodeData keeps what it held before.
     */
    private void buildBarcodeData() {
        if (!TextUtils.isEmpty(vehicleNo)) {
            invoiceBarcode.setTopText(context.getString(R.string.membercard_invoicecarrier));
            invoiceBarcode.setCode(vehicleNo);
            invoiceBarcode.setBottomText(vehicleNo);
        }
        if (!cards.isEmpty()) {
            Card card = cards.get(0);
            Timber.i(card.getCard_number());

            List<BarcodeDataBean> barcodeDataBeanList = new ArrayList<>();
            BarcodeDataBean barcodeDataBean = new BarcodeDataBean();
            barcodeDataBean.setTopText(context.getString(R.string.membercard_memberno));
            barcodeDataBean.setCode(card.getCard_number());
            barcodeDataBean.setBottomText(card.getCard_number());
            barcodeDataBeanList.add(barcodeDataBean);

            if (!TextUtils.isEmpty(vehicleNo)) {
                barcodeDataBeanList.add(invoiceBarcode);
            }

            BarcodeDataBean qrBarcodeDataBean = new BarcodeDataBean();
            qrBarcodeDataBean.setCode(card.getCard_number());
            barcodeData.setQrCode(qrBarcodeDataBean);

            barcodeData.setBarcodeData(barcodeDataBeanList);
        }
    }

    /**
     * Compares the configured default with two exact strings; any other value leaves barcodeType
     * at 0, so showBarcodes builds no page and the first toggle tap switches to linear. This runs
     * once in the constructor, so a toggled mode persists across later shows of the same instance.
     */
    private void readDefaultBarcodeType() {
        if (TextUtils.equals(AppManager.getInstance().getLocalConfigHelper().getMemberCardDefaultBarcodeType(), "QR code")) {
            barcodeType = TYPE_QRCODE;
        }
        if (TextUtils.equals(AppManager.getInstance().getLocalConfigHelper().getMemberCardDefaultBarcodeType(), "Linear")) {
            barcodeType = TYPE_LINEAR;
        }

    }

    /**
     * Rebuilds every pager page from barcodeData on each call, whether it comes from a load or a
     * toggle. The parameter chooses the toggle label and the QR gravity, while the page-building
     * branches read the field; callers pass the field, so the two agree.
     */
    private void showBarcodes(int barcodeType) {

        nameText.setText(userName);

        int margin = context.getResources().getDimensionPixelSize(R.dimen.common_padding_24);

        if (barcodeType == TYPE_LINEAR) {
            viewTypeText.setText(R.string.membercard_b_2dbarcode);
        }
        if (barcodeType == TYPE_QRCODE) {
            viewTypeText.setText(R.string.membercard_b_1dbarcode);
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        List<View> barcodeViews = new ArrayList<>();

        FormView formView = new FormView(context);
        // In QR mode with a vehicle number the page holds both the QR code and the carrier
        // barcode, so it is top-aligned; otherwise its content is centred.
        if (barcodeType == TYPE_QRCODE && !TextUtils.isEmpty(vehicleNo)) {
            formView.setGravity(Gravity.TOP);
        } else {
            formView.setGravity(Gravity.CENTER);
        }

        formView.setOrientation(LinearLayout.VERTICAL);
        formView.setLayoutParams(layoutParams);

        OptionListAdapter adapter = new OptionListAdapter();

        // Packs barcodes two per page: an even index starts a new FormView and adapter, and only
        // even-index items get a divider after them. The member and carrier barcodes therefore
        // give one page laid out as barcode, divider, barcode; a third barcode would start a
        // second page.
        if (this.barcodeType == TYPE_LINEAR) {
            for (int index = 0; index < barcodeData.getBarcodeData().size(); index++) {
                BarcodeDataBean data = barcodeData.getBarcodeData().get(index);
                if (index % 2 == 0) {
                    //generate new formview
                    formView = new FormView(context);
                    formView.setGravity(Gravity.CENTER);
                    formView.setOrientation(LinearLayout.VERTICAL);
                    formView.setLayoutParams(layoutParams);
                    adapter = new OptionListAdapter();
                    formView.setAdapter(adapter);
                    barcodeViews.add(formView);
                }
                adapter.addItem(createBarcodeView(data));

                if (index % 2 != 1) {
                    adapter.addItem(new DividerItem(context)
                            .setHeight(margin));
                }

                adapter.notifyDataSetChanged();
            }
        }
        // The QR page reuses the formView and adapter created above; when the QR code is empty,
        // the page is still added but without content.
        if (this.barcodeType == TYPE_QRCODE) {
            if (!TextUtils.isEmpty(barcodeData.getQrCode().getCode())) {
                BarcodeView qrcodeView = new BarcodeView(context)
                        .setQRCodeImageContent(barcodeData.getQrCode().getCode());
                adapter.addItem(qrcodeView);

                // As in linear mode, only a member with a vehicle number gets the carrier barcode.
                if (!TextUtils.isEmpty(vehicleNo)) {
                    adapter.addItem(createBarcodeView(invoiceBarcode));
                }

                formView.setAdapter(adapter);
            }
            barcodeViews.add(formView);
        }

        GeneralPagerAdapter barcodePagerAdapter = new GeneralPagerAdapter(barcodeViews);
        barcodePager.setAdapter(barcodePagerAdapter);
        pagerIndicator.setViewPager(barcodePager);
        // The dot indicator appears only when there are at least two pages to swipe.
        if (barcodeViews.size() < 2) {
            pagerIndicator.setVisibility(View.GONE);
        } else {
            pagerIndicator.setVisibility(View.VISIBLE);
        }

        // The guard lets a toggle tap redraw the pages without calling show again on a dialog that
        // is already open.
        if (!dialog.isShowing()) dialog.show();

    }

    /**
     * Inflates the card layout into a full-screen dialog, styles it, wires the show and dismiss
     * listeners and reads the default barcode type; no request is made until show() is called.
     */
    private MemberCardDialog(Context context, DismissCallback callback) {
        this.context = context;
        dialog = new Dialog(context, R.style.FullScreenDialogStyle);

        View view = View.inflate(context, R.layout.member_view_member_card, null);

        closeButton = view.findViewById(R.id.btn_close);
        viewTypeText = view.findViewById(R.id.view_type);
        nameText = view.findViewById(R.id.name);
        levelText = view.findViewById(R.id.level);
        memberPhoto = view.findViewById(R.id.member_photo);
        memberPhoto.setVisibility(View.GONE);
        barcodePager = view.findViewById(R.id.barcode_pager);
        pagerIndicator = view.findViewById(R.id.pager_indicator);
        ImageView cardTopImage = view.findViewById(R.id.card_top);
        ImageView cardMidImage = view.findViewById(R.id.card_mid);
        ImageView cardBottomImage = view.findViewById(R.id.card_bottom);

        // An all-zero ARGB value makes the root view fully transparent.
        view.setBackgroundColor(0x00000000);

        closeButton.setImageResource(R.mipmap.btn_nav_close_darkbg_n);
        viewTypeText.setTextColor(ContextCompat.getColor(this.context, R.color.fixed_white));
        nameText.setTextColor(ContextCompat.getColor(this.context, R.color.card_member_card_header_title_text));
        levelText.setTextColor(ContextCompat.getColor(this.context, R.color.card_member_card_header_content_text));
        memberPhoto.setImageResource(R.mipmap.img_memberhome_pic_n_n);
        cardTopImage.setImageResource(R.mipmap.img_member_membercard_top_n);
        cardMidImage.setImageResource(R.mipmap.img_member_membercard_mid_n);
        cardBottomImage.setImageResource(R.mipmap.img_member_membercard_bottom_n);

        dialog.setContentView(view);

        dialog.setOnShowListener(dialog -> onDialogShow(dialog));
        dialog.setOnDismissListener(dialog -> onDialogDismiss(callback, dialog));

        readDefaultBarcodeType();

        viewTypeText.setOnClickListener(v -> onTypeToggleClick(v));

        closeButton.setOnClickListener(v -> onCloseClick(v));

        barcodeData = new BarcodeData();
    }

    private void onBarcodeClick(View v) {
        FullBarcode.newInstance(context)
                .showCouponCode(barcodeData);
    }

    private void onDialogShow(DialogInterface dialog) {
        // Remember the current brightness, then switch to full brightness
        originalBrightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
        // Uses the same 0–255 scale that the dismiss handler uses when restoring the saved value.
        IntentHelper.setScreenBrightness((Activity) context, 255);

        previousScreenName = ((BaseActivity) context).getGACurrentScreenName();
        ((BaseActivity) context).setGACurrentScreen(context.getString(R.string.screen_membercard));
    }

    private void onDialogDismiss(DismissCallback callback, DialogInterface dialog) {
        IntentHelper.setScreenBrightness((Activity) context, (int) (originalBrightness * 255));

        ((BaseActivity) context).setGACurrentScreen(previousScreenName);

        callback.onDismiss();
    }

    /**
     * Any value other than linear, including the unset 0, switches to linear; linear switches to
     * QR. The pages are then rebuilt.
     */
    private void onTypeToggleClick(View v) {
        if (barcodeType == TYPE_LINEAR) {
            barcodeType = TYPE_QRCODE;
        } else {
            barcodeType = TYPE_LINEAR;
        }

        showBarcodes(barcodeType);
    }

    private void onCloseClick(View v) {
        dialog.dismiss();
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance.
     */
    public static MemberCardDialog create(Context context, DismissCallback callback) {
        return new MemberCardDialog(context, callback);
    }

    /**
     * Opens the progress dialog that covers both requests. The tag is added before the call, so
     * the list is never empty while this request is still pending.
     */
    private void requestCards() {
        ((BaseActivity) context).showProgressDialog();

        pendingRequests.add(cardsCallback.getClass().getName());
        UserApi.getInstance().queryCards(new CredentialBody(context), new ApiObserver<>(context, cardsCallback));
    }

    /**
     * Opens no progress dialog of its own; it relies on the one from requestCards, which
     * tryShowCard closes once both tags are gone.
     */
    private void requestUserInfo() {
        pendingRequests.add(userInfoCallback.getClass().getName());
        UserApi.getInstance().getVipInfo(new CredentialBody(context), new ApiObserver<>(context, userInfoCallback));
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Does nothing while the dialog is open. Otherwise it clears loadFailed and starts both
     * requests; the dialog itself appears only from showBarcodes after both finish without
     * failure, so a failed load leaves it hidden.
     */
    public void show() {
        if (!dialog.isShowing()) {
            loadFailed = false;
            requestCards();
            requestUserInfo();
        }
    }

}
