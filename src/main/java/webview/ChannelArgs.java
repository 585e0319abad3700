/*
 * Wraps the WebViewInstance whose messenger a channel host posts through.
 */
package webview;

public final class ChannelArgs {
    public final WebViewInstance instance;

    public ChannelArgs(WebViewInstance instance) {
        this.instance = instance;
    }
}
