/*
 * Protobuf-lite style message with one string field, which starts empty. parseFrom hands parsing
 * to the base class, using the registered default instance as the template. dynamicMethod answers
 * the base class's requests by code, in the same way as the other messages here.
 */
package auth.rpc;

/**
 * @see auth.rpc.ProtoMessageBase
 */
public final class StringValueMessage extends ProtoMessageBase<StringValueMessage, StringValueBuilder>
        implements ProtoMessage {
    private static final StringValueMessage DEFAULT_INSTANCE = new StringValueMessage();
    /**
     * Defaults to the empty string, so the default instance returns "" rather than null.
     */
    private String value = "";

    static {
        ProtoMessageBase.registerDefaultInstance(StringValueMessage.class, DEFAULT_INSTANCE);
    }

    public static StringValueMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) {
        // Passing DEFAULT_INSTANCE as the prototype makes the base parser produce a
        // StringValueMessage.
        return ProtoMessageBase.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object obj, Object obj2) {
        // Codes are shifted down by one. Code 1 returns byte 1, 3 message info, 4 a new instance,
        // 5 a builder and 6 the default. Code 2 and any other code return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {""};
                StringValueMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objArr);
            case 3:
                return new StringValueMessage();
            case 4:
                return new StringValueBuilder(1);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static StringValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static StringValueMessage defaultInstance() {
        return getDefaultInstance();
    }

    public final String getValue() {
        return this.value;
    }
}
