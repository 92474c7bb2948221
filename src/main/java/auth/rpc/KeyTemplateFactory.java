/*
 * Builder for KeyTemplateProto messages that starts from the message's default instance. Both
 * constructors produce the same starting state.
 */
package auth.rpc;

import keys.KeyConverter;

public final class KeyTemplateFactory extends MessageBuilder<KeyTemplateProto, KeyTemplateFactory> {

    public KeyTemplateFactory(KeyConverter converter) {
        super(KeyTemplateProto.getDefaultInstance());
    }

    public KeyTemplateFactory() {
        super(KeyTemplateProto.getDefaultInstance());
    }
}
