/*
 * Holds a button's image, position, size and label, and draws only the image, offset by the scene
 * camera.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Button {
	int posX;
	int posY;
	int width;
	int height;
	String label;
	boolean visible;
	Image image;
	public Button(Image image,int x,int y,int w,int h,String label){
		this.image=image;
		posX=x;
		posY=y;
		width=w;
		height=h;
		this.label=label;
		visible=true;
	}
	public void paint(Graphics g){
		if(image!=null){
			// Anchor 36 is BOTTOM|LEFT, so posY marks the image's bottom edge.
			g.drawImage(image,Scene.cameraX+posX,Scene.cameraY+posY,36);
		}
	}
}
