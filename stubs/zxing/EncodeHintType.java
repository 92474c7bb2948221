// Compile-only stand-in for ZXing's EncodeHintType, named by library fragments; nothing in the app runs it.
package zxing;

/**
 * Has no constants, unlike ZXing's EncodeHintType, which defines hints such as MARGIN.
 */
public enum EncodeHintType {
}
