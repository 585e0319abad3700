/*
 * Encodes objects into byte buffers for a channel and decodes replies back.
 */
package messaging;

import java.nio.ByteBuffer;

public interface ChannelCodec {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
