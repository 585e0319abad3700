package webview;

import registrar.MessengerOwner;
import v3.f_2;

public final class WebViewInstance extends MessengerOwner {
    public WebViewInstance(f_2 messenger) {
        super(messenger);
    }
}
