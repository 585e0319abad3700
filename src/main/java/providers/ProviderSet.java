/*
 * values stays null until it is set, and while it is null, suppliers collect in pending.
 */
package providers;

import java.util.HashSet;
import java.util.Set;

/** Set of provided values; suppliers wait in pending until values exist. */
public final class ProviderSet {
    public Set<Object> values;
    public final Set<Object> pending = new HashSet<>();
}
