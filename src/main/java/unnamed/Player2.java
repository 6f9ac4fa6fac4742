package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The player. Keys start actions through act, which refuses them while another action runs;
 * collide moves the player through the scene once a tick and update animates the action.
 * action is the current action, state the posture: 1 standing, 3 hanging from a bar, 4 crouching.
 * A jump keeps posY on the take-off line: its frames 2 and 3 draw the body 36 px higher, and the
 * box rises with them. Frame tables: 0-1 stand, 2-3 in the air, 4 take-off and landing, 5-9 walk,
 * frameCrouch, frameHang, frameCrouchAttack (2), frameHurt (2), frameDead (2), frameRaiseWeapon,
 * frameClimb, 20-34 attack
 * (30-34 the special move), 35-40 roll, 41 fall.
 */
public class Player2 extends Sprite {
  int hp, maxHp;
  int energy, maxEnergy; // energy counts from 30 (empty) up to maxEnergy
  int weaponLevel;
  boolean returning; // false on the way out of a camera pan, while GameCanvas uses the player as its target
  int drift; // horizontal drift of a jump, fall or knock-back, noValue for none
  int heldBar; // index of the bar held while hanging, -1 for none
  int protection; // ticks of protection left after a revival; the player blinks
  int fallTicks; // ticks spent falling
  private int signTouched = -1; // the sign stood on, so that its message opens once a visit

  private static final int[] jumpFrames = { 4, 4, 2, 2, 3, 3, 4, 4 };

  public Player2(Image[] images, Image[] mirrored, int[][][] frames) {
    super(images, mirrored);
    this.frames = frames;
    stepX = 4; // walking step
    radius = 15;
    maxHp = hp = 100;
    maxEnergy = 80;
    energy = 30;
    weaponLevel = 1;
    state = 1;
    heldBar = -1;
    returning = true;
    drawDirection = direction = GameUtils.facingRight;
  }

  public void act(int next) {
    if (next == action || action == GameUtils.actionDie)
      return;
    if (next != GameUtils.actionDie) {
      // Keys start actions only from standing or walking, each in its posture.
      if (action != GameUtils.actionStand && action != GameUtils.actionWalk)
        return;
      if (next == GameUtils.actionWalk && state != 1 || next == GameUtils.actionRoll && state != 4
          || next == GameUtils.actionJump && state == 4 || next == GameUtils.actionAttack && state == 3)
        return;
      // Key 2 sets drift to noValue first: that jump goes straight up (or climbs, when hanging).
      if (next == GameUtils.actionJump && drift != GameUtils.noValue)
        drift = direction;
    }
    start(next);
  }

  private void start(int next) {
    action = next;
    frameTick = 0;
    if (next != GameUtils.actionJump && next != GameUtils.actionFall && next != GameUtils.actionHurt)
      drift = direction;
  }

  public void update() {
    if (protection > 0)
      protection--;
    if (action == GameUtils.actionStand) {
      if (state == 3) {
        frame = GameUtils.frameHang;
      } else if (state == 4) {
        frame = GameUtils.frameCrouch;
      } else {
        if (frameTick >= 10)
          frameTick = 0;
        frame = frameTick / 5;
      }
    } else if (action == GameUtils.actionWalk) {
      if (state != 1) {
        start(GameUtils.actionStand);
      } else {
        if (frameTick >= 5)
          frameTick = 0;
        frame = frameTick + 5;
      }
    } else if (action == GameUtils.actionRoll) {
      if (frameTick >= 6)
        start(GameUtils.actionStand);
      else
        frame = frameTick + 35;
    } else if (action == GameUtils.actionJump) {
      if (state == 3) {
        // Climbing onto the bar held ends standing on it.
        if (frameTick >= 6) {
          state = 1;
          heldBar = -1;
          start(GameUtils.actionStand);
        } else {
          frame = GameUtils.frameClimb;
        }
      } else if (frameTick >= jumpFrames.length) {
        start(GameUtils.actionStand);
      } else {
        frame = jumpFrames[frameTick];
      }
    } else if (action == GameUtils.actionFall) {
      frame = 41;
    } else if (action == GameUtils.actionAttack) {
      if (state == 4) {
        if (frameTick >= 5)
          start(GameUtils.actionStand);
        else
          frame = GameUtils.frameCrouchAttack + frameTick / 3;
      } else if (frameTick >= 10 && energy < maxEnergy || frameTick >= 15) {
        start(GameUtils.actionStand);
      } else {
        // With full energy the attack runs on into the special move, whose blow at tick 14 spends
        // it.
        if (frameTick == 14)
          energy = 30;
        frame = frameTick + 20;
      }
    } else if (action == GameUtils.actionHurt) {
      if (frameTick >= 4)
        start(GameUtils.actionStand);
      else
        frame = GameUtils.frameHurt + frameTick / 2;
    } else if (action == GameUtils.actionDie) {
      frame = GameUtils.frameDead + (frameTick < 6 ? 0 : 1);
    } else if (action == GameUtils.actionRaiseWeapon) {
      // Only advance() steps the weapon raise.
      frame = GameUtils.frameRaiseWeapon;
      return;
    }
    frameTick++;
  }

