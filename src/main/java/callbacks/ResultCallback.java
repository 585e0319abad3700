/*
 * Callback that takes the single outcome of a call, either a value or an exception.
 */
package callbacks;

public interface ResultCallback {
    void success(Object value);

    void error(Exception exception);
}
