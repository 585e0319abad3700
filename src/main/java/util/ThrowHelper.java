/*
 * Always throws; the message is "Duplicate key " followed by the key.
 */
package util;

/** Fails for a map entry whose key is already taken. */
public final class ThrowHelper {
    public static void fail(Object key) {
        throw new IllegalStateException("Duplicate key " + key);
    }
}
