// Compile-only stand-in for ZXing's DataMatrix Encoder, named by library fragments; nothing in the app runs it.
package encoder;

public interface Encoder {
    void encode(EncoderContext context);
}
