/*
 * Empty type that LazyProvider keeps as its pending holder.
 */
package holders;

public final class ValueHolder {
}
