/*
 * Tests the player's movement. One test plays stage 31 by keys in the emulator. The others run
 * Player2 against a small built Scene through tick, which repeats GameCanvas's order of calls.
 * Positions are compared in map pixels, screen position minus Scene.cameraX or cameraY, because
 * the camera may take part of every move. scene() resets the static anchors and item list that
 * collide reads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class MoveTest {
  @Test
  public void keysWalkJumpHangCrouchAndRollOnStage31() throws Exception {
    // Menu key 1 (code 49) loads stage 31. Code 54 walks until cameraX goes below 0, which leaves
    // the player standing at screen x 120.
    Emulator emu = Emulator.playStage(49);
    emu.press(54);
    Emulator.waitUntil("the camera to follow", 5000, () -> camX(emu) < 0);
    emu.release(54);
    Emulator.waitUntil("standing", 2000, () -> emu.getInt("player.action") == GameUtils.actionStand);
    assertEquals(120, emu.getInt("player.posX"));
    int x = mapX(emu);
    // A forward jump moves 8 px on each of frameTicks 1 to 6, 48 px in all, and lands back at map
    // y 192.
    emu.tap(49); // forward jump to the left, under the bar 64 px above the ledge
    Emulator.waitUntil("the jump to end", 3000, () -> emu.getInt("player.action") == GameUtils.actionStand);
    assertEquals(x - 48, mapX(emu));
    assertEquals(192, mapY(emu));
    // Code 50 jumps straight up and catches the bar, leaving the feet 48 px below it at 128.
    // Another tap climbs onto the bar.
    emu.tap(50);
    Emulator.waitUntil("hanging", 3000, () -> emu.getInt("player.state") == 3);
    assertEquals(128 + 48, mapY(emu));
    emu.tap(50);
    Emulator.waitUntil("on the bar", 3000, () -> emu.getInt("player.state") == 1 && mapY(emu) == 128);
    int camY = camY(emu);
    // Code 56 crouches (state 4) and pulls the camera more than 20 px down. On release the camera
    // returns to the same cameraY.
    emu.press(56);
    Emulator.waitUntil("looking down", 3000, () -> emu.getInt("player.state") == 4 && camY(emu) < camY - 20);
    emu.release(56);
    Emulator.waitUntil("the camera back", 3000, () -> camY(emu) == camY);
    x = mapX(emu);
    // Code 57 rolls from the crouch. The roll keeps state 4, and a later tap of code 50 stands the
    // player up.
    emu.tap(57);
    Emulator.waitUntil("the roll to end", 3000, () -> emu.getInt("player.action") == GameUtils.actionStand);
    assertEquals(x + 56, mapX(emu)); // seven 8 px steps
    assertEquals(4, emu.getInt("player.state"));
    emu.tap(50);
    assertEquals(1, emu.getInt("player.state"));
  }

  static int camX(Emulator emu) throws Exception {
    return (Integer) emu.getStatic("Scene", "cameraX");
  }

  static int camY(Emulator emu) throws Exception {
    return (Integer) emu.getStatic("Scene", "cameraY");
  }

  static int mapX(Emulator emu) throws Exception {
    return emu.getInt("player.posX") - camX(emu);
  }

  static int mapY(Emulator emu) throws Exception {
    return emu.getInt("player.posY") - camY(emu);
  }

  /** A 480x208 map: ground at 192, walls in columns 0 and 29, and the given bars above. */
  static Scene scene(int[]... bars) {
    // The player walks on screen toward these lines before the camera takes the rest of a move.
    GameUtils.anchorX = 120;
    GameUtils.anchorY = 150;
    GameCanvas.items = new Vector();
    // Both grids are 13 rows by 30 columns of 16 px, a 480x208 map. In the solid grid, row 12 and
    // columns 0 and 29 hold 1 and every other cell holds -1.
    int[][] empty = new int[13][30], solid = new int[13][30];
    for (int r = 0; r < 13; r++)
      for (int c = 0; c < 30; c++)
        solid[r][c] = r == 12 || c == 0 || c == 29 ? 1 : -1;
    int[][] all = new int[bars.length + 1][];
    // Bar 0 is the ground line that every walk and landing stands on; the given bars follow it.
    all[0] = new int[] { 0, 480, 192 };
    System.arraycopy(bars, 0, all, 1, bars.length);
    return new Scene(0, 0, 1, null, 240, 208, empty, empty, null, solid, solid, all, null);
  }

  static Player2 player(int mapX, int mapY, int direction) {
    Player2 p = new Player2(null, null, null);
    // Player2 positions are screen pixels, so the map point is shifted by the current camera.
    p.setPosition(mapX + Scene.cameraX, mapY + Scene.cameraY);
    p.direction = direction;
    return p;
  }

  /** One game tick as GameCanvas runs it: collide, the camera takes its move, update. */
  static void tick(Player2 p, Scene s, int n) {
    for (int i = 0; i < n; i++) {
      // A camera move from collide goes to scrollCamera. Any offset it returns is applied to the
      // player, with y negated, before update advances the animation.
      int[] c = p.collide(s, new Vector());
      int[] o = c == null ? null : s.scrollCamera(c[0], c[1], new Vector(), new Vector(), GameCanvas.items);
      if (o != null)
        p.translate(o[0], -o[1]);
      p.update();
    }
  }

  @Test
  public void collideStopsAtWallsLandsOnBarsAndCatchesOnlyBarsInReach() {
    // The two bars lie 60 and 88 px above the ground.
    Scene s = scene(new int[] { 200, 280, 132 }, new int[] { 300, 380, 104 });
    Player2 p = player(60, 192, GameUtils.facingLeft);
    p.act(GameUtils.actionWalk);
    tick(p, s, 20);
    assertEquals(28, p.posX - Scene.cameraX); // a 4 px step more puts the 20 px box into tile 0..15
    p = player(150, 120, GameUtils.facingRight);
    // With no bar at x 150, the fall adds 4, 8, 12, 16, 16 and 16 px. That is 72 px, reaching
    // exactly the ground at 192, where the fall turns to standing.
    tick(p, s, 10);
    assertEquals(192, p.posY - Scene.cameraY);
    assertEquals(GameUtils.actionStand, p.action);
    p = player(340, 192, GameUtils.facingRight);
    // A straight jump catches at frameTick 4, looking at most 84 px above the feet (192 - 84 =
    // 108). The bar at 104 is above that.
    p.drift = GameUtils.noValue;
    p.act(GameUtils.actionJump);
    tick(p, s, 10);
    assertEquals(1, p.state); // 88 px up is out of reach
    p = player(240, 192, GameUtils.facingRight);
    // A forward jump keeps drift set, so it never catches, and it moves 6 × 8 = 48 px from 240 to
    // 288.
    p.act(GameUtils.actionJump); // a forward jump does not catch
    tick(p, s, 10);
    assertEquals(1, p.state);
    assertEquals(288, p.posX - Scene.cameraX);
    p = player(240, 192, GameUtils.facingRight);
    p.drift = GameUtils.noValue;
    p.act(GameUtils.actionJump);
    // The bar at 132, 60 px up, is in reach, so after six ticks the player hangs with feet at 132
    // + 48. The climb then lifts it 8 px on each of six ticks, 48 px, onto the bar.
    tick(p, s, 6);
    assertEquals(3, p.state);
    assertEquals(132 + 48, p.posY - Scene.cameraY);
    p.drift = GameUtils.noValue;
    p.act(GameUtils.actionJump);
    tick(p, s, 10);
    assertEquals(1, p.state);
    assertEquals(132, p.posY - Scene.cameraY);
    // A level segment lying on a bar's height meets it at its start.
    assertEquals(210, GameUtils.interpolatePoint(new int[] { 210, 132, 230, 132 }, 200, 280, 132)[0]);
  }

  @Test
  public void theCameraFollowsTheWalkAndStopsAtTheMapEdge() {
    Scene s = scene();
    // Starting on the anchor line facing right, every 4 px step goes to the camera: ten ticks take
    // cameraX to -40 while posX stays 120.
    Player2 p = player(120, 192, GameUtils.facingRight);
    p.act(GameUtils.actionWalk);
    tick(p, s, 10);
    assertEquals(120, p.posX);
    assertEquals(-40, Scene.cameraX);
    // The camera stops at -240, the 480 px map less the 240 px screen. From there the player walks
    // on screen itself until the wall stops it.
    tick(p, s, 100);
    assertEquals(-240, Scene.cameraX);
    assertEquals(452, p.posX - Scene.cameraX); // at the wall, tile 464..479
    assertTrue(p.posX > 120);
  }
}
