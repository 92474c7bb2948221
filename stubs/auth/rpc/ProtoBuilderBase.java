// Compile-only stand-in for protobuf-lite's GeneratedMessageLite.Builder, named by library fragments; nothing in the app runs it.
package auth.rpc;

public class ProtoBuilderBase<M, B> {
    public ProtoBuilderBase(M defaultInstance) {
    }
}
