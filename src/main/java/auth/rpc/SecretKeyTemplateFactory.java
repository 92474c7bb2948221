/*
 * Builder for SecretKeyTemplateProto messages that starts from the default instance. Either
 * constructor gives the same initial builder.
 */
package auth.rpc;

public final class SecretKeyTemplateFactory extends MessageBuilder<SecretKeyTemplateProto, SecretKeyTemplateFactory> {
    public SecretKeyTemplateFactory(ParseErrors errors) {
        super(SecretKeyTemplateProto.getDefaultInstance());
    }

    public SecretKeyTemplateFactory() {
        super(SecretKeyTemplateProto.getDefaultInstance());
    }
}
