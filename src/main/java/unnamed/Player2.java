package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The player. Keys start actions through act, which refuses them while another action runs;
 * collide moves the player through the scene once a tick and update animates the action.
 * frameIndex is the action, state the posture: 1 standing, 3 hanging from a bar, 4 crouching.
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
  int firing; // horizontal drift of a jump, fall or knock-back, noValue for none
  int pendingLevel; // index of the bar held while hanging, -1 for none
  int stateTimer; // ticks of protection left after a revival; the player blinks
  int animTick; // ticks spent falling
  private int signTouched = -1; // the sign stood on, so that its message opens once a visit

  private static final int[] jumpFrames = { 4, 4, 2, 2, 3, 3, 4, 4 };

  public Player2(Image[] images, Image[] mirrored, int[][][] frames) {
    super(images, mirrored);
    this.frames = frames;
    hitboxWidth = 4; // walking step
    radius = 15;
    maxHp = hp = 100;
    maxEnergy = 80;
    energy = 30;
    weaponLevel = 1;
    state = 1;
    pendingLevel = -1;
    returning = true;
    drawDirection = direction = GameUtils.facingRight;
  }

  public void act(int action) {
    if (action == frameIndex || frameIndex == GameUtils.actionDie)
      return;
    if (action != GameUtils.actionDie) {
      // Keys start actions only from standing or walking, each in its posture.
      if (frameIndex != GameUtils.actionStand && frameIndex != GameUtils.actionWalk)
        return;
      if (action == GameUtils.actionWalk && state != 1 || action == GameUtils.actionRoll && state != 4
          || action == GameUtils.actionJump && state == 4 || action == GameUtils.actionAttack && state == 3)
        return;
      // Key 2 sets firing to noValue first: that jump goes straight up (or climbs, when hanging).
      if (action == GameUtils.actionJump && firing != GameUtils.noValue)
        firing = direction;
    }
    start(action);
  }

  private void start(int action) {
    frameIndex = action;
    frameTick = 0;
    if (action != GameUtils.actionJump && action != GameUtils.actionFall && action != GameUtils.actionHurt)
      firing = direction;
  }

  public void update() {
    if (stateTimer > 0)
      stateTimer--;
    if (frameIndex == GameUtils.actionStand) {
      if (state == 3) {
        timer = GameUtils.frameHang;
      } else if (state == 4) {
        timer = GameUtils.frameCrouch;
      } else {
        if (frameTick >= 10)
          frameTick = 0;
        timer = frameTick / 5;
      }
    } else if (frameIndex == GameUtils.actionWalk) {
      if (state != 1) {
        start(GameUtils.actionStand);
      } else {
        if (frameTick >= 5)
          frameTick = 0;
        timer = frameTick + 5;
      }
    } else if (frameIndex == GameUtils.actionRoll) {
      if (frameTick >= 6)
        start(GameUtils.actionStand);
      else
        timer = frameTick + 35;
    } else if (frameIndex == GameUtils.actionJump) {
      if (state == 3) {
        // Climbing onto the bar held ends standing on it.
        if (frameTick >= 6) {
          state = 1;
          pendingLevel = -1;
          start(GameUtils.actionStand);
        } else {
          timer = GameUtils.frameClimb;
        }
      } else if (frameTick >= jumpFrames.length) {
        start(GameUtils.actionStand);
      } else {
        timer = jumpFrames[frameTick];
      }
    } else if (frameIndex == GameUtils.actionFall) {
      timer = 41;
    } else if (frameIndex == GameUtils.actionAttack) {
      if (state == 4) {
        if (frameTick >= 5)
          start(GameUtils.actionStand);
        else
          timer = GameUtils.frameCrouchAttack + frameTick / 3;
      } else if (frameTick >= 10 && energy < maxEnergy || frameTick >= 15) {
        start(GameUtils.actionStand);
      } else {
        // With full energy the attack runs on into the special move, whose blow at tick 14 spends
        // it.
        if (frameTick == 14)
          energy = 30;
        timer = frameTick + 20;
      }
    } else if (frameIndex == GameUtils.actionHurt) {
      if (frameTick >= 4)
        start(GameUtils.actionStand);
      else
        timer = GameUtils.frameHurt + frameTick / 2;
    } else if (frameIndex == GameUtils.actionDie) {
      timer = GameUtils.frameDead + (frameTick < 6 ? 0 : 1);
    } else if (frameIndex == GameUtils.actionRaiseWeapon) {
      // Only advance() steps the weapon raise.
      timer = GameUtils.frameRaiseWeapon;
      return;
    }
    frameTick++;
  }

  /**
   * One step of raising a new weapon, started on the first call.
   */
  public void advance() {
    if (frameIndex != GameUtils.actionRaiseWeapon)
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
    int[][] bars = scene.tileIndex;
    setBounds(0, frameIndex == GameUtils.actionJump && (timer == 2 || timer == 3) ? -36 : 0, 20, state == 4 ? 24 : 48);
    int dx = 0, dy = 0;
    if (frameIndex == GameUtils.actionWalk)
      dx = step(direction, hitboxWidth);
    else if (frameIndex == GameUtils.actionRoll)
      dx = step(direction, 8);
    else if (frameIndex == GameUtils.actionJump && state != 3 && frameTick >= 1 && frameTick <= 6)
      dx = step(firing, 8);
    else if (frameIndex == GameUtils.actionHurt && frameTick < 2 || frameIndex == GameUtils.actionFall)
      dx = step(firing, 4);
    if (dx != 0) {
      // No step into a wall or into a live monster ahead.
      translate(dx, 0);
      boolean blocked = findTileHit(scene.overlayLayer) != null;
      for (int i = 0; i < monsters.size() && !blocked; i++) {
        Monster m = (Monster) monsters.elementAt(i);
        blocked = m.frameIndex != GameUtils.actionDie && collidesCircle(m);
      }
      translate(-dx, 0);
      if (blocked)
        dx = 0;
    }
    if (frameIndex == GameUtils.actionJump && state == 3) {
      if (frameTick < 6)
        dy = pendingLevel < 0 ? -8 : Math.max(-8, bars[pendingLevel][2] + Scene.cameraY - posY);
    } else if (frameIndex == GameUtils.actionJump) {
      // At the top of a straight jump the hands, 48 px above the feet at rest, catch a bar up to
      // 36 px higher.
      int bar = frameTick == 4 && firing == GameUtils.noValue ? findBar(bars, posX, posY - 84, posY - 48) : -1;
      if (bar >= 0) {
        dy = bars[bar][2] + Scene.cameraY + 48 - posY;
        pendingLevel = bar;
        setEnabled(true);
      }
    } else if (state != 3 && findBar(bars, posX + dx, posY, posY) < 0) {
      dy = Math.min(4 * ++animTick, 16);
      int bar = findBar(bars, posX + dx, posY + 1, posY + dy);
      if (bar >= 0) {
        dy = bars[bar][2] + Scene.cameraY - posY;
        animTick = 0;
        if (frameIndex == GameUtils.actionFall)
          start(GameUtils.actionStand);
      } else if (frameIndex == GameUtils.actionStand || frameIndex == GameUtils.actionWalk || frameIndex == GameUtils.actionRoll
          || frameIndex == GameUtils.actionAttack) {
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
    if (frameIndex != GameUtils.actionDie) {
      // Kinds 0 and 1 are dropped by monsters and give back segmentDistance hp; kind 2 is a box.
      for (int i = 0; i < GameCanvas.items.size(); i++) {
        MovingImage item = (MovingImage) GameCanvas.items.elementAt(i);
        if (item.kind != 2 && Math.abs(item.posX - posX) < radius && Math.abs(item.posY - posY) < radius) {
          hp = Math.min(hp + item.segmentDistance, maxHp);
          GameCanvas.items.removeElement(item);
          i--;
        }
      }
      int[][] exits = scene.tileData;
      for (int i = 0; exits != null && i < exits.length; i++)
        if (mapX >= exits[i][0] && mapX <= exits[i][2] && mapY >= exits[i][1] && mapY <= exits[i][3])
          return new int[] { exits[i][4], exits[i][5], exits[i][6], exits[i][7] };
      // A sign opens its message when the player steps onto it.
      int sign = -1;
      for (int i = 0; scene.labels != null && i < scene.labels.length && sign < 0; i++) {
        Button b = scene.labels[i];
        if (b != null && mapX >= b.posX && mapX <= b.posX + b.frameWidth && mapY >= b.posY - b.frameHeight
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
    if (stateTimer % 2 == 0)
      drawFrame(g, timer);
  }

  public void receiveHit(int damage, int fromDirection) {
    if (frameIndex == GameUtils.actionDie || frameIndex == GameUtils.actionHurt || stateTimer > 0)
      return;
    // A blow from behind turns the player round; every blow pushes the player its way.
    if (direction == fromDirection)
      drawDirection = direction = -direction;
    if (state == 3) {
      state = 1;
      pendingLevel = -1;
    }
    hp -= damage;
    start(hp > 0 ? GameUtils.actionHurt : GameUtils.actionDie);
    firing = fromDirection;
  }

  public int attackDamage() {
    return 10 + 10 * weaponLevel;
  }

  /**
   * Turns round, while standing or walking.
   */
  public void resetLevel() {
    if (frameIndex == GameUtils.actionStand || frameIndex == GameUtils.actionWalk)
      drawDirection = direction = -direction;
  }

  /**
   * The fire key: an attack, crouching or standing by posture.
   */
  public void closeDialog() {
    act(GameUtils.actionAttack);
  }

  /**
   * Takes hold of the bar at pendingLevel (true), or lets go and falls (false).
   */
  public void setEnabled(boolean hold) {
    state = hold ? 3 : 1;
    animTick = 0;
    start(hold ? GameUtils.actionStand : GameUtils.actionFall);
  }

  /**
   * Revives the player where it fell, facing direction, after a paid continue.
   */
  public void loadLevel(int direction) {
    drawDirection = this.direction = direction;
    hp = maxHp;
    state = 1;
    stateTimer = 30;
    start(GameUtils.actionStand);
  }

  /**
   * Puts the player at a new stage's start, standing still in the given posture; a player who died
   * comes back with full hp.
   */
  public void placeInMap(int x, int y, int state) {
    setPosition(x, y);
    this.state = state;
    pendingLevel = -1;
    signTouched = -1;
    animTick = 0;
    if (hp <= 0)
      hp = maxHp;
    start(GameUtils.actionStand);
  }

  public void changeWeapon(int level) {
    weaponLevel = level;
  }
}
