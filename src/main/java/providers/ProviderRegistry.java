/*
 * Tracks listener registrations as active, pending and by key, and update runs a registration's
 * action. Kind 14 moves pending registrations into active and updates the added one first.
 */
package providers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import listeners.ListenerRegistration;

public final class ProviderRegistry {
    public final Set<ListenerRegistration> active = new HashSet<>();
    public final Set<ListenerRegistration> pending = new HashSet<>();
    public final Map<Object, ListenerRegistration> byKey = new HashMap<>();

    public void update(ListenerRegistration registration) {
        registration.onUpdate.run();
    }
}
