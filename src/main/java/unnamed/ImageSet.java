/*
 * Holds a type code, two image arrays and a nested frame table, stored as given by the
 * constructor.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ImageSet {
	int type;
	Image[] images;
	Image[] altImages;
	int[][][] frames;

	public ImageSet(int type, Image[] images, Image[] altImages, int[][][] frames) {
		this.type = type;
		this.images = images;
		this.altImages = altImages;
		this.frames = frames;
	}
}