  /**
   * One step of raising a new weapon, started on the first call.
   */
  public void advance() {
    if (action != GameUtils.actionRaiseWeapon)
      start(GameUtils.actionRaiseWeapon);
    frameTick++;
  }

  /**
   * Moves the player for this tick. Returns an exit's {stage, mode, x, y}, {1000, label index, x,
   * y} for a sign stepped onto, the camera move {dx, dy} that keeps the player on its anchor lines, or
   * null. Exit rows are {left, top, right, bottom, stage, mode, x, y} in map pixels.
   */
  public int[] collide(Scene scene, Vector monsters) {
    // On the way out of a camera pan the player only marks where the camera goes.
    if (!returning)
      return null;
    int[][] bars = scene.bars;
    setBounds(0, action == GameUtils.actionJump && (frame == 2 || frame == 3) ? -36 : 0, 20, state == 4 ? 24 : 48);
    int dx = 0, dy = 0;
    if (action == GameUtils.actionWalk)
      dx = step(direction, stepX);
    else if (action == GameUtils.actionRoll)
      dx = step(direction, 8);
    else if (action == GameUtils.actionJump && state != 3 && frameTick >= 1 && frameTick <= 6)
      dx = step(drift, 8);
    else if (action == GameUtils.actionHurt && frameTick < 2 || action == GameUtils.actionFall)
      dx = step(drift, 4);
    if (dx != 0) {
      // No step into a wall or into a live monster ahead.
      translate(dx, 0);
      boolean blocked = findTileHit(scene.wallLayer) != null;
      for (int i = 0; i < monsters.size() && !blocked; i++) {
        Monster m = (Monster) monsters.elementAt(i);
        blocked = m.action != GameUtils.actionDie && collidesCircle(m);
      }
      translate(-dx, 0);
      if (blocked)
        dx = 0;
    }
    if (action == GameUtils.actionJump && state == 3) {
      if (frameTick < 6)
        dy = heldBar < 0 ? -8 : Math.max(-8, bars[heldBar][2] + Scene.cameraY - posY);
    } else if (action == GameUtils.actionJump) {
      // At the top of a straight jump the hands, 48 px above the feet at rest, catch a bar up to
      // 36 px higher.
      int bar = frameTick == 4 && drift == GameUtils.noValue ? findBar(bars, posX, posY - 84, posY - 48) : -1;
      if (bar >= 0) {
        dy = bars[bar][2] + Scene.cameraY + 48 - posY;
        heldBar = bar;
        holdBar(true);
      }
    } else if (state != 3 && findBar(bars, posX + dx, posY, posY) < 0) {
      dy = Math.min(4 * ++fallTicks, 16);
      int bar = findBar(bars, posX + dx, posY + 1, posY + dy);
      if (bar >= 0) {
        dy = bars[bar][2] + Scene.cameraY - posY;
        fallTicks = 0;
        if (action == GameUtils.actionFall)
          start(GameUtils.actionStand);
      } else if (action == GameUtils.actionStand || action == GameUtils.actionWalk || action == GameUtils.actionRoll
          || action == GameUtils.actionAttack) {
        start(GameUtils.actionFall);
      }
    }
    // A fall stops at the bottom of the map, where the player dies unless an exit takes it.
    boolean pit = false;
    if (posY + dy > scene.mapHeight + Scene.cameraY) {
      dy = scene.mapHeight + Scene.cameraY - posY;
      pit = true;
    }
    int mapX = posX + dx - Scene.cameraX, mapY = posY + dy - Scene.cameraY;
    // The player walks on screen towards its anchor lines, as GameCanvas puts it after a load; the
    // camera takes the rest of the move.
    int anchorX = direction == GameUtils.facingLeft ? scene.screenWidth - GameUtils.anchorX : GameUtils.anchorX;
    int moveX = toward(anchorX - posX, dx), moveY = toward(GameUtils.anchorY - posY, dy);
    if (action != GameUtils.actionDie) {
      // Kinds 0 and 1 are dropped by monsters and give back healAmount hp; kind 2 is a box.
      for (int i = 0; i < GameCanvas.items.size(); i++) {
        MovingImage item = (MovingImage) GameCanvas.items.elementAt(i);
        if (item.kind != 2 && Math.abs(item.posX - posX) < radius && Math.abs(item.posY - posY) < radius) {
          hp = Math.min(hp + item.healAmount, maxHp);
          GameCanvas.items.removeElement(item);
          i--;
        }
      }
      int[][] exits = scene.exits;
      for (int i = 0; exits != null && i < exits.length; i++)
        if (mapX >= exits[i][0] && mapX <= exits[i][2] && mapY >= exits[i][1] && mapY <= exits[i][3])
          return new int[] { exits[i][4], exits[i][5], exits[i][6], exits[i][7] };
      // A sign opens its message when the player steps onto it.
      int sign = -1;
      for (int i = 0; scene.labels != null && i < scene.labels.length && sign < 0; i++) {
        Button b = scene.labels[i];
        if (b != null && mapX >= b.posX && mapX <= b.posX + b.width && mapY >= b.posY - b.height
            && mapY <= b.posY)
          sign = i;
      }
      if (sign != signTouched) {
        signTouched = sign;
        if (sign >= 0)
          return new int[] { 1000, sign, mapX, mapY };
      }
      if (pit) {
        hp = 0;
        start(GameUtils.actionDie);
      }
    }
    translate(moveX, moveY);
    if (moveX == dx && moveY == dy)
      return null;
    return new int[] { moveX - dx, moveY - dy };
  }

