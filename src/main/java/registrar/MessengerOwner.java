/*
 * Owns the host messenger and names the codec for its channels, which is always the shared
 * serialization codec.
 */
package registrar;

import messaging.BinaryMessenger;
import messaging.ChannelCodec;
import messaging.SerializationCodec;

public class MessengerOwner {
    public final BinaryMessenger messenger;

    public MessengerOwner(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    public ChannelCodec codec() {
        return SerializationCodec.INSTANCE;
    }
}
