/*
 * Checks combat. One test plays stage 23 in the emulator until the fire key kills its first
 * monster. The others drive Player2 and Monster directly on MoveTest's flat scene and step whole
 * ticks through MoveTest.tick. They cover blows, the hurt and death rules, the attack's energy
 * rule and healing pick-ups.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class FightTest {
  @Test
  public void fireKillsTheMonsterThatHitsThePlayerOnStage23() throws Exception {
    Emulator emu = Emulator.playStage(55);
    Object monster = ((Vector<?>) emu.get("monsters")).get(0);
    // The first monster on this stage is variant 1; its first blow must land before the test
    // starts firing.
    assertEquals(1, Emulator.field(monster, "variant"));
    Emulator.waitUntil("the monster's blow", 20000, () -> emu.getInt("player.hp") < 100);
    Emulator.waitUntil("the monster to die", 30000, () -> {
      // Code 53 attacks. Tapping it inside the wait repeats the attack until the monster's action
      // is actionDie.
      emu.tap(53);
      return (Integer) Emulator.field(monster, "action") == GameUtils.actionDie;
    });
    assertTrue((Integer) Emulator.field(monster, "health") <= 0);
    // Weapon level 1 hits for 10 + 10 = 20. The bound counts at least 2 energy for each of those
    // hits, up from the empty 30.
    assertTrue(emu.getInt("player.energy") >= 30 + 2 * 5); // five hits of 20 take its 100
  }

  @Test
  public void blowsHurtPushTurnAndKillThePlayer() {
    Scene s = MoveTest.scene();
    Player2 p = MoveTest.player(200, 192, GameUtils.facingRight);
    // Hit from its own facing, the player turns left and loses 10, leaving 90. The new actionHurt
    // makes receiveHit ignore the next blow.
    p.receiveHit(10, GameUtils.facingRight); // from behind
    assertEquals(GameUtils.facingLeft, p.direction);
    assertEquals(90, p.hp);
    p.receiveHit(10, GameUtils.facingRight); // no second blow while hurt
    assertEquals(90, p.hp);
    // Hurt runs four updates and stands on the fifth. On the first two ticks collide pushes 4 px
    // along drift, which is facingRight: 200 + 8 = 208.
    MoveTest.tick(p, s, 5);
    assertEquals(GameUtils.actionStand, p.action);
    assertEquals(208, p.posX - Scene.cameraX); // pushed its way
    p.state = 3;
    // Any blow while hanging (state 3) drops the player to state 1. noValue differs from the
    // facing, so there is no turn, and hp drops to 80.
    p.receiveHit(10, GameUtils.noValue);
    assertEquals(1, p.state); // lets go of the bar
    MoveTest.tick(p, s, 5);
    // Another 80 leaves hp at 0, so start picks actionDie. After that, act ignores the walk and
    // receiveHit ignores the blow.
    p.receiveHit(80, GameUtils.noValue);
    assertEquals(GameUtils.actionDie, p.action);
    p.act(GameUtils.actionWalk);
    p.receiveHit(10, GameUtils.noValue);
    assertEquals(GameUtils.actionDie, p.action);
    assertEquals(0, p.hp);
    // revive refills hp to 100 and sets 30 ticks of protection, during which receiveHit returns at
    // once.
    p.revive(GameUtils.facingRight);
    p.receiveHit(10, GameUtils.noValue);
    assertEquals(100, p.hp); // protected after the revival
  }

  @Test
  public void fullEnergyRunsTheAttackIntoTheSpecialMoveWhichSpendsIt() {
    Player2 p = MoveTest.player(200, 192, GameUtils.facingRight);
    // Energy 40 is below maxEnergy 80, so the attack ends at frameTick 10. Ten updates keep it
    // running and the eleventh stands.
    p.energy = 40;
    p.attack();
    for (int i = 0; i < 10; i++)
      p.update();
    assertEquals(GameUtils.actionAttack, p.action);
    p.update();
    assertEquals(GameUtils.actionStand, p.action);
    // Full energy lets the attack run to frameTick 15. The update at tick 14 resets energy to 30,
    // and the sixteenth update stands.
    p.energy = p.maxEnergy;
    p.attack();
    for (int i = 0; i < 15; i++)
      p.update();
    assertEquals(GameUtils.actionAttack, p.action);
    assertEquals(30, p.energy);
    p.update();
    assertEquals(GameUtils.actionStand, p.action);
  }

  @Test
  public void aMonsterDroppingAPickUpHealsThePlayerUpToMaxHp() {
    // Killing variant 2 with 200 damage drops a kind 1 pick-up that heals. itemImages must exist
    // beforehand, and the box added after it is kind 2.
    Scene s = MoveTest.scene();
    GameCanvas.itemImages = new Image[2];
    Monster m = new Monster(null, null, null, 2);
    m.spawnMode = -1;
    m.setPosition(200, 192);
    m.takeDamage(200, GameUtils.facingLeft);
    GameCanvas.items.addElement(new MovingImage(null, 2, 200, 192)); // a box stays
    assertEquals(1, ((MovingImage) GameCanvas.items.elementAt(0)).kind);
    Player2 p = MoveTest.player(200, 192, GameUtils.facingRight);
    p.hp = 50;
    // One collide takes every item but kind 2 within radius 15, capping hp at maxHp: 50 becomes
    // 100 and only the box stays.
    MoveTest.tick(p, s, 1);
    assertEquals(100, p.hp);
    assertEquals(1, GameCanvas.items.size());
    assertEquals(2, ((MovingImage) GameCanvas.items.elementAt(0)).kind);
  }
}
