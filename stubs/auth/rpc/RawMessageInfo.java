// Compile-only stand-in for protobuf-lite's RawMessageInfo, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class RawMessageInfo {
    public RawMessageInfo(Object defaultInstance, String info, Object[] objects) {
    }
}
