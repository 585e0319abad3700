/*
 * Holds the consumer that receives window layout updates; kind 7 passes it a WindowLayoutInfo.
 */
package layout;

import androidx.window.layout.WindowLayoutInfo;

import java.util.function.Consumer;

public final class LayoutListenerHolder {
    public final Consumer<WindowLayoutInfo> consumer;

    public LayoutListenerHolder(Consumer<WindowLayoutInfo> consumer) {
        this.consumer = consumer;
    }
}
