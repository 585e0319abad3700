/*
 * A ReplyCallback that reports into a ReplyContext, with the arguments reordered for the
 * superclass.
 */
package webview;

import maps.ReplyCallback;

public final class ReplyHandler extends ReplyCallback {
    public ReplyHandler(ReplyContext context, String channelName, int kind) {
        super(kind, context, channelName);
    }
}
