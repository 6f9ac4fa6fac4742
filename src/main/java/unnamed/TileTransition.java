/*
 * Cuts an image into 16x16 tiles tinted with end.png and lets them fall away, one update call per
 * frame. Phase 0 peels the 11 by 13 grid into tiles ring by ring, from the edge inward. Phase 1
 * moves random tiles into movingTiles, where they speed up downward until they pass y 208 and are
 * dropped. update returns true once both lists are empty.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileTransition {

	
	/**
	 * One 16x16 block of pixels, row-major with stride 16, plus its falling screen position.
	 */
	class Tile {
		
		int x;
		int y;
		
		int[] pixels;
		int velocity;
		
		public Tile(int x, int y, int[] pixels) {
			this.x = x;
			this.y = y;
			this.pixels = pixels;
		}
		
		public boolean move() {

			// Speed grows by 10 per call. From y 0 the tile reaches 10, 30, 60, 100, 150, then
			// 210, so the sixth call reports it gone.
			velocity += 10;
			y+=velocity;
			if (y > 208) {
				return true;
			}
			
			return false;
		}
		
		public void draw(Graphics g) {
			g.drawRGB(pixels, 0, 16, x, y, 16, 16, false);
		}
	}
	
	Image image;
	int[] overlayPixels;
	
	/**
	 * Phase 0 builds tiles and phase 1 drops them. step counts update calls within the phase.
	 */
	int phase;
	int rows;
	int columns;
	
	int step;
	
	Vector tiles;
	Vector movingTiles;
	
	public TileTransition(Image image) {
		
		this.image = image;
		

	    Image endImage = GameUtils.loadImage("end.png");
	    overlayPixels = new int[256];
	    // overlayPixels holds one pixel of end.png per tile pixel. blend weights it 50 out of 255
	    // over each tile.
	    endImage.getRGB(overlayPixels, 0, 16, 0, 0, 16, 16);
		    
		phase = 0;
		rows = 13;
		columns = 11;
		step = 0;
		tiles = new Vector();
		movingTiles = new Vector();
			
	}
	
	public boolean update() {

		if (phase == 0) {

			
			
			// columns/2 is 5, so steps 0 to 4 each take one ring. Step 0 takes 11 tiles from each
			// of the top and bottom rows and 11 from each side column between them, 44 in all.
			// Step 4 takes 12.
			if (step < columns/2) {
				
				
				int y1 = 16 * step;
				
				for (int i = step; i < columns - step; i++) {
					
					int[] pixels = new int[256];
					int x = 16 * i;
					image.getRGB(pixels, 0, 16, x, y1, 16, 16);
					
					for (int z = 0; z < pixels.length; z++) {
						pixels[z] = blend(overlayPixels[z], pixels[z], 50);
					}
					
					Tile tile = new Tile(x, y1, pixels);
					tiles.addElement(tile);
				}
				
				int y2 = 16 * (rows - step - 1);
				
				for (int i = step; i < columns - step; i++) {
					
					int[] pixels = new int[256];
					int x = 16 * i;
					image.getRGB(pixels, 0, 16, x, y2, 16, 16);
					
					for (int z = 0; z < pixels.length; z++) {
						pixels[z] = blend(overlayPixels[z], pixels[z], 50);
					}
					
					Tile tile = new Tile(x, y2, pixels);
					tiles.addElement(tile);
				}
				
				int x1 = 16 * step;
				
				// The side loops skip the first and last rows, which the row loops already copied,
				// so corners are not taken twice.
				for (int i = step + 1; i < rows - step - 1; i++) {
					
					int[] pixels = new int[256];
					int y = 16 * i;
					image.getRGB(pixels, 0, 16, x1, y, 16, 16);
					
					for (int z = 0; z < pixels.length; z++) {
						pixels[z] = blend(overlayPixels[z], pixels[z], 50);
					}
					
					Tile tile = new Tile(x1, y, pixels);
					tiles.addElement(tile);
				}
				
				int x2 = 16 * (columns - step - 1);
				
				for (int i = step + 1; i < rows - step - 1; i++) {
					
					int[] pixels = new int[256];
					int y = 16 * i;
					image.getRGB(pixels, 0, 16, x2, y, 16, 16);
					
					for (int z = 0; z < pixels.length; z++) {
						pixels[z] = blend(overlayPixels[z], pixels[z], 50);
					}
					
					Tile tile = new Tile(x2, y, pixels);
					tiles.addElement(tile);
				}
				
			} else if (step == columns/2) {
				
				// Step 5 takes the middle column, rows 5 to 7, which completes all 143 tiles.
				// Steps 6 to 14 add nothing and only delay phase 1.
				int x1 = 16 * step;
				
				for (int i = step; i < rows - step; i++) {
					
					int[] pixels = new int[256];
					int y = 16 * i;
					image.getRGB(pixels, 0, 16, x1, y, 16, 16);
					
					for (int z = 0; z < pixels.length; z++) {
						pixels[z] = blend(overlayPixels[z], pixels[z], 50);
					}
					
					Tile tile = new Tile(x1, y, pixels);
					tiles.addElement(tile);
				}
				
			} 
			
		} else if (phase == 1) {
		
			int amount = 0;
			
			// With under 30 tiles left, all are released at once. Before that, steps 1 to 9
			// release 1 to 4 tiles about one time in three, and later steps release 5 to 15.
			if (tiles.size() < 30) {
				amount = tiles.size();
			} else if (step < 10) {
				if (GameUtils.randomInt(0, 2) == 0) 
					amount = GameUtils.randomInt(1, 4);
			} else {
				amount = GameUtils.randomInt(5, 15);
			}
			
			for (int i = 0; i < amount && tiles.size() > 0; i++) {
				int z = GameUtils.randomInt(0, tiles.size() - 1);				
				Tile tile = (Tile) tiles.elementAt(z);
				tiles.removeElementAt(z);
				movingTiles.addElement(tile);
				tile.x += GameUtils.randomInt(-4, 4);
			}
			
			if (movingTiles.size() > 0) {
				
				for (int i = 0; i < movingTiles.size(); i++) {			
					
					if (((Tile) movingTiles.elementAt(i)).move()) {
						// i-- keeps the loop on the tile that shifted into the removed slot.
						movingTiles.removeElementAt(i);
						i--;
					}
				}	
			} else if (tiles.size() == 0) {
				return true;
			}
		}
		
		step++;
		
		// Phase 1 starts its step at 1, so the slow-release window is steps 1 to 9.
		if (step >= 15 && phase == 0) {
			phase++;
			step = 1;
		}
		
		return false;
	}
	
	public void draw(Graphics g) {
		
		if (phase == 0) {
			// Phase 0 paints the full image under the tinted tiles. Phase 1 paints tiles only.
			g.drawImage(image, 0, 0, 0);
		}
		
		for (int i = 0; i < tiles.size(); i++) {
			((Tile) tiles.elementAt(i)).draw(g);
		}
		
		for (int i = 0; i < movingTiles.size(); i++) {
			((Tile) movingTiles.elementAt(i)).draw(g);
		}
	}
	
	/**
	 * weight is out of 255, for a. Example: with weight 50, a channel of 255 over 0 gives 50. The
	 * alpha byte comes out 0, which Tile.draw ignores because processAlpha is false.
	 */
	public int blend(int a, int b, int weight) {
		
		int bA = (a) & 0xFF;
		int bB = (b) & 0xFF;
		int gA = (a >> 8) & 0xFF;
		int gB = (b >> 8) & 0xFF;
		int rA = (a >> 16) & 0xFF;
		int rB = (b >> 16) & 0xFF;
		
		int r, b1, g1;
		
		r = ((rA * weight)/255) + ((rB * (255 - weight))/255);
		g1 = ((gA * weight)/255) + ((gB * (255 - weight))/255);
		b1 = ((bA * weight)/255) + ((bB * (255 - weight))/255);
		
		return b1 + (g1 << 8) + (r << 16);
	}
}
