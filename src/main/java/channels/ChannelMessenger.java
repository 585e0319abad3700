/*
 * Sends one message on a fixed channel name: the codec encodes it, the messenger carries it, and
 * the decoded reply goes to the callback.
 */
package channels;

import java.util.function.Consumer;

import messaging.BinaryMessenger;
import messaging.ChannelCodec;

public final class ChannelMessenger {
    private final BinaryMessenger messenger;
    private final String name;
    private final ChannelCodec codec;

    public ChannelMessenger(BinaryMessenger messenger, String name, ChannelCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, Consumer<Object> callback) {
        // A missing reply reaches the callback as whatever the codec decodes from null.
        messenger.send(name, codec.encodeMessage(message), reply -> callback.accept(codec.decodeMessage(reply)));
    }
}
