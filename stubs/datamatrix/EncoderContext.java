// Compile-only stand-in for ZXing's DataMatrix EncoderContext, named by library fragments; nothing in the app runs it.
package datamatrix;

public class EncoderContext {
    public String message;
    public int position;
    public int mode;
    public StringBuilder codewords;

    public int getCurrentChar() {
        return message.charAt(position);
    }
}
