package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MovingImage {
  int posX, posY;
  Image image;
  int kind;
  int segmentFrames;
  int healAmount;

  /**
   * Kinds 0 and 1 give back 10 or 100 hp and take 5 frames. Kind 2 sets only the frame count, and other
   * kinds leave both values at 0.
   */
  public MovingImage(Image image, int kind, int x, int y) {
    this.image = image;
    this.kind = kind;
    posX = x;
    posY = y;
    if (this.kind == 0) {
      segmentFrames = 5;
      healAmount = 10;
    } else if (this.kind == 1) {
      segmentFrames = 5;
      healAmount = 100;
    } else if (this.kind == 2) {
      segmentFrames = 10;
    }
  }

  public void move(int x, int y) {
    posX += x;
    posY += y;
  }

  public void draw(Graphics g) {
    // posX, posY is the bottom-centre of the image.
    g.drawImage(image, posX, posY, Graphics.BOTTOM | Graphics.HCENTER);
  }
}
