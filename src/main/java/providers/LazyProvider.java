/*
 * The supplier starts as UNSET; kind 8 sets it once and clears pendingHolder.
 */
package providers;

import holders.ValueHolder;
import inject.ValueSupplier;

public final class LazyProvider {
    public static final ValueSupplier UNSET = () -> null;
    public volatile ValueSupplier supplier = UNSET;
    public ValueHolder pendingHolder;
}
