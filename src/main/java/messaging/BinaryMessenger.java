/*
 * A null reply decodes to null, and ReplyCallback reports it as a failed connection.
 */
package messaging;

import java.nio.ByteBuffer;
import java.util.function.Consumer;

/** The messenger that the host hands in: sends a message on a channel and takes the reply. */
public interface BinaryMessenger {
    void send(String channel, ByteBuffer message, Consumer<ByteBuffer> reply);
}
