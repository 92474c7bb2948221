// Compile-only stand-in for ZXing's Writer, named by library fragments; nothing in the app runs it.
package zxing;

public interface Writer {
    /**
     * Declares no WriterException, unlike ZXing's encode, which throws it.
     */
    matrix.BitMatrix encode(String contents, BarcodeFormat format, int width, int height, java.util.Map<EncodeHintType, ?> hints);
}
