package unnamed;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas running its own thread. menuState selects what update does each frame, and
 * the static fields are shared with other classes.
 */
public class GameCanvas extends Canvas implements Runnable {
    static Midlet midlet;
    BillingScreen menu;
    static int screenWidth;
    static int screenHeight;
    int menuState;
    static int stage;
    int previousStage;
    static long frameDelay;
    /**
     * Shared frame counter. It drives intro timing, the scroll-speed index and, when negative, the
     * post-entry freeze.
     */
    static int timer;
    Scene scene;
    static boolean cameraMovingX;
    static boolean cameraMovingY;
    Image bgImage;
    Image[] spriteImages;
    int[][] animationBounds;
    Image[] loadingImages;
    boolean firePressed;
    Player2 player;
    Vector monsters;
    Vector waitingMonsters;
    int[][] monsterSpawns;
    Vector activeEnemies;
    Vector waitingEnemies;
    int[][] enemySpawns;
    static Vector props;
    int[] scrollSpeedsX;
    int[] scrollSpeedsY;
    /**
     * Indexes scrollSpeedsY and advances once per update while cameraMovingY is set.
     */
    static int verticalStep;
    int[] exitInfo;
    String dialogText;
    int dialogOffset;
    int selectedIndex;
    int bubbleFontSize;
    LoadThread loader;
    boolean clueFound;
    int sceneStep;
    int tick;
    int frameIndex;
    boolean cameraPan;
    int panReturnX;
    int panReturnY;
    int panSpeedX;
    int panSpeedY;
    int returnSpeedX;
    int returnSpeedY;
    int clueProgress;
    Cutscene cutscene;
    /**
     * gameFlags[0] == 1 suspends monster activation.
     */
    static int[] gameFlags;
    static Font font;
    // device key codes
    int keyUp;
    int keyDown;
    int keyLeft;
    int keyRight;
    int keyFire;
    int keySoftLeft;
    int keySoftRight;

    public GameCanvas(Midlet midlet) {
        previousStage = 1;
        // Horizontal camera steps, indexed by timer: they ease in from 4 to 14 and settle at 2.
        // After a stage entry timer runs from 0, so the first frames scroll fastest; past index 48
        // the step is a flat 2.
        scrollSpeedsX = new int[]{4, 6, 10, 14, 14, 14, 14, 3, 2, 2, 2, 2, 2, 2, 2, 4, 8, 14, 14, 14, 14, 14, 14, 2, 2, 2, 2, 2, 2,
                2, 2, 4, 8, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14};
        // Vertical camera steps, indexed by verticalStep; from index 12 on the step is a flat 2.
        scrollSpeedsY = new int[]{4, 6, 10, 14, 14, 14, 4, 3, 2, 2, 2, 2};
        bubbleFontSize = 6;
        keyUp = -1;
        keyDown = -2;
        keyLeft = -3;
        keyRight = -4;
        keyFire = -5;
        keySoftLeft = -6;
        keySoftRight = -7;
        menuState = 10;
        this.midlet = midlet;
        screenWidth = 240;
        screenHeight = 208;
        frameDelay = 90L;
        timer = 0;
        ((Canvas) this).setFullScreenMode(true);
        // Started last so every field above is set before run executes.
        new Thread(this).start();
    }

