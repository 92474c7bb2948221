// Compile-only stand-in for protobuf-lite's GeneratedMessageLite, named by library fragments; nothing in the app runs it.
package auth.rpc;

public abstract class ProtoMessageBase<M extends ProtoMessageBase<M, B>, B> {
    public static <T extends ProtoMessageBase<T, ?>> void registerDefaultInstance(Class<T> type, T defaultInstance) {
        throw new UnsupportedOperationException();
    }

    public static <T extends ProtoMessageBase<T, ?>> T parseFrom(T defaultInstance, ByteString data, ExtensionRegistryLite registry) {
        throw new UnsupportedOperationException();
    }

    public final B createBuilder() {
        throw new UnsupportedOperationException();
    }

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);
}
