/*
 * Serializable host sent inside channel messages; its channel arguments are transient, so a
 * decoded copy has null channelArgs.
 */
package webview;

import java.io.Serializable;

public final class WebViewChannelHost implements Serializable {
    public final transient ChannelArgs channelArgs;

    public WebViewChannelHost(ChannelArgs channelArgs) {
        this.channelArgs = channelArgs;
    }
}
