/*
 * State given to a listener registration: an action run when it is attached, a linked pair (whose
 * first value is a ListenerChecker in the registry test), and a key read through key().
 */
package listeners;

import common.ObjectPair;

public final class ListenerState {
    public final Runnable onAttach;
    public final ObjectPair link;
    private final Object key;

    public ListenerState(Runnable onAttach, ObjectPair link, Object key) {
        this.onAttach = onAttach;
        this.link = link;
        this.key = key;
    }

    public Object key() {
        return key;
    }
}
