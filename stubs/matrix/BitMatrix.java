// Compile-only stand-in for ZXing's BitMatrix, named by library fragments; nothing in the app runs it.
package matrix;

public class BitMatrix {
}
