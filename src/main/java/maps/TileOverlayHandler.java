/*
 * Empty serializable value, sent as the second item of a tile request message.
 */
package maps;

import java.io.Serializable;

public final class TileOverlayHandler implements Serializable {
}
