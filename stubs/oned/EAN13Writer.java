// Compile-only stand-in for ZXing's EAN13Writer, named by library fragments; nothing in the app runs it.
package oned;

public class EAN13Writer implements zxing.Writer {
    public matrix.BitMatrix encode(String contents, zxing.BarcodeFormat format, int width, int height, java.util.Map<zxing.EncodeHintType, ?> hints) {
        // Throws here; ZXing's EAN13Writer returns the rendered barcode matrix.
        throw new UnsupportedOperationException();
    }
}
