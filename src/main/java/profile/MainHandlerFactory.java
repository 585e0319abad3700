/*
 * Creates a Handler whose messages are asynchronous, so they are not held back by synchronization
 * barriers.
 */
package profile;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerFactory {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
