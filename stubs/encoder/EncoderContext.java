// Compile-only stand-in for ZXing's DataMatrix EncoderContext, named by library fragments; nothing in the app runs it.
package encoder;

public class EncoderContext {
    public String message;
    public int pos;
    public int newEncoding;
    public StringBuilder codewords;
    public SymbolInfo symbolInfo;

    public char currentChar() {
        return message.charAt(pos);
    }

    public boolean hasMoreCharacters() {
        return pos < message.length();
    }

    public int codewordCount() {
        return codewords.length();
    }

    /**
     * Throws here; ZXing picks a large enough symbol.
     */
    public void updateSymbolInfo(int length) {
        throw new UnsupportedOperationException();
    }

    public static class SymbolInfo {
        public int dataCapacity;
    }
}
