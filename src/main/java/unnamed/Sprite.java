/*
 * Base class for animated actors: position, facing, hit box, radius and frame data, with act and
 * update left to subclasses. It offers three hit tests (circle, plain distance within the facing,
 * and an axis-aligned box). It also finds the first solid tile under the box in a TileMap and
 * draws a frame, mirroring it for facingLeft. An inactive target sprite never counts as hit.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Sprite {
  int posX, posY;
  int stepX, stepY;
  /**
   * The box is centred horizontally on posX + offsetX, and its bottom edge is at posY + offsetY
   * with height extending upward.
   */
  int width, height, offsetX, offsetY;
  int action, frameTick;
  int direction, drawDirection;
  /**
   * frames[index] is a list of parts {image index, x offset, y offset}. An image index of -1 in
   * the first part marks an empty frame.
   */
  int[][][] frames;
  int frame;
  int state;
  int[] landedBar = { 0, 0, 0 };
  int radius;
  int damage;
  Image[] leftImages;
  Image[] rightImages;
  int health;
  boolean active;

  Sprite(Image[] leftImages, Image[] rightImages) {
    this.leftImages = leftImages;
    this.rightImages = rightImages;
    action = GameUtils.actionStand;
    frameTick = 0;
    active = true;
  }

  public void setBounds(int offsetX, int offsetY, int width, int height) {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.width = width;
    this.height = height;
  }

  public abstract void act(int next);

  public abstract void update();

  /**
   * Circle centres sit one radius above posY, and the sprites touch when the distance is at most
   * the sum of the radii. With radii 10 and 6 at (0,100) and (12,100), the centres are (0,90) and
   * (12,94), and 144 + 16 = 160 ≤ 256 gives true.
   */
  public final boolean collidesCircle(Sprite s) {
    if (!s.active)
      return false;
    // facingLeft only hits sprites strictly to the left; facingRight only strictly to the
    // right. Any other direction checks both sides.
    if (this.direction == GameUtils.facingLeft) {
      if (s.posX >= this.posX)
        return false;
    } else if (this.direction == GameUtils.facingRight && s.posX <= this.posX)
      return false;
    int radiusSum = this.radius + s.radius;
    int x2 = s.posX, y2 = s.posY - s.radius;
    int x1 = this.posX, y1 = this.posY - this.radius;
    if ((y1 - y2) * (y1 - y2) + (x1 - x2) * (x1 - x2) > radiusSum * radiusSum)
      return false;
    else
      return true;
  }

  /**
   * This test uses drawDirection and the raw posY with no radius. A sprite at the same x passes
   * the facing check either way.
   */
  public final boolean isWithinRange(Sprite s, int distance) {
    if (!s.active)
      return false;
    if (this.drawDirection == GameUtils.facingLeft && s.posX > this.posX
        || this.drawDirection == GameUtils.facingRight && s.posX < this.posX)
      return false;
    int x2 = s.posX, y2 = s.posY; // 不计算宽高
    int x1 = this.posX, y1 = this.posY;
    if ((y1 - y2) * (y1 - y2) + (x1 - x2) * (x1 - x2) > distance * distance)
      return false;
    else
      return true;
  }

  public final boolean collidesWith(Sprite s) {
    if (!s.active)
      return false;
    // The arguments are the left, top, right and bottom edges of this box, then the same four for
    // s.
    return GameUtils.intersects(this.posX + this.offsetX - this.width / 2, posY + this.offsetY - this.height,
        this.posX + this.offsetX + this.width / 2, posY + this.offsetY,
        s.posX + s.offsetX - s.width / 2, s.posY + s.offsetY - s.height,
        s.posX + s.offsetX + s.width / 2, s.posY + s.offsetY);
  }

  /**
   * Returns the first tile with a value of 0 or more, scanning rows top to bottom and columns left
   * to right. The result is {tile, tile pixel x, tile pixel y}, and negative tile values count as
   * empty. With 16 px tiles, origin 0 and a box spanning 20..40, the columns checked are
   * 1..(39/16) = 2.
   */
  public final int[] findTileHit(TileMap tm) { // 返回与Sprite相交的图块：图块号/tx/ty
    if (tm == null)
      return null;
    int firstCol = 0, firstRow = 0;
    int mapX = tm.originX, mapY = tm.originY;
    int mapX2 = mapX + tm.getPixelWidth(), mapY2 = mapY + tm.getPixelHeight();
    int tileWidth = tm.tileWidth, tileHeight = tm.tileHeight;

    int boxLeft = posX + offsetX - width / 2;
    int boxTop = posY + offsetY - height;
    int boxRight = posX + offsetX + width / 2;
    int boxBottom = posY + offsetY;
    // A box starting left of or above the map begins the scan at column or row 0.
    if (boxLeft > mapX)
      firstCol = (boxLeft - mapX) / tileWidth;
    if (boxTop > mapY)
      firstRow = (boxTop - mapY) / tileHeight;
    int lastCol;
    if (boxRight >= mapX2)
      lastCol = tm.cols - 1;
    else
      lastCol = (boxRight - 1 - mapX) / tileWidth; // 当boxRight=x*tileWidth时cols=x+1，故无需+1
    int lastRow;
    if (boxBottom >= mapY2)
      lastRow = tm.rows - 1;
    else
      lastRow = (boxBottom - 1 - mapY) / tileHeight;
    for (int y = firstRow; y <= lastRow; y++)
      for (int x = firstCol; x <= lastCol; x++)
        if (tm.tiles[y][x] >= 0)
          return new int[] { tm.tiles[y][x], mapX + x * tm.tileWidth, mapY + y * tm.tileHeight };
    return null;
  }

  public void translate(int x, int y) {
    posX += x;
    posY += y;
  }

  public void setPosition(int x, int y) {
    posX = x;
    posY = y;
  }

  public void setStep(int width, int height) {
    stepX = width;
    stepY = height;
  }

  public void drawFrame(Graphics g, int index) {
    if (index < 0)
      return;
    int[][] frame = frames[index];
    if (frame[0][0] == -1)
      return;
    int imageAnchor = Graphics.TOP | Graphics.LEFT;
    // facingRight draws leftImages unmirrored. Any direction other than left or right also uses
    // leftImages.
    if (drawDirection == GameUtils.facingRight) {
      for (int k = 0; k < frame.length; k++)
        g.drawImage(leftImages[frame[k][0]],
            posX + frame[k][1],
            posY + frame[k][2], imageAnchor);
    } else {
      // facingLeft draws the right-hand images mirrored: x offsets are negated and the anchor
      // is RIGHT.
      if (drawDirection == GameUtils.facingLeft) {
        for (int k = 0; k < frame.length; k++)
          g.drawImage(rightImages[frame[k][0]],
              posX - frame[k][1],
              posY + frame[k][2], Graphics.RIGHT | Graphics.TOP);
      } else {
        for (int k = 0; k < frame.length; k++)
          g.drawImage(leftImages[frame[k][0]],
              posX + frame[k][1],
              posY + frame[k][2], imageAnchor);
      }
    }
  }
}
