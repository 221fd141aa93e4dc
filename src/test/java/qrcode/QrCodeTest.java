/*
 * Round-trip tests for the package's QR writer and reader: a text is encoded to a BitMatrix,
 * turned into an ARGB picture by picture(), binarized again with ZXing's HybridBinarizer and
 * decoded back to the same text. A blank picture must give NotFoundException, and asking for a
 * non-QR format must be refused.
 */
package qrcode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;

public class QrCodeTest {

    private static BinaryBitmap picture(BitMatrix matrix) {
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Pixels are row-major (index y * width + x); set bits become opaque black and
                // clear bits opaque white, so dark modules read as dark luminance.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
    }

    @Test
    public void writtenCodeIsReadBack() throws Exception {
        BitMatrix matrix = new QrCodeWriter().encode("AB12345678:1151201", BarcodeFormat.QR_CODE, 200, 200);
        assertEquals(200, matrix.getWidth());
        assertEquals("AB12345678:1151201", new QrCodeReader().decode(picture(matrix)).getText());
    }

    @Test(expected = NotFoundException.class)
    public void blankPictureHasNoCode() throws Exception {
        // A new BitMatrix has every bit clear, so this picture is entirely white.
        new QrCodeReader().decode(picture(new BitMatrix(100, 100)));
    }

    @Test(expected = IllegalArgumentException.class)
    public void onlyQrCodesAreWritten() throws Exception {
        new QrCodeWriter().encode("123", BarcodeFormat.EAN_13, 100, 100);
    }
}
