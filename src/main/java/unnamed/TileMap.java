/*
 * Keeps a grid of tile indices at a movable pixel origin and draws only the tiles that overlap a
 * fixed-size view, as images or as plain yellow blocks. translate and setOrigin move the origin,
 * and draw reads it on every call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileMap {
	int originX, originY;

	int tileWidth, tileHeight;
	int tiles[][];
	Image images[];
	int rows, cols;
	int viewWidth, viewHeight;

	public TileMap(int originX, int originY, int tiles[][], Image images[], int tileWidth, int tileHeight, int viewWidth, int viewHeight) {
		this.originX = originX;
		this.originY = originY;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.tiles = tiles;
		// cols is taken from the first row, so tiles needs at least one row and every row is read
		// as that wide.
		this.cols = tiles[0].length;
		this.rows = tiles.length;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		// If images is left null, draw falls back to yellow blocks for tile values above 0.
		if(images != null) {
			this.images = images;
		}
	}

	public int getPixelWidth() {
		return(cols * tileWidth);
	}

	public int getPixelHeight() {
		return(rows * tileHeight);
	}

	public void translate(int deltaX, int deltaY) {
		originX += deltaX;
		originY += deltaY;
	}

	public void setOrigin(int originX, int originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public void draw(Graphics g) {
		// The clip keeps partly visible edge tiles from drawing outside the view.
		g.setClip(0, 0, viewWidth, viewHeight);
		int mapRight = originX + cols * tileWidth;
		int mapBottom = originY + rows * tileHeight;

		// range of tiles that fall inside the view
		int firstCol = 0 > originX? (0 - originX) / tileWidth : 0;
		// First visible tile: for originX -50 and tileWidth 16, firstCol is 3 (tile 3 spans -2 to 14).
		int firstRow = 0 > originY? (0 - originY) / tileHeight : 0;
		// Last visible tile: for viewWidth 176 and originX -50, lastCol is 225 / 16 = 14; a map ending
		// inside the view stops at its last column.
		int lastCol = viewWidth >= mapRight? cols - 1 : (viewWidth - 1 - originX) / tileWidth;
		// Example: viewHeight 208, originY 0 and tileHeight 16 give lastRow 207 / 16 = 12, unless
		// the whole map ends inside the view.
		int lastRow = viewHeight >= mapBottom? rows - 1 : (viewHeight - 1 - originY) / tileHeight;

		for(int i = firstRow; i <= lastRow; ++i) {
			for(int k = firstCol; k <= lastCol; ++k) {
				if(images == null) {
					if(tiles[i][k] > 0) {
						g.setColor(0xFFFF00);
						g.fillRect(originX + k * tileWidth, originY + i * tileHeight, tileWidth, tileHeight);
					}
				} else {
					// With images, each value of 0 or more indexes images directly, and negative
					// values leave the cell empty.
					if(tiles[i][k] >= 0) {
						g.drawImage(images[tiles[i][k]], originX + k * tileWidth, originY + i * tileHeight, Graphics.TOP | Graphics.LEFT);
					}
				}
			}
		}

	}
}
