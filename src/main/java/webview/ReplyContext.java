/*
 * Keeps only the latest outcome in one field: the value on success, or the exception on error.
 */
package webview;

import callbacks.ResultCallback;

public final class ReplyContext implements ResultCallback {
    public Object result;

    public ReplyContext(int kind) {
    }

    @Override
    public void success(Object value) {
        result = value;
    }

    @Override
    public void error(Exception exception) {
        result = exception;
    }
}
