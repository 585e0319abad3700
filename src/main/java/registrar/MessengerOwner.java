package registrar;

import b4.z_2;
import messaging.ChannelCodec;
import v3.f_2;

public class MessengerOwner {
    public final f_2 messenger;

    public MessengerOwner(f_2 messenger) {
        this.messenger = messenger;
    }

    public ChannelCodec codec() {
        return z_2.d;
    }
}
