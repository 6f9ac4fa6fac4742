/*
 * Wraps a string into pixel-width lines using the small monospace font and shows a window of
 * visibleLines lines from scrollOffset, 20 px apart. scroll moves the window and clamps it so it
 * stays within the lines.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextPager {
  int lineWidth = 80;
  private int visibleLines;
  private int scrollOffset;
  Vector lines;
  int textX;

  public TextPager(int visibleLines, int screenWidth, int lineWidth, String text) {
    // Centres a block of lineWidth pixels on the screen.
    this.textX = (screenWidth - lineWidth) / 2;
    this.lineWidth = lineWidth;
    // '*' turns off separator splitting in wrapText, so lines break on width only.
    this.lines = wrapText(text, this.lineWidth, '*', Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    this.visibleLines = visibleLines;
    // Capping visibleLines to the line count keeps the upper scroll limit from going negative.
    if (visibleLines >= lines.size())
      this.visibleLines = lines.size();
  }

  public void drawLines(Graphics g, int startY) {
    g.setColor(0);
    Font oldFont = g.getFont(); // 背景颜色并没有在此函数内完成
    g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    for (int i = this.scrollOffset; i < this.scrollOffset + this.visibleLines && i < this.lines.size(); i++)
      g.drawString((String) this.lines.elementAt(i), this.textX, startY + (i - this.scrollOffset) *
          20, 0);
    g.setFont(oldFont);
  }

  /**
   * With 10 lines and 4 visible, the offset is kept in 0..6.
   */
  public void scroll(int numLines) {
    this.scrollOffset += numLines;
    if (this.scrollOffset > this.lines.size() - this.visibleLines)
      this.scrollOffset = this.lines.size() - this.visibleLines;
    if (this.scrollOffset < 0)
      this.scrollOffset = 0;
  }

  public boolean isDone() {
    return true;
  }

  /**
   * A separator other than '*' ends a line and is dropped, and a pixelsPerLine of -1 turns off
   * width breaks. With 8 px characters and a width of 80, at i = 10 the segment 0..10 measures 80.
   * Characters 0..8 become a line, and the next line starts at 9. Whatever remains is appended at
   * the end.
   */
  public static Vector wrapText(String text, int pixelsPerLine, char separator, Font font) {
    Vector lines = new Vector(0, 1);
    boolean separatorFlag = false;
    int startIndex = 0;

    for (int i = 0; i < text.length(); i++) {
      separatorFlag = false;
      if (separator != '*' && text.charAt(i) == separator) {
        lines.addElement(text.substring(startIndex, i));
        startIndex = Math.min(i + 1, text.length() - 1);
        separatorFlag = true; // 提前检查分隔符
      }
      if (pixelsPerLine != -1 && !separatorFlag && font.stringWidth(text.substring(startIndex, i)) >= pixelsPerLine) {
        lines.addElement(text.substring(startIndex, i - 1));
        startIndex = Math.min(i - 1, text.length() - 1);
      }
    }
    if (startIndex < text.length())
      lines.addElement(text.substring(startIndex));
    return lines;
  }
}
