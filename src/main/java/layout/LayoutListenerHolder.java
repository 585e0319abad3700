package layout;

import java.util.function.Consumer;

import o1.l_2;

public final class LayoutListenerHolder {
    public final Consumer<l_2> consumer;

    public LayoutListenerHolder(Consumer<l_2> consumer) {
        this.consumer = consumer;
    }
}
