/*
 * Holds its values in final fields; in the tile test, the pair's suffix ".7" becomes the end of
 * the channel name.
 */
package maps;

import common.ObjectPair;

/** The channel (messenger and suffix) and overlay of a map tile request. */
public final class MapsRequestData {
    public final ObjectPair channelInfo;
    public final Object overlayId;

    public MapsRequestData(ObjectPair channelInfo, Object overlayId) {
        this.channelInfo = channelInfo;
        this.overlayId = overlayId;
    }
}
