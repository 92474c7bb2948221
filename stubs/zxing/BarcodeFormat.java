// Compile-only stand-in for ZXing's BarcodeFormat, named by library fragments; nothing in the app runs it.
package zxing;

public enum BarcodeFormat {
    /**
     * Only two constants exist here, while ZXing defines many, so the ordinals differ.
     */
    EAN_13, UPC_A
}
