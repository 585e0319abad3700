/*
 * Turns a decoded reply list into exactly one call on the ResultCallback, and uses the channel
 * name only in error messages.
 */
package maps;

import java.util.List;
import java.util.function.Consumer;

import callbacks.ResultCallback;

/** Hands a channel's reply to its callback: a value, an error reply, or no reply. */
public class ReplyCallback implements Consumer<Object> {
    private final ResultCallback callback;
    private final String channelName;

    public ReplyCallback(int kind, ResultCallback callback, String channelName) {
        this.callback = callback;
        this.channelName = channelName;
    }

    @Override
    public void accept(Object reply) {
        // A reply that is not a List fails here with a ClassCastException; null passes the cast.
        List<?> list = (List<?>) reply;
        // Example: ["tile"] has one item, so success gets "tile"; ["code","message","details"] has
        // more than one, so the error reads "code: message"; an empty list throws from get(0).
        if (list == null) callback.error(new IllegalStateException("Unable to establish connection on channel: " + channelName));
        else if (list.size() > 1) callback.error(new IllegalStateException(list.get(0) + ": " + list.get(1)));
        else callback.success(list.get(0));
    }
}
