// Compile-only stand-in for Glide's BytesResource, named by library fragments; nothing in the app runs it.
package bytes;

public class BytesResource implements holder.ResourceHolder<byte[]> {
    public final byte[] bytes;

    public BytesResource(byte[] bytes) {
        // No null check here, unlike Glide's, which rejects null bytes.
        this.bytes = bytes;
    }

    public byte[] get() {
        return bytes;
    }
}
