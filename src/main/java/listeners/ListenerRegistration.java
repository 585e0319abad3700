/*
 * A listener: its update action, plus the state attached to it later.
 */
package listeners;

public final class ListenerRegistration {
    public ListenerState state;
    public final Runnable onUpdate;

    public ListenerRegistration(Runnable onUpdate) {
        this.onUpdate = onUpdate;
    }
}
