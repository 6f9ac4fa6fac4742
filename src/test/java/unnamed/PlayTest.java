/*
 * Plays the game end to end through an Emulator, pressing and tapping key codes and reading or
 * writing game fields by name, then asserting states, stage numbers, messages and player values.
 * newGame gets a fresh game past the menu, and fightThrough walks one way and attacks whenever a
 * live monster is close. Each test builds its own Emulator, so no state is shared between tests.
 * Most waits poll a condition with a deadline, so a stuck game fails with a named timeout instead
 * of hanging.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;

public class PlayTest {
  /** A new game, paid by writing the record store as a test may: the intro, then stage -1. */
  static Emulator newGame() throws Exception {
    Emulator emu = Emulator.toMenu(new int[] { 2, 0 });
    emu.tap(-5);
    // Returns only once state 4 is reached, so callers start from a known state; after 5000 ms the
    // wait fails the test.
    emu.waitForState(4, 5000);
    return emu;
  }

  /**
   * Walks with key 54 (right) or 52 (left) until done holds, attacking each live monster in reach.
   * The player's hp is filled first: the monsters move at random, and their hits could otherwise
   * end a long walk in death.
   */
  static void fightThrough(Emulator emu, int key, java.util.concurrent.Callable<Boolean> done) throws Exception {
    emu.set("player.hp", emu.get("player.maxHp"));
    // The 90-second deadline bounds the loop; the check after it turns a timeout into a failure.
    long end = System.currentTimeMillis() + 90000;
    while (!done.call() && System.currentTimeMillis() < end) {
      boolean near = false;
      for (Object m : (java.util.Vector<?>) emu.get("monsters")) {
        // dx is the distance ahead of the player in the walking direction: at player posX 100 and
        // monster posX 130, walking right gives 30, which is near, while walking left gives -30,
        // which is not.
        int dx = ((Integer) Emulator.field(m, "posX") - emu.getInt("player.posX")) * (key == 54 ? 1 : -1);
        // Any one close monster sets near, and dying monsters are skipped so the walk does not
        // stop for them.
        near |= dx > -10 && dx < 60 && (Integer) Emulator.field(m, "action") != GameUtils.actionDie;
      }
      // The chosen key is held for the sleep and then released: 600 ms for an attack, 400 ms for a
      // step.
      emu.press(near ? 53 : key);
      Thread.sleep(near ? 600 : 400);
      emu.release(near ? 53 : key);
    }
    // done is checked again because the loop also ends when the deadline passes.
    assertTrue("timed out", done.call());
  }

  @Test
  public void newGameShowsTheStoryThenStageMinusOneWithItsMessage() throws Exception {
    Emulator emu = newGame();
    // Each tap moves sceneStep on by exactly one, from page 1 through page 4.
    for (int page = 1; page < 5; page++) {
      emu.tap(-5);
      assertEquals(page, emu.getInt("sceneStep"));
    }
    emu.tap(-5);
    emu.waitForState(16, 20000);
    assertEquals(-1, emu.getStatic("GameCanvas", "stage"));
    assertTrue(emu.get("message").toString().startsWith("我回到了熟悉的宫殿"));
    // Keeps the starting offset: -2 must scroll it down by more than 10, and -1 must bring it back
    // to exactly this value.
    int top = emu.getInt("dialogOffset");
    emu.press(-2);
    Emulator.waitUntil("the message to scroll", 5000, () -> emu.getInt("dialogOffset") < top - 10);
    emu.release(-2);
    emu.press(-1);
    Emulator.waitUntil("the message back at its top", 5000, () -> emu.getInt("dialogOffset") == top);
    emu.release(-1);
    emu.tap(-5);
    assertEquals(12, emu.state());
  }

  @Test
  public void stageTextIsReadToItsLastCharacterAndEachSignTakesSixFields() throws Exception {
    String text = GameUtils.loadText("/mission/mission7.txt"); // 318 bytes, not a whole 1024
    // A length of 159 and the "@\r\n" ending show that the text is read up to its last character.
    assertEquals(159, text.length());
    assertTrue(text.endsWith("@\r\n"));
    MissionLoader loader = new MissionLoader(7);
    loader.section = 4;
    // applySection is not public, so it is called by reflection.
    java.lang.reflect.Method apply = MissionLoader.class.getDeclaredMethod("applySection", String.class);
    apply.setAccessible(true);
    // After the count 2, each sign takes six fields: text, x, y, width, height and image. This
    // gives "one",10,20,24,32,"sign.png" and "two",30,40,24,32," ", and the blank image field
    // comes out as null.
    apply.invoke(loader, "2;one;10;20;24;32;sign.png;two;30;40;24;32; ;");
    assertEquals("two", loader.mission.signTexts[1]);
    assertEquals(30, loader.mission.signAreas[1][0]);
    assertEquals(32, loader.mission.signAreas[1][3]);
    assertEquals("sign.png", loader.mission.signImages[0]);
    assertEquals(null, loader.mission.signImages[1]);
  }

  @Test
  public void exitsLoadTheNextStageAndSevenWritesTheSaveThatContinueLoads() throws Exception {
    Emulator emu = newGame();
    emu.tap(-6);
    emu.waitForState(16, 20000);
    emu.tap(-5);
    // Walks right through the stages until stage 7 is reached and state 12 resumes.
    fightThrough(emu, 54, () -> (Integer) emu.getStatic("GameCanvas", "stage") == 7 && emu.state() == 12);
    // Pause, then leave for the main menu, which now offers continue.
    Emulator.waitUntil("play", 5000, () -> (Integer) emu.getStatic("GameCanvas", "frameCounter") >= 0);
    emu.tap(-6);
    // State 19 is the pause screen that -7 and -6 work on in the pause test.
    assertEquals(19, emu.state());
    emu.tap(-7);
    emu.tap(-6);
    emu.waitForState(11, 5000);
    // A lockedIndex of -1 is what the test takes as the main menu now offering continue.
    assertEquals(-1, emu.getInt("menuScreen.lockedIndex"));
    emu.tap(-2);
    emu.tap(-5);
    // Continue loads the save that stage 7 wrote, and the player comes back with hp above zero.
    Emulator.waitUntil("the saved stage", 20000, () -> emu.state() == 12);
    assertEquals(7, emu.getStatic("GameCanvas", "stage"));
    assertFalse(emu.getInt("player.hp") <= 0);
  }

  @Test
  public void enteringStage23PansTheCameraAndFireReturnsAtOnce() throws Exception {
    Emulator emu = Emulator.toMenu(null);
    emu.tap(55);
    emu.waitForState(16, 20000);
    emu.tap(-5);
    // The pan runs on its own; the test only waits for cameraX to pass below -500.
    Emulator.waitUntil("the pan to reach the box", 10000, () -> (Integer) emu.getStatic("Scene", "cameraX") < -500);
    assertTrue((Boolean) emu.get("cameraPan"));
    // A second tap during the pan sets player.returning, the pan then ends with cameraX at 0, and
    // the player stands at posX 100.
    emu.tap(-5);
    assertTrue((Boolean) emu.get("player.returning"));
    Emulator.waitUntil("the pan to end", 5000, () -> !(Boolean) emu.get("cameraPan"));
    assertEquals(0, emu.getStatic("Scene", "cameraX"));
    assertEquals(100, emu.getInt("player.posX"));
  }

  @Test
  public void pauseReturnsToTheGameOrLeavesForTheMainMenu() throws Exception {
    Emulator emu = Emulator.playStage(51);
    emu.tap(-6);
    assertEquals(19, emu.state());
    assertEquals(3, emu.getInt("menuScreen.state"));
    emu.tap(-7);
    // One -7 moves the choice to option 1, and a second -7 moves it to the choice on which -6
    // resumes play in state 12.
    assertEquals(1, emu.getInt("option"));
    emu.tap(-7);
    emu.tap(-6);
    assertEquals(12, emu.state());
    emu.tap(-6);
    emu.tap(-7);
    emu.tap(-6);
    assertEquals(11, emu.state());
    assertEquals(0, emu.getInt("menuScreen.state"));
  }

  @Test
  public void steppingOntoTheSignOn41OpensItsMessageAndTheGoldenSwordCannotOpenTheBox() throws Exception {
    Emulator emu = Emulator.playStage(51);
    fightThrough(emu, 52, () -> emu.state() == 16);
    assertTrue(emu.get("message").toString().startsWith("用黄金之剑无法打开这个箱子"));
    emu.closeMessage();
    // weaponLevel stays 1 after the message, and the scene's first label stays null.
    assertEquals(1, emu.getInt("player.weaponLevel"));
    assertEquals(null, ((Object[]) emu.get("scene.labels"))[0]);
  }

  /** Played by keys from 31: both clues, then 41's exit, then the sign on 23 ends the story. */
  @Test
  public void theCluesOn31And41ThenTheSignOn23EndTheStory() throws Exception {
    Emulator emu = Emulator.playStage(49);
    fightThrough(emu, 54, () -> emu.state() == 16);
    assertTrue(emu.get("message").toString().startsWith("线索"));
    emu.closeMessage();
    // Closing the clue message raises weaponLevel from the stage's start to 2.
    assertEquals(2, emu.getInt("player.weaponLevel"));
    fightThrough(emu, 54, () -> (Integer) emu.getStatic("GameCanvas", "stage") == 41);
    emu.awaitPlay();
    // The wall above 41's exit stops a walk and a forward jump along the upper ledge.
    Emulator.waitUntil("the wall", 20000, () -> {
      // Keeps tapping right until mapX settles at 452, where the wall stops the walk.
      emu.tap(54);
      return MoveTest.mapX(emu) == 452;
    });
    emu.tap(51);
    Emulator.waitUntil("the jump to end", 3000, () -> emu.getInt("player.action") == GameUtils.actionStand);
    // After the jump the player is still at 452, 192, so the wall also stopped the forward jump.
    assertEquals(452, MoveTest.mapX(emu));
    assertEquals(192, MoveTest.mapY(emu));
    fightThrough(emu, 52, () -> emu.state() == 16);
    emu.closeMessage();
    assertEquals(3, emu.getInt("player.weaponLevel"));
    // The wall on the left keeps a forward jump from the low ledge on the map.
    emu.tap(49);
    Emulator.waitUntil("the jump to end", 3000, () -> emu.getInt("player.action") == GameUtils.actionStand);
    assertTrue(MoveTest.mapX(emu) >= 26); // without it, 48 px to the left of the sign
    assertEquals(260, MoveTest.mapY(emu));
    fightThrough(emu, 54, () -> (Integer) emu.getStatic("GameCanvas", "stage") == 23);
    emu.awaitPlay();
    fightThrough(emu, 54, () -> emu.state() == 8);
    // Waits for state 14 and then state 11; the longer 120-second limit covers the ending story.
    emu.waitForState(14, 30000); // the tiles fall, then the ending story
    emu.waitForState(11, 120000);
    assertEquals(0, emu.getInt("menuScreen.state"));
  }

  @Test
  public void hidingTheCanvasStopsTheMusicAndShowingItResumesIt() throws Exception {
    Emulator emu = Emulator.toMenu(null);
    Player music = (Player) emu.getStatic("GameUtils", "musicPlayer");
    assertEquals(Player.STARTED, music.getState());
    // Making a Form current hides the canvas; the music is expected to drop from STARTED to
    // PREFETCHED.
    Emulator.display().setCurrent(new Form("call"));
    Emulator.waitUntil("the music to stop", 5000, () -> music.getState() == Player.PREFETCHED);
    Emulator.display().setCurrent((Displayable) emu.canvas);
    Emulator.waitUntil("the music to resume", 5000, () -> music.getState() == Player.STARTED);
  }
}