    public void update() {
        // Compared before incrementing, so timer counts 0..101 and then wraps to 0. Negative
        // values set by states count up through here.
        if (timer++ > 100) {
            timer = 0;
        }
        if (cameraMovingY) {
            verticalStep++;
        }
        switch (menuState) {
            case -10:
                if (firePressed) {
                    setState(12);
                    // setState(12) runs first, so this value takes effect regardless of what it
                    // sets.
                    timer = -6;
                }
                break;
            case 6:
                if (firePressed) {
                    player.advance();
                    if (player.action == 8) {
                        player.status = GameUtils.statusStart;
                        setState(12);
                    }
                }
                player.update();
                break;
            case 8:
                if (cutscene != null && cutscene.finished()) {
                    setState(14);
                }
                break;
            case 10:
                if (timer == 4) {
                    bgImage = GameUtils.loadImage("logo/press.png");
                    menu = new BillingScreen(240, 320);
                    BinaryReader reader = new BinaryReader();
                    loadingImages = new Image[3];
                    reader.loadImages(loadingImages, "loading.c", 0, loadingImages.length);
                    timer = 18;
                } else if (timer == 20) {
                    new LoadThread(this, 0).start();
                }
                // Between 25 and 89 the intro waits. Above 80, the decrement cancels the increment
                // at the top of update, so timer holds at 80/81 until fire jumps it to 90.
                if (timer > 24 && timer < 90) {
                    if (timer > 80) {
                        timer--;
                    }
                    if (firePressed) {
                        timer = 90;
                    }
                }
                break;
            case 12:
                {
                    // Runs once per stage entry: timer is set to -6 on leaving state -10 and rises
                    // by one per update, so the fifth update after entry sees -1. The dialog and
                    // camera-pan setup belongs here for that reason.
                    if (timer == -1) {
                        if (GameCanvas.stage == -11) {
                            if (clueFound) {
                                dialogText = "不知道这里是否能通行，在没有别的路的情况下我应该探索一下这里有没有什么线索。";
                            } else {
                                dialogText = "这是什么地方，隐藏在宫殿下面，我现在没工夫在这里停留。";
                                // Integer-halves the map width each time this branch runs while
                                // clueFound is false.
                                scene.mapWidth /= 2;
                            }
                        }
                        if (dialogText != null) {
                            setState(16);
                        }
                        if (GameCanvas.stage == 23 || GameCanvas.stage == 31 || GameCanvas.stage == 41) {
                            // remember where the camera pan started, to return there afterwards
                            panReturnX = player.x - Scene.cameraX;
                            panReturnY = player.y - Scene.cameraY;
                            if (GameCanvas.stage == 23) {
                                player.moveBy(1000, 0);
                                panSpeedX = 100;
                                panSpeedY = 1;
                                returnSpeedX = 5;
                                returnSpeedY = 1;
                            } else if (GameCanvas.stage == 31) {
                                player.moveBy(-200, -90);
                                panSpeedX = 15;
                                panSpeedY = 20;
                                returnSpeedX = 8;
                                returnSpeedY = 10;
                            } else {
                                player.moveBy(-350, 250);
                                panSpeedX = 45;
                                panSpeedY = 30;
                                returnSpeedX = 5;
                                returnSpeedY = 3;
                            }
                            player.returning = false;
                            cameraPan = true;
                            cameraMovingX = true;
                            cameraMovingY = true;
                        }
                    }
                    // The pan has two legs. When both camera flags clear on the outbound leg, the
                    // player is put back at its saved screen offset from the new camera and the
                    // camera moves again at return speed. When they clear on the return leg, the
                    // pan ends.
                    if (cameraPan && !cameraMovingX && !cameraMovingY) {
                        if (player.returning) {
                            cameraPan = false;
                        } else {
                            player.returning = true;
                            cameraMovingX = true;
                            cameraMovingY = true;
                            player.setPosition(panReturnX + Scene.cameraX, panReturnY + Scene.cameraY);
                        }
                    }
                    if (player.status == GameUtils.statusAlive) {
                        if (player.mode == 4) {
                            if (player.action == 2) {
                                for (int i = 0; i < monsters.size(); i++) {
                                    Monster monster = (Monster) monsters.elementAt(i);
                                    if (monster.status != GameUtils.statusDead && player.inRange(monster, 60)) {
                                        monster.takeHit(player.attackDamage(), player.facing);
                                        // Energy grows by 2 for each monster hit in this update,
                                        // capped at maxEnergy.
                                        player.energy += 2;
                                        if (player.energy > player.maxEnergy) {
                                            player.energy = player.maxEnergy;
                                        }
                                    }
                                }
                            }
                        } else if (player.action != 3 && player.action != 7) {
                            // Area hit is applied on every update while action stays 14. Damage
                            // depends on horizontal distance and scales with level. With the
                            // player level with or above the monster: up to 20 gives 1045x, 21-30
                            // gives 1019x, 31-100 gives 1009x. With the player below: up to 50
                            // gives 1027x, 51-90 gives 1009x. For example, level 2 at distance 25
                            // from above deals 2038. Farther monsters take nothing.
                            if (player.action == 14) {
                                for (int i = 0; i < monsters.size(); i++) {
                                    Monster monster = (Monster) monsters.elementAt(i);
                                    if (monster.status != GameUtils.statusDead) {
                                        int direction;
                                        if (monster.x >= player.x) {
                                            direction = GameUtils.levelB;
                                        } else {
                                            direction = GameUtils.levelA;
                                        }
                                        int distance = Math.abs(monster.x - player.x);
                                        if (player.y <= monster.y) {
                                            if (distance <= 20) {
                                                monster.takeHit(1045 * player.level, direction);
                                            } else if (distance > 20 && distance <= 30) {
                                                monster.takeHit(1019 * player.level, direction);
                                            } else if (distance > 30 && distance <= 100) {
                                                monster.takeHit(1009 * player.level, direction);
                                            }
                                        } else if (distance <= 50) {
                                            monster.takeHit(1027 * player.level, direction);
                                        } else if (distance > 50 && distance <= 90) {
                                            monster.takeHit(1009 * player.level, direction);
                                        }
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < monsters.size(); i++) {
                                Monster monster = (Monster) monsters.elementAt(i);
                                if (monster.status != GameUtils.statusDead && player.inRange(monster, 60)) {
                                    monster.takeHit(player.attackDamage(), player.facing);
                                    player.energy += 2;
                                    if (player.energy > player.maxEnergy) {
                                        player.energy = player.maxEnergy;
                                    }
                                }
                            }
                        }
                    } else if (player.status == GameUtils.statusDead && player.action > 16) {
                        menu.selectStage(1);
                        setState(20);
                    }
                    // The horizontal camera steps until player.x reaches an anchor column:
                    // screenWidth - frameCount when facing levelA, else frameCount. Step size
                    // comes from the pan speeds during a pan, from scrollSpeedsX indexed by timer
                    // otherwise, and is 2 once timer is outside the table. An overshoot is
                    // answered with a step of the negated excess, and the movement ends either
                    // way.
                    if (cameraMovingX) {
                        if (player.facing == GameUtils.levelA) {
                            if (player.x < screenWidth - GameUtils.frameCount) {
                                if (cameraPan) {
                                    if (player.returning) {
                                        checkCollision(returnSpeedX, 0);
                                    } else {
                                        checkCollision(panSpeedX, 0);
                                    }
                                } else if (timer < scrollSpeedsX.length && timer >= 0) {
                                    checkCollision(scrollSpeedsX[timer], 0);
                                } else {
                                    checkCollision(2, 0);
                                }
                                if (player.x == screenWidth - GameUtils.frameCount) {
                                    cameraMovingX = false;
                                } else if (player.x > screenWidth - GameUtils.frameCount) {
                                    checkCollision(-(player.x - screenWidth + GameUtils.frameCount), 0);
                                    cameraMovingX = false;
                                }
                            } else if (player.x > screenWidth - GameUtils.frameCount) {
                                if (cameraPan) {
                                    if (player.returning) {
                                        checkCollision(-returnSpeedX, 0);
                                    } else {
                                        checkCollision(-panSpeedX, 0);
                                    }
                                } else if (timer < scrollSpeedsX.length && timer >= 0) {
                                    checkCollision(-scrollSpeedsX[timer], 0);
                                } else {
                                    checkCollision(-2, 0);
                                }
                                if (player.x == screenWidth - GameUtils.frameCount) {
                                    cameraMovingX = false;
                                } else if (player.x < screenWidth - GameUtils.frameCount) {
                                    checkCollision(-(player.x - screenWidth + GameUtils.frameCount), 0);
                                    cameraMovingX = false;
                                }
                            }
                        } else if (player.x < GameUtils.frameCount) {
                            if (cameraPan) {
                                if (player.returning) {
                                    checkCollision(returnSpeedX, 0);
                                } else {
                                    checkCollision(panSpeedX, 0);
                                }
                            } else if (timer < scrollSpeedsX.length && timer >= 0) {
                                checkCollision(scrollSpeedsX[timer], 0);
                            } else {
                                checkCollision(2, 0);
                            }
                            if (player.x == GameUtils.frameCount) {
                                cameraMovingX = false;
                            } else if (player.x > GameUtils.frameCount) {
                                checkCollision(-(player.x - GameUtils.frameCount), 0);
                                cameraMovingX = false;
                            }
                        } else if (player.x > GameUtils.frameCount) {
                            if (cameraPan) {
                                if (player.returning) {
                                    checkCollision(-returnSpeedX, 0);
                                } else {
                                    checkCollision(-panSpeedX, 0);
                                }
                            } else if (timer < scrollSpeedsX.length && timer >= 0) {
                                checkCollision(-scrollSpeedsX[timer], 0);
                            } else {
                                checkCollision(-2, 0);
                            }
                            if (player.x == GameUtils.frameCount) {
                                cameraMovingX = false;
                            } else if (player.x < GameUtils.frameCount) {
                                checkCollision(-(player.x - GameUtils.frameCount), 0);
                                cameraMovingX = false;
                            }
                        }
                    }
                    // The result of a scroll step is applied as a second move. Pan steps discard
                    // it. The direction is downward only while player.y is at or above lastTick
                    // and the player is alive.
                    if (cameraMovingY || GameUtils.playerDead) {
                        int[] step = null;
                        if (player.y <= GameUtils.lastTick && !GameUtils.playerDead) {
                            if (cameraPan) {
                                if (player.returning) {
                                    checkCollision(0, returnSpeedY);
                                } else {
                                    checkCollision(0, panSpeedY);
                                }
                            } else if (verticalStep >= scrollSpeedsY.length) {
                                step = checkCollision(0, 2);
                            } else {
                                step = checkCollision(0, scrollSpeedsY[verticalStep]);
                            }
                        } else if (cameraPan) {
                            if (player.returning) {
                                checkCollision(0, -returnSpeedY);
                            } else {
                                checkCollision(0, -panSpeedY);
                            }
                        } else if (verticalStep >= scrollSpeedsY.length) {
                            step = checkCollision(0, -2);
                        } else {
                            step = checkCollision(0, -scrollSpeedsY[verticalStep]);
                        }
                        if (step != null) {
                            checkCollision(step[0], step[1]);
                        }
                    }
                    int[] contact = player.collide(scene, monsters);
                    if (contact != null) {
                        // A four-element contact is either a label (contact[0] == 1000, contact[1]
                        // the label index) or an exit, whose contact[0] is the next stage number.
                        if (contact.length == 4) {
                            if (contact[0] == 1000) {
                                if (scene.labels[contact[1]].active) {
                                    if (GameCanvas.stage == 23) {
                                        if (player.level == 3) {
                                            setState(8);
                                            // Nulling the label makes it fire only once. Stages
                                            // other than 23, 31 and 41 keep their labels and only
                                            // set clueFound.
                                            scene.labels[contact[1]] = null;
                                        } else {
                                            dialogText = scene.labels[contact[1]].description;
                                            setState(16);
                                            scene.labels[contact[1]] = null;
                                        }
                                    } else {
                                        dialogText = scene.labels[contact[1]].description;
                                        setState(16);
                                        clueFound = true;
                                        if (GameCanvas.stage == 31 || GameCanvas.stage == 41) {
                                            scene.labels[contact[1]] = null;
                                            if (GameCanvas.stage == 31) {
                                                clueProgress = 2;
                                            } else if (GameCanvas.stage == 41 && player.level == 2) {
                                                clueProgress = 3;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // The exit record and previous stage are kept for the next stage's
                                // setup. State -10 then waits for fire before play resumes.
                                exitInfo = contact;
                                previousStage = GameCanvas.stage;
                                GameCanvas.stage = contact[0];
                                setState(-10);
                            }
                        } else if (!cameraMovingX) {
                            int[] offset = scene.scrollCamera(contact[0], contact[1], monsters, activeEnemies, props);
                            if (offset != null) {
                                player.moveBy(offset[0], -offset[1]);
                            }
                        } else if (contact[1] != 0) {
                            int[] offset = scene.scrollCamera(0, contact[1], monsters, activeEnemies, props);
                            if (offset != null) {
                                player.moveBy(offset[0], -offset[1]);
                            }
                        }
                    }
                    // Waiting monsters hold positions that become active coordinates only after
                    // adding the camera offset. gameFlags[0] == 1 stops all activation. On stages
                    // 2-19 a monster activates anywhere within one screen width of the player.
                    // Elsewhere it activates only 191 to 239 px to the player's right, just off
                    // screen.
                    for (int i = 0; i < waitingMonsters.size() && gameFlags[0] != 1; i++) {
                        Sprite sprite = (Monster) waitingMonsters.elementAt(i);
                        int x = sprite.x + Scene.cameraX;
                        int y = sprite.y + Scene.cameraY;
                        if (GameCanvas.stage > 1 && GameCanvas.stage < 20) {
                            int dx = x - player.x;
                            if (dx <= screenWidth && dx >= -screenWidth) {
                                sprite.setPosition(x, y);
                                monsters.addElement(sprite);
                                waitingMonsters.removeElement(sprite);
                                // removeElement shifts later elements down, so the index is
                                // stepped back to avoid skipping one.
                                i--;
                            }
                        } else if (x - player.x < screenWidth && x - player.x > screenWidth - 50) {
                            sprite.setPosition(x, y);
                            monsters.addElement(sprite);
                            waitingMonsters.removeElement(sprite);
                            i--;
                        }
                    }
                    if (GameCanvas.stage != 23) {
                        for (int i = 0; i < monsters.size(); i++) {
                            Monster monster = (Monster) monsters.elementAt(i);
                            // Stage 23 never recycles monsters. Elsewhere a monster more than
                            // screenWidth + 50 (290 px) away with no running effects is reset from
                            // its spawn row and returned to waiting.
                            if (Math.abs(monster.x - player.x) > screenWidth + 50 && (monster.effects == null || monster.effects.size() == 0)) {
                                monster.respawn(monsterSpawns[monster.reserveValue][1], monsterSpawns[monster.reserveValue][2]);
                                monsters.removeElement(monster);
                                waitingMonsters.addElement(monster);
                                i--;
                            }
                        }
                    }
                    for (int i = 0; i < waitingEnemies.size(); i++) {
                        Enemy2 enemy = (Enemy2) waitingEnemies.elementAt(i);
                        int x = enemy.x + Scene.cameraX;
                        int y = enemy.y + Scene.cameraY;
                        int distance = Math.abs(x - player.x);
                        if (enemy.kind == 1) {
                            // A kind-1 enemy must be on the side it faces from. It activates
                            // either when facing the same way as the player at 71-89 px, or when
                            // facing the other way at 181-219 px. It then enters at y 70 just past
                            // the screen edge: x 260 when facing levelA, -20 otherwise.
                            if ((enemy.facing != GameUtils.levelA || x >= player.x) && (enemy.facing != GameUtils.levelB || x <= player.x) && (enemy.facing
                                            == player.facing && distance > 70 && distance < 90 || enemy.facing != player.facing && distance < screenWidth - 20 && distance > screenWidth - 60)) {
                                if (enemy.facing == GameUtils.levelA) {
                                    enemy.setPosition(screenWidth + 20, 70);
                                } else {
                                    enemy.setPosition(-20, 70);
                                }
                                enemy.outOfBounds = false;
                                activeEnemies.addElement(enemy);
                                waitingEnemies.removeElement(enemy);
                                i--;
                            }
                        } else if (distance < screenWidth) {
                            enemy.setPosition(x, y);
                            enemy.outOfBounds = false;
                            activeEnemies.addElement(enemy);
                            waitingEnemies.removeElement(enemy);
                            i--;
                        }
                    }
                    // On the pan stages 23, 31 and 41 enemies are never returned to waiting.
                    // Elsewhere an enemy more than 340 px away with no children is reset from its
                    // spawn row.
                    if (GameCanvas.stage != 41 && GameCanvas.stage != 31 && GameCanvas.stage != 23) {
                        for (int i = 0; i < activeEnemies.size(); i++) {
                            Enemy2 enemy = (Enemy2) activeEnemies.elementAt(i);
                            if (Math.abs(enemy.x - player.x) > screenWidth + 100 && (enemy.children == null || enemy.children.size() == 0)) {
                                enemy.reset(enemySpawns[enemy.step][1], enemySpawns[enemy.step][2], enemySpawns[enemy.step][3]);
                                activeEnemies.removeElement(enemy);
                                waitingEnemies.addElement(enemy);
                                i--;
                            }
                        }
                    }
                    player.update();
                    // While timer is still negative after a stage entry, the player updates but
                    // monsters and enemies stay frozen; with timer starting at -6 that lasts five
                    // updates.
                    if (timer < 0) {
                        break;
                    }
                    for (int i = 0; i < monsters.size(); i++) {
                        Monster monster = (Monster) monsters.elementAt(i);
                        monster.update(player, scene.overlayLayer, scene.foregroundLayer, scene.tileIndex);
                        if (monster.expired) {
                            // Expired monsters are dropped for good on stages 2-19. Elsewhere they
                            // are reset and queued to reappear.
                            if (GameCanvas.stage > 1 && GameCanvas.stage < 20) {
                                monsters.removeElement(monster);
                            } else {
                                monster.respawn(monsterSpawns[monster.reserveValue][1], monsterSpawns[monster.reserveValue][2]);
                                monsters.removeElement(monster);
                                waitingMonsters.addElement(monster);
                            }
                            i--;
                        }
                    }
                    for (int i = 0; i < activeEnemies.size(); i++) {
                        ((Enemy2) activeEnemies.elementAt(i)).update(player, scene.tileIndex);
                    }
                    break;
                }
            case 14:
                // Step 3 kills the player. From step 5 the player rises 1 px per update, stopping
                // at y 80.
                if (sceneStep == 3) {
                    player.setStatus(GameUtils.statusDead);
                } else if (sceneStep >= 5) {
                    player.y--;
                    if (player.y < 80) {
                        player.y = 80;
                    }
                }
                player.update();
                break;
            case 16:
                if (player.status != GameUtils.statusDead) {
                    if (GameUtils.playerDead) {
                        dialogOffset -= 2;
                        break;
                    }
                    // The dialog slides in 2 px per update up to screenHeight / 2 - 10 (94 at
                    // height 208). Once playerDead is set it slides back 2 px per update with no
                    // lower bound here.
                    if (GameUtils.gamePaused && dialogOffset < screenHeight / 2 - 10) {
                        dialogOffset += 2;
                    }
                }
                break;
            case 18:
                // Loops timer over 40..91 so this state never reaches the wrap back to 0.
                if (timer > 90) {
                    timer = 40;
                }
                break;
            default:
                break;
        }
    }
}
