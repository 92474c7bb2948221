// Compile-only stand-in for protobuf-lite's ByteString, named by library fragments; nothing in the app runs it.
package auth.rpc;

public abstract class ByteString {
    /**
     * Null here, unlike protobuf, where EMPTY is a zero-length ByteString.
     */
    public static ByteString EMPTY;

    public abstract byte[] toByteArray();
}
