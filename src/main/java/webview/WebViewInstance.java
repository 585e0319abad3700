/*
 * A MessengerOwner for web view channels that adds nothing to it.
 */
package webview;

import messaging.BinaryMessenger;
import registrar.MessengerOwner;

public final class WebViewInstance extends MessengerOwner {
    public WebViewInstance(BinaryMessenger messenger) {
        super(messenger);
    }
}
