/*
 * Walks the title and the main menu of a fresh MIDlet by key codes, reading the canvas and its
 * menuScreen by reflection. It covers the sound prompt's soft keys and the menu's up and down
 * around the locked continue item. It also covers the volume page, help scrolling, the support
 * page, the exit item and a stage loaded by a menu digit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest {
  @Test
  public void leftSoftKeyTurnsSoundOnAndTheTitleLeadsToTheMenu() throws Exception {
    Emulator emu = Emulator.start();
    // The sound prompt is up when frameCounter reaches 94. Code -6 answers it, setting volume 5
    // and creating musicPlayer, where toMenu's -7 leaves volume at 0.
    Emulator.waitUntil("the sound prompt", 20000, () -> (Integer) emu.getStatic("GameCanvas", "frameCounter") == 94);
    emu.tap(-6);
    assertEquals(5, emu.getStatic("GameUtils", "volume"));
    assertNotNull(emu.getStatic("GameUtils", "musicPlayer"));
    emu.waitForState(18, 10000); // the title animation hands over
    // From the title, state 18, code 52 opens the menu, state 11, on page 0.
    emu.tap(52);
    emu.waitForState(11, 5000);
    assertEquals(0, emu.getInt("menuScreen.state"));
  }

  @Test
  public void upAndDownSkipContinueWhileNothingIsSaved() throws Exception {
    Emulator emu = Emulator.toMenu(null);
    // With nothing saved, item 1 is locked. Down from 0 lands on 2 and up from 2 returns to 0. Up
    // from 0 wraps to the last item, 5, and down from 5 wraps to 0.
    assertEquals(1, emu.getInt("menuScreen.lockedIndex"));
    emu.tap(-2);
    assertEquals(2, emu.getInt("menuScreen.selectedIndex"));
    emu.tap(-1);
    assertEquals(0, emu.getInt("menuScreen.selectedIndex"));
    emu.tap(-1);
    assertEquals(5, emu.getInt("menuScreen.selectedIndex"));
    emu.tap(-2);
    assertEquals(0, emu.getInt("menuScreen.selectedIndex"));
  }

  @Test
  public void volumePageChangesTheBarsWithinZeroToFive() throws Exception {
    Emulator emu = Emulator.toMenu(null);
    assertEquals(0, emu.getStatic("GameUtils", "volume"));
    emu.tap(-2); // continue is skipped: volume is the third item
    // Select (-5) on item 2 opens page 3. There -3 lowers and -4 raises within 0..5: -3 at 0 stays
    // 0, six -4 stop at 5, and one -3 gives 4. Code -7 returns to page 0.
    emu.tap(-5);
    assertEquals(3, emu.getInt("menuScreen.state"));
    emu.tap(-3);
    assertEquals(0, emu.getStatic("GameUtils", "volume"));
    for (int i = 0; i < 6; i++)
      emu.tap(-4);
    assertEquals(5, emu.getStatic("GameUtils", "volume"));
    emu.tap(-3);
    assertEquals(4, emu.getStatic("GameUtils", "volume"));
    emu.tap(-7);
    assertEquals(0, emu.getInt("menuScreen.state"));
  }

  @Test
  public void helpScrollsWithUpAndDownAndSupportOpens() throws Exception {
    Emulator emu = Emulator.toMenu(null);
    // Two downs reach item 3, help, which opens as page 4. Holding a key scrolls it, down to
    // scrollY -500 and back up to 0.
    emu.tap(-2);
    emu.tap(-2);
    emu.tap(-5);
    assertEquals(4, emu.getInt("menuScreen.state"));
    emu.press(-2);
    Emulator.waitUntil("the help text at its end", 10000, () -> emu.getInt("menuScreen.scrollY") == -500);
    emu.release(-2);
    emu.press(-1);
    Emulator.waitUntil("the help text back at its top", 10000, () -> emu.getInt("menuScreen.scrollY") == 0);
    emu.release(-1);
    emu.tap(-7);
    assertEquals(0, emu.getInt("menuScreen.state"));
    // The menu keeps help selected, so one more down reaches item 4, whose page is 5.
    emu.tap(-2);
    emu.tap(-5);
    assertEquals(5, emu.getInt("menuScreen.state"));
  }

  @Test
  public void exitEndsTheMidlet() throws Exception {
    Emulator emu = Emulator.toMenu(null);
    // Up from item 0 wraps to exit, item 5; selecting it takes the canvas off the display.
    emu.tap(-1);
    assertEquals(5, emu.getInt("menuScreen.selectedIndex"));
    emu.tap(-5);
    Emulator.waitUntil("the MIDlet to end", 5000, () -> Emulator.display().getCurrent() != emu.canvas);
  }

  @Test
  public void menuKeySevenLoadsStage23WithItsHud() throws Exception {
    Emulator emu = Emulator.toMenu(null);
    // Code 55 sets the static stage to 23 at once. Play (state 12) begins only after loading
    // reaches 100 percent, with five HUD images and the monsters built.
    emu.tap(55);
    assertEquals(23, emu.getStatic("GameCanvas", "stage"));
    emu.waitForState(12, 20000);
    assertEquals(100, emu.getInt("loadPercent"));
    assertEquals(5, ((Object[]) emu.get("hudImages")).length);
    assertTrue(((java.util.Vector<?>) emu.get("monsters")).size() > 0);
    // No far tiles and a last tile image no wider than 100 px: no background, and nothing throws.
    Scene scene = new Scene(0, 0, 1, new Image[] { Image.createImage(16, 16) }, 240, 208, null, new int[13][30],
        null, null, null, null, null);
    // Drawing this scene must only finish without throwing.
    scene.drawBackground(Image.createImage(240, 208).getGraphics());
  }
}