  // The part of a move d made on screen: at most |d| px towards an anchor line gap px away.
  private static int toward(int gap, int d) {
    return Math.max(-Math.abs(d), Math.min(Math.abs(d), gap));
  }

  private static int step(int dir, int d) {
    if (dir == GameUtils.facingLeft)
      return -d;
    return dir == GameUtils.facingRight ? d : 0;
  }

  /**
   * Index of the highest bar spanning screen x with its line between top and bottom, or -1. Bars
   * are {left, right, y} in map pixels.
   */
  private int findBar(int[][] bars, int x, int top, int bottom) {
    int found = -1;
    for (int i = 0; bars != null && i < bars.length; i++) {
      int y = bars[i][2] + Scene.cameraY;
      if (x >= bars[i][0] + Scene.cameraX && x <= bars[i][1] + Scene.cameraX && y >= top && y <= bottom
          && (found < 0 || y < bars[found][2] + Scene.cameraY))
        found = i;
    }
    return found;
  }

  public void paint(Graphics g) {
    if (protection % 2 == 0)
      drawFrame(g, frame);
  }

  public void receiveHit(int damage, int fromDirection) {
    if (action == GameUtils.actionDie || action == GameUtils.actionHurt || protection > 0)
      return;
    // A blow from behind turns the player round; every blow pushes the player its way.
    if (direction == fromDirection)
      drawDirection = direction = -direction;
    if (state == 3) {
      state = 1;
      heldBar = -1;
    }
    hp -= damage;
    start(hp > 0 ? GameUtils.actionHurt : GameUtils.actionDie);
    drift = fromDirection;
  }

  public int attackDamage() {
    return 10 + 10 * weaponLevel;
  }

  /**
   * Turns round, while standing or walking.
   */
  public void turnAround() {
    if (action == GameUtils.actionStand || action == GameUtils.actionWalk)
      drawDirection = direction = -direction;
  }

  /**
   * The fire key: an attack, crouching or standing by posture.
   */
  public void attack() {
    act(GameUtils.actionAttack);
  }

  /**
   * Takes hold of the bar at heldBar (true), or lets go and falls (false).
   */
  public void holdBar(boolean hold) {
    state = hold ? 3 : 1;
    fallTicks = 0;
    start(hold ? GameUtils.actionStand : GameUtils.actionFall);
  }

  /**
   * Revives the player where it fell, facing direction, after a paid continue.
   */
  public void revive(int direction) {
    drawDirection = this.direction = direction;
    hp = maxHp;
    state = 1;
    protection = 30;
    start(GameUtils.actionStand);
  }

  /**
   * Puts the player at a new stage's start, standing still in the given posture; a player who died
   * comes back with full hp.
   */
  public void placeInMap(int x, int y, int state) {
    setPosition(x, y);
    this.state = state;
    heldBar = -1;
    signTouched = -1;
    fallTicks = 0;
    if (hp <= 0)
      hp = maxHp;
    start(GameUtils.actionStand);
  }

  public void changeWeapon(int level) {
    weaponLevel = level;
  }
}
