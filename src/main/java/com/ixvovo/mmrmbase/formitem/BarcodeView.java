/*
 * Shows a generated linear barcode or QR code image inside a form row, with optional caption text
 * above and below it. Construction binds the child views from the inflated layout, then reads
 * default pixel sizes from dimension resources. Fluent setters adjust padding, colors, captions
 * and sizes, and return the same instance for chaining. Every content setter funnels into one
 * private method that picks QR or linear generation by format. Size setters only store values that
 * are read when an image is generated, so they must be called before the content setters to take
 * effect.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import be.BarcodeGenerator;

import com.google.zxing.BarcodeFormat;
import com.ixvovo.mmrmbase.DimenIds;
import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;

import com.ixvovo.wmaformview.FormItem;

public class BarcodeView extends FormItem {
    /**
     * Outer wrapper whose padding acts as the row's margin around mRootLayout.
     */
    protected FrameLayout mContainer;
    protected TextView mBarcodeTopText;
    protected ImageView mBarcodeImage;
    protected TextView mBarcodeBottomText;
    protected LinearLayout mRootLayout;
    /**
     * Pixel sizes loaded in initView and overwritten by the size setters; they are read only at
     * the moment an image is generated.
     */
    private int mBarcodeMaxWidth;
    private int mBarcodeExpectWidth;
    private int mBarcodeHeight;
    private int mQrCodeSize;
    private Context mContext;

    public BarcodeView(Context context) {
        super(context);
        mContext = context;
        // Binding views here lets every setter below use the fields right after construction.
        defineView();
        initView();
    }

    public BarcodeView(Context context, String inputName) {
        super(context, inputName);
        mContext = context;
        defineView();
        initView();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.barcodeView;
    }

    @Override
    public String getErrorMsg() {
        // Nothing is entered in this item, so it reports no error message (null).
        return null;
    }

    private void defineView() {
        mContainer = getView().findViewById(ResourceIds.container);
        mRootLayout = getView().findViewById(ResourceIds.rootLayout);
        mBarcodeTopText = getView().findViewById(ResourceIds.barcodeTopText);
        mBarcodeImage = getView().findViewById(ResourceIds.barcodeImage);
        mBarcodeBottomText = getView().findViewById(ResourceIds.barcodeBottomText);
    }

    private void initView() {
        mBarcodeMaxWidth = mContext.getResources().getDimensionPixelSize(DimenIds.barcodeMaxWidth);
        mBarcodeExpectWidth = mContext.getResources().getDimensionPixelSize(DimenIds.barcodeExpectWidth);
        mBarcodeHeight = mContext.getResources().getDimensionPixelSize(DimenIds.barcodeHeight);
        mQrCodeSize = mContext.getResources().getDimensionPixelSize(DimenIds.qrCodeSize);
    }

    /**
     * Padding on the outer container stands in for a margin, while setPadding pads the inner root
     * layout.
     */
    public BarcodeView setMargin(int start, int top, int end, int bottom) {
        mContainer.setPadding(start, top, end, bottom);
        return this;
    }

    public BarcodeView setBackgroundColor(@ColorInt int backgroundColor) {
        mRootLayout.setBackgroundColor(backgroundColor);
        return this;
    }

    public BarcodeView setPadding(int start, int top, int end, int bottom) {
        mRootLayout.setPadding(start, top, end, bottom);
        return this;
    }

    /**
     * Setting a caption also makes it visible; nothing in this class hides it again.
     */
    public BarcodeView setTopText(@StringRes int stringResId) {
        mBarcodeTopText.setVisibility(View.VISIBLE);
        mBarcodeTopText.setText(stringResId);
        return this;
    }

    public BarcodeView setTopText(String text) {
        mBarcodeTopText.setVisibility(View.VISIBLE);
        mBarcodeTopText.setText(text);
        return this;
    }

    public BarcodeView setTopTextColor(@ColorInt int color) {
        mBarcodeTopText.setTextColor(color);
        return this;
    }

    /**
     * A zero id is ignored and keeps the current size. Otherwise the resource is resolved to whole
     * pixels and applied in pixel units, so no second scaling happens.
     */
    public BarcodeView setTopTextSize(@DimenRes int dimenId) {
        if (dimenId != 0) {
            mBarcodeTopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(dimenId));
        }
        return this;
    }

    public BarcodeView setBottomText(@StringRes int stringResId) {
        mBarcodeBottomText.setVisibility(View.VISIBLE);
        mBarcodeBottomText.setText(stringResId);
        return this;
    }

    public BarcodeView setBottomText(String text) {
        mBarcodeBottomText.setVisibility(View.VISIBLE);
        mBarcodeBottomText.setText(text);
        return this;
    }

    public BarcodeView setBottomTextColor(@ColorInt int color) {
        mBarcodeBottomText.setTextColor(color);
        return this;
    }

    public BarcodeView setBottomTextSize(@DimenRes int dimenId) {
        if (dimenId != 0) {
            mBarcodeBottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(dimenId));
        }
        return this;
    }

    public BarcodeView setOnClickListener(View.OnClickListener listener) {
        mRootLayout.setOnClickListener(listener);
        return this;
    }

    /**
     * The values are only stored. They affect the next linear barcode generated, not an image
     * already shown.
     */
    public BarcodeView setBarcodeImageWidth(int barcodeMaxWidth, int barcodeExpectWidth) {
        this.mBarcodeMaxWidth = barcodeMaxWidth;
        this.mBarcodeExpectWidth = barcodeExpectWidth;
        return this;
    }

    /**
     * Empty or null content leaves any previous image in place. QR codes use mQrCodeSize for both
     * sides and embed the logo when one is given. Every other format passes the expected width,
     * maximum width and height, in that order.
     */
    private void setCodeImage(BarcodeFormat format, String codeContent, Bitmap logo) {
        if (!TextUtils.isEmpty(codeContent)) {
            BarcodeGenerator barcodeGenerator = new BarcodeGenerator(mContext);
            if (format == BarcodeFormat.QR_CODE) {
                mBarcodeImage.setImageBitmap(
                        logo != null ? barcodeGenerator.createQrCodeWithLogo(codeContent, BarcodeFormat.QR_CODE, mQrCodeSize, mQrCodeSize, logo) : barcodeGenerator.createQrCode(codeContent, BarcodeFormat.QR_CODE, mQrCodeSize, mQrCodeSize));
            } else {
                mBarcodeImage.setImageBitmap(barcodeGenerator.createBarcode(
                        codeContent, format, mBarcodeExpectWidth, mBarcodeMaxWidth, mBarcodeHeight));
            }
        }
    }

    public BarcodeView setBarcode128ImageContent(String content) {
        setCodeImage(BarcodeFormat.CODE_128, content, null);
        return this;
    }

    public BarcodeView setBarcode93ImageContent(String content) {
        setCodeImage(BarcodeFormat.CODE_93, content, null);
        return this;
    }

    public BarcodeView setBarcode39ImageContent(String content) {
        setCodeImage(BarcodeFormat.CODE_39, content, null);
        return this;
    }

    public BarcodeView setQRCodeImageContent(String content) {
        setCodeImage(BarcodeFormat.QR_CODE, content, null);
        return this;
    }

    public BarcodeView setQRCodeImageContent(String content, @DrawableRes int logoResId) {
        // If the resource cannot be decoded, BitmapFactory returns null and the QR code is drawn
        // without a logo, because setCodeImage checks for null.
        Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), logoResId);
        setCodeImage(BarcodeFormat.QR_CODE, content, logo);
        return this;
    }

    public BarcodeView setQRCodeImageContent(String content, Bitmap logo) {
        setCodeImage(BarcodeFormat.QR_CODE, content, logo);
        return this;
    }

    /**
     * Only stored, so it must precede a QR content setter to change that image's size.
     */
    public BarcodeView setQRCodeImageSize(int qrCodeSize) {
        this.mQrCodeSize = qrCodeSize;
        return this;
    }
}
