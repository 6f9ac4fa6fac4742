/*
 * Holds the tile layers of one map area and a camera offset that is static, so every Scene shares
 * the values set by the latest constructor. scrollCamera moves the camera and clamps it to the
 * map. It then shifts every layer, monster, enemy and moving image by the same clamped amount so
 * they stay aligned with the map. When called in order, drawBackground, drawMidLayer and
 * drawOverlays paint back to front. The map size is taken from the mid layer, so midTiles must not
 * be null.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Scene {
  int tileSet;
  int screenWidth, screenHeight;
  /**
   * These are the map origin relative to the screen, kept in [screen - map size, 0] by
   * scrollCamera.
   */
  static int cameraX, cameraY;
  /**
   * backgroundX moves at half the horizontal scroll for parallax.
   */
  int backgroundX, backgroundY;
  TileMap farLayer, midLayer, nearLayer;
  TileMap wallLayer, foregroundLayer;
  int mapWidth, mapHeight;
  Image backgroundImage;
  int[][] bars;
  Image[] tileImages;
  int frameCounter;
  int[][] exits;

  public Scene(int x, int y, int tileSet, Image[] tiles, int screenWidth, int screenHeight, int[][] farTiles,
      int[][] midTiles, int[][] nearTiles, int[][] wallTiles, int[][] foregroundTiles, int[][] bars,
      int[][] exits) {
    this.tileSet = tileSet;
    cameraX = x;
    backgroundX = cameraX / 2;
    cameraY = y;
    backgroundY = y;
    this.tileImages = tiles;
    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;

    // With no far tiles, the last tile image becomes the background only if it is wider than 100
    // px; otherwise no background is drawn.
    if (farTiles == null)
      if (tileImages[tileImages.length - 1].getWidth() > 100)
        backgroundImage = tileImages[tileImages.length - 1]; // 最后一张
      else
        ;
    else
      farLayer = new TileMap(x, y, farTiles, tileImages, 16, 16, this.screenWidth, this.screenHeight);
    if (midTiles != null)
      midLayer = new TileMap(x, y, midTiles, this.tileImages, 16, 16, this.screenWidth, this.screenHeight);
    if (nearTiles != null)
      nearLayer = new TileMap(x, y, nearTiles, this.tileImages, 16, 16, this.screenWidth, this.screenHeight);
    if (wallTiles != null)
      wallLayer = new TileMap(x, y, wallTiles, null, 16, 16, this.screenWidth, this.screenHeight);
    if (foregroundTiles != null)
      foregroundLayer = new TileMap(x, y, foregroundTiles, null, 16, 16, this.screenWidth, this.screenHeight);
    this.bars = bars;
    this.exits = exits;
    // A null midTiles leaves midLayer null and throws a NullPointerException here.
    mapWidth = midLayer.getPixelWidth();
    mapHeight = midLayer.getPixelHeight();
  }

  Button[] labels;

  /**
   * Each location row supplies four ints to Button, and fileName[i] supplies its image. location
   * and fileName must be at least as long as text. A null text leaves labels as they were.
   */
  public void setLabels(String[] text, int[][] location, String[] fileName) {
    if (text == null)
      return;
    labels = new Button[text.length];
    for (int i = 0; i < labels.length; i++)
      labels[i] = new Button(GameUtils.loadImage(fileName[i]), location[i][0], location[i][1], location[i][2],
          location[i][3], text[i]);
  }

  public void drawBackground(Graphics g) {
    g.setClip(0, 0, screenWidth, screenHeight);
    if (backgroundImage != null) {
      // Two copies tile the background. For a negative backgroundX the modulo lies in
      // (-screenWidth, 0], so with width 176 and backgroundX -200 the copies start at -24 and 152.
      g.drawImage(backgroundImage, backgroundX % screenWidth, 0, Graphics.TOP | Graphics.LEFT);
      g.drawImage(backgroundImage, backgroundX % screenWidth + screenWidth, 0, Graphics.TOP | Graphics.LEFT);
    } else if (farLayer != null)
      farLayer.draw(g);
  }

  public void drawMidLayer(Graphics g) {
    midLayer.draw(g);
    g.setColor(255, 0, 0);
    g.setColor(255, 255, 0);
  }

  /**
   * Labels are drawn before nearLayer, so near tiles cover them.
   */
  public void drawOverlays(Graphics g) {
    if (labels != null)
      for (int i = 0; i < labels.length; i++)
        if (labels[i] != null)
          labels[i].paint(g);
    if (nearLayer != null)
      nearLayer.draw(g);
  }

  public void tick() {
    // The post-increment lets the counter reach 101 before it is reset to 0.
    if (frameCounter++ > 100)
      frameCounter = 0;
  }

  public void release() {
    farLayer = null;
    nearLayer = null;
    midLayer = null;
    wallLayer = null;
    foregroundLayer = null;
    bars = null;
    backgroundImage = null;
    exits = null;
    labels = null;
  }

  /**
   * Example: mapWidth 480, screenWidth 176, cameraX -300 and x = -10. The camera goes to -310,
   * past the -304 limit, so result[0] = 176 - 170 = 6 and translationX = -4. The camera stops at
   * -304 and everything moves only 4 px. The clamped part is returned; when nothing was clamped
   * the method returns null.
   */
  public int[] scrollCamera(int x, int y, Vector monsters, Vector enemies, Vector movingImages) {
    // 上面三个参数用于移动人物
    int[] result = { 0, 0 }; // translation
    int translationX = x, translationY = y; // 输入平移向量
    cameraX += x;
    cameraY += y;
    if (cameraX > 0) { // 超出地图左顶点
      result[0] = (-cameraX);
      translationX = x - cameraX;
      cameraX = 0;
    } else if (cameraX < -mapWidth + screenWidth) { // 右顶点
      result[0] = (screenWidth - (mapWidth + cameraX));
      translationX = x + result[0];
      cameraX = (-mapWidth + screenWidth);
    }
    if (cameraY > 0) {
      result[1] = cameraY;
      translationY = y - cameraY;
      cameraY = (0);
    } else if (cameraY < -mapHeight + screenHeight) {
      translationY = (-mapHeight + screenHeight) - cameraY + y;
      result[1] = y - translationY;
      cameraY = (-mapHeight + screenHeight);
    }
    // backgroundX accumulates, while backgroundY is overwritten with half of this call's vertical
    // step.
    backgroundX += (translationX / 2);
    backgroundY = (translationY / 2);
    if (farLayer != null)
      farLayer.translate(translationX, translationY);
    // -------------开始移动图层
    midLayer.translate(translationX, translationY);
    if (nearLayer != null)
      nearLayer.translate(translationX, translationY);
    if (wallLayer != null)
      wallLayer.translate(translationX, translationY);
    if (foregroundLayer != null)
      foregroundLayer.translate(translationX, translationY);

    for (int i = 0; i < monsters.size(); i++) {
      Monster m = (Monster) (monsters.elementAt(i));
      m.translate(translationX, translationY);
      if (m.effects != null)
        for (int j = 0; j < m.effects.size(); j++)
          ((Enemy) m.effects.elementAt(j)).translate(translationX, translationY);
    }
    for (int i = 0; i < enemies.size(); i++) {
      Enemy2 e = (Enemy2) (enemies.elementAt(i));
      // Enemy2 objects of kind 1 stay put, but their children still move with the map.
      if (e.kind != 1)
        e.translate(translationX, translationY);
      if (e.children != null) {
        for (int j = 0; j < e.children.size(); j++)
          ((Enemy) e.children.elementAt(j)).translate(translationX, translationY);
      }
    }
    for (int i = 0; i < movingImages.size(); i++)
      ((MovingImage) movingImages.elementAt(i)).move(translationX, translationY);
    if (result[0] == 0 && result[1] == 0)
      return null; // 此处表示无需再次平移
    else
      return result; // 此平移方向表示受屏幕四周可见范围限制，需要移动地图的协调人物反向移动。
  }
}
