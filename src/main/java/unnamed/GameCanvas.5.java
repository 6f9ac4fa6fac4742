package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
    MenuScreen engine;
    static Midlet midlet;
    BillingScreen menu;
    static int screenWidth;
    static int screenHeight;
    static int stage;
    int chapter;
    static long frameDelay;
    Scene map;
    static boolean moving;
    static boolean paused;
    Image[] hudImages;
    int[][] effects;
    boolean dirty;
    Player2 player;
    Vector enemies2;
    Vector enemies;
    int[][] enemySpawnPoints;
    Vector bullets;
    Vector activeObjects;
    Vector pendingEnemies;
    int[][] collisionMap;
    Vector messages;
    static Vector dialogs;
    static Image[] fontImages;
    int[] frameData;
    String message;
    int cursorY;
    int charsPerLine;
    ScoreStore scores;
    boolean canPass;
    boolean fired;
    int dragX;
    int col;
    boolean active;
    int maxHp;
    int cameraX;
    int jumpCount;
    TileTransition cache;
    int loadPercent;
    int offsetY;
    static int[] flags;
    static Font font;
    int selected;
    int cursorIndex;

    // Background loader: stage 0 sets up shared data, stage 100 applies a pending weapon change,
    // any other value loads that scene while loadPercent reports progress.
    static class LoadThread extends Thread {
        int stage;
        BinaryReader assets;
        private final GameCanvas canvas;

        public LoadThread(GameCanvas canvas, int stage) {
            this.canvas = canvas;
            this.stage = stage;
            // dirty stays false while loading and is set true only when run finishes.
            canvas.dirty = false;
        }

        /**
         * An interruption is printed and ignored, so the sleep may end early.
         */
        public void pause(int millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        public void run() {
            pause(50);
            System.gc();
            assets = new BinaryReader();
            if (stage == 0) {
                canvas.engine = new MenuScreen(GameCanvas.screenWidth, GameCanvas.screenHeight);
                canvas.scores = new ScoreStore();
                canvas.bullets = new Vector<>();
                canvas.messages = new Vector<>();
                GameCanvas.dialogs = new Vector<>();
                GameCanvas.fontImages = new Image[2];
                GameCanvas.fontImages[0] = GameUtils.loadImage("bufen.png");
                GameCanvas.fontImages[1] = GameUtils.loadImage("total.png");
            } else if (stage == 100) {
                canvas.player.changeWeapon(canvas.jumpCount);
                canvas.jumpCount = 0;
            } else {
                loadScene(stage);
            }
            System.gc();
            canvas.dirty = true;
        }

        public void loadScene(int scene) {
            GameCanvas.flags[0] = 0;
            if (canvas.map != null) {
                canvas.map.release();
            }
            GameUtils.clearVector(canvas.enemies2);
            GameUtils.clearVector(canvas.enemies);
            GameUtils.clearVector(canvas.activeObjects);
            GameUtils.clearVector(canvas.pendingEnemies);
            // dialogs is null from here until a new Vector is assigned later in this method.
            GameUtils.clearVector(GameCanvas.dialogs);
            GameCanvas.dialogs = null;
            canvas.enemySpawnPoints = (int[][]) null;
            canvas.collisionMap = (int[][]) null;
            canvas.message = null;
            canvas.effects = (int[][]) null;
            System.gc();
            canvas.loadPercent = 4;
            pause(40);
            // The player is built only once and reused across scenes. It uses 163 images and 97
            // frame grids, with grid numbers starting at 1.
            if (canvas.player == null) {
                Image[] images = new Image[163];
                assets.loadImages(images, "leader.c", 0, images.length);
                Image[] altImages = new Image[images.length];
                canvas.loadPercent = 9;
                pause(40);
                for (int index = 0; index < altImages.length; index++) {
                    altImages[index] = GameUtils.makeWhiteTransparent(images[index], 2);
                }
                int[][][] grids = new int[97][][];
                for (int index = 0; index < grids.length; index++) {
                    grids[index] = assets.getGrid(index + 1, "leaderdata.c");
                }
                canvas.player = new Player2(images, altImages, grids);
            }
            // Index 6 is where saved data keeps weaponLevel; level 1 needs no change.
            if (canvas.frameData != null && canvas.frameData.length == 7 && canvas.frameData[6] != 1) {
                canvas.player.changeWeapon(canvas.frameData[6]);
            }
            if (canvas.hudImages == null) {
                canvas.hudImages = new Image[5];
                assets.loadImages(canvas.hudImages, "UI.c", 0, canvas.hudImages.length);
            }
            canvas.loadPercent = 14;
            pause(40);
            System.out.println("eeeeeeeeeee");
            MissionLoader loader = new MissionLoader(scene);
            loader.load();
            canvas.loadPercent = 30;
            pause(40);
            System.out.println("eeeeeeeeeee");
            // These chapter and scene pairs are tested before any weapon-level rule and override
            // it.
            if (canvas.chapter == -11 && scene == 7) {
                canvas.message = "这似乎是一个错综复杂的迷宫，我只有向着光明的方向前进，才能找到出口。";
            } else if (canvas.chapter == 1 && scene == -1) {
                canvas.message = "我回到了熟悉的宫殿，但一切都变了样。曾经的富丽堂皇如今变得残破不堪。我看不到一个人影，唯有阴暗的角落里似乎有无数怪物的眼睛盯着我。我必须小心一点，不知道前面会碰到什么情况，但什么也阻止不了我向前的步伐，因为这是我的宿命！";
            } else if (canvas.chapter == 20 && scene == 22) {
                canvas.message = "我艰难的通过了的地道，又回到了熟悉的宫殿。但这些绿色的藤蔓是什么？谁入侵了宫殿？谜底马上就要揭开。";
            } else if (canvas.chapter == 20 && scene == 2) {
                canvas.message = null;
            } else if (scene == 23) {
                // A weaponLevel outside 1 to 3 leaves the message null.
                if (canvas.player.weaponLevel == 1) {
                    canvas.message = "谜底近在咫尺，最后一段旅程也是最险恶的旅程。";
                } else if (canvas.player.weaponLevel == 2) {
                    canvas.message = "胜利之剑能解开最后谜底吗？";
                } else if (canvas.player.weaponLevel == 3) {
                    canvas.message = "辉龙之剑能解开最后谜底吗？";
                }
            } else if (scene == 31 || scene == 41) {
                // The scene 31 and 41 texts show once. When fired is set, dragX and col track this
                // and the save slots 4 and 5 are marked too. Otherwise only the save slots track
                // it, and with no save the message stays null.
                if (canvas.fired) {
                    if (scene == 31 && canvas.dragX == 0) {
                        canvas.message = "神的力量充盈着这里，难道神又将赐我神器？";
                        canvas.dragX = 1;
                        if (!canvas.scores.isStoreEmpty("save")) {
                            int[] scoreData = canvas.scores.loadScores();
                            scoreData[4] = 1;
                            canvas.scores.saveScores(scoreData);
                        }
                    } else if (scene == 41 && canvas.col == 0) {
                        canvas.message = "又一次如此接近神。";
                        canvas.col = 1;
                        if (!canvas.scores.isStoreEmpty("save")) {
                            int[] scoreData = canvas.scores.loadScores();
                            scoreData[5] = 1;
                            canvas.scores.saveScores(scoreData);
                        }
                    } else {
                        canvas.message = null;
                    }
                } else if (!canvas.scores.isStoreEmpty("save")) {
                    int[] scoreData = canvas.scores.loadScores();
                    if (scene == 31 && scoreData[4] == 0) {
                        canvas.message = "神的力量充盈着这里，难道神又将赐我神器？";
                        scoreData[4] = 1;
                        canvas.scores.saveScores(scoreData);
                    } else if (scene == 41 && scoreData[5] == 0) {
                        canvas.message = "又一次如此接近神。";
                        scoreData[5] = 1;
                        canvas.scores.saveScores(scoreData);
                    } else {
                        canvas.message = null;
                    }
                }
            } else if (canvas.player.weaponLevel != 1) {
                if (scene == 8) {
                    canvas.message = "看不到光明的希望。";
                } else if (scene == 4) {
                    canvas.message = "让我很不适应。";
                } else if (scene == 9) {
                    canvas.message = "出口应该在上方。";
                } else if (scene == 10) {
                    canvas.message = "似乎看见出口的光明了。";
                } else if (scene == 11) {
                    canvas.message = "四周黑暗笼罩。";
                } else if (scene == 6) {
                    canvas.message = "黑暗浓重，我似乎走错了方向。";
                } else if (scene == 12) {
                    canvas.message = "黑暗浓重，我应该往上爬才能找到出口。";
                } else if (scene == 14) {
                    canvas.message = "四周黑暗笼罩。";
                } else if (scene == 13) {
                    canvas.message = "黑暗浓重，我应该往上爬才能找到出口。";
                } else {
                    canvas.message = loader.mission.introText;
                }
            } else {
                canvas.message = loader.mission.introText;
            }
            canvas.loadPercent = 34;
            pause(40);
            Vector keptBullets = new Vector<>();
            System.out.println("eeeeeeeeeee");
            // Keep any already-loaded ImageSet whose type the new mission still uses. It is moved
            // out of bullets before bullets is cleared, and the break matters because removing
            // shifts the indices.
            for (int index = 0; index < loader.mission.monsterTypeCount; index++) {
                for (int j = 0; j < canvas.bullets.size(); j++) {
                    ImageSet imageSet = (ImageSet) canvas.bullets.elementAt(j);
                    if (loader.mission.monsterTypes[index] == imageSet.type) {
                        keptBullets.addElement(imageSet);
                        canvas.bullets.removeElement(imageSet);
                        break;
                    }
                }
            }
            GameUtils.clearVector(canvas.bullets);
            System.gc();
            // Load only the monster types that were not carried over, so each type ends up with
            // exactly one ImageSet.
            for (int index = 0; index < loader.mission.monsterTypeCount; index++) {
                int found = 0;
                for (int k = 0; k < keptBullets.size(); k++) {
                    ImageSet imageSet = (ImageSet) keptBullets.elementAt(k);
                    if (loader.mission.monsterTypes[index] == imageSet.type) {
                        found = 1;
                        break;
                    }
                }
                if (found == 0) {
                    Image[] images = new Image[loader.mission.monsterImageCounts[index]];
                    assets.loadImages(images, loader.mission.monsterImageFiles[index], 0, images.length);
                    Image[] altImages = new Image[images.length];
                    // Type 3 keeps its first 4 and last 5 images unchanged and converts only the
                    // middle ones. This needs at least 5 images, and with fewer than 9 the middle
                    // loop does nothing.
                    if (loader.mission.monsterTypes[index] == 3) {
                        for (int k = 0; k < 4; k++) {
                            altImages[k] = images[k];
                        }
                        for (int k = 4; k < altImages.length - 5; k++) {
                            altImages[k] = GameUtils.makeWhiteTransparent(images[k], 2);
                        }
                        for (int k = altImages.length - 5; k < altImages.length; k++) {
                            altImages[k] = images[k];
                        }
                    } else {
                        for (int k = 0; k < altImages.length; k++) {
                            altImages[k] = GameUtils.makeWhiteTransparent(images[k], 2);
                        }
                    }
                    int[][][] grids = new int[loader.mission.monsterFrameCounts[index]][][];
                    for (int k = 0; k < grids.length; k++) {
                        grids[k] = assets.getGrid(k + 1, loader.mission.monsterDataFiles[index]);
                    }
                    keptBullets.addElement(new ImageSet(loader.mission.monsterTypes[index], images, altImages, grids));
                }
            }
            canvas.bullets = keptBullets;
            canvas.loadPercent = 50;
            pause(40);
            // Same carry-over as for bullets, applied to enemy ImageSets matched against
            // enemyTypes.
            Vector keptMessages = new Vector<>();
            for (int index = 0; index < loader.mission.enemyTypeCount; index++) {
                for (int messageIndex = 0; messageIndex < canvas.messages.size(); messageIndex++) {
                    ImageSet imageSet = (ImageSet) canvas.messages.elementAt(messageIndex);
                    if (loader.mission.enemyTypes[index] == imageSet.type) {
                        keptMessages.addElement(imageSet);
                        canvas.messages.removeElement(imageSet);
                        break;
                    }
                }
            }
            GameUtils.clearVector(canvas.messages);
            System.gc();
            for (int index = 0; index < loader.mission.enemyTypeCount; index++) {
                int found = 0;
                for (int k = 0; k < keptMessages.size(); k++) {
                    ImageSet imageSet = (ImageSet) keptMessages.elementAt(k);
                    if (loader.mission.enemyTypes[index] == imageSet.type) {
                        found = 1;
                        break;
                    }
                }
                if (found == 0) {
                    Image[] images = new Image[loader.mission.enemyImageCounts[index]];
                    assets.loadImages(images, loader.mission.enemyImageFiles[index], 0, images.length);
                    Image[] altImages = null;
                    // Enemy types 2, 3 and 4 get no converted images, and their altImages stays
                    // null.
                    if (loader.mission.enemyTypes[index] != 2 && loader.mission.enemyTypes[index] != 3
                            && loader.mission.enemyTypes[index] != 4) {
                        altImages = new Image[images.length];
                        for (int k = 0; k < altImages.length; k++) {
                            altImages[k] = GameUtils.makeWhiteTransparent(images[k], 2);
                        }
                    }
                    int[][][] grids = new int[loader.mission.enemyFrameCounts[index]][][];
                    for (int k = 0; k < grids.length; k++) {
                        grids[k] = assets.getGrid(k + 1, loader.mission.enemyDataFiles[index]);
                    }
                    keptMessages.addElement(new ImageSet(loader.mission.enemyTypes[index], images, altImages, grids));
                }
            }
            canvas.messages = keptMessages;
            canvas.loadPercent = 55;
            pause(40);
            Image[] images = null;
            // Tile images are reused only when the new mission uses the same page as the current
            // map. Otherwise they are dropped and reloaded; for example, page 3 reads "map3.c"
            // with rowCount images.
            if (canvas.map != null) {
                if (loader.mission.pageIndex == canvas.map.level) {
                    images = canvas.map.tileImages;
                }
                canvas.map.tileImages = null;
                canvas.map = null;
            }
            System.gc();
            canvas.loadPercent = 64;
            pause(40);
            if (images == null) {
                images = new Image[loader.mission.rowCount];
                assets.loadImages(images, new StringBuffer().append("map").append(loader.mission.pageIndex).append(".c").toString(),
                        0, images.length);
            }
            // A player in state speedD is turned (levelA in scene 7, otherwise levelB) and given a
            // 30-tick timer before being placed.
            if (canvas.player.state == GameUtils.speedD) {
                if (scene == 7) {
                    canvas.player.setDirection(GameUtils.levelA);
                } else {
                    canvas.player.setDirection(GameUtils.levelB);
                }
                canvas.player.stateTimer = 30;
            }
            canvas.player.placeInMap(loader.mission.playerX, loader.mission.playerY, loader.mission.playerState);
            int spare1 = 0;
            int spare2 = 0;
            int startX;
            int startY;
            // Camera start relative to the player. With no frameData it is playerX-100,
            // playerY-190. With frameData, its offsets at indices 2 and 3 are subtracted, and mode
            // 2 shifts by ±60 by facing. For example, playerX 500, frameData[2] 120 and levelA
            // give 440.
            if (canvas.frameData == null) {
                startX = loader.mission.playerX - 100;
                startY = loader.mission.playerY - 190;
            } else {
                if (canvas.frameData[1] == 2) {
                    if (canvas.player.direction == GameUtils.levelA) {
                        startX = loader.mission.playerX - canvas.frameData[2] + 60;
                    } else {
                        startX = loader.mission.playerX - canvas.frameData[2] - 60;
                    }
                } else {
                    startX = loader.mission.playerX - canvas.frameData[2];
                }
                startY = loader.mission.playerY - canvas.frameData[3];
                // Entering scene 7 or 22 records a save. A new record is {scene, mode, x, y,
                // dragX, col, weaponLevel}. An existing one is rewritten only when its stored
                // scene differs, and slots 4 and 5 are left as they were.
                if (canvas.frameData[0] == 7 || canvas.frameData[0] == 22) {
                    if (canvas.scores.isStoreEmpty("save")) {
                        int[] scoreData = {canvas.frameData[0], canvas.frameData[1], canvas.frameData[2],
                                canvas.frameData[3], canvas.dragX, canvas.col, canvas.player.weaponLevel};
                        canvas.scores.saveScores(scoreData);
                    } else {
                        int[] scoreData = canvas.scores.loadScores();
                        if (canvas.frameData[0] != scoreData[0]) {
                            for (int k = 0; k < 4; k++) {
                                scoreData[k] = canvas.frameData[k];
                            }
                            scoreData[6] = canvas.player.weaponLevel;
                            canvas.scores.saveScores(scoreData);
                        }
                    }
                }
                // Cleared so the next load falls back to the default camera offset.
                canvas.frameData = null;
            }
            canvas.map = new Scene(startX, startY, loader.mission.pageIndex, images, GameCanvas.screenWidth,
                    GameCanvas.screenHeight, loader.mission.tileMap, loader.mission.tileFlags, loader.mission.tileLayer,
                    loader.mission.decorLayer, loader.mission.objectLayer, loader.mission.triggerAreas, loader.mission.exits);
            // Scene 31 above level 1 and scene 41 at level 3 get no labels. Scene 41 at level 1
            // shows a single replacement label using the mission's areas and kinds.
            if ((scene != 31 || canvas.player.weaponLevel <= 1) && (scene != 41 || canvas.player.weaponLevel != 3)) {
                if (scene == 41 && canvas.player.weaponLevel == 1) {
                    canvas.map.setLabels(new String[]{"用黄金之剑无法打开这个箱子，我应该找其他神物来完成。"},
                            loader.mission.signAreas, loader.mission.signKinds);
                } else {
                    canvas.map.setLabels(loader.mission.signTexts, loader.mission.signAreas, loader.mission.signKinds);
                }
            }
            GameCanvas.moving = true;
            GameCanvas.paused = true;
            canvas.loadPercent = 80;
            pause(40);
            // The box positions add Scene.cameraX and cameraY as they stand after the new Scene is
            // created, so this must follow it.
            GameCanvas.dialogs = new Vector<>();
            if (scene == 31 && canvas.player.weaponLevel == 1) {
                MovingImage box = new MovingImage(GameUtils.loadImage("box.png"), 2, 111 + Scene.cameraX, 420 + Scene.cameraY);
                GameCanvas.dialogs.addElement(box);
            } else if (scene == 41 && canvas.player.weaponLevel < 3) {
                MovingImage box = new MovingImage(GameUtils.loadImage("box.png"), 2, 24 + Scene.cameraX, 260 + Scene.cameraY);
                GameCanvas.dialogs.addElement(box);
            } else if (scene == 23) {
                MovingImage box = new MovingImage(GameUtils.loadImage("box.png"), 2, 1210 + Scene.cameraX, 192 + Scene.cameraY);
                GameCanvas.dialogs.addElement(box);
            }
            // Scene -4 marks only the first 2 exits and scene 23 only the first, so exits must
            // hold at least that many rows.
            if (scene == -4) {
                canvas.effects = new int[2][];
            } else if (scene == 23) {
                canvas.effects = new int[1][];
            } else if (loader.mission.exits != null) {
                canvas.effects = new int[loader.mission.exits.length][];
            }
            if (canvas.effects != null) {
                // Each exit row is read as {left, top, right, bottom}, and the marker is {side, x,
                // y}. Side 2 is the left edge at x 40, side 3 the right edge, side 0 the top and
                // side 1 the bottom, centred on the exit. For example, {200,0,300,50} gives
                // {0,250,60}. A row matching no edge leaves its entry null.
                for (int pointIndex = 0; pointIndex < canvas.effects.length; pointIndex++) {
                    if (loader.mission.exits[pointIndex][0] <= 0) {
                        canvas.effects[pointIndex] = new int[]{2, 40, loader.mission.exits[pointIndex][1]};
                    } else if (loader.mission.exits[pointIndex][2] >= canvas.map.mapWidth - 10) {
                        canvas.effects[pointIndex] = new int[]{3, canvas.map.mapWidth - 40, loader.mission.exits[pointIndex][1]};
                    } else if (loader.mission.exits[pointIndex][1] <= 0) {
                        canvas.effects[pointIndex] = new int[]{0,
                                loader.mission.exits[pointIndex][0] + (loader.mission.exits[pointIndex][2] - loader.mission.exits[pointIndex][0]) / 2,
                                loader.mission.exits[pointIndex][3] + 10};
                    } else if (loader.mission.exits[pointIndex][3] >= canvas.map.mapHeight) {
                        canvas.effects[pointIndex] = new int[]{1,
                                loader.mission.exits[pointIndex][0] + (loader.mission.exits[pointIndex][2] - loader.mission.exits[pointIndex][0]) / 2,
                                loader.mission.exits[pointIndex][1] - 30};
                    }
                }
            }
            canvas.loadPercent = 90;
            pause(40);
            canvas.enemies2 = new Vector<>();
            canvas.enemies = new Vector<>();
            // Spawn rows are {type, x, y, spawnMode}. The matching ImageSet is found by type; if
            // none matches, the last one scanned is used.
            canvas.enemySpawnPoints = loader.mission.monsterSpawns;
            if (canvas.enemySpawnPoints != null) {
                for (int pointIndex = 0; pointIndex < canvas.enemySpawnPoints.length; pointIndex++) {
                    ImageSet imageSet = null;
                    for (int bulletIndex = 0; bulletIndex < canvas.bullets.size(); bulletIndex++) {
                        imageSet = (ImageSet) canvas.bullets.elementAt(bulletIndex);
                        if (imageSet.type == canvas.enemySpawnPoints[pointIndex][0]) {
                            break;
                        }
                    }
                    Monster monster = new Monster(imageSet.images, imageSet.altImages, imageSet.frames, imageSet.type);
                    monster.setPosition(canvas.enemySpawnPoints[pointIndex][1], canvas.enemySpawnPoints[pointIndex][2]);
                    // Keeps the row index so the monster can be traced back to its spawn entry.
                    monster.reserveValue = pointIndex;
                    monster.spawnMode = canvas.enemySpawnPoints[pointIndex][3];
                    canvas.enemies.addElement(monster);
                }
            }
            if (scene == 23) {
                // The index never advances because the decrement and increment cancel, so each
                // pass moves element 0 and removes it. The loop drains the whole vector and stops
                // when it is empty.
                for (int index = 0; index < canvas.enemies.size(); index--, index++) {
                    Sprite enemy = (Monster) canvas.enemies.elementAt(index);
                    // In scene 23 every monster is activated at once and raised by 4 pixels.
                    enemy.setPosition(enemy.posX + Scene.cameraX, enemy.posY + Scene.cameraY - 4);
                    canvas.enemies2.addElement(enemy);
                    canvas.enemies.removeElement(enemy);
                }
            } else {
                for (int index = 0; index < canvas.enemies.size(); index++) {
                    Sprite enemy = (Monster) canvas.enemies.elementAt(index);
                    int drawX = enemy.posX + Scene.cameraX;
                    int drawY = enemy.posY + Scene.cameraY;
                    // Only monsters within one screen width of the player are activated now. The
                    // rest stay in enemies in map coordinates.
                    if (Math.abs(drawX - canvas.player.posX) < GameCanvas.screenWidth) {
                        enemy.setPosition(drawX, drawY);
                        canvas.enemies2.addElement(enemy);
                        canvas.enemies.removeElement(enemy);
                        // Step back after a removal so the element that slid into this slot is not
                        // skipped.
                        index--;
                    }
                }
            }
            canvas.loadPercent = 95;
            pause(40);
            canvas.activeObjects = new Vector<>();
            canvas.pendingEnemies = new Vector<>();
            // Rows are {type, a, b, c}, passed to reset in that order; the ImageSet lookup works
            // as for monsters.
            canvas.collisionMap = loader.mission.enemySpawns;
            if (canvas.collisionMap != null) {
                for (int pointIndex = 0; pointIndex < canvas.collisionMap.length; pointIndex++) {
                    ImageSet imageSet = null;
                    for (int messageIndex = 0; messageIndex < canvas.messages.size(); messageIndex++) {
                        imageSet = (ImageSet) canvas.messages.elementAt(messageIndex);
                        if (imageSet.type == canvas.collisionMap[pointIndex][0]) {
                            break;
                        }
                    }
                    Enemy2 enemy2 = new Enemy2(imageSet.images, imageSet.altImages, imageSet.type, imageSet.frames);
                    enemy2.step = pointIndex;
                    enemy2.reset(canvas.collisionMap[pointIndex][1], canvas.collisionMap[pointIndex][2],
                            canvas.collisionMap[pointIndex][3]);
                    canvas.pendingEnemies.addElement(enemy2);
                }
            }
            // Scenes 41, 31 and 23 activate every pending enemy at once, with no distance test.
            if (scene != 41 && scene != 31 && scene != 23) {
                for (int index = 0; index < canvas.pendingEnemies.size(); index++) {
                    Enemy2 enemy2 = (Enemy2) canvas.pendingEnemies.elementAt(index);
                    int drawX = enemy2.posX + Scene.cameraX;
                    int drawY = enemy2.posY + Scene.cameraY;
                    // Kind 1 enemies activate only on their approach side: levelA ones at or right
                    // of the player, levelB ones at or left. They then enter from off-screen at
                    // height 70.
                    if (Math.abs(drawX - canvas.player.posX) < GameCanvas.screenWidth && (enemy2.kind != 1
                            || (enemy2.drawDirection != GameUtils.levelA || drawX >= canvas.player.posX)
                            && (enemy2.drawDirection != GameUtils.levelB || drawX <= canvas.player.posX))) {
                        if (enemy2.kind == 1) {
                            if (enemy2.drawDirection == GameUtils.levelA) {
                                enemy2.setPosition(GameCanvas.screenWidth + 20, 70);
                            } else {
                                enemy2.setPosition(-20, 70);
                            }
                        } else {
                            enemy2.setPosition(drawX, drawY);
                        }
                        enemy2.outOfBounds = false;
                        canvas.activeObjects.addElement(enemy2);
                        canvas.pendingEnemies.removeElement(enemy2);
                        // Step back after a removal so the next element, now at this index, is
                        // still checked.
                        index--;
                    }
                }
            } else {
                // Same draining loop: index stays 0 and every pending enemy is activated, until
                // the vector is empty.
                for (int index = 0; index < canvas.pendingEnemies.size(); index--, index++) {
                    Enemy2 enemy2 = (Enemy2) canvas.pendingEnemies.elementAt(index);
                    enemy2.setPosition(enemy2.posX + Scene.cameraX, enemy2.posY + Scene.cameraY);
                    enemy2.outOfBounds = false;
                    canvas.activeObjects.addElement(enemy2);
                    canvas.pendingEnemies.removeElement(enemy2);
                }
            }
            canvas.loadPercent = 100;
            pause(40);
        }
    }
}
