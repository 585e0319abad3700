/*
 * A map tile request that also takes its own answer. Success keeps the tile and error keeps the
 * exception, while the request data and zoom describe what to fetch.
 */
package maps;

import callbacks.ResultCallback;

public final class MapsRequest implements ResultCallback {
    public final MapsRequestData mapsData;
    public final int zoom;
    public Object tile;
    public Exception error;

    public MapsRequest(MapsRequestData mapsData, int zoom) {
        this.mapsData = mapsData;
        this.zoom = zoom;
    }

    @Override
    public void success(Object value) {
        tile = value;
    }

    @Override
    public void error(Exception exception) {
        error = exception;
    }
}
