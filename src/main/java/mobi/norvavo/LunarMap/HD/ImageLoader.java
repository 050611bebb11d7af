/*
 * Rounds a zoom down to one of the map's power-of-two image zooms, so 6 becomes 4.
 */
package mobi.norvavo.LunarMap.HD;

public class ImageLoader {
	/**
	 * The map's images come in power-of-two zooms: the largest power of two that is not above
	 * zoom, and 1 for zoom 1 or less.
	 */
	static int roundZoom(int zoom) {
		return zoom <= 1 ? 1 : Integer.highestOneBit(zoom);
	}
}
