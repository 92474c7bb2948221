// Compile-only stand-in for Glide's ByteBufferUtil, named by library fragments; nothing in the app runs it.
package buffers;

public class ByteBufferUtils {
    /**
     * Null until assigned, unlike Glide, which creates this reference when the class loads.
     */
    public static java.util.concurrent.atomic.AtomicReference<byte[]> BUFFER_REF;

    public static class SafeArray {
        public final byte[] data;
        public final int offset;
        public final int limit;

        public SafeArray(byte[] data, int offset, int limit) {
            this.data = data;
            this.offset = offset;
            this.limit = limit;
        }
    }
}
