/*
 * Shows a full-screen light dialog with one Code 128 barcode per BarcodeDataBean, then a QR code
 * if there is one. newInstance makes the dialog once. showCouponCode builds every row into an
 * OptionListAdapter and sets it on a vertically centred FormView as the dialog's content. It then
 * shows the dialog, and each row's click listener dismisses it.
 */
package com.ixvovo.mmrmbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ixvovo.mmrmbase.formitem.BarcodeView;
import com.ixvovo.mmrmbase.model.local.BarcodeData;
import com.ixvovo.mmrmbase.model.local.BarcodeDataBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.OptionListAdapter;

/**
 * The codes of a card at full screen width, on white, for a scanner; a tap closes it.
 */
public class FullBarcode {

    private final Dialog dialog;

    private FullBarcode(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    public static FullBarcode newInstance(Context context) {
        return new FullBarcode(context);
    }

    public void showCouponCode(BarcodeData barcodeData) {
        Context context = dialog.getContext();
        // This is the display width in pixels. It is passed as both values to
        // setBarcodeImageWidth, so each barcode is sized to the whole screen width.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        OptionListAdapter adapter = new OptionListAdapter();
        for (BarcodeDataBean bean : barcodeData.getBarcodeData()) {
            BarcodeView view = new BarcodeView(context).setTopText(bean.getTopText()).setBottomText(bean.getBottomText())
                    .setBarcodeImageWidth(width, width);
            adapter.addItem(view.setBarcode128ImageContent(bean.getCode()).setOnClickListener(v -> dialog.dismiss()));
        }
        // The QR row is added only when the QR object exists and its code is non-empty. A null or
        // empty code leaves only the barcode rows.
        if (barcodeData.getQrCode() != null && !TextUtils.isEmpty(barcodeData.getQrCode().getCode())) {
            adapter.addItem(new BarcodeView(context).setQRCodeImageContent(barcodeData.getQrCode().getCode())
                    .setOnClickListener(v -> dialog.dismiss()));
        }
        FormView formView = new FormView(context);
        formView.setOrientation(LinearLayout.VERTICAL);
        formView.setGravity(Gravity.CENTER);
        formView.setAdapter(adapter);
        // setContentView replaces the dialog's content on each call, so calling showCouponCode
        // again on the same instance shows only the latest codes.
        dialog.setContentView(formView);
        dialog.show();
    }
}
