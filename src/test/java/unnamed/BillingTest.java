/*
 * Drives the SMS billing screen, state 20, in a MicroEmulator-run MIDlet. Each test writes the
 * per-stage sent counts {stage 0, stage 1}, or none. It then reaches the screen by a new game or
 * by dying on stage 23. It checks the phase, the dialog and where each soft key leads. A count
 * already recorded lets the game go on without another send.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class BillingTest {
  /** Plays stage 23 (menu key 7), walking into its monsters until the player dies. */
  static void dieOnStage23(Emulator emu) throws Exception {
    // Menu key 7 (code 55) loads stage 23. The loop then holds code 54 during play and taps -5
    // while a message or camera pan is up. It stops when the death opens the billing screen.
    emu.tap(55);
    emu.waitForState(12, 20000);
    Emulator.waitUntil("the player to die", 120000, () -> {
      if (emu.state() == 16 || (Boolean) emu.get("cameraPan"))
        emu.tap(-5); // closes the stage's message and ends the camera pan
      else
        emu.press(54);
      return emu.state() == 20;
    });
    // The walk key is still down from the loop, so it is released before the test taps on.
    emu.release(54);
  }

  @Test
  public void newGameUnpaidSendIsRefusedAndConfirmReturnsToTheIntro() throws Exception {
    Emulator emu = Emulator.toMenu(null);
    emu.tap(-5);
    emu.waitForState(20, 5000);
    // With no record written, the screen opens in phase 0. Code -6 sends, the send is refused
    // (billing.state -1), the phase becomes 10 and the stage 0 count stays 0.
    assertEquals(0, emu.getInt("billing.phase"));
    emu.tap(-2); // the text fits on the page: down keeps it at its top
    assertEquals(0, emu.getInt("billing.dialog.scrollOffset"));
    emu.tap(-6);
    Emulator.waitUntil("the refused send", 10000, () -> emu.getInt("billing.state") == -1);
    assertEquals(10, emu.getInt("billing.phase"));
    assertEquals(0, ((int[]) emu.get("billing.sentCounts"))[0]);
    // A second -6 returns to phase 0 on the same screen. Code -7 then ends the MIDlet, seen as the
    // canvas leaving the display.
    emu.tap(-6);
    assertEquals(0, emu.getInt("billing.phase"));
    assertEquals(20, emu.state());
    emu.tap(-7);
    Emulator.waitUntil("the MIDlet to end", 5000, () -> Emulator.display().getCurrent() != emu.canvas);
  }

  @Test
  public void newGamePaidStartsTheIntroStory() throws Exception {
    // A count of 2 for stage 0 lets the new game go straight to the intro story, state 4.
    Emulator emu = Emulator.toMenu(new int[] { 2, 0 });
    emu.tap(-5);
    emu.waitForState(4, 5000);
  }

  @Test
  public void stageZeroCountIsReadBackAndOpensOnMessageTwo() throws Exception {
    // With one message recorded for stage 0, the count is read back and the screen opens in phase
    // 10, on message two.
    Emulator emu = Emulator.toMenu(new int[] { 1, 0 });
    emu.tap(-5);
    emu.waitForState(20, 5000);
    assertEquals(10, emu.getInt("billing.phase"));
    assertTrue(String.join("", (Vector<String>) emu.get("billing.dialog.lines")).contains("确认发送第2条"));
  }

  @Test
  public void deathUnpaidAsksToContinueFromTheSaveAndNoGoesToTheMenu() throws Exception {
    Emulator emu = Emulator.toMenu(null);
    dieOnStage23(emu);
    // A death on stage 23 bills stage 1. Unpaid, -7 declines and opens message state 16, offering
    // the last save. A second -7 lands on the menu, state 11.
    assertEquals(1, emu.getInt("billing.stage"));
    assertEquals(0, emu.getInt("billing.phase"));
    emu.tap(-7);
    assertEquals(16, emu.state());
    assertTrue(((String) emu.get("message")).startsWith("是否从上一个存档继续"));
    emu.tap(-7);
    assertEquals(11, emu.state());
  }

  @Test
  public void deathPaidRevivesThePlayerWhereHeFell() throws Exception {
    // Count 1 for stage 1 pays for the revival. Code -6 resumes play with 100 hp at the same map
    // x, found as posX minus cameraX. Holding code 52 then lowers that map x.
    Emulator emu = Emulator.toMenu(new int[] { 0, 1 });
    dieOnStage23(emu);
    int x = emu.getInt("player.posX") - (Integer) emu.getStatic("Scene", "cameraX");
    emu.tap(-6);
    assertEquals(12, emu.state());
    assertEquals(100, emu.getInt("player.hp"));
    assertEquals(x, emu.getInt("player.posX") - (Integer) emu.getStatic("Scene", "cameraX"));
    emu.press(52);
    Emulator.waitUntil("the player to walk", 5000, () -> emu.getInt("player.posX") - (Integer) emu.getStatic("Scene", "cameraX") < x);
  }
}
