package channels;

import java.util.function.Consumer;

import messaging.ChannelCodec;
import v3.f_2;

public final class ChannelMessenger {
    private final f_2 messenger;
    private final String name;
    private final ChannelCodec codec;

    public ChannelMessenger(f_2 messenger, String name, ChannelCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, Consumer<Object> callback) {
        messenger.send(name, codec.encodeMessage(message), reply -> callback.accept(codec.decodeMessage(reply)));
    }
}
