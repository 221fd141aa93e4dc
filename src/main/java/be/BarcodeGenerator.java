package be;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import qrcode.QrCodeWriter;
import timber.log.Timber;

/**
 * Draws QR codes (with the project's QrCodeWriter) and 1D barcodes (with ZXing) as bitmaps.
 */
public class BarcodeGenerator {

    public BarcodeGenerator(Context context) {
    }

    public Bitmap createQrCode(String content, BarcodeFormat format, int width, int height) {
        try {
            return toBitmap(new QrCodeWriter().encode(content, format, width, height));
        } catch (WriterException e) {
            Timber.e(e);
            return null;
        }
    }

    /** The logo is drawn over the middle fifth of the code. */
    public Bitmap createQrCodeWithLogo(String content, BarcodeFormat format, int width, int height, Bitmap logo) {
        Bitmap code = createQrCode(content, format, width, height);
        if (code != null) {
            int w = width / 5, h = height / 5;
            Rect target = new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
            new Canvas(code).drawBitmap(logo, null, target, null);
        }
        return code;
    }

    /** The width asked for is the expected one, at most the maximum; the code's own minimum width wins over both. */
    public Bitmap createBarcode(String content, BarcodeFormat format, int expectWidth, int maxWidth, int height) {
        try {
            return toBitmap(new MultiFormatWriter().encode(content, format, Math.min(expectWidth, maxWidth), height));
        } catch (WriterException | IllegalArgumentException e) {
            Timber.e(e);
            return null;
        }
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth(), height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
