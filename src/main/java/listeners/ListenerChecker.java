/*
 * Says whether a listener is cancelled; ProviderRegistry then keeps its key.
 */
package listeners;

public interface ListenerChecker {
    boolean isCancelled();
}
