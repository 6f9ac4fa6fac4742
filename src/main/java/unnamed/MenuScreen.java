/*
 * Draws and drives a six-item main menu and its sub-pages: volume bars, scrolling help text and a
 * support page. The state field picks what paintState draws: 0 is the menu, 3 the volume page, 4
 * the help and 5 the support page. confirmSelection sets state to selectedIndex + 1 and cancel
 * returns to 0. handleKey moves the selection in state 0 and changes the shared GameUtils.volume
 * in state 3. Images from loadImages are dropped by unload, so loadImages must run again before
 * the menu or help is painted; the frame images from the constructor are kept.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.control.VolumeControl;

public class MenuScreen {
  /**
   * menuImages holds 12 images: 0–5 are the plain item images and 6–11 the highlighted ones,
   * picked as 6 + selectedIndex. frameImages are the top, bottom, left and right border pieces
   * placed by drawFrame. Only titleImages[0] is drawn here.
   */
  Image[] menuImages, frameImages, titleImages;
  /**
   * 0 is the menu; any other value is selectedIndex + 1 set by confirmSelection. paintState draws
   * nothing for 1, 2 or 6.
   */
  int state;
  int screenWidth, screenHeight;
  /**
   * lockedIndex is an item that up/down navigation skips; the constructor's -1 matches no index,
   * so nothing is skipped.
   */
  int selectedIndex, itemCount, lockedIndex;
  String introText;
  /**
   * Vertical offset of the help page in pixels, kept in [-500, 0] by paintState; 0 shows its top.
   */
  int scrollY;

  public MenuScreen(int screenWidth, int screenHeight) {
    BinaryReader reader = new BinaryReader();
    frameImages = new Image[4];
    reader.loadImages(frameImages, "kuang.c", 0, frameImages.length);
    itemCount = 6;
    lockedIndex = -1;
    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;
    // Volume runs 0..5 in handleKey. The starting 3 becomes a VolumeControl level of 60 once it is
    // applied.
    GameUtils.volume = 3;
    loadImages();
  }

  /**
   * Returns to the menu with the first item selected and the help scrolled back to the top.
   */
  public void reset() {
    state = 0;
    selectedIndex = 0;
    scrollY = 0;
  }

  /**
   * After this, painting state 0 or 4 dereferences null until loadImages runs again. drawFrame
   * still works because frameImages are kept.
   */
  public void unload() {
    menuImages = null;
    titleImages = null;
    introText = null;
  }

  public void loadImages() {
    BinaryReader reader = new BinaryReader();
    menuImages = new Image[12];
    reader.loadImages(menuImages, "menu.c", 0, menuImages.length);
    titleImages = new Image[8];
    reader.loadImages(titleImages, "title.c", 0, titleImages.length);
    // drawHelp prints this text in chunks of 13 characters.
    introText = "老国王在风雨之夜性情大变，王子被认为企图篡位并被赶出宫殿。之后的每个夜晚，宫殿里总会传出恐怖嚎叫。流浪的王子得到神的昭示，获得一把黄金之剑。他决定独自返回宫殿，迎接命中注定的挑战。个中一切秘密，玩家来揭晓吧。";
  }

  /**
   * Fills a 124 x 150 box at the screen centre. The top piece's bottom edge and the bottom piece's
   * top edge sit half of frameImages[3]'s height above and below the centre. The side pieces are
   * centred 67 px left and right of the centre.
   */
  public void drawFrame(Graphics g) {
    g.setColor(0x2f0e00);
    g.fillRect(screenWidth / 2 - 62, screenHeight / 2 - 75, 124, 150);
    g.drawImage(frameImages[0], screenWidth / 2, screenHeight / 2 - frameImages[3].getHeight() / 2,
        Graphics.BOTTOM | Graphics.HCENTER);
    g.drawImage(frameImages[1], screenWidth / 2, screenHeight / 2 + frameImages[3].getHeight() / 2,
        Graphics.TOP | Graphics.HCENTER);
    g.drawImage(frameImages[2], screenWidth / 2 - 67, screenHeight / 2,
        Graphics.VCENTER | Graphics.HCENTER);
    g.drawImage(frameImages[3], screenWidth / 2 + 67, screenHeight / 2,
        Graphics.VCENTER | Graphics.HCENTER);

  }

  protected void paintState(Graphics g) {
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    switch (state) {
      case 0: {
        // An anchor of 0 means TOP|LEFT. The title is raised by GameUtils.topMargin.
        g.drawImage(titleImages[0], 0, -GameUtils.topMargin, 0);
        drawFrame(g);
        // Items are 20 px apart and bottom-anchored at H/2 - 40 - 3 + i*20, since (20 - 13) / 2
        // truncates to 3. For H = 208, item 0 sits at y = 61 and item 5 at y = 161.
        int lineSpacing = 20;
        for (int i = 0; i < 6; i++) {
          // The selected item is skipped here and drawn after the loop with its highlighted image
          // at the same spot.
          if (i != selectedIndex)
            g.drawImage(menuImages[i + 0], screenWidth / 2,
                screenHeight / 2 - lineSpacing * 2 - (lineSpacing - 13) / 2
                    + i * lineSpacing,
                Graphics.BOTTOM | Graphics.HCENTER);
        }
        g.drawImage(menuImages[6 + selectedIndex], screenWidth / 2,
            screenHeight / 2 - lineSpacing * 2 - (lineSpacing - 13) / 2
                + selectedIndex * lineSpacing,
            Graphics.BOTTOM | Graphics.HCENTER);
        break;
      }
      case 3: {
        drawVolumeSettings(g);
        break;
      }
      case 4: {
        // Each paint moves the help text 14 px: down while GameUtils.upHeld, up while
        // GameUtils.downHeld. It is clamped to [-500, 0].
        if (GameUtils.upHeld) {
          this.scrollY += 14;
          if (this.scrollY > 0)
            scrollY = 0;
        } else if (GameUtils.downHeld) {
          this.scrollY -= 14;
          if (this.scrollY < -500)
            scrollY = -500;
        }
        drawHelp(g);
        break;
      }
      case 5:
        drawSupport(g);
        break;
    }
  }

  /**
   * The heading is drawn three times, 1 px apart, dark to bright, giving a layered shadow. Bar j
   * (0..volume) is 4 px wide at x = 90 + 10j and 5j px tall, standing on y = 100. Each bar is
   * drawn as three nested rectangles. Bar 0 has no inner height, so only its outlines show. The
   * positions are fixed and do not depend on the screen size.
   */
  public void drawVolumeSettings(Graphics g) {
    String str = "音量设置";
    g.setColor(0x3B2C1A);
    g.drawString(str, screenWidth / 2, 38, Graphics.TOP | Graphics.HCENTER);
    g.setColor(0x7C5A32);
    g.drawString(str, screenWidth / 2, 39, Graphics.TOP | Graphics.HCENTER);
    g.setColor(0xF2AB56);
    g.drawString(str, screenWidth / 2, 40, Graphics.TOP | Graphics.HCENTER);
    int barUnit = 5;
    for (int j = 0; j < GameUtils.volume + 1; j++) {
      g.setColor(0x3B2C1A);
      g.fillRect(90 + j * barUnit * 2 - 2, 100 - barUnit * j - 2, 8, barUnit * j + 2);
      g.setColor(0x7C5A32);
      g.fillRect(90 + j * barUnit * 2 - 1, 100 - barUnit * j - 1, 6, barUnit * j + 1);
      g.setColor(0xF2AB56);
      g.fillRect(90 + j * barUnit * 2, 100 - barUnit * j, 4, barUnit * j);
    }
  }

  private void drawHelp(Graphics g) {
    // Nothing is drawn while GameCanvas.isChecksum3Bad() returns true.
    if (GameCanvas.isChecksum3Bad())
      return;
    g.setColor(0xFFFFFF);
    int rowHeight = 22;
    g.drawString("游戏介绍:", screenWidth / 2, scrollY, Graphics.TOP | Graphics.HCENTER);
    // The chunk width is measured with GameCanvas.font, while the text is drawn with the small
    // font set in paintState.
    int charWidth = GameCanvas.font.charWidth('大');
    // A length of 100 gives 100/13 + 1 = 8 rows, and the last chunk is clamped to 91..100. When
    // the length is a multiple of 13, the last chunk is an empty substring, which is legal.
    int lines = introText.length() / 13 + 1;

    for (int i = 0; i < lines; i++) {
      int end = (i + 1) * 13;
      if (end > introText.length())
        end = introText.length();
      String str = introText.substring(i * 13, end);
      // Anchor 0 is TOP|LEFT. Starting half of 13 character widths left of centre roughly centres
      // a full chunk. Row i + 1 is used because row 0 holds the heading.
      g.drawString(str, screenWidth / 2 - charWidth * 13 / 2, scrollY + rowHeight * (i + 1), 0);
    }
    // Text rows occupy 1..lines, so placing this heading at lines + 2 leaves one blank row.
    int controlsY = scrollY + rowHeight * (lines + 2);
    g.drawString("操作方法:", screenWidth / 2, controlsY, Graphics.TOP | Graphics.HCENTER);
    g.drawString("按键1：向左前跳跃", screenWidth / 2, controlsY + rowHeight,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("按键2：", screenWidth / 2, controlsY + rowHeight * 2,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("向上跳跃/下蹲后站立", screenWidth / 2, controlsY + rowHeight * 3,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("按键3：向右前跳跃", screenWidth / 2, controlsY + rowHeight * 4,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("按键4：向左移动", screenWidth / 2, controlsY + rowHeight * 5,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("按键5：攻击", screenWidth / 2, controlsY + rowHeight * 6,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("按键6：向右移动", screenWidth / 2, controlsY + rowHeight * 7,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("按键7：", screenWidth / 2, controlsY + rowHeight * 8,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("下蹲时向左滚动", screenWidth / 2, controlsY + rowHeight * 9,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("按键8：下蹲", screenWidth / 2, controlsY + rowHeight * 10,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("按键9：", screenWidth / 2, controlsY + rowHeight * 11,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("下蹲时向右滚动", screenWidth / 2, controlsY + rowHeight * 12,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("左软键：", screenWidth / 2, controlsY + rowHeight * 13,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("确定/返回主菜单", screenWidth / 2, controlsY + rowHeight * 14,
        Graphics.TOP | Graphics.HCENTER);
    g.drawString("右软键：取消", screenWidth / 2, controlsY + rowHeight * 15,
        Graphics.TOP | Graphics.HCENTER);
  }

  /**
   * scrollY is reset on every paint, so the help always reopens at its top. The two lines sit one
   * row above the centre and at the centre.
   */
  private void drawSupport(Graphics g) {
    g.setColor(0xFFFFFF);
    int lineSpacing = 22;
    scrollY = 0;
    g.drawString("客服电话：", screenWidth / 2, screenHeight / 2 - lineSpacing, Graphics.TOP | Graphics.HCENTER);
    g.drawString("4000000000", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
  }

  /**
   * Up and down act only on the menu, and left and right only on the volume page. Key codes are
   * compared with the GameUtils facing constants.
   */
  public void handleKey(int keyCode) {
    if (keyCode == GameUtils.facingUp) {
      if (state == 0) {
        // The loop skips lockedIndex and wraps from below 0 to itemCount - 1. With selectedIndex 0
        // and lockedIndex 5, the index goes -1 → 5 (locked) → 4.
        selectedIndex--;
        while (selectedIndex == lockedIndex || selectedIndex < 0) {
          if (selectedIndex == lockedIndex)
            selectedIndex--;
          if (selectedIndex < 0)
            selectedIndex = itemCount - 1;
        }
      }
    } else if (keyCode == GameUtils.facingDown) {
      if (state == 0) {
        // With selectedIndex 5 and lockedIndex 0, the index goes 6 → wraps to 0 (locked) → 1.
        selectedIndex++;
        while (selectedIndex == lockedIndex || selectedIndex > itemCount - 1) {
          if (selectedIndex == lockedIndex)
            selectedIndex++;
          if (selectedIndex > itemCount - 1)
            selectedIndex = 0;
        }
      }
    } else if (keyCode == GameUtils.facingRight || keyCode == GameUtils.facingLeft) {
      if (state == 3) { // 音量设置
        // GameUtils.musicPlayer must offer a VolumeControl. Without a player,
        // only the volume changes, and the next playMusic applies it.
        VolumeControl vol = GameUtils.musicPlayer == null ? null : (VolumeControl) GameUtils.musicPlayer
            .getControl("VolumeControl");
        if (keyCode == GameUtils.facingRight) {
          // The volume is clamped to 0..5 in both directions.
          GameUtils.volume++;
          if (GameUtils.volume > 5)
            GameUtils.volume = 5;
        } else {
          GameUtils.volume--;
          if (GameUtils.volume < 0)
            GameUtils.volume = 0;
        }
        // Multiplying by 20 maps 0..5 onto 0..100, which is the VolumeControl level range.
        if (vol != null)
          vol.setLevel(GameUtils.volume * 20);
      }
    }
  }

  /**
   * Items 0..5 map to states 1..6, so item 2 opens the volume page, 3 the help and 4 the support
   * page. The new state is returned to the caller.
   */
  public int confirmSelection() {
    state = selectedIndex + 1;
    if (state == 4)
      ;

    return state;
  }

  /**
   * This has no effect on the menu. On any other page it returns to the menu and clears the help
   * scroll, and selectedIndex is kept.
   */
  public void cancel() {
    if (state == 0)
      return;
    state = 0;
    scrollY = 0;
  }

  /**
   * Each byte of the colours (low, middle, high) is interpolated on its own and recombined in the
   * same position. The result is drawn in 2 px strips, 122 px wide and centred. For example, a low
   * byte going from 0 to 200 over y 0..100 is 100 at y = 50. With endY equal to startY nothing is
   * drawn, and an odd height lets the last strip overrun endY by 1 px.
   */
  public void drawGradient(Graphics g, int color1, int color2, int startY, int endY) {
    int gradientHeight = endY - startY;
    int color1R = color1 & 0xFF;
    int color1G = (color1 >> 8) & 0xFF;
    int color1B = (color1 >> 16) & 0xFF;

    int color2R = color2 & 0xFF;
    int color2G = (color2 >> 8) & 0xFF;
    int color2B = (color2 >> 16) & 0xFF;

    int redDiff = color2R - color1R;
    int greenDiff = color2G - color1G;
    int blueDiff = color2B - color1B;

    for (int y = startY; y < endY; y += 2) {
      int deltaY = y - startY;
      int r = (redDiff * deltaY / gradientHeight) + color1R;
      int gColor = (greenDiff * deltaY / gradientHeight) + color1G;
      int b = (blueDiff * deltaY / gradientHeight) + color1B;
      g.setColor(r + (gColor << 8) + (b << 16));
      g.fillRect(screenWidth / 2 - 61, y, 122, 2);
    }
  }
}
