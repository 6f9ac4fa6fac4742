/*
 * Runs the game on a full-screen canvas. A thread calls update and then repaint every frameDelay
 * milliseconds. update advances the numeric state machine held in state, paint draws what that
 * state shows, and keyPressed and keyReleased move between states through setState. LoadThread
 * builds each stage's scene, player, monsters, enemies and items off the loop thread and sets
 * loaded when it finishes, which update and paint poll. A second constructor first verifies and
 * decrypts the embedded data array and shows a splash for a timed period; markStarted then raises
 * keyMask, which switches paint, run and the static helpers from their splash paths to their game
 * paths.
 */
package unnamed;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * There are two constructors with different roles. GameCanvas(Midlet) fixes the screen size,
 * enters state 10 and starts the game thread at once. GameCanvas(MIDlet, int) unpacks the splash
 * and makes itself current, and its splash loop runs only once startThread is called. Most stage
 * data is shared through static fields, so a second instance sees and overwrites the first one's
 * stage, items, flags and camera flags.
 */
public class GameCanvas extends Canvas implements Runnable {
    /**
     * Created by LoadThread stage 0. The menu, title, pause and message states call into it, so
     * none of them may be entered before that first load has set loaded.
     */
    MenuScreen menuScreen;
    /**
     * This field is static, so the constructor's assignment through this replaces it for every
     * instance. The menu and billing handlers call exitApp on it.
     */
    static Midlet midlet;
    /**
     * Built at frame 4 of state 10 with a 240 by 320 size. State 20 paints it and routes soft and
     * arrow keys to it, and a dead player is sent to it with selectStage(1).
     */
    BillingScreen billing;

    /**
     * Set to 240 by the game constructor. LoadThread, the spawn activation ranges and the camera
     * anchors all read it statically, so it must be set before any LoadThread starts.
     */
    static int screenWidth;
    /**
     * Set to 208 by the game constructor. Full clears in paint extend it by topMargin above and
     * below.
     */
    static int screenHeight;

    /**
     * Holds the current state code. The codes in use are -10 loading, 4 intro, 6 waiting for a
     * weapon change, 8 tile transition, 10 sound prompt, 11 menu, 12 play, 14 ending, 16 message,
     * 18 title, 19 pause, 20 billing and 1000 title intro. Change it through setState, which also
     * resets frameCounter and does each state's setup.
     */
    int state;
    /**
     * stage is static, so it carries over between GameCanvas instances. state and previousStage belong
     * to each instance.
     */
    static int stage;
    /**
     * The stage the player last left through an exit. LoadThread pairs it with the new scene to
     * pick the entry message, and releaseResources puts it back to 1.
     */
    int previousStage;

    /**
     * Time in milliseconds at the start of the current loop pass. run subtracts it to get
     * frameElapsed.
     */
    long frameStart;
    /**
     * Target length in milliseconds of one loop pass. It is 90 normally and 190 while the ending
     * in state 14 runs.
     */
    static long frameDelay;
    long frameElapsed;
    /**
     * Serves as the per-state timer. setState zeroes it, update adds one each frame, and paint and
     * the key handlers also rewrite it, so in states 4 and 14 it doubles as the typing cursor and
     * page clock.
     */
    static int frameCounter;

    /**
     * The current map. loadScene drops it before building the new one, so it is only read in
     * states entered after loaded is set.
     */
    Scene scene;
    /**
     * When true, update steps the camera horizontally each frame until the player reaches the
     * horizontal anchor. It is cleared there or when scrollCamera reports that the scene clamped
     * the x move.
     */
    static boolean cameraMovingX;
    /**
     * When true, update steps the camera vertically. scrollCamera clears it when the player
     * crosses GameUtils.anchorY or when the scene clamps the y move, and releasing the down key
     * sets it again.
     */
    static boolean cameraMovingY;

    /**
     * Loaded at frame 4 of state 10 and drawn blinking on the title screen. setState(11) drops it.
     */
    Image pressImage;

    /**
     * Five images read from UI.c. Index 0 is the status panel, and indices 1 to 4 are the exit
     * arrows, chosen in paint by exitMarks direction plus one.
     */
    Image[] hudImages;
    /**
     * Holds one {direction, x, y} row per exit. Paint adds the camera offset to x and y and bobs
     * the arrow up for direction 0, down for 1, left for 2 and right for 3.
     */
    int[][] exitMarks;
    /**
     * Three images. Index 0 is drawn at y 170, index 2 at y 110, and index 1 is the progress bar,
     * drawn at y 110 and clipped to loadPercent of its width.
     */
    Image[] loadingImages;

    /**
     * Each LoadThread constructor sets this false, and its run sets it true as its last step.
     * update and paint wait on it before using what the loader built.
     */
    boolean loaded;

    /**
     * Created once by the first scene load and reused by later loads. releaseResources restores
     * its hp but keeps the object.
     */
    Player2 player;
    /**
     * Monsters that are active, in screen coordinates. They are updated, drawn and hit-tested each
     * frame in state 12.
     */
    Vector monsters;
    /**
     * Monsters not yet active, kept in map coordinates. Adding Scene.cameraX and Scene.cameraY
     * converts a monster when it activates, and respawned or despawned monsters are put back here.
     */
    Vector waitingMonsters;
    /**
     * Rows of {type, x, y, spawnMode} from the mission. Each Monster's spawnIndex points back into
     * this table so respawn can restore its start position.
     */
    int[][] monsterSpawns;
    /**
     * One ImageSet per monster type loaded so far. loadScene carries a set over to the next stage
     * when that stage still uses its type.
     */
    Vector monsterImageSets;
    /**
     * Enemies currently updated and drawn, in screen coordinates.
     */
    Vector activeEnemies;
    /**
     * Enemies not yet active, in map coordinates, using the same activation scheme as
     * waitingMonsters.
     */
    Vector waitingEnemies;

    /**
     * Rows whose index 0 is the enemy type. Indices 1 to 3 are passed to Enemy2.reset both when
     * the enemy is created and when it is sent back to waiting.
     */
    int[][] enemySpawns;
    /**
     * One ImageSet per enemy type loaded so far. It is carried over between stages like
     * monsterImageSets.
     */
    Vector enemyImageSets;
    /**
     * items is static, unlike enemyImageSets, so what it holds outlives any single canvas.
     */
    static Vector items;
    /**
     * Two images loaded by LoadThread stage 0.
     */
    static Image[] itemImages;

    /**
     * Horizontal camera steps. The constructor fills it.
     */
    int[] scrollSpeedsX;
    /**
     * Vertical camera steps. The constructor fills it.
     */
    int[] scrollSpeedsY;
    /**
     * Static, so verticalStep is shared by every instance for the life of the class.
     */
    static int verticalStep;

    /**
     * An exit record. Index 0 is the target stage, 1 the mode, and 2 and 3 the camera offsets.
     * Records of length 7 come from saves and add seen flags at 4 and 5 and a weapon level at 6.
     * Null means a fresh start with the default camera, and loadScene sets it back to null after
     * use.
     */
    int[] exitInfo;
    /**
     * Text for the message dialog of state 16. LoadThread sets it as the stage intro, and state 12
     * opens the dialog on its first settled frame when it is not null.
     */
    String message;
    /**
     * The y of the first dialog line, changed by the slide handling in update.
     */
    int dialogOffset;
    /**
     * Number of dialog lines. setState(16) computes it from the message length and charsPerLine.
     */
    int messageLines;
    /**
     * Characters per dialog line, fixed at 6 by the constructor.
     */
    int charsPerLine;
    /**
     * Holds the save record named "save". LoadThread stage 0 creates it.
     */
    ScoreStore scoreStore;
    /**
     * Set when the player reads a sign in a stage other than 23. Stage -11 reads it on entry to
     * choose its text and whether to halve the map width.
     */
    boolean clueFound;
    /**
     * Reused by the pause screen as a 0/1 toggle. 0 shows the volume page and resumes on the left
     * soft key; 1 shows the quit page and returns to the menu.
     */
    int option;
    /**
     * Page index for the intro in state 4 and the ending in state 14. setState resets it for both.
     */
    int sceneStep;
    /**
     * True after choosing a new game from the menu and false after continuing. It decides whether
     * seen31 and seen41 or the save slots track the one-time texts of scenes 31 and 41.
     */
    boolean newGame;
    /**
     * Becomes 1 once the scene 31 text has been shown in a new game. It is stored at index 4 of a
     * new save.
     */
    int seen31;
    /**
     * Becomes 1 once the scene 41 text has been shown in a new game. It is stored at index 5 of a
     * new save.
     */
    int seen41;
    /**
     * True while the entry camera pan of stage 23, 31 or 41 runs. Play input is ignored during it.
     */
    boolean cameraPan;
    /**
     * Horizontal offset of the player from the camera when the pan began. Adding the current
     * Scene.cameraX gives the screen x to return to.
     */
    int panReturnX;
    /**
     * Vertical offset of the player from the camera when the pan began, used the same way with
     * Scene.cameraY.
     */
    int panReturnY;
    /**
     * Per-update horizontal camera step while the pan travels out.
     */
    int panSpeedX;
    /**
     * Per-update vertical camera step while the pan travels out.
     */
    int panSpeedY;
    /**
     * Horizontal step for the pan's return. Releasing fire multiplies it by ten.
     */
    int returnSpeedX;
    /**
     * Vertical step for the pan's return. Releasing fire multiplies it by ten.
     */
    int returnSpeedY;
    /**
     * Weapon level waiting to be applied. It is set to 2 or 3 by a sign in stage 31 or 41. Closing
     * the dialog with it above 0 enters state 6, where LoadThread 100 applies it and sets it back
     * to 0.
     */
    int clueProgress;
    /**
     * Tile transition for state 8. It is built in paint at frame 1 and polled by update until
     * finished.
     */
    TileTransition transition;
    /**
     * Load progress from 0 to 100, written by the loader thread and drawn as the bar width in
     * state -10.
     */
    int loadPercent;
    int offsetY;
    /**
     * When flags[0] is 1, waiting monsters never activate. loadScene resets flags[0] to 0.
     */
    static int[] flags;
    static Font font;
    /**
     * Standard negative game key codes. keyPressed and keyReleased compare raw values with the
     * same numbers.
     */
    int keyUp;
    int keyDown;
    int keyLeft;
    int keyRight;
    int keyFire;
    int keySoftLeft;
    int keySoftRight;
    /**
     * Twenty values taken from the verified data. Each starts as the decimal text of a big-endian
     * int and is rewritten once by decodeText during the splash.
     */
    private static String[] strings;
    /**
     * Embedded data filled by the static block. loadSplashImage replaces it with its unpacked form
     * and sets it to null once the image is built.
     */
    private static byte[] data;
    /**
     * Index of the next strings entry for paint to decode during the splash. It stops at 20.
     */
    private int decodeCount = 0;
    /**
     * Splash frame period in milliseconds, set to 64 by the splash constructor.
     */
    private int blockSize;
    /**
     * Splash duration in milliseconds: 64 shifted left by 5 gives 2048.
     */
    private long endTime;
    /**
     * Splash time counted in whole blockSize steps while the canvas is shown. It is static and is
     * also subtracted inside the isChecksum comparisons.
     */
    private static long elapsedMillis;
    /**
     * The MIDlet given to the splash constructor. It is used for display lookups, destruction on
     * failure and the hand-off in startGame.
     */
    private static MIDlet midletInstance;
    /**
     * Image built from the unpacked data at offset 80 and drawn centred during the splash.
     */
    private Image splashImage;
    /**
     * Version byte that verifyAndUnpack requires at index 0 of the blob.
     */
    private byte loadStage = 2;
    /**
     * The 256-byte RC4 state permutation, filled by initRc4Key and stepped by rc4Crypt.
     */
    private final byte[] buffer = new byte[256];
    /**
     * RC4 index i, kept between rc4Crypt calls so successive calls continue one keystream.
     */
    private int lineCount;
    /**
     * RC4 index j, kept between rc4Crypt calls.
     */
    private int lastFrame;
    /**
     * First of the five SHA-1 chaining words. This field and the next four hold H0 to H4.
     */
    private int pixelCount;
    private int frameSkip;
    private int gap;
    private int pad;
    private int shaH4;
    /**
     * Number of message bits already absorbed in full 64-byte blocks. finishSha1 adds the buffered
     * bytes to it to form the length field.
     */
    private long lastTime;
    /**
     * Number of bytes currently buffered in rawBytes, from 0 to 63.
     */
    private int index;
    /**
     * Buffer for a partial 64-byte SHA-1 block. finishSha1 sets it to null.
     */
    private byte[] rawBytes;
    /**
     * The 80-word SHA-1 message schedule used by processSha1Block.
     */
    private int[] rawInts;
    /**
     * Stays 0 until the splash loop ends. markStarted then raises it to 1, and the first
     * hideNotify after that raises it to 2. Values below 1 select the splash behaviour in paint,
     * run, currentTimeMillis, getResourceStream and getCurrentDisplayable.
     */
    private static int keyMask;
    /**
     * Eighteen bytes that paint turns into a String and draws outlined in the splash corner.
     */
    private static byte[] hostBytes;
    /**
     * tableKey0, checksum3 and checksum8 are the stored values that the isChecksum methods compare
     * with hashString of a strings entry minus elapsedMillis.
     */
    private static int tableKey0 = -1217243319;
    private static long tableKey1 = -1340962692;
    private static int tableKey2 = 19526;
    private static long checksum3 = -1217243319;
    private static int tableKey4 = 376633963;
    private static long tableKey5 = -1217243319;
    private static int tableKey6 = 1533624511;
    private static long tableKey7 = 2073044344;
    private static int checksum8 = 432310652;
    private static long tableKey9 = 1544678105;
    private static int tableKey10 = -898426994;
    private static long tableKey11 = -848394745;
    private static int tableKey12 = -86098184;
    private static long tableKey13 = 1547779284;
    private static int tableKey14 = 466620299;
    private static long tableKey15 = -798287769;
    private static int tableKey16 = 1381647224;
    private static long tableKey17 = 3172466;
    private static int tableKey18 = 432195809;
    private static long tableKey19 = 2016490835;
    static {
 // Runs once when the class loads. It sizes strings and data, sets flags and the small plain
 // system font, then writes data and hostBytes one byte at a time using i as the write index.
 strings=new String[20];
 data=new byte[2089];
keyMask=0;
int i=0;
hostBytes=new byte[18];
flags=new int[]{
 0 , 0 , 0 };
// In MIDP, 0, 0 and 8 are FACE_SYSTEM, STYLE_PLAIN and SIZE_SMALL.
font=Font.getFont(0, 0, 8);
Object t=null;
// The 2089 writes below fill data exactly. verifyAndUnpack needs at least 36 bytes, with the first
// equal to loadStage.
data[i++]=(byte)2;
data[i++]=(byte)88;
data[i++]=(byte)29;
data[i++]=(byte)69;
data[i++]=(byte)64;
data[i++]=(byte)-38;
data[i++]=(byte)103;
data[i++]=(byte)-88;
data[i++]=(byte)124;
data[i++]=(byte)54;
data[i++]=(byte)-36;
data[i++]=(byte)22;
data[i++]=(byte)-35;
data[i++]=(byte)10;
data[i++]=(byte)-13;
data[i++]=(byte)-32;
data[i++]=(byte)48;
data[i++]=(byte)16;
data[i++]=(byte)-23;
data[i++]=(byte)-33;
data[i++]=(byte)102;
data[i++]=(byte)68;
data[i++]=(byte)45;
data[i++]=(byte)-5;
data[i++]=(byte)-40;
data[i++]=(byte)-37;
data[i++]=(byte)-104;
data[i++]=(byte)-116;
data[i++]=(byte)12;
data[i++]=(byte)-47;
data[i++]=(byte)-128;
data[i++]=(byte)117;
data[i++]=(byte)-51;
data[i++]=(byte)70;
data[i++]=(byte)5;
data[i++]=(byte)106;
data[i++]=(byte)-88;
data[i++]=(byte)-48;
data[i++]=(byte)-110;
data[i++]=(byte)61;
data[i++]=(byte)60;
data[i++]=(byte)-115;
data[i++]=(byte)-44;
data[i++]=(byte)22;
data[i++]=(byte)87;
data[i++]=(byte)-101;
data[i++]=(byte)-32;
data[i++]=(byte)21;
data[i++]=(byte)21;
data[i++]=(byte)106;
data[i++]=(byte)-56;
data[i++]=(byte)70;
data[i++]=(byte)-51;
data[i++]=(byte)119;
data[i++]=(byte)108;
data[i++]=(byte)-63;
data[i++]=(byte)-25;
data[i++]=(byte)81;
data[i++]=(byte)77;
data[i++]=(byte)-83;
data[i++]=(byte)93;
data[i++]=(byte)4;
data[i++]=(byte)45;
data[i++]=(byte)17;
data[i++]=(byte)47;
data[i++]=(byte)-51;
data[i++]=(byte)104;
data[i++]=(byte)63;
data[i++]=(byte)-57;
data[i++]=(byte)-87;
data[i++]=(byte)27;
data[i++]=(byte)-21;
data[i++]=(byte)117;
data[i++]=(byte)18;
data[i++]=(byte)-98;
data[i++]=(byte)96;
data[i++]=(byte)-124;
data[i++]=(byte)86;
data[i++]=(byte)13;
data[i++]=(byte)56;
data[i++]=(byte)50;
data[i++]=(byte)42;
data[i++]=(byte)6;
data[i++]=(byte)-18;
data[i++]=(byte)37;
data[i++]=(byte)69;
data[i++]=(byte)-56;
data[i++]=(byte)22;
data[i++]=(byte)7;
data[i++]=(byte)92;
data[i++]=(byte)7;
data[i++]=(byte)-95;
data[i++]=(byte)-50;
data[i++]=(byte)-53;
data[i++]=(byte)28;
data[i++]=(byte)-21;
data[i++]=(byte)23;
data[i++]=(byte)-114;
data[i++]=(byte)99;
data[i++]=(byte)-66;
data[i++]=(byte)68;
data[i++]=(byte)-110;
data[i++]=(byte)-48;
data[i++]=(byte)111;
data[i++]=(byte)75;
data[i++]=(byte)41;
data[i++]=(byte)63;
data[i++]=(byte)-74;
data[i++]=(byte)48;
data[i++]=(byte)-75;
data[i++]=(byte)90;
data[i++]=(byte)21;
data[i++]=(byte)-39;
data[i++]=(byte)-26;
data[i++]=(byte)-17;
data[i++]=(byte)-3;
data[i++]=(byte)-127;
data[i++]=(byte)21;
data[i++]=(byte)-106;
data[i++]=(byte)-67;
data[i++]=(byte)-39;
data[i++]=(byte)-67;
data[i++]=(byte)-114;
data[i++]=(byte)-72;
data[i++]=(byte)114;
data[i++]=(byte)61;
data[i++]=(byte)-39;
data[i++]=(byte)13;
data[i++]=(byte)-45;
data[i++]=(byte)30;
data[i++]=(byte)-96;
data[i++]=(byte)-43;
data[i++]=(byte)-93;
data[i++]=(byte)-89;
data[i++]=(byte)-124;
data[i++]=(byte)122;
data[i++]=(byte)58;
data[i++]=(byte)-85;
data[i++]=(byte)82;
data[i++]=(byte)9;
data[i++]=(byte)-123;
data[i++]=(byte)-73;
data[i++]=(byte)-117;
data[i++]=(byte)-62;
data[i++]=(byte)10;
data[i++]=(byte)-17;
data[i++]=(byte)-106;
data[i++]=(byte)66;
data[i++]=(byte)105;
data[i++]=(byte)-61;
data[i++]=(byte)-117;
data[i++]=(byte)91;
data[i++]=(byte)58;
data[i++]=(byte)86;
data[i++]=(byte)-63;
data[i++]=(byte)67;
data[i++]=(byte)86;
data[i++]=(byte)-32;
data[i++]=(byte)-8;
data[i++]=(byte)-59;
data[i++]=(byte)17;
data[i++]=(byte)54;
data[i++]=(byte)-13;
data[i++]=(byte)-2;
data[i++]=(byte)99;
data[i++]=(byte)23;
data[i++]=(byte)-62;
data[i++]=(byte)-123;
data[i++]=(byte)60;
data[i++]=(byte)-90;
data[i++]=(byte)94;
data[i++]=(byte)92;
data[i++]=(byte)25;
data[i++]=(byte)-2;
data[i++]=(byte)29;
data[i++]=(byte)45;
data[i++]=(byte)-27;
data[i++]=(byte)-67;
data[i++]=(byte)118;
data[i++]=(byte)61;
data[i++]=(byte)-46;
data[i++]=(byte)-50;
data[i++]=(byte)64;
data[i++]=(byte)-110;
data[i++]=(byte)76;
data[i++]=(byte)-94;
data[i++]=(byte)64;
data[i++]=(byte)20;
data[i++]=(byte)90;
data[i++]=(byte)-23;
data[i++]=(byte)-4;
data[i++]=(byte)-69;
data[i++]=(byte)-77;
data[i++]=(byte)-56;
data[i++]=(byte)8;
data[i++]=(byte)-90;
data[i++]=(byte)-25;
data[i++]=(byte)-123;
data[i++]=(byte)100;
data[i++]=(byte)-85;
data[i++]=(byte)54;
data[i++]=(byte)-103;
data[i++]=(byte)-127;
data[i++]=(byte)97;
data[i++]=(byte)45;
data[i++]=(byte)-67;
data[i++]=(byte)97;
data[i++]=(byte)40;
data[i++]=(byte)68;
data[i++]=(byte)4;
data[i++]=(byte)-102;
data[i++]=(byte)55;
data[i++]=(byte)106;
data[i++]=(byte)92;
data[i++]=(byte)-92;
data[i++]=(byte)-34;
data[i++]=(byte)-118;
data[i++]=(byte)6;
data[i++]=(byte)117;
data[i++]=(byte)-123;
data[i++]=(byte)-112;
data[i++]=(byte)49;
data[i++]=(byte)58;
data[i++]=(byte)104;
data[i++]=(byte)50;
data[i++]=(byte)-29;
data[i++]=(byte)105;
data[i++]=(byte)-77;
data[i++]=(byte)122;
data[i++]=(byte)-103;
data[i++]=(byte)61;
data[i++]=(byte)-80;
data[i++]=(byte)-1;
data[i++]=(byte)46;
data[i++]=(byte)30;
data[i++]=(byte)82;
data[i++]=(byte)-42;
data[i++]=(byte)68;
data[i++]=(byte)-53;
data[i++]=(byte)97;
data[i++]=(byte)-45;
data[i++]=(byte)56;
data[i++]=(byte)85;
data[i++]=(byte)-35;
data[i++]=(byte)124;
data[i++]=(byte)68;
data[i++]=(byte)93;
data[i++]=(byte)26;
data[i++]=(byte)29;
data[i++]=(byte)-108;
data[i++]=(byte)9;
data[i++]=(byte)113;
data[i++]=(byte)107;
data[i++]=(byte)80;
data[i++]=(byte)29;
data[i++]=(byte)-48;
data[i++]=(byte)-56;
data[i++]=(byte)-84;
data[i++]=(byte)70;
data[i++]=(byte)32;
data[i++]=(byte)103;
data[i++]=(byte)12;
data[i++]=(byte)80;
data[i++]=(byte)-75;
data[i++]=(byte)-90;
data[i++]=(byte)-57;
data[i++]=(byte)80;
data[i++]=(byte)77;
data[i++]=(byte)-72;
data[i++]=(byte)-33;
data[i++]=(byte)-56;
data[i++]=(byte)41;
data[i++]=(byte)-114;
data[i++]=(byte)40;
data[i++]=(byte)95;
data[i++]=(byte)40;
data[i++]=(byte)83;
data[i++]=(byte)36;
data[i++]=(byte)-22;
data[i++]=(byte)-112;
data[i++]=(byte)7;
data[i++]=(byte)-50;
data[i++]=(byte)-88;
data[i++]=(byte)66;
data[i++]=(byte)45;
data[i++]=(byte)3;
data[i++]=(byte)-34;
data[i++]=(byte)-83;
data[i++]=(byte)50;
data[i++]=(byte)115;
data[i++]=(byte)74;
data[i++]=(byte)80;
data[i++]=(byte)-63;
data[i++]=(byte)-5;
data[i++]=(byte)-6;
data[i++]=(byte)31;
data[i++]=(byte)-33;
data[i++]=(byte)-68;
data[i++]=(byte)83;
data[i++]=(byte)23;
data[i++]=(byte)-15;
data[i++]=(byte)-128;
data[i++]=(byte)-7;
data[i++]=(byte)9;
data[i++]=(byte)13;
data[i++]=(byte)-74;
data[i++]=(byte)36;
data[i++]=(byte)83;
data[i++]=(byte)-68;
data[i++]=(byte)-57;
data[i++]=(byte)-95;
data[i++]=(byte)126;
data[i++]=(byte)-44;
data[i++]=(byte)-48;
data[i++]=(byte)101;
data[i++]=(byte)92;
data[i++]=(byte)70;
data[i++]=(byte)-24;
data[i++]=(byte)-100;
data[i++]=(byte)118;
data[i++]=(byte)-108;
data[i++]=(byte)-125;
data[i++]=(byte)45;
data[i++]=(byte)-43;
data[i++]=(byte)-26;
data[i++]=(byte)-96;
data[i++]=(byte)17;
data[i++]=(byte)48;
data[i++]=(byte)-105;
data[i++]=(byte)-88;
data[i++]=(byte)-54;
data[i++]=(byte)-44;
data[i++]=(byte)71;
data[i++]=(byte)99;
data[i++]=(byte)42;
data[i++]=(byte)49;
data[i++]=(byte)12;
data[i++]=(byte)121;
data[i++]=(byte)-31;
data[i++]=(byte)-124;
data[i++]=(byte)-25;
data[i++]=(byte)67;
data[i++]=(byte)-122;
data[i++]=(byte)-117;
data[i++]=(byte)45;
data[i++]=(byte)10;
data[i++]=(byte)-80;
data[i++]=(byte)-7;
data[i++]=(byte)47;
data[i++]=(byte)4;
data[i++]=(byte)40;
data[i++]=(byte)48;
data[i++]=(byte)-101;
data[i++]=(byte)-87;
data[i++]=(byte)59;
data[i++]=(byte)-77;
data[i++]=(byte)7;
data[i++]=(byte)61;
data[i++]=(byte)-33;
data[i++]=(byte)-128;
data[i++]=(byte)-47;
data[i++]=(byte)40;
data[i++]=(byte)36;
data[i++]=(byte)23;
data[i++]=(byte)-62;
data[i++]=(byte)-14;
data[i++]=(byte)-23;
data[i++]=(byte)-25;
data[i++]=(byte)78;
data[i++]=(byte)-124;
data[i++]=(byte)76;
data[i++]=(byte)6;
data[i++]=(byte)-58;
data[i++]=(byte)59;
data[i++]=(byte)-81;
data[i++]=(byte)38;
data[i++]=(byte)78;
data[i++]=(byte)-88;
data[i++]=(byte)-94;
data[i++]=(byte)28;
data[i++]=(byte)29;
data[i++]=(byte)79;
data[i++]=(byte)122;
data[i++]=(byte)100;
data[i++]=(byte)8;
data[i++]=(byte)-56;
data[i++]=(byte)-14;
data[i++]=(byte)-95;
data[i++]=(byte)51;
data[i++]=(byte)15;
data[i++]=(byte)-119;
data[i++]=(byte)105;
data[i++]=(byte)71;
data[i++]=(byte)-128;
data[i++]=(byte)53;
data[i++]=(byte)65;
data[i++]=(byte)2;
data[i++]=(byte)-44;
data[i++]=(byte)95;
data[i++]=(byte)48;
data[i++]=(byte)9;
data[i++]=(byte)-55;
data[i++]=(byte)77;
data[i++]=(byte)12;
data[i++]=(byte)-22;
data[i++]=(byte)4;
data[i++]=(byte)28;
data[i++]=(byte)-77;
data[i++]=(byte)-115;
data[i++]=(byte)-99;
data[i++]=(byte)-110;
data[i++]=(byte)7;
data[i++]=(byte)85;
data[i++]=(byte)124;
data[i++]=(byte)-49;
data[i++]=(byte)39;
data[i++]=(byte)-99;
data[i++]=(byte)-27;
data[i++]=(byte)38;
data[i++]=(byte)60;
data[i++]=(byte)-8;
data[i++]=(byte)-23;
data[i++]=(byte)-35;
data[i++]=(byte)103;
data[i++]=(byte)-128;
data[i++]=(byte)99;
data[i++]=(byte)82;
data[i++]=(byte)-17;
data[i++]=(byte)7;
data[i++]=(byte)-95;
data[i++]=(byte)114;
data[i++]=(byte)-14;
data[i++]=(byte)123;
data[i++]=(byte)15;
data[i++]=(byte)-78;
data[i++]=(byte)-101;
data[i++]=(byte)-54;
data[i++]=(byte)-9;
data[i++]=(byte)-40;
data[i++]=(byte)-119;
data[i++]=(byte)-45;
data[i++]=(byte)68;
data[i++]=(byte)38;
data[i++]=(byte)51;
data[i++]=(byte)81;
data[i++]=(byte)-31;
data[i++]=(byte)87;
data[i++]=(byte)72;
data[i++]=(byte)-85;
data[i++]=(byte)-107;
data[i++]=(byte)-93;
data[i++]=(byte)54;
data[i++]=(byte)-70;
data[i++]=(byte)-100;
data[i++]=(byte)78;
data[i++]=(byte)6;
data[i++]=(byte)30;
data[i++]=(byte)-58;
data[i++]=(byte)4;
data[i++]=(byte)-128;
data[i++]=(byte)60;
data[i++]=(byte)-120;
data[i++]=(byte)-46;
data[i++]=(byte)-126;
data[i++]=(byte)-124;
data[i++]=(byte)-100;
data[i++]=(byte)-44;
data[i++]=(byte)-86;
data[i++]=(byte)78;
data[i++]=(byte)20;
data[i++]=(byte)-88;
data[i++]=(byte)84;
data[i++]=(byte)-58;
data[i++]=(byte)-106;
data[i++]=(byte)84;
data[i++]=(byte)78;
data[i++]=(byte)91;
data[i++]=(byte)32;
data[i++]=(byte)-19;
data[i++]=(byte)36;
data[i++]=(byte)-126;
data[i++]=(byte)15;
data[i++]=(byte)-109;
data[i++]=(byte)18;
data[i++]=(byte)-54;
data[i++]=(byte)50;
data[i++]=(byte)-113;
data[i++]=(byte)100;
data[i++]=(byte)-96;
data[i++]=(byte)7;
data[i++]=(byte)-26;
data[i++]=(byte)-116;
data[i++]=(byte)87;
data[i++]=(byte)-65;
data[i++]=(byte)-57;
data[i++]=(byte)27;
data[i++]=(byte)42;
data[i++]=(byte)-43;
data[i++]=(byte)49;
data[i++]=(byte)4;
data[i++]=(byte)-69;
data[i++]=(byte)-20;
data[i++]=(byte)101;
data[i++]=(byte)37;
data[i++]=(byte)-17;
data[i++]=(byte)-116;
data[i++]=(byte)79;
data[i++]=(byte)-41;
data[i++]=(byte)-82;
data[i++]=(byte)47;
data[i++]=(byte)-59;
data[i++]=(byte)117;
data[i++]=(byte)-122;
data[i++]=(byte)85;
data[i++]=(byte)-119;
data[i++]=(byte)-26;
data[i++]=(byte)78;
data[i++]=(byte)-105;
data[i++]=(byte)112;
data[i++]=(byte)-120;
data[i++]=(byte)73;
data[i++]=(byte)-51;
data[i++]=(byte)-60;
data[i++]=(byte)70;
data[i++]=(byte)-34;
data[i++]=(byte)20;
data[i++]=(byte)86;
data[i++]=(byte)-100;
data[i++]=(byte)-84;
data[i++]=(byte)-115;
data[i++]=(byte)34;
data[i++]=(byte)125;
data[i++]=(byte)0;
data[i++]=(byte)41;
data[i++]=(byte)-106;
data[i++]=(byte)44;
data[i++]=(byte)-8;
data[i++]=(byte)-100;
data[i++]=(byte)71;
data[i++]=(byte)-75;
data[i++]=(byte)-3;
data[i++]=(byte)44;
data[i++]=(byte)-98;
data[i++]=(byte)-125;
data[i++]=(byte)60;
data[i++]=(byte)-53;
data[i++]=(byte)-20;
data[i++]=(byte)-55;
data[i++]=(byte)-91;
data[i++]=(byte)-118;
data[i++]=(byte)88;
data[i++]=(byte)104;
data[i++]=(byte)33;
data[i++]=(byte)-73;
data[i++]=(byte)-32;
data[i++]=(byte)-21;
data[i++]=(byte)-87;
data[i++]=(byte)29;
data[i++]=(byte)3;
data[i++]=(byte)2;
data[i++]=(byte)-37;
data[i++]=(byte)23;
data[i++]=(byte)111;
data[i++]=(byte)126;
data[i++]=(byte)-19;
data[i++]=(byte)59;
data[i++]=(byte)-92;
data[i++]=(byte)68;
data[i++]=(byte)-55;
data[i++]=(byte)84;
data[i++]=(byte)123;
data[i++]=(byte)62;
data[i++]=(byte)16;
data[i++]=(byte)-41;
data[i++]=(byte)-14;
data[i++]=(byte)-115;
data[i++]=(byte)105;
data[i++]=(byte)-81;
data[i++]=(byte)76;
data[i++]=(byte)108;
data[i++]=(byte)56;
data[i++]=(byte)-95;
data[i++]=(byte)60;
data[i++]=(byte)-123;
data[i++]=(byte)-86;
data[i++]=(byte)-13;
data[i++]=(byte)-14;
data[i++]=(byte)58;
data[i++]=(byte)89;
data[i++]=(byte)90;
data[i++]=(byte)-41;
data[i++]=(byte)44;
data[i++]=(byte)113;
data[i++]=(byte)-115;
data[i++]=(byte)106;
data[i++]=(byte)123;
data[i++]=(byte)-13;
data[i++]=(byte)124;
data[i++]=(byte)-117;
data[i++]=(byte)121;
data[i++]=(byte)9;
data[i++]=(byte)109;
data[i++]=(byte)117;
data[i++]=(byte)-127;
data[i++]=(byte)37;
data[i++]=(byte)120;
data[i++]=(byte)-4;
data[i++]=(byte)27;
data[i++]=(byte)45;
data[i++]=(byte)-3;
data[i++]=(byte)-64;
data[i++]=(byte)68;
data[i++]=(byte)17;
data[i++]=(byte)-6;
data[i++]=(byte)-115;
data[i++]=(byte)-64;
data[i++]=(byte)-90;
data[i++]=(byte)-98;
data[i++]=(byte)35;
data[i++]=(byte)108;
data[i++]=(byte)70;
data[i++]=(byte)-105;
data[i++]=(byte)63;
data[i++]=(byte)-98;
data[i++]=(byte)-3;
data[i++]=(byte)-128;
data[i++]=(byte)-6;
data[i++]=(byte)-38;
data[i++]=(byte)-6;
data[i++]=(byte)99;
data[i++]=(byte)12;
data[i++]=(byte)40;
data[i++]=(byte)-109;
data[i++]=(byte)-51;
data[i++]=(byte)-101;
data[i++]=(byte)82;
data[i++]=(byte)-74;
data[i++]=(byte)24;
data[i++]=(byte)-113;
data[i++]=(byte)-112;
data[i++]=(byte)16;
data[i++]=(byte)7;
data[i++]=(byte)101;
data[i++]=(byte)-122;
data[i++]=(byte)-107;
data[i++]=(byte)24;
data[i++]=(byte)19;
data[i++]=(byte)-80;
data[i++]=(byte)-32;
data[i++]=(byte)-43;
data[i++]=(byte)46;
data[i++]=(byte)96;
data[i++]=(byte)-21;
data[i++]=(byte)-102;
data[i++]=(byte)32;
data[i++]=(byte)-56;
data[i++]=(byte)-44;
data[i++]=(byte)40;
data[i++]=(byte)99;
data[i++]=(byte)-34;
data[i++]=(byte)77;
data[i++]=(byte)-21;
data[i++]=(byte)1;
data[i++]=(byte)2;
data[i++]=(byte)-14;
data[i++]=(byte)62;
data[i++]=(byte)-109;
data[i++]=(byte)-117;
data[i++]=(byte)-29;
data[i++]=(byte)11;
data[i++]=(byte)90;
data[i++]=(byte)12;
data[i++]=(byte)-20;
data[i++]=(byte)-34;
data[i++]=(byte)60;
data[i++]=(byte)91;
data[i++]=(byte)-126;
data[i++]=(byte)21;
data[i++]=(byte)-7;
data[i++]=(byte)-35;
data[i++]=(byte)-35;
data[i++]=(byte)-58;
data[i++]=(byte)-111;
data[i++]=(byte)-65;
data[i++]=(byte)-26;
data[i++]=(byte)43;
data[i++]=(byte)103;
data[i++]=(byte)-54;
data[i++]=(byte)-25;
data[i++]=(byte)-100;
data[i++]=(byte)-46;
data[i++]=(byte)113;
data[i++]=(byte)-80;
data[i++]=(byte)75;
data[i++]=(byte)16;
data[i++]=(byte)-43;
data[i++]=(byte)-81;
data[i++]=(byte)26;
data[i++]=(byte)50;
data[i++]=(byte)32;
data[i++]=(byte)-124;
data[i++]=(byte)45;
data[i++]=(byte)104;
data[i++]=(byte)-63;
data[i++]=(byte)59;
data[i++]=(byte)14;
data[i++]=(byte)-26;
data[i++]=(byte)8;
data[i++]=(byte)-81;
data[i++]=(byte)-37;
data[i++]=(byte)-96;
data[i++]=(byte)40;
data[i++]=(byte)110;
data[i++]=(byte)-1;
data[i++]=(byte)-102;
data[i++]=(byte)-119;
data[i++]=(byte)78;
data[i++]=(byte)-117;
data[i++]=(byte)123;
data[i++]=(byte)121;
data[i++]=(byte)-74;
data[i++]=(byte)124;
data[i++]=(byte)-44;
data[i++]=(byte)-54;
data[i++]=(byte)14;
data[i++]=(byte)-78;
data[i++]=(byte)-50;
data[i++]=(byte)-59;
data[i++]=(byte)-57;
data[i++]=(byte)21;
data[i++]=(byte)88;
data[i++]=(byte)-36;
data[i++]=(byte)-95;
data[i++]=(byte)104;
data[i++]=(byte)103;
data[i++]=(byte)67;
data[i++]=(byte)-3;
data[i++]=(byte)-17;
data[i++]=(byte)-97;
data[i++]=(byte)20;
data[i++]=(byte)-55;
data[i++]=(byte)-87;
data[i++]=(byte)18;
data[i++]=(byte)-115;
data[i++]=(byte)92;
data[i++]=(byte)8;
data[i++]=(byte)117;
data[i++]=(byte)-66;
data[i++]=(byte)59;
data[i++]=(byte)96;
data[i++]=(byte)75;
data[i++]=(byte)-67;
data[i++]=(byte)-57;
data[i++]=(byte)62;
data[i++]=(byte)39;
data[i++]=(byte)65;
data[i++]=(byte)50;
data[i++]=(byte)57;
data[i++]=(byte)83;
data[i++]=(byte)-123;
data[i++]=(byte)52;
data[i++]=(byte)78;
data[i++]=(byte)-92;
data[i++]=(byte)28;
data[i++]=(byte)-92;
data[i++]=(byte)-121;
data[i++]=(byte)-55;
data[i++]=(byte)98;
data[i++]=(byte)-126;
data[i++]=(byte)12;
data[i++]=(byte)7;
data[i++]=(byte)89;
data[i++]=(byte)110;
data[i++]=(byte)46;
data[i++]=(byte)-110;
data[i++]=(byte)0;
data[i++]=(byte)22;
data[i++]=(byte)75;
data[i++]=(byte)-89;
data[i++]=(byte)78;
data[i++]=(byte)13;
data[i++]=(byte)-80;
data[i++]=(byte)-23;
data[i++]=(byte)-50;
data[i++]=(byte)1;
data[i++]=(byte)-49;
data[i++]=(byte)-115;
data[i++]=(byte)-111;
data[i++]=(byte)94;
data[i++]=(byte)61;
data[i++]=(byte)-92;
data[i++]=(byte)20;
data[i++]=(byte)-80;
data[i++]=(byte)-12;
data[i++]=(byte)90;
data[i++]=(byte)-73;
data[i++]=(byte)119;
data[i++]=(byte)23;
data[i++]=(byte)-64;
data[i++]=(byte)-61;
data[i++]=(byte)-67;
data[i++]=(byte)-75;
data[i++]=(byte)-53;
data[i++]=(byte)44;
data[i++]=(byte)-125;
data[i++]=(byte)53;
data[i++]=(byte)85;
data[i++]=(byte)80;
data[i++]=(byte)97;
data[i++]=(byte)-126;
data[i++]=(byte)12;
data[i++]=(byte)15;
data[i++]=(byte)33;
data[i++]=(byte)-103;
data[i++]=(byte)-92;
data[i++]=(byte)120;
data[i++]=(byte)3;
data[i++]=(byte)-41;
data[i++]=(byte)-28;
data[i++]=(byte)102;
data[i++]=(byte)90;
data[i++]=(byte)61;
data[i++]=(byte)-99;
data[i++]=(byte)-47;
data[i++]=(byte)20;
data[i++]=(byte)62;
data[i++]=(byte)1;
data[i++]=(byte)81;
data[i++]=(byte)28;
data[i++]=(byte)14;
data[i++]=(byte)109;
data[i++]=(byte)-83;
data[i++]=(byte)-19;
data[i++]=(byte)96;
data[i++]=(byte)110;
data[i++]=(byte)115;
data[i++]=(byte)-122;
data[i++]=(byte)-110;
data[i++]=(byte)61;
data[i++]=(byte)57;
data[i++]=(byte)-114;
data[i++]=(byte)-82;
data[i++]=(byte)112;
data[i++]=(byte)-37;
data[i++]=(byte)112;
data[i++]=(byte)-23;
data[i++]=(byte)-101;
data[i++]=(byte)57;
data[i++]=(byte)-64;
data[i++]=(byte)5;
data[i++]=(byte)11;
data[i++]=(byte)-59;
data[i++]=(byte)103;
data[i++]=(byte)54;
data[i++]=(byte)-84;
data[i++]=(byte)-67;
data[i++]=(byte)-103;
data[i++]=(byte)-123;
data[i++]=(byte)-53;
data[i++]=(byte)-41;
data[i++]=(byte)69;
data[i++]=(byte)-124;
data[i++]=(byte)-25;
data[i++]=(byte)-98;
data[i++]=(byte)-115;
data[i++]=(byte)-54;
data[i++]=(byte)38;
data[i++]=(byte)-92;
data[i++]=(byte)14;
data[i++]=(byte)-15;
data[i++]=(byte)3;
data[i++]=(byte)6;
data[i++]=(byte)-120;
data[i++]=(byte)-8;
data[i++]=(byte)-68;
data[i++]=(byte)50;
data[i++]=(byte)1;
data[i++]=(byte)-70;
data[i++]=(byte)-47;
data[i++]=(byte)62;
data[i++]=(byte)-77;
data[i++]=(byte)-106;
data[i++]=(byte)64;
data[i++]=(byte)117;
data[i++]=(byte)96;
data[i++]=(byte)5;
data[i++]=(byte)15;
data[i++]=(byte)112;
data[i++]=(byte)-7;
data[i++]=(byte)37;
data[i++]=(byte)15;
data[i++]=(byte)54;
data[i++]=(byte)56;
data[i++]=(byte)-40;
data[i++]=(byte)-47;
data[i++]=(byte)-18;
data[i++]=(byte)81;
data[i++]=(byte)-40;
data[i++]=(byte)105;
data[i++]=(byte)113;
data[i++]=(byte)112;
data[i++]=(byte)-60;
data[i++]=(byte)69;
data[i++]=(byte)19;
data[i++]=(byte)87;
data[i++]=(byte)62;
data[i++]=(byte)-26;
data[i++]=(byte)58;
data[i++]=(byte)33;
data[i++]=(byte)72;
data[i++]=(byte)-59;
data[i++]=(byte)-57;
data[i++]=(byte)92;
data[i++]=(byte)2;
data[i++]=(byte)-99;
data[i++]=(byte)114;
data[i++]=(byte)-76;
data[i++]=(byte)-1;
data[i++]=(byte)-17;
data[i++]=(byte)96;
data[i++]=(byte)-93;
data[i++]=(byte)27;
data[i++]=(byte)-18;
data[i++]=(byte)-52;
data[i++]=(byte)-74;
data[i++]=(byte)45;
data[i++]=(byte)114;
data[i++]=(byte)-70;
data[i++]=(byte)-60;
data[i++]=(byte)37;
data[i++]=(byte)-13;
data[i++]=(byte)-87;
data[i++]=(byte)-12;
data[i++]=(byte)80;
data[i++]=(byte)-85;
data[i++]=(byte)45;
data[i++]=(byte)-114;
data[i++]=(byte)-80;
data[i++]=(byte)-122;
data[i++]=(byte)84;
data[i++]=(byte)47;
data[i++]=(byte)73;
data[i++]=(byte)58;
data[i++]=(byte)-96;
data[i++]=(byte)-16;
data[i++]=(byte)122;
data[i++]=(byte)-126;
data[i++]=(byte)16;
data[i++]=(byte)25;
data[i++]=(byte)53;
data[i++]=(byte)109;
data[i++]=(byte)18;
data[i++]=(byte)127;
data[i++]=(byte)32;
data[i++]=(byte)109;
data[i++]=(byte)42;
data[i++]=(byte)2;
data[i++]=(byte)57;
data[i++]=(byte)117;
data[i++]=(byte)-92;
data[i++]=(byte)-60;
data[i++]=(byte)33;
data[i++]=(byte)116;
data[i++]=(byte)-19;
data[i++]=(byte)-17;
data[i++]=(byte)106;
data[i++]=(byte)-122;
data[i++]=(byte)-122;
data[i++]=(byte)29;
data[i++]=(byte)109;
data[i++]=(byte)54;
data[i++]=(byte)65;
data[i++]=(byte)97;
data[i++]=(byte)-91;
data[i++]=(byte)-116;
data[i++]=(byte)77;
data[i++]=(byte)-97;
data[i++]=(byte)82;
data[i++]=(byte)-76;
data[i++]=(byte)3;
data[i++]=(byte)59;
data[i++]=(byte)90;
data[i++]=(byte)-119;
data[i++]=(byte)28;
data[i++]=(byte)58;
data[i++]=(byte)23;
data[i++]=(byte)-36;
data[i++]=(byte)-64;
data[i++]=(byte)-84;
data[i++]=(byte)25;
data[i++]=(byte)-55;
data[i++]=(byte)-18;
data[i++]=(byte)-56;
data[i++]=(byte)-79;
data[i++]=(byte)40;
data[i++]=(byte)-14;
data[i++]=(byte)-81;
data[i++]=(byte)-88;
data[i++]=(byte)101;
data[i++]=(byte)-74;
data[i++]=(byte)0;
data[i++]=(byte)-48;
data[i++]=(byte)113;
data[i++]=(byte)-28;
data[i++]=(byte)-64;
data[i++]=(byte)-81;
data[i++]=(byte)-85;
data[i++]=(byte)-53;
data[i++]=(byte)47;
data[i++]=(byte)-77;
data[i++]=(byte)24;
data[i++]=(byte)121;
data[i++]=(byte)104;
data[i++]=(byte)81;
data[i++]=(byte)103;
data[i++]=(byte)80;
data[i++]=(byte)14;
data[i++]=(byte)1;
data[i++]=(byte)-81;
data[i++]=(byte)38;
data[i++]=(byte)-52;
data[i++]=(byte)-111;
data[i++]=(byte)113;
data[i++]=(byte)89;
data[i++]=(byte)53;
data[i++]=(byte)-22;
data[i++]=(byte)-68;
data[i++]=(byte)-65;
data[i++]=(byte)-111;
data[i++]=(byte)-108;
data[i++]=(byte)115;
data[i++]=(byte)-21;
data[i++]=(byte)-71;
data[i++]=(byte)113;
data[i++]=(byte)-38;
data[i++]=(byte)-101;
data[i++]=(byte)-60;
data[i++]=(byte)-56;
data[i++]=(byte)36;
data[i++]=(byte)58;
data[i++]=(byte)99;
data[i++]=(byte)-102;
data[i++]=(byte)-54;
data[i++]=(byte)23;
data[i++]=(byte)-78;
data[i++]=(byte)-11;
data[i++]=(byte)33;
data[i++]=(byte)74;
data[i++]=(byte)13;
data[i++]=(byte)-64;
data[i++]=(byte)-14;
data[i++]=(byte)5;
data[i++]=(byte)-54;
data[i++]=(byte)-19;
data[i++]=(byte)-108;
data[i++]=(byte)-42;
data[i++]=(byte)113;
data[i++]=(byte)-86;
data[i++]=(byte)9;
data[i++]=(byte)-10;
data[i++]=(byte)-25;
data[i++]=(byte)-92;
data[i++]=(byte)34;
data[i++]=(byte)-93;
data[i++]=(byte)0;
data[i++]=(byte)-67;
data[i++]=(byte)1;
data[i++]=(byte)-7;
data[i++]=(byte)-74;
data[i++]=(byte)102;
data[i++]=(byte)-61;
data[i++]=(byte)50;
data[i++]=(byte)105;
data[i++]=(byte)-10;
data[i++]=(byte)62;
data[i++]=(byte)-97;
data[i++]=(byte)58;
data[i++]=(byte)-30;
data[i++]=(byte)89;
data[i++]=(byte)4;
data[i++]=(byte)107;
data[i++]=(byte)85;
data[i++]=(byte)-112;
data[i++]=(byte)-17;
data[i++]=(byte)-69;
data[i++]=(byte)113;
data[i++]=(byte)-127;
data[i++]=(byte)26;
data[i++]=(byte)-16;
data[i++]=(byte)111;
data[i++]=(byte)-89;
data[i++]=(byte)120;
data[i++]=(byte)69;
data[i++]=(byte)28;
data[i++]=(byte)20;
data[i++]=(byte)12;
data[i++]=(byte)-103;
data[i++]=(byte)44;
data[i++]=(byte)55;
data[i++]=(byte)7;
data[i++]=(byte)37;
data[i++]=(byte)83;
data[i++]=(byte)55;
data[i++]=(byte)-69;
data[i++]=(byte)20;
data[i++]=(byte)114;
data[i++]=(byte)63;
data[i++]=(byte)-65;
data[i++]=(byte)-45;
data[i++]=(byte)-29;
data[i++]=(byte)112;
data[i++]=(byte)-127;
data[i++]=(byte)20;
data[i++]=(byte)-12;
data[i++]=(byte)-96;
data[i++]=(byte)0;
data[i++]=(byte)116;
data[i++]=(byte)28;
data[i++]=(byte)15;
data[i++]=(byte)102;
data[i++]=(byte)-55;
data[i++]=(byte)122;
data[i++]=(byte)-52;
data[i++]=(byte)99;
data[i++]=(byte)103;
data[i++]=(byte)45;
data[i++]=(byte)43;
data[i++]=(byte)-6;
data[i++]=(byte)1;
data[i++]=(byte)23;
data[i++]=(byte)-76;
data[i++]=(byte)-102;
data[i++]=(byte)-45;
data[i++]=(byte)48;
data[i++]=(byte)45;
data[i++]=(byte)-53;
data[i++]=(byte)-91;
data[i++]=(byte)82;
data[i++]=(byte)39;
data[i++]=(byte)-11;
data[i++]=(byte)-127;
data[i++]=(byte)72;
data[i++]=(byte)58;
data[i++]=(byte)19;
data[i++]=(byte)55;
data[i++]=(byte)-48;
data[i++]=(byte)-89;
data[i++]=(byte)-24;
data[i++]=(byte)20;
data[i++]=(byte)-11;
data[i++]=(byte)-71;
data[i++]=(byte)98;
data[i++]=(byte)53;
data[i++]=(byte)-4;
data[i++]=(byte)101;
data[i++]=(byte)44;
data[i++]=(byte)-8;
data[i++]=(byte)83;
data[i++]=(byte)39;
data[i++]=(byte)19;
data[i++]=(byte)-33;
data[i++]=(byte)24;
data[i++]=(byte)11;
data[i++]=(byte)-90;
data[i++]=(byte)40;
data[i++]=(byte)-85;
data[i++]=(byte)-43;
data[i++]=(byte)-85;
data[i++]=(byte)56;
data[i++]=(byte)-2;
data[i++]=(byte)-10;
data[i++]=(byte)-55;
data[i++]=(byte)78;
data[i++]=(byte)0;
data[i++]=(byte)-77;
data[i++]=(byte)105;
data[i++]=(byte)33;
data[i++]=(byte)-124;
data[i++]=(byte)109;
data[i++]=(byte)76;
data[i++]=(byte)-89;
data[i++]=(byte)-122;
data[i++]=(byte)6;
data[i++]=(byte)-126;
data[i++]=(byte)-99;
data[i++]=(byte)127;
data[i++]=(byte)-8;
data[i++]=(byte)35;
data[i++]=(byte)18;
data[i++]=(byte)-9;
data[i++]=(byte)-92;
data[i++]=(byte)8;
data[i++]=(byte)118;
data[i++]=(byte)12;
data[i++]=(byte)85;
data[i++]=(byte)9;
data[i++]=(byte)-113;
data[i++]=(byte)-118;
data[i++]=(byte)-73;
data[i++]=(byte)-72;
data[i++]=(byte)11;
data[i++]=(byte)-91;
data[i++]=(byte)118;
data[i++]=(byte)98;
data[i++]=(byte)-91;
data[i++]=(byte)23;
data[i++]=(byte)-88;
data[i++]=(byte)-82;
data[i++]=(byte)-116;
data[i++]=(byte)-12;
data[i++]=(byte)106;
data[i++]=(byte)-92;
data[i++]=(byte)-56;
data[i++]=(byte)-45;
data[i++]=(byte)99;
data[i++]=(byte)-19;
data[i++]=(byte)-103;
data[i++]=(byte)99;
data[i++]=(byte)-126;
data[i++]=(byte)-94;
data[i++]=(byte)-34;
data[i++]=(byte)35;
data[i++]=(byte)86;
data[i++]=(byte)-47;
data[i++]=(byte)-35;
data[i++]=(byte)10;
data[i++]=(byte)-91;
data[i++]=(byte)-90;
data[i++]=(byte)-58;
data[i++]=(byte)-90;
data[i++]=(byte)8;
data[i++]=(byte)-42;
data[i++]=(byte)80;
data[i++]=(byte)11;
data[i++]=(byte)127;
data[i++]=(byte)38;
data[i++]=(byte)91;
data[i++]=(byte)-29;
data[i++]=(byte)-24;
data[i++]=(byte)80;
data[i++]=(byte)106;
data[i++]=(byte)-18;
data[i++]=(byte)-59;
data[i++]=(byte)0;
data[i++]=(byte)63;
data[i++]=(byte)19;
data[i++]=(byte)44;
data[i++]=(byte)-10;
data[i++]=(byte)44;
data[i++]=(byte)-110;
data[i++]=(byte)-100;
data[i++]=(byte)-28;
data[i++]=(byte)-6;
data[i++]=(byte)102;
data[i++]=(byte)92;
data[i++]=(byte)23;
data[i++]=(byte)-10;
data[i++]=(byte)11;
data[i++]=(byte)-76;
data[i++]=(byte)-5;
data[i++]=(byte)110;
data[i++]=(byte)-107;
data[i++]=(byte)37;
data[i++]=(byte)80;
data[i++]=(byte)69;
data[i++]=(byte)-12;
data[i++]=(byte)-21;
data[i++]=(byte)-16;
data[i++]=(byte)-62;
data[i++]=(byte)-31;
data[i++]=(byte)-61;
data[i++]=(byte)37;
data[i++]=(byte)32;
data[i++]=(byte)-124;
data[i++]=(byte)-105;
data[i++]=(byte)-87;
data[i++]=(byte)-26;
data[i++]=(byte)-65;
data[i++]=(byte)19;
data[i++]=(byte)102;
data[i++]=(byte)105;
data[i++]=(byte)-57;
data[i++]=(byte)55;
data[i++]=(byte)99;
data[i++]=(byte)-84;
data[i++]=(byte)68;
data[i++]=(byte)-68;
data[i++]=(byte)-68;
data[i++]=(byte)34;
data[i++]=(byte)-13;
data[i++]=(byte)102;
data[i++]=(byte)117;
data[i++]=(byte)111;
data[i++]=(byte)30;
data[i++]=(byte)17;
data[i++]=(byte)-87;
data[i++]=(byte)-85;
data[i++]=(byte)52;
data[i++]=(byte)-114;
data[i++]=(byte)-16;
data[i++]=(byte)-18;
data[i++]=(byte)-70;
data[i++]=(byte)-92;
data[i++]=(byte)48;
data[i++]=(byte)52;
data[i++]=(byte)-48;
data[i++]=(byte)80;
data[i++]=(byte)33;
data[i++]=(byte)-15;
data[i++]=(byte)-57;
data[i++]=(byte)88;
data[i++]=(byte)-74;
data[i++]=(byte)43;
data[i++]=(byte)-39;
data[i++]=(byte)78;
data[i++]=(byte)-98;
data[i++]=(byte)42;
data[i++]=(byte)32;
data[i++]=(byte)-62;
data[i++]=(byte)-83;
data[i++]=(byte)49;
data[i++]=(byte)-99;
data[i++]=(byte)-103;
data[i++]=(byte)68;
data[i++]=(byte)-67;
data[i++]=(byte)-32;
data[i++]=(byte)79;
data[i++]=(byte)-127;
data[i++]=(byte)-71;
data[i++]=(byte)-125;
data[i++]=(byte)-52;
data[i++]=(byte)115;
data[i++]=(byte)120;
data[i++]=(byte)45;
data[i++]=(byte)-9;
data[i++]=(byte)69;
data[i++]=(byte)-42;
data[i++]=(byte)-63;
data[i++]=(byte)12;
data[i++]=(byte)-92;
data[i++]=(byte)38;
data[i++]=(byte)-48;
data[i++]=(byte)122;
data[i++]=(byte)-12;
data[i++]=(byte)-76;
data[i++]=(byte)24;
data[i++]=(byte)101;
data[i++]=(byte)36;
data[i++]=(byte)-116;
data[i++]=(byte)75;
data[i++]=(byte)68;
data[i++]=(byte)-119;
data[i++]=(byte)67;
data[i++]=(byte)51;
data[i++]=(byte)102;
data[i++]=(byte)41;
data[i++]=(byte)-124;
data[i++]=(byte)-75;
data[i++]=(byte)-107;
data[i++]=(byte)-67;
data[i++]=(byte)127;
data[i++]=(byte)37;
data[i++]=(byte)-54;
data[i++]=(byte)-51;
data[i++]=(byte)-44;
data[i++]=(byte)-27;
data[i++]=(byte)-73;
data[i++]=(byte)-79;
data[i++]=(byte)-4;
data[i++]=(byte)63;
data[i++]=(byte)-15;
data[i++]=(byte)126;
data[i++]=(byte)-78;
data[i++]=(byte)-19;
data[i++]=(byte)-108;
data[i++]=(byte)10;
data[i++]=(byte)-28;
data[i++]=(byte)-81;
data[i++]=(byte)6;
data[i++]=(byte)86;
data[i++]=(byte)-56;
data[i++]=(byte)42;
data[i++]=(byte)-64;
data[i++]=(byte)127;
data[i++]=(byte)-124;
data[i++]=(byte)-75;
data[i++]=(byte)-118;
data[i++]=(byte)92;
data[i++]=(byte)-111;
data[i++]=(byte)100;
data[i++]=(byte)-95;
data[i++]=(byte)-99;
data[i++]=(byte)-65;
data[i++]=(byte)112;
data[i++]=(byte)91;
data[i++]=(byte)42;
data[i++]=(byte)-107;
data[i++]=(byte)31;
data[i++]=(byte)106;
data[i++]=(byte)-96;
data[i++]=(byte)62;
data[i++]=(byte)-105;
data[i++]=(byte)69;
data[i++]=(byte)-101;
data[i++]=(byte)34;
data[i++]=(byte)20;
data[i++]=(byte)-11;
data[i++]=(byte)-29;
data[i++]=(byte)-91;
data[i++]=(byte)-122;
data[i++]=(byte)105;
data[i++]=(byte)14;
data[i++]=(byte)-119;
data[i++]=(byte)-125;
data[i++]=(byte)-117;
data[i++]=(byte)-27;
data[i++]=(byte)-67;
data[i++]=(byte)5;
data[i++]=(byte)117;
data[i++]=(byte)59;
data[i++]=(byte)-98;
data[i++]=(byte)68;
data[i++]=(byte)-50;
data[i++]=(byte)54;
data[i++]=(byte)-13;
data[i++]=(byte)-41;
data[i++]=(byte)97;
data[i++]=(byte)-108;
data[i++]=(byte)64;
data[i++]=(byte)59;
data[i++]=(byte)-103;
data[i++]=(byte)-101;
data[i++]=(byte)36;
data[i++]=(byte)-108;
data[i++]=(byte)-12;
data[i++]=(byte)-18;
data[i++]=(byte)-43;
data[i++]=(byte)-38;
data[i++]=(byte)-123;
data[i++]=(byte)93;
data[i++]=(byte)-59;
data[i++]=(byte)85;
data[i++]=(byte)70;
data[i++]=(byte)-71;
data[i++]=(byte)91;
data[i++]=(byte)-8;
data[i++]=(byte)-43;
data[i++]=(byte)-82;
data[i++]=(byte)30;
data[i++]=(byte)-124;
data[i++]=(byte)15;
data[i++]=(byte)-77;
data[i++]=(byte)-71;
data[i++]=(byte)-83;
data[i++]=(byte)-89;
data[i++]=(byte)-122;
data[i++]=(byte)25;
data[i++]=(byte)112;
data[i++]=(byte)-109;
data[i++]=(byte)76;
data[i++]=(byte)-5;
data[i++]=(byte)10;
data[i++]=(byte)14;
data[i++]=(byte)101;
data[i++]=(byte)-38;
data[i++]=(byte)8;
data[i++]=(byte)-68;
data[i++]=(byte)-20;
data[i++]=(byte)127;
data[i++]=(byte)-26;
data[i++]=(byte)32;
data[i++]=(byte)-123;
data[i++]=(byte)126;
data[i++]=(byte)89;
data[i++]=(byte)-44;
data[i++]=(byte)10;
data[i++]=(byte)-30;
data[i++]=(byte)109;
data[i++]=(byte)-120;
data[i++]=(byte)-81;
data[i++]=(byte)-29;
data[i++]=(byte)-12;
data[i++]=(byte)91;
data[i++]=(byte)-5;
data[i++]=(byte)-103;
data[i++]=(byte)-30;
data[i++]=(byte)-84;
data[i++]=(byte)-112;
data[i++]=(byte)-101;
data[i++]=(byte)39;
data[i++]=(byte)7;
data[i++]=(byte)-17;
data[i++]=(byte)112;
data[i++]=(byte)-96;
data[i++]=(byte)-77;
data[i++]=(byte)124;
data[i++]=(byte)-85;
data[i++]=(byte)-111;
data[i++]=(byte)-87;
data[i++]=(byte)2;
data[i++]=(byte)-30;
data[i++]=(byte)92;
data[i++]=(byte)16;
data[i++]=(byte)-83;
data[i++]=(byte)-34;
data[i++]=(byte)-48;
data[i++]=(byte)-6;
data[i++]=(byte)0;
data[i++]=(byte)-83;
data[i++]=(byte)-122;
data[i++]=(byte)-40;
data[i++]=(byte)20;
data[i++]=(byte)-111;
data[i++]=(byte)-58;
data[i++]=(byte)-111;
data[i++]=(byte)53;
data[i++]=(byte)-22;
data[i++]=(byte)-63;
data[i++]=(byte)-113;
data[i++]=(byte)-5;
data[i++]=(byte)-28;
data[i++]=(byte)83;
data[i++]=(byte)-118;
data[i++]=(byte)103;
data[i++]=(byte)104;
data[i++]=(byte)31;
data[i++]=(byte)-52;
data[i++]=(byte)-95;
data[i++]=(byte)27;
data[i++]=(byte)115;
data[i++]=(byte)-23;
data[i++]=(byte)-12;
data[i++]=(byte)74;
data[i++]=(byte)-30;
data[i++]=(byte)-63;
data[i++]=(byte)-74;
data[i++]=(byte)69;
data[i++]=(byte)124;
data[i++]=(byte)87;
data[i++]=(byte)56;
data[i++]=(byte)-28;
data[i++]=(byte)38;
data[i++]=(byte)111;
data[i++]=(byte)-88;
data[i++]=(byte)-107;
data[i++]=(byte)115;
data[i++]=(byte)67;
data[i++]=(byte)-99;
data[i++]=(byte)-62;
data[i++]=(byte)18;
data[i++]=(byte)64;
data[i++]=(byte)-5;
data[i++]=(byte)-1;
data[i++]=(byte)70;
data[i++]=(byte)19;
data[i++]=(byte)-114;
data[i++]=(byte)115;
data[i++]=(byte)-27;
data[i++]=(byte)105;
data[i++]=(byte)-23;
data[i++]=(byte)-107;
data[i++]=(byte)46;
data[i++]=(byte)51;
data[i++]=(byte)-10;
data[i++]=(byte)-36;
data[i++]=(byte)101;
data[i++]=(byte)-117;
data[i++]=(byte)99;
data[i++]=(byte)-88;
data[i++]=(byte)-14;
data[i++]=(byte)-61;
data[i++]=(byte)-81;
data[i++]=(byte)-64;
data[i++]=(byte)116;
data[i++]=(byte)86;
data[i++]=(byte)114;
data[i++]=(byte)-126;
data[i++]=(byte)-20;
data[i++]=(byte)122;
data[i++]=(byte)-60;
data[i++]=(byte)58;
data[i++]=(byte)-114;
data[i++]=(byte)-43;
data[i++]=(byte)27;
data[i++]=(byte)30;
data[i++]=(byte)-53;
data[i++]=(byte)-88;
data[i++]=(byte)-41;
data[i++]=(byte)127;
data[i++]=(byte)-106;
data[i++]=(byte)-97;
data[i++]=(byte)-4;
data[i++]=(byte)48;
data[i++]=(byte)-26;
data[i++]=(byte)55;
data[i++]=(byte)14;
data[i++]=(byte)-11;
data[i++]=(byte)-78;
data[i++]=(byte)-5;
data[i++]=(byte)-118;
data[i++]=(byte)109;
data[i++]=(byte)32;
data[i++]=(byte)-96;
data[i++]=(byte)-41;
data[i++]=(byte)-128;
data[i++]=(byte)-103;
data[i++]=(byte)-36;
data[i++]=(byte)-53;
data[i++]=(byte)-119;
data[i++]=(byte)17;
data[i++]=(byte)-70;
data[i++]=(byte)77;
data[i++]=(byte)-127;
data[i++]=(byte)-108;
data[i++]=(byte)115;
data[i++]=(byte)-24;
data[i++]=(byte)89;
data[i++]=(byte)-46;
data[i++]=(byte)69;
data[i++]=(byte)29;
data[i++]=(byte)127;
data[i++]=(byte)96;
data[i++]=(byte)-51;
data[i++]=(byte)122;
data[i++]=(byte)45;
data[i++]=(byte)-125;
data[i++]=(byte)-47;
data[i++]=(byte)91;
data[i++]=(byte)94;
data[i++]=(byte)124;
data[i++]=(byte)-61;
data[i++]=(byte)53;
data[i++]=(byte)17;
data[i++]=(byte)-122;
data[i++]=(byte)112;
data[i++]=(byte)79;
data[i++]=(byte)72;
data[i++]=(byte)-102;
data[i++]=(byte)2;
data[i++]=(byte)7;
data[i++]=(byte)48;
data[i++]=(byte)92;
data[i++]=(byte)-57;
data[i++]=(byte)-95;
data[i++]=(byte)-55;
data[i++]=(byte)26;
data[i++]=(byte)-80;
data[i++]=(byte)-44;
data[i++]=(byte)13;
data[i++]=(byte)95;
data[i++]=(byte)-104;
data[i++]=(byte)-21;
data[i++]=(byte)-38;
data[i++]=(byte)-45;
data[i++]=(byte)74;
data[i++]=(byte)22;
data[i++]=(byte)-95;
data[i++]=(byte)6;
data[i++]=(byte)-124;
data[i++]=(byte)-26;
data[i++]=(byte)-48;
data[i++]=(byte)-54;
data[i++]=(byte)115;
data[i++]=(byte)19;
data[i++]=(byte)66;
data[i++]=(byte)25;
data[i++]=(byte)100;
data[i++]=(byte)-116;
data[i++]=(byte)-105;
data[i++]=(byte)40;
data[i++]=(byte)50;
data[i++]=(byte)-2;
data[i++]=(byte)30;
data[i++]=(byte)-71;
data[i++]=(byte)-89;
data[i++]=(byte)57;
data[i++]=(byte)108;
data[i++]=(byte)-51;
data[i++]=(byte)29;
data[i++]=(byte)-42;
data[i++]=(byte)-21;
data[i++]=(byte)-121;
data[i++]=(byte)123;
data[i++]=(byte)106;
data[i++]=(byte)-127;
data[i++]=(byte)-45;
data[i++]=(byte)-25;
data[i++]=(byte)-32;
data[i++]=(byte)-16;
data[i++]=(byte)32;
data[i++]=(byte)-105;
data[i++]=(byte)-125;
data[i++]=(byte)-108;
data[i++]=(byte)-84;
data[i++]=(byte)-110;
data[i++]=(byte)123;
data[i++]=(byte)-72;
data[i++]=(byte)-48;
data[i++]=(byte)26;
data[i++]=(byte)39;
data[i++]=(byte)-13;
data[i++]=(byte)-128;
data[i++]=(byte)-86;
data[i++]=(byte)67;
data[i++]=(byte)20;
data[i++]=(byte)-101;
data[i++]=(byte)50;
data[i++]=(byte)116;
data[i++]=(byte)90;
data[i++]=(byte)81;
data[i++]=(byte)-103;
data[i++]=(byte)-112;
data[i++]=(byte)-21;
data[i++]=(byte)-112;
data[i++]=(byte)11;
data[i++]=(byte)103;
data[i++]=(byte)-34;
data[i++]=(byte)-91;
data[i++]=(byte)-30;
data[i++]=(byte)52;
data[i++]=(byte)56;
data[i++]=(byte)-118;
data[i++]=(byte)-73;
data[i++]=(byte)-70;
data[i++]=(byte)-15;
data[i++]=(byte)-50;
data[i++]=(byte)-114;
data[i++]=(byte)82;
data[i++]=(byte)122;
data[i++]=(byte)-102;
data[i++]=(byte)85;
data[i++]=(byte)-92;
data[i++]=(byte)-93;
data[i++]=(byte)29;
data[i++]=(byte)61;
data[i++]=(byte)89;
data[i++]=(byte)-9;
data[i++]=(byte)119;
data[i++]=(byte)15;
data[i++]=(byte)-63;
data[i++]=(byte)-100;
data[i++]=(byte)70;
data[i++]=(byte)-20;
data[i++]=(byte)-6;
data[i++]=(byte)54;
data[i++]=(byte)-113;
data[i++]=(byte)89;
data[i++]=(byte)108;
data[i++]=(byte)-22;
data[i++]=(byte)-91;
data[i++]=(byte)9;
data[i++]=(byte)-113;
data[i++]=(byte)37;
data[i++]=(byte)-88;
data[i++]=(byte)124;
data[i++]=(byte)-84;
data[i++]=(byte)18;
data[i++]=(byte)-27;
data[i++]=(byte)-23;
data[i++]=(byte)-48;
data[i++]=(byte)51;
data[i++]=(byte)-66;
data[i++]=(byte)-53;
data[i++]=(byte)94;
data[i++]=(byte)3;
data[i++]=(byte)-33;
data[i++]=(byte)100;
data[i++]=(byte)26;
data[i++]=(byte)61;
data[i++]=(byte)63;
data[i++]=(byte)-79;
data[i++]=(byte)86;
data[i++]=(byte)104;
data[i++]=(byte)46;
data[i++]=(byte)104;
data[i++]=(byte)23;
data[i++]=(byte)69;
data[i++]=(byte)-3;
data[i++]=(byte)-113;
data[i++]=(byte)103;
data[i++]=(byte)-37;
data[i++]=(byte)-76;
data[i++]=(byte)-30;
data[i++]=(byte)-95;
data[i++]=(byte)4;
data[i++]=(byte)42;
data[i++]=(byte)57;
data[i++]=(byte)127;
data[i++]=(byte)88;
data[i++]=(byte)-108;
data[i++]=(byte)-79;
data[i++]=(byte)-111;
data[i++]=(byte)6;
data[i++]=(byte)-66;
data[i++]=(byte)112;
data[i++]=(byte)-105;
data[i++]=(byte)-15;
data[i++]=(byte)47;
data[i++]=(byte)-11;
data[i++]=(byte)-59;
data[i++]=(byte)58;
data[i++]=(byte)-108;
data[i++]=(byte)31;
data[i++]=(byte)82;
data[i++]=(byte)-52;
data[i++]=(byte)-43;
data[i++]=(byte)-6;
data[i++]=(byte)-18;
data[i++]=(byte)77;
data[i++]=(byte)54;
data[i++]=(byte)-83;
data[i++]=(byte)-107;
data[i++]=(byte)-85;
data[i++]=(byte)-98;
data[i++]=(byte)92;
data[i++]=(byte)-33;
data[i++]=(byte)-42;
data[i++]=(byte)-116;
data[i++]=(byte)96;
data[i++]=(byte)114;
data[i++]=(byte)-67;
data[i++]=(byte)-43;
data[i++]=(byte)-5;
data[i++]=(byte)103;
data[i++]=(byte)71;
data[i++]=(byte)-9;
data[i++]=(byte)-110;
data[i++]=(byte)39;
data[i++]=(byte)94;
data[i++]=(byte)-109;
data[i++]=(byte)52;
data[i++]=(byte)0;
data[i++]=(byte)127;
data[i++]=(byte)37;
data[i++]=(byte)58;
data[i++]=(byte)90;
data[i++]=(byte)91;
data[i++]=(byte)-82;
data[i++]=(byte)-77;
data[i++]=(byte)-45;
data[i++]=(byte)-97;
data[i++]=(byte)-126;
data[i++]=(byte)3;
data[i++]=(byte)-43;
data[i++]=(byte)-2;
data[i++]=(byte)25;
data[i++]=(byte)-86;
data[i++]=(byte)-119;
data[i++]=(byte)-89;
data[i++]=(byte)109;
data[i++]=(byte)-71;
data[i++]=(byte)97;
data[i++]=(byte)-111;
data[i++]=(byte)107;
data[i++]=(byte)93;
data[i++]=(byte)-108;
data[i++]=(byte)31;
data[i++]=(byte)25;
data[i++]=(byte)107;
data[i++]=(byte)65;
data[i++]=(byte)42;
data[i++]=(byte)-49;
data[i++]=(byte)-16;
data[i++]=(byte)101;
data[i++]=(byte)73;
data[i++]=(byte)-65;
data[i++]=(byte)41;
data[i++]=(byte)-69;
data[i++]=(byte)-74;
data[i++]=(byte)-9;
data[i++]=(byte)110;
data[i++]=(byte)69;
data[i++]=(byte)-83;
data[i++]=(byte)-29;
data[i++]=(byte)-10;
data[i++]=(byte)113;
data[i++]=(byte)-32;
data[i++]=(byte)111;
data[i++]=(byte)26;
data[i++]=(byte)-23;
data[i++]=(byte)127;
data[i++]=(byte)-24;
data[i++]=(byte)-10;
data[i++]=(byte)32;
data[i++]=(byte)33;
data[i++]=(byte)56;
data[i++]=(byte)18;
data[i++]=(byte)-128;
data[i++]=(byte)-126;
data[i++]=(byte)-76;
data[i++]=(byte)-25;
data[i++]=(byte)118;
data[i++]=(byte)7;
data[i++]=(byte)8;
data[i++]=(byte)-57;
data[i++]=(byte)14;
data[i++]=(byte)92;
data[i++]=(byte)-123;
data[i++]=(byte)-96;
data[i++]=(byte)-113;
data[i++]=(byte)-10;
data[i++]=(byte)-70;
data[i++]=(byte)83;
data[i++]=(byte)-81;
data[i++]=(byte)106;
data[i++]=(byte)6;
data[i++]=(byte)-33;
data[i++]=(byte)-110;
data[i++]=(byte)3;
data[i++]=(byte)108;
data[i++]=(byte)94;
data[i++]=(byte)7;
data[i++]=(byte)-104;
data[i++]=(byte)-58;
data[i++]=(byte)-64;
data[i++]=(byte)5;
data[i++]=(byte)121;
data[i++]=(byte)22;
data[i++]=(byte)-81;
data[i++]=(byte)4;
data[i++]=(byte)86;
data[i++]=(byte)-113;
data[i++]=(byte)126;
data[i++]=(byte)-45;
data[i++]=(byte)42;
data[i++]=(byte)-79;
data[i++]=(byte)96;
data[i++]=(byte)-59;
data[i++]=(byte)78;
data[i++]=(byte)-80;
data[i++]=(byte)-115;
data[i++]=(byte)-12;
data[i++]=(byte)75;
data[i++]=(byte)-127;
data[i++]=(byte)82;
data[i++]=(byte)37;
data[i++]=(byte)27;
data[i++]=(byte)-84;
data[i++]=(byte)-57;
data[i++]=(byte)13;
data[i++]=(byte)95;
data[i++]=(byte)122;
data[i++]=(byte)80;
data[i++]=(byte)-80;
data[i++]=(byte)21;
data[i++]=(byte)-72;
data[i++]=(byte)83;
data[i++]=(byte)12;
data[i++]=(byte)-65;
data[i++]=(byte)-106;
data[i++]=(byte)-72;
data[i++]=(byte)102;
data[i++]=(byte)-117;
data[i++]=(byte)14;
data[i++]=(byte)-69;
data[i++]=(byte)-31;
data[i++]=(byte)-100;
data[i++]=(byte)-11;
data[i++]=(byte)122;
data[i++]=(byte)-85;
data[i++]=(byte)-108;
data[i++]=(byte)85;
data[i++]=(byte)-88;
data[i++]=(byte)54;
data[i++]=(byte)-18;
data[i++]=(byte)-82;
data[i++]=(byte)-60;
data[i++]=(byte)-103;
data[i++]=(byte)-49;
data[i++]=(byte)47;
data[i++]=(byte)-107;
data[i++]=(byte)-123;
data[i++]=(byte)-27;
data[i++]=(byte)106;
data[i++]=(byte)57;
data[i++]=(byte)37;
data[i++]=(byte)-119;
data[i++]=(byte)120;
data[i++]=(byte)106;
data[i++]=(byte)103;
data[i++]=(byte)88;
data[i++]=(byte)99;
data[i++]=(byte)-36;
data[i++]=(byte)-3;
data[i++]=(byte)-51;
data[i++]=(byte)49;
data[i++]=(byte)32;
data[i++]=(byte)27;
data[i++]=(byte)30;
data[i++]=(byte)-32;
data[i++]=(byte)-60;
data[i++]=(byte)6;
data[i++]=(byte)-15;
data[i++]=(byte)-52;
data[i++]=(byte)-120;
data[i++]=(byte)-53;
data[i++]=(byte)27;
data[i++]=(byte)-121;
data[i++]=(byte)-69;
data[i++]=(byte)26;
data[i++]=(byte)40;
data[i++]=(byte)105;
data[i++]=(byte)-7;
data[i++]=(byte)-105;
data[i++]=(byte)7;
data[i++]=(byte)-32;
data[i++]=(byte)22;
data[i++]=(byte)-47;
data[i++]=(byte)-126;
data[i++]=(byte)-1;
data[i++]=(byte)56;
data[i++]=(byte)-64;
data[i++]=(byte)-45;
data[i++]=(byte)102;
data[i++]=(byte)79;
data[i++]=(byte)38;
data[i++]=(byte)108;
data[i++]=(byte)-41;
data[i++]=(byte)-126;
data[i++]=(byte)30;
data[i++]=(byte)-70;
data[i++]=(byte)-23;
data[i++]=(byte)98;
data[i++]=(byte)-18;
data[i++]=(byte)27;
data[i++]=(byte)-97;
data[i++]=(byte)7;
data[i++]=(byte)-115;
data[i++]=(byte)-112;
data[i++]=(byte)84;
data[i++]=(byte)-16;
data[i++]=(byte)2;
data[i++]=(byte)-52;
data[i++]=(byte)68;
data[i++]=(byte)-21;
data[i++]=(byte)14;
data[i++]=(byte)-86;
data[i++]=(byte)-64;
data[i++]=(byte)92;
data[i++]=(byte)72;
data[i++]=(byte)92;
data[i++]=(byte)119;
data[i++]=(byte)19;
data[i++]=(byte)-98;
data[i++]=(byte)24;
data[i++]=(byte)-2;
data[i++]=(byte)-120;
data[i++]=(byte)-101;
data[i++]=(byte)-50;
data[i++]=(byte)-85;
data[i++]=(byte)-71;
data[i++]=(byte)-63;
data[i++]=(byte)-45;
data[i++]=(byte)105;
data[i++]=(byte)94;
data[i++]=(byte)28;
data[i++]=(byte)102;
data[i++]=(byte)106;
data[i++]=(byte)-62;
data[i++]=(byte)36;
data[i++]=(byte)-33;
data[i++]=(byte)-124;
data[i++]=(byte)17;
data[i++]=(byte)-75;
data[i++]=(byte)-50;
data[i++]=(byte)-80;
data[i++]=(byte)-16;
data[i++]=(byte)-43;
data[i++]=(byte)60;
data[i++]=(byte)-11;
data[i++]=(byte)-25;
data[i++]=(byte)38;
data[i++]=(byte)-95;
data[i++]=(byte)90;
data[i++]=(byte)35;
data[i++]=(byte)-8;
data[i++]=(byte)-5;
data[i++]=(byte)-41;
data[i++]=(byte)-45;
data[i++]=(byte)95;
data[i++]=(byte)-1;
data[i++]=(byte)-116;
data[i++]=(byte)96;
data[i++]=(byte)108;
data[i++]=(byte)-51;
data[i++]=(byte)-121;
data[i++]=(byte)46;
data[i++]=(byte)-91;
data[i++]=(byte)-118;
t=null;
// host name as ASCII bytes
i=0;
// i restarts at 0, and the eighteen writes below fill hostBytes exactly.
hostBytes[i++]=(byte)102;
hostBytes[i++]=(byte)111;
hostBytes[i++]=(byte)114;
hostBytes[i++]=(byte)117;
hostBytes[i++]=(byte)109;
hostBytes[i++]=(byte)46;
hostBytes[i++]=(byte)103;
hostBytes[i++]=(byte)97;
hostBytes[i++]=(byte)109;
hostBytes[i++]=(byte)101;
hostBytes[i++]=(byte)46;
hostBytes[i++]=(byte)101;
hostBytes[i++]=(byte)120;
hostBytes[i++]=(byte)97;
hostBytes[i++]=(byte)109;
hostBytes[i++]=(byte)112;
hostBytes[i++]=(byte)108;
hostBytes[i++]=(byte)101;
  }
    /**
     * Game-side constructor. It sets the fixed layout, key codes and camera speed tables, enters
     * state 10 at frame 0 and starts the loop thread last, after every field it sets is ready. run
     * takes the game loop rather than the splash loop only if keyMask is already at least 1.
     */
    public GameCanvas(Midlet midlet) {
        previousStage = 1;
        // Horizontal camera steps, indexed by frameCounter: they ease in from 4 to 14 and settle at 2.
        // After a stage entry frameCounter runs from 0, so the first frames scroll fastest; past index 48
        // the step is a flat 2.
        scrollSpeedsX = new int[]{4, 6, 10, 14, 14, 14, 14, 3, 2, 2, 2, 2, 2, 2, 2, 4, 8, 14, 14, 14, 14, 14, 14, 2, 2, 2, 2, 2, 2,
                2, 2, 4, 8, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14};
        // Vertical camera steps, indexed by verticalStep, which counts frames of the current
        // vertical move. From index 12 on, update uses a flat step of 2.
        scrollSpeedsY = new int[]{4, 6, 10, 14, 14, 14, 4, 3, 2, 2, 2, 2};
        charsPerLine = 6;
        keyUp = -1;
        keyDown = -2;
        keyLeft = -3;
        keyRight = -4;
        keyFire = -5;
        keySoftLeft = -6;
        keySoftRight = -7;
        state = 10;
        // midlet is static, so this assignment affects every instance.
        this.midlet = midlet;
        screenWidth = 240;
        screenHeight = 208;
        frameDelay = 90L;
        frameCounter = 0;
        ((Canvas) this).setFullScreenMode(true);
        new Thread(this).start();
    }

    /**
     * Advances one frame of the current state. run calls it just before each repaint. Some states
     * keep their own sub-timers in frameCounter, so the increment at the top must stay before the
     * switch.
     */
    public void update() {
        // Compared before incrementing, so frameCounter counts 0..101 and then wraps to 0. Negative
        // values set by states count up through here.
        if (frameCounter++ > 100) {
            frameCounter = 0;
        }
        // verticalStep indexes scrollSpeedsY, so a vertical move eases through that table while
        // cameraMovingY stays set.
        if (cameraMovingY) {
            verticalStep++;
        }
        switch (state) {
            // The loading screen waits here for LoadThread to finish the stage, then enters play.
            case -10:
                if (loaded) {
                    setState(12);
                    // setState zeroes frameCounter, so the -6 must be assigned after the call. It
                    // gives play five settling updates before frameCounter reaches -1.
                    frameCounter = -6;
                }
                break;
            // Waits for LoadThread 100 to change the weapon, then plays the player's animation
            // until frameTick reaches 8 and goes back to play. player.update runs on every frame
            // whether or not loading has finished.
            case 6:
                if (loaded) {
                    player.advance();
                    if (player.frameTick == 8) {
                        player.action = GameUtils.actionStand;
                        setState(12);
                    }
                }
                player.update();
                break;
            case 8:
                // paint creates the transition at frame 1, so it is still null on the first
                // updates. The null check covers them until the transition exists and reports that
                // it is done.
                if (transition != null && transition.update()) {
                    setState(14);
                }
                break;
            case 10:
                // At frame 4 the prompt assets load, and frameCounter jumps to 18. The check at 20
                // therefore comes two updates later and starts the stage-0 loader.
                if (frameCounter == 4) {
                    pressImage = GameUtils.loadImage("logo/press.png");
                    billing = new BillingScreen(240, 320);
                    BinaryReader reader = new BinaryReader();
                    loadingImages = new Image[3];
                    reader.loadImages(loadingImages, "loading.c", 0, loadingImages.length);
                    frameCounter = 18;
                } else if (frameCounter == 20) {
                    new LoadThread(this, 0).start();
                }
                // Between 25 and 89 the intro waits. Above 80, the decrement cancels the increment
                // at the top of update, so frameCounter holds at 80/81 until fire jumps it to 90.
                if (frameCounter > 24 && frameCounter < 90) {
                    if (frameCounter > 80) {
                        frameCounter--;
                    }
                    // loaded here comes from the stage-0 loader. The jump to 90 starts the sound
                    // question in paint, and keyPressed takes soft keys only once frameCounter is
                    // above 90.
                    if (loaded) {
                        frameCounter = 90;
                    }
                }
                break;
            case 12:
                {
                    // Runs once per stage entry: frameCounter is set to -6 on leaving state -10 and rises
                    // by one per update, so the fifth update after entry sees -1. The dialog and
                    // camera-pan setup belongs here for that reason.
                    if (frameCounter == -1) {
                        // Stage -11 picks its text from clueFound. Without a clue it also halves
                        // scene.mapWidth on this entry.
                        if (GameCanvas.stage == -11) {
                            if (clueFound) {
                                message = "不知道这里是否能通行，在没有别的路的情况下我应该探索一下这里有没有什么线索。";
                            } else {
                                message = "这是什么地方，隐藏在宫殿下面，我现在没工夫在这里停留。";
                                scene.mapWidth /= 2;
                            }
                        }
                        // Any message, including the one LoadThread set, opens the dialog.
                        // setState(16) zeroes frameCounter, but the rest of case 12 still runs for
                        // this update.
                        if (message != null) {
                            setState(16);
                        }
                        // Stages 23, 31 and 41 open with a camera pan. The player is shifted far
                        // off its spot, and the camera chases it at panSpeed, comes back at
                        // returnSpeed, and play input stays blocked until it ends.
                        if (GameCanvas.stage == 23 || GameCanvas.stage == 31 || GameCanvas.stage == 41) {
                            // remember where the camera pan started, to return there afterwards
                            panReturnX = player.posX - Scene.cameraX;
                            panReturnY = player.posY - Scene.cameraY;
                            if (GameCanvas.stage == 23) {
                                // On stage 23 the player is pushed 1000 px right and the camera
                                // follows at 100 px per update horizontally and 1 vertically. The
                                // return runs at 5 and 1.
                                player.translate(1000, 0);
                                panSpeedX = 100;
                                panSpeedY = 1;
                                returnSpeedX = 5;
                                returnSpeedY = 1;
                            } else if (GameCanvas.stage == 31) {
                                // Stage 31 shifts the player by -200, -90 with out speeds 15, 20
                                // and return speeds 8, 10.
                                player.translate(-200, -90);
                                panSpeedX = 15;
                                panSpeedY = 20;
                                returnSpeedX = 8;
                                returnSpeedY = 10;
                            } else {
                                // Stage 41 shifts the player by -350, 250 with out speeds 45, 30
                                // and return speeds 5, 3.
                                player.translate(-350, 250);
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
                    // Runs when both axes have stopped. The first time, the return leg starts: the
                    // player is put back at its saved camera offsets and both axes start moving
                    // again. The second time, returning is already set and the pan ends.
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
                    // In player state 4 the hit lands only on frameTick 2. Otherwise frameTicks 3
                    // and 7 take the final else for an ordinary hit, and frameTick 14 takes the
                    // middle branch for a ranged blow.
                    if (player.action == GameUtils.actionAttack) {
                        if (player.state == 4) {
                            if (player.frameTick == 2) {
                                for (int i = 0; i < monsters.size(); i++) {
                                    Monster monster = (Monster) monsters.elementAt(i);
                                    // Every living monster within 60 of the player takes
                                    // attackDamage in the player's facing direction.
                                    if (monster.action != GameUtils.actionDie && player.isWithinRange(monster, 60)) {
                                        monster.takeDamage(player.attackDamage(), player.direction);
                                        // Each monster hit adds 2 energy, clamped to maxEnergy. A
                                        // swing that hits three monsters adds 6.
                                        player.energy += 2;
                                        if (player.energy > player.maxEnergy) {
                                            player.energy = player.maxEnergy;
                                        }
                                    }
                                }
                            }
                        } else if (player.frameTick != 3 && player.frameTick != 7) {
                            if (player.frameTick == 14) {
                                for (int i = 0; i < monsters.size(); i++) {
                                    Monster monster = (Monster) monsters.elementAt(i);
                                    if (monster.action != GameUtils.actionDie) {
                                        // The knockback direction points away from the player:
                                        // right when the monster is at or right of the player,
                                        // left otherwise.
                                        int direction;
                                        if (monster.posX >= player.posX) {
                                            direction = GameUtils.facingRight;
                                        } else {
                                            direction = GameUtils.facingLeft;
                                        }
                                        // Damage falls with horizontal distance. Example with
                                        // weaponLevel 2: a monster whose posY is at or past the
                                        // player's at distance 25 takes 1019*2 = 2038. A monster
                                        // above at distance 60 takes 1009*2 = 2018. Beyond 100, or
                                        // beyond 90 above, nothing is dealt.
                                        int distance = Math.abs(monster.posX - player.posX);
                                        if (player.posY <= monster.posY) {
                                            if (distance <= 20) {
                                                monster.takeDamage(1045 * player.weaponLevel, direction);
                                            } else if (distance > 20 && distance <= 30) {
                                                monster.takeDamage(1019 * player.weaponLevel, direction);
                                            } else if (distance > 30 && distance <= 100) {
                                                monster.takeDamage(1009 * player.weaponLevel, direction);
                                            }
                                        } else if (distance <= 50) {
                                            monster.takeDamage(1027 * player.weaponLevel, direction);
                                        } else if (distance > 50 && distance <= 90) {
                                            monster.takeDamage(1009 * player.weaponLevel, direction);
                                        }
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < monsters.size(); i++) {
                                Monster monster = (Monster) monsters.elementAt(i);
                                if (monster.action != GameUtils.actionDie && player.isWithinRange(monster, 60)) {
                                    monster.takeDamage(player.attackDamage(), player.direction);
                                    player.energy += 2;
                                    if (player.energy > player.maxEnergy) {
                                        player.energy = player.maxEnergy;
                                    }
                                }
                            }
                        }
                    } else if (player.action == GameUtils.actionDie && player.frameTick > 16) {
                        // Once the death animation passes frameTick 16, the billing dialog opens
                        // at its continue stage.
                        billing.selectStage(1);
                        setState(20);
                    }
                    // The horizontal camera steps until player.posX reaches an anchor column:
                    // screenWidth - anchorX when facingLeft, else anchorX. Step size
                    // comes from the pan speeds during a pan, from scrollSpeedsX indexed by frameCounter
                    // otherwise, and is 2 once frameCounter is outside the table. An overshoot is
                    // answered with a step of the negated excess, and the movement ends either
                    // way.
                    if (cameraMovingX) {
                        // The target column depends on facing. The camera moves by the step, and
                        // an overshoot is cancelled by a second scroll of the negated excess. If
                        // the player is 5 px short and the step is 14, it overshoots by 9, and the
                        // follow-up passes -9 to land exactly on the anchor.
                        if (player.direction == GameUtils.facingLeft) {
                            if (player.posX < screenWidth - GameUtils.anchorX) {
                                if (cameraPan) {
                                    if (player.returning) {
                                        scrollCamera(returnSpeedX, 0);
                                    } else {
                                        scrollCamera(panSpeedX, 0);
                                    }
                                } else if (frameCounter < scrollSpeedsX.length && frameCounter >= 0) {
                                    scrollCamera(scrollSpeedsX[frameCounter], 0);
                                } else {
                                    scrollCamera(2, 0);
                                }
                                if (player.posX == screenWidth - GameUtils.anchorX) {
                                    cameraMovingX = false;
                                } else if (player.posX > screenWidth - GameUtils.anchorX) {
                                    scrollCamera(-(player.posX - screenWidth + GameUtils.anchorX), 0);
                                    cameraMovingX = false;
                                }
                            } else if (player.posX > screenWidth - GameUtils.anchorX) {
                                if (cameraPan) {
                                    if (player.returning) {
                                        scrollCamera(-returnSpeedX, 0);
                                    } else {
                                        scrollCamera(-panSpeedX, 0);
                                    }
                                } else if (frameCounter < scrollSpeedsX.length && frameCounter >= 0) {
                                    scrollCamera(-scrollSpeedsX[frameCounter], 0);
                                } else {
                                    scrollCamera(-2, 0);
                                }
                                if (player.posX == screenWidth - GameUtils.anchorX) {
                                    cameraMovingX = false;
                                } else if (player.posX < screenWidth - GameUtils.anchorX) {
                                    scrollCamera(-(player.posX - screenWidth + GameUtils.anchorX), 0);
                                    cameraMovingX = false;
                                }
                            }
                        } else if (player.posX < GameUtils.anchorX) {
                            if (cameraPan) {
                                if (player.returning) {
                                    scrollCamera(returnSpeedX, 0);
                                } else {
                                    scrollCamera(panSpeedX, 0);
                                }
                            } else if (frameCounter < scrollSpeedsX.length && frameCounter >= 0) {
                                scrollCamera(scrollSpeedsX[frameCounter], 0);
                            } else {
                                scrollCamera(2, 0);
                            }
                            if (player.posX == GameUtils.anchorX) {
                                cameraMovingX = false;
                            } else if (player.posX > GameUtils.anchorX) {
                                scrollCamera(-(player.posX - GameUtils.anchorX), 0);
                                cameraMovingX = false;
                            }
                        } else if (player.posX > GameUtils.anchorX) {
                            if (cameraPan) {
                                if (player.returning) {
                                    scrollCamera(-returnSpeedX, 0);
                                } else {
                                    scrollCamera(-panSpeedX, 0);
                                }
                            } else if (frameCounter < scrollSpeedsX.length && frameCounter >= 0) {
                                scrollCamera(-scrollSpeedsX[frameCounter], 0);
                            } else {
                                scrollCamera(-2, 0);
                            }
                            if (player.posX == GameUtils.anchorX) {
                                cameraMovingX = false;
                            } else if (player.posX < GameUtils.anchorX) {
                                scrollCamera(-(player.posX - GameUtils.anchorX), 0);
                                cameraMovingX = false;
                            }
                        }
                    }
                    // The result of a scroll step is applied as a second move. Pan steps discard
                    // it. The direction is downward only while player.posY is at or above GameUtils.anchorY
                    // and the player is alive.
                    if (cameraMovingY || GameUtils.downHeld) {
                        int[] step = null;
                        // verticalStep picks the eased step until it passes the table end. A
                        // non-null step is the correction that scrollCamera returns when the
                        // player crosses anchorY. While down is held, the negative-step branches
                        // are taken.
                        if (player.posY <= GameUtils.anchorY && !GameUtils.downHeld) {
                            if (cameraPan) {
                                if (player.returning) {
                                    scrollCamera(0, returnSpeedY);
                                } else {
                                    scrollCamera(0, panSpeedY);
                                }
                            } else if (verticalStep >= scrollSpeedsY.length) {
                                step = scrollCamera(0, 2);
                            } else {
                                step = scrollCamera(0, scrollSpeedsY[verticalStep]);
                            }
                        } else if (cameraPan) {
                            if (player.returning) {
                                scrollCamera(0, -returnSpeedY);
                            } else {
                                scrollCamera(0, -panSpeedY);
                            }
                        } else if (verticalStep >= scrollSpeedsY.length) {
                            step = scrollCamera(0, -2);
                        } else {
                            step = scrollCamera(0, -scrollSpeedsY[verticalStep]);
                        }
                        // The correction is applied as one more scroll so the player ends exactly
                        // on GameUtils.anchorY.
                        if (step != null) {
                            scrollCamera(step[0], step[1]);
                        }
                    }
                    // collide returns null for nothing, an array of length 4 for a sign or an
                    // exit, or another array holding an x, y push. A sign is marked by 1000 at
                    // index 0 and its label index at index 1. Any other 4-entry result is an exit
                    // record.
                    int[] contact = player.collide(scene, monsters);
                    if (contact != null) {
                        if (contact.length == 4) {
                            if (contact[0] == 1000) {
                                // A sign acts only while its label is visible. In the branches
                                // below it is removed once read, so it does not fire again.
                                if (scene.labels[contact[1]].visible) {
                                    if (GameCanvas.stage == 23) {
                                        // In stage 23, weapon level 3 starts the tile transition
                                        // toward the ending instead of showing the sign text.
                                        if (player.weaponLevel == 3) {
                                            setState(8);
                                            scene.labels[contact[1]] = null;
                                        } else {
                                            message = scene.labels[contact[1]].label;
                                            setState(16);
                                            scene.labels[contact[1]] = null;
                                        }
                                    } else {
                                        message = scene.labels[contact[1]].label;
                                        setState(16);
                                        clueFound = true;
                                        // Signs in stages 31 and 41 are removed once read and
                                        // queue a weapon change: level 2 from stage 31, and level
                                        // 3 from stage 41 only when the weapon is at level 2.
                                        // Closing the dialog then goes through state 6.
                                        if (GameCanvas.stage == 31 || GameCanvas.stage == 41) {
                                            scene.labels[contact[1]] = null;
                                            if (GameCanvas.stage == 31) {
                                                clueProgress = 2;
                                            } else if (GameCanvas.stage == 41 && player.weaponLevel == 2) {
                                                clueProgress = 3;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // The exit contact becomes exitInfo for the loader. previousStage
                                // keeps the stage being left so the next intro message can depend
                                // on the pair.
                                exitInfo = contact;
                                previousStage = GameCanvas.stage;
                                GameCanvas.stage = contact[0];
                                setState(-10);
                            }
                        } else if (!cameraMovingX) {
                            // A push from collide scrolls the scene only while no horizontal auto
                            // move runs; during one, only its vertical part is applied. As in
                            // scrollCamera, the scene's y correction is applied to the player
                            // negated.
                            int[] offset = scene.scrollCamera(contact[0], contact[1], monsters, activeEnemies, items);
                            if (offset != null) {
                                player.translate(offset[0], -offset[1]);
                            }
                        } else if (contact[1] != 0) {
                            int[] offset = scene.scrollCamera(0, contact[1], monsters, activeEnemies, items);
                            if (offset != null) {
                                player.translate(offset[0], -offset[1]);
                            }
                        }
                    }
                    // Waiting monsters hold positions that become active coordinates only after
                    // adding the camera offset. flags[0] == 1 stops all activation. On stages
                    // 2-19 a monster activates anywhere within one screen width of the player.
                    // Elsewhere it activates only 191 to 239 px to the player's right, just off
                    // screen.
                    for (int i = 0; i < waitingMonsters.size() && flags[0] != 1; i++) {
                        Sprite sprite = (Monster) waitingMonsters.elementAt(i);
                        int x = sprite.posX + Scene.cameraX;
                        int y = sprite.posY + Scene.cameraY;
                        if (GameCanvas.stage > 1 && GameCanvas.stage < 20) {
                            int dx = x - player.posX;
                            if (dx <= screenWidth && dx >= -screenWidth) {
                                sprite.setPosition(x, y);
                                monsters.addElement(sprite);
                                waitingMonsters.removeElement(sprite);
                                // removeElement shifts the next monster into slot i, so i steps
                                // back to examine it.
                                i--;
                            }
                        } else if (x - player.posX < screenWidth && x - player.posX > screenWidth - 50) {
                            sprite.setPosition(x, y);
                            monsters.addElement(sprite);
                            waitingMonsters.removeElement(sprite);
                            i--;
                        }
                    }
                    // Except on stage 23, a monster more than screenWidth + 50 = 290 px away with
                    // no effects pending is reset to its spawn row and sent back to waiting.
                    if (GameCanvas.stage != 23) {
                        for (int i = 0; i < monsters.size(); i++) {
                            Monster monster = (Monster) monsters.elementAt(i);
                            if (Math.abs(monster.posX - player.posX) > screenWidth + 50 && (monster.effects == null || monster.effects.size() == 0)) {
                                monster.respawn(monsterSpawns[monster.spawnIndex][1], monsterSpawns[monster.spawnIndex][2]);
                                monsters.removeElement(monster);
                                waitingMonsters.addElement(monster);
                                i--;
                            }
                        }
                    }
                    for (int i = 0; i < waitingEnemies.size(); i++) {
                        Enemy2 enemy = (Enemy2) waitingEnemies.elementAt(i);
                        int x = enemy.posX + Scene.cameraX;
                        int y = enemy.posY + Scene.cameraY;
                        int distance = Math.abs(x - player.posX);
                        if (enemy.kind == 1) {
                            // A kind-1 enemy must be on the side it faces from. It activates
                            // either when facing the same way as the player at 71-89 px, or when
                            // facing the other way at 181-219 px. It then enters at y 70 just past
                            // the screen edge: x 260 when facingLeft, -20 otherwise.
                            if ((enemy.drawDirection != GameUtils.facingLeft || x >= player.posX) && (enemy.drawDirection != GameUtils.facingRight || x <= player.posX) && (enemy.drawDirection
                                            == player.direction && distance > 70 && distance < 90 || enemy.drawDirection != player.direction && distance < screenWidth - 20 && distance > screenWidth - 60)) {
                                if (enemy.drawDirection == GameUtils.facingLeft) {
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
                    // Outside stages 23, 31 and 41, an enemy more than screenWidth + 100 = 340 px
                    // away with no children is reset from its spawn row and returned to waiting.
                    // On those three stages, active enemies stay active.
                    if (GameCanvas.stage != 41 && GameCanvas.stage != 31 && GameCanvas.stage != 23) {
                        for (int i = 0; i < activeEnemies.size(); i++) {
                            Enemy2 enemy = (Enemy2) activeEnemies.elementAt(i);
                            if (Math.abs(enemy.posX - player.posX) > screenWidth + 100 && (enemy.children == null || enemy.children.size() == 0)) {
                                enemy.reset(enemySpawns[enemy.spawnIndex][1], enemySpawns[enemy.spawnIndex][2], enemySpawns[enemy.spawnIndex][3]);
                                activeEnemies.removeElement(enemy);
                                waitingEnemies.addElement(enemy);
                                i--;
                            }
                        }
                    }
                    player.update();
                    // While frameCounter is still negative after a stage entry, the player updates but
                    // monsters and waitingMonsters stay frozen; with frameCounter starting at -6 that lasts five
                    // updates.
                    if (frameCounter < 0) {
                        break;
                    }
                    for (int i = 0; i < monsters.size(); i++) {
                        Monster monster = (Monster) monsters.elementAt(i);
                        monster.update(player, scene.wallLayer, scene.foregroundLayer, scene.bars);
                        // On stages 2 to 19 an expired monster is dropped for good. Elsewhere it
                        // is reset to its spawn and waits to reactivate.
                        if (monster.expired) {
                            if (GameCanvas.stage > 1 && GameCanvas.stage < 20) {
                                monsters.removeElement(monster);
                            } else {
                                monster.respawn(monsterSpawns[monster.spawnIndex][1], monsterSpawns[monster.spawnIndex][2]);
                                monsters.removeElement(monster);
                                waitingMonsters.addElement(monster);
                            }
                            i--;
                        }
                    }
                    // Active enemies update after monsters each frame, against the player and the
                    // scene's bars.
                    for (int i = 0; i < activeEnemies.size(); i++) {
                        ((Enemy2) activeEnemies.elementAt(i)).update(player, scene.bars);
                    }
                    break;
                }
            // Ending animation. On page 3 the player plays actionDie, and from page 5 it rises 1
            // px per update, stopping at y 80.
            case 14:
                if (sceneStep == 3) {
                    player.act(GameUtils.actionDie);
                } else if (sceneStep >= 5) {
                    player.posY--;
                    if (player.posY < 80) {
                        player.posY = 80;
                    }
                }
                player.update();
                break;
            case 16:
                // The slide handling applies only to the normal dialog. The death dialog keeps its
                // fixed layout.
                if (player.action != GameUtils.actionDie) {
                    if (GameUtils.downHeld) {
                        dialogOffset -= 2;
                        break;
                    }
                    // The dialog slides in 2 px per update up to screenHeight / 2 - 10 (94 at
                    // height 208). Once GameUtils.downHeld is set it slides back 2 px per update with no
                    // lower bound here.
                    if (GameUtils.upHeld && dialogOffset < screenHeight / 2 - 10) {
                        dialogOffset += 2;
                    }
                }
                break;
            case 18:
                // Loops frameCounter over 40..91 so this state never reaches the wrap back to 0.
                if (frameCounter > 90) {
                    frameCounter = 40;
                }
                break;
            default:
                break;
        }
    }

		//****************** paint method

		protected void paint(Graphics g) {
			// Until keyMask reaches 1, only the splash is drawn. One strings entry is decoded per
			// paint call, the screen is cleared to black, the splash image is centred and the
			// hostBytes text is outlined at 2, 2. Twenty paint calls decode all entries.
			if (keyMask < 1) {
				if (decodeCount < 20) {
					strings[decodeCount] = decodeText(strings[decodeCount]);
					decodeCount++;
				}
				g.setColor(0);
				g.fillRect(0, 0, getWidth(), getHeight());
				g.setColor(0xffffff);
				if (splashImage != null) {
					// Anchor 3 is HCENTER | VCENTER, so the image is centred on the canvas.
					g.drawImage(this.splashImage, this.getWidth() / 2, this.getHeight() / 2, 3);
				}
				DrawEffect(g, new String(hostBytes), 2, 2);
				return;
			}
			g.setFont(font);
			// States 10 and 20 draw in raw coordinates. All others are shifted down by topMargin,
			// so their full clears start at -topMargin and span screenHeight + 2 * topMargin.
			if (state != 10 && state != 20) {
				g.translate(0, GameUtils.topMargin);
			}
			switch (state) {
				case -10: // loading screen with progress bar
					g.setColor(0);
					// The clear starts at -topMargin because the graphics are translated down by
					// topMargin.
					g.fillRect(0, -GameUtils.topMargin, screenWidth, screenHeight + GameUtils.topMargin * 2);
					// Anchor 17 is HCENTER | TOP.
					g.drawImage(loadingImages[0], screenWidth / 2, 170, 17);
					g.drawImage(loadingImages[2], screenWidth / 2, 110, 17);
					// The clip shows loadPercent of the bar. With a 120 px bar at 50 percent, 60
					// px are visible from the bar's left edge.
					g.setClip(screenWidth / 2 - loadingImages[1].getWidth() / 2, 110,
							loadPercent * loadingImages[1].getWidth() / 100, loadingImages[1].getHeight());
					g.drawImage(loadingImages[1], screenWidth / 2, 110, 17);
					break;

				case 4: // intro story
				{
					g.setColor(0);
					g.fillRect(0, -GameUtils.topMargin, screenWidth, screenHeight + GameUtils.topMargin * 2);
					g.setColor(16777215);
					// Anchor 36 is BOTTOM | LEFT, which places the skip label in the lower-left
					// corner.
					g.drawString("\u8df3\u8fc7", 10, screenHeight - 10 + GameUtils.topMargin, 36);
					String text = null;
					// sceneStep serves as the page index here and must stay 0–4. Any other value
					// leaves text null.
					if (sceneStep == 0) {
						text = "\u6211\u66fe\u88ab\u8d76\u51fa\u81ea\u5df1\u7684\u5bab\u6bbf\u3002\u3002\u3002";
					} else if (sceneStep == 1) {
						text = "\u6211\u66fe\u50cf\u4e5e\u4e10\u4e00\u6837\u5728\u8857\u5934\u4e5e\u8ba8\u3002\u3002\u3002";
					} else if (sceneStep == 2) {
						text = "\u7136\u800c\uff0c\u6211\u5728\u4e00\u65e0\u6240\u6709\u7684\u60c5\u51b5\u4e0b\u5f97\u5230\u4e86\u795e\u7684\u542f\u793a\u3002\u3002\u3002";
					} else if (sceneStep == 3) {
						text = "\u6211\u624b\u63e1\u9ec4\u91d1\u4e4b\u5251\uff0c\u6211\u8981\u8d70\u5411\u590d\u4ec7\u4e4b\u8def\u3002";
					} else if (sceneStep == 4) {
						text = "\u73b0\u5728\u5f00\u59cb\u5427\uff01";
					}
					// Each page types one character per frame, holds for 10 frames, fades in 10
					// steps of 25, then stays blank for 10 frames. For a 12-character page: typing
					// runs to frame 12, the hold to 22, the fade to 32 (grey 230 down to 5), and
					// page 0 moves to page 1 at 42.
					int msgLen = text.length();
					if (frameCounter / 1 <= msgLen) {
						g.setColor(16777215);
						GameUtils.drawWrappedText(g, text, 0, frameCounter / 1, screenWidth / 2 - 70,
								screenHeight / 2, 9);
					} else if (frameCounter <= msgLen + 10) {
						GameUtils.drawWrappedText(g, text, 0, msgLen, screenWidth / 2 - 70, screenHeight / 2, 9);
					} else if (frameCounter <= msgLen + 20) {
						g.setColor(255 - 25 * (frameCounter - msgLen - 10),
								255 - 25 * (frameCounter - msgLen - 10),
								255 - 25 * (frameCounter - msgLen - 10));
						GameUtils.drawWrappedText(g, text, 0, msgLen, screenWidth / 2 - 70, screenHeight / 2, 9);
					} else if (frameCounter <= msgLen + 30) {
						if (sceneStep == 4 && frameCounter == msgLen + 30) {
							// On the last page frameCounter jumps to 85, past every typing branch,
							// and the load of stage -1 starts five updates later at 90.
							frameCounter = 85;
						} else {
							if (frameCounter == msgLen + 30) {
								frameCounter = 0;
								sceneStep++;
							}
						}
					} else {
						if (frameCounter == 90) {
							this.exitInfo = null;
							GameCanvas.stage = -1;
							setState(-10);
						}
					}
					break;
				}

				case 6: // playing
				{
					scene.drawBackground(g);
					scene.drawMidLayer(g);
					for (int i = 0; i < activeEnemies.size(); i++) {
						((Enemy2) activeEnemies.elementAt(i)).draw(g);
					}
					for (int i = 0; i < monsters.size(); i++) {
						((Monster) monsters.elementAt(i)).paint(g);
					}
					// Each frame part is {imageIndex, dx, dy}. Facing left uses the mirrored
					// image, a negated dx and anchor TOP|RIGHT, so the sprite flips around
					// player.posX.
					int[][] frame = player.frames[player.frame];
					if (player.direction == GameUtils.facingRight) {
						for (int i = 0; i < frame.length; i++) {
							// Image indices 117–144 are drawn only while loaded is set.
							if (loaded || frame[i][0] < 117 || frame[i][0] > 144) {
								// Anchor 20 is TOP | LEFT. When facing left the parts use TOP |
								// RIGHT with negated offsets instead.
								g.drawImage(player.leftImages[frame[i][0]], player.posX + frame[i][1], player.posY + frame[i][2], 20);
							}
						}
					} else if (player.direction == GameUtils.facingLeft) {
						for (int i = 0; i < frame.length; i++) {
							if (loaded || frame[i][0] < 117 || frame[i][0] > 144) {
								g.drawImage(player.rightImages[frame[i][0]], player.posX - frame[i][1], player.posY + frame[i][2], 24);
							}
						}
					}
					// Items are drawn after the player and before the overlays, so the overlays
					// cover them.
					for (int i = 0; i < items.size(); i++) {
						((MovingImage) items.elementAt(i)).draw(g);
					}
					scene.drawOverlays(g);
					// HUD
					g.setColor(0);
					// The HP bar is 53 px at full hp. With hp 30 of maxHp 60 it is 30*53/60 = 26
					// px.
					g.fillRect(40, 19, 53, 11);
					g.setColor(230, 0, 0);
					g.fillRect(40, 19, player.hp * 53 / player.maxHp, 5);
					g.setColor(0, 84, 255);
					// The energy bar only counts energy above 30. With maxEnergy 80 and energy 55 it is
					// 25*53/50 = 26 pixels wide.
					g.fillRect(40, 25, (player.energy - 30) * 53 / (player.maxEnergy - 30), 5);
					g.drawImage(hudImages[0], 0, 0, 20);
					// While not loaded, every odd frame is covered in white, so the screen flashes
					// on alternate frames.
					if (!loaded && frameCounter % 2 == 1) {
						g.setColor(16777215);
						g.fillRect(0, -GameUtils.topMargin, screenWidth, screenHeight + GameUtils.topMargin * 2);
					}
					break;
				}

				case 8:
					// At frame 1 the scene is snapshotted once. update polls the transition until
					// it reports done and then enters state 14. The player is painted on top every
					// frame.
					if (frameCounter == 1) {
						// render the scene once into an offscreen image
						Image image = Image.createImage(screenWidth, screenHeight);
						Graphics buffer = image.getGraphics();
						scene.drawBackground(buffer);
						scene.drawMidLayer(buffer);
						for (int i = 0; i < activeEnemies.size(); i++) {
							((Enemy2) activeEnemies.elementAt(i)).draw(buffer);
						}
						for (int i = 0; i < items.size(); i++) {
							((MovingImage) items.elementAt(i)).draw(buffer);
						}
						transition = new TileTransition(image);
					} else if (frameCounter > 1) {
						g.setColor(0);
						g.fillRect(0, -GameUtils.topMargin, screenWidth, screenHeight + GameUtils.topMargin * 2);
						transition.draw(g);
					}
					player.paint(g);
					break;

				case 10: // sound prompt
					// The screen stays white until the loader moves frameCounter to 90.
					if (frameCounter < 90) {
						g.setColor(16777215);
						g.fillRect(0, 0, screenWidth, screenHeight + GameUtils.topMargin * 2);
						break;
					}
					if (frameCounter >= 90 && frameCounter <= 95) {
						g.setColor(0);
						g.fillRect(0, 0, screenWidth, screenHeight + GameUtils.topMargin * 2);
						g.setColor(200, 200, 200);
						g.drawString("\u8981\u5f00\u542f\u58f0\u97f3\u5417\uff1f", screenWidth / 2,
								(screenHeight + GameUtils.topMargin * 2) / 2, 33);
						// Anchor 0 is treated as TOP | LEFT.
						g.drawString("\u662f", 10, screenHeight + GameUtils.topMargin * 2 - 30, 0);
						g.drawString("\u5426", screenWidth - 25, screenHeight + GameUtils.topMargin * 2 - 30, 0);
						// Each update moves frameCounter to 95 and this pulls it back to 94. The
						// prompt therefore stays up, and keyPressed's test for above 90 keeps
						// accepting the soft keys.
						if (frameCounter >= 95) {
							frameCounter = 94;
						}
					}
					break;

				case 11:
					g.setColor(0);
					g.fillRect(0, -GameUtils.topMargin, screenWidth, screenHeight + GameUtils.topMargin * 2);
					menuScreen.paintState(g);
					break;

				case 12:
					g.setColor(0);
					g.fillRect(0, -GameUtils.topMargin, screenWidth, screenHeight + GameUtils.topMargin * 2);
					// During the first settling frames, -6 to -3, only the black clear is drawn.
					// The scene appears from -2.
					if (frameCounter < -2) {
						break;
					}
					scene.drawBackground(g);
					scene.drawMidLayer(g);
					for (int i = 0; i < activeEnemies.size(); i++) {
						((Enemy2) activeEnemies.elementAt(i)).draw(g);
					}
					for (int i = 0; i < monsters.size(); i++) {
						((Monster) monsters.elementAt(i)).paint(g);
					}
					if (exitMarks != null) {
						// arrows bob in their direction every few frames
						for (int i = 0; i < exitMarks.length; i++) {
							// frameCounter % 6 / 2 * 5 cycles 0, 0, 5, 5, 10, 10, so each arrow
							// steps up to 10 px in its direction and snaps back every six frames.
							if (exitMarks[i][0] == 0) {
								g.drawImage(hudImages[exitMarks[i][0] + 1], Scene.cameraX + exitMarks[i][1],
										exitMarks[i][2] - frameCounter % 6 / 2 * 5 + Scene.cameraY, 3);
							} else if (exitMarks[i][0] == 1) {
								g.drawImage(hudImages[exitMarks[i][0] + 1], Scene.cameraX + exitMarks[i][1],
										exitMarks[i][2] + frameCounter % 6 / 2 * 5 + Scene.cameraY, 3);
							} else if (exitMarks[i][0] == 2) {
								g.drawImage(hudImages[exitMarks[i][0] + 1], Scene.cameraX + exitMarks[i][1] - frameCounter % 6 / 2 * 5,
										exitMarks[i][2] + Scene.cameraY, 3);
							} else if (exitMarks[i][0] == 3) {
								g.drawImage(hudImages[exitMarks[i][0] + 1], Scene.cameraX + exitMarks[i][1] + frameCounter % 6 / 2 * 5,
										exitMarks[i][2] + Scene.cameraY, 3);
							}
						}
					}
					player.paint(g);
					for (int i = 0; i < items.size(); i++) {
						((MovingImage) items.elementAt(i)).draw(g);
					}
					scene.drawOverlays(g);
					// The HUD is drawn at negative y into the topMargin band above the play area.
					// The clip limits drawing to the 60 px above y 0.
					g.setClip(0, -60, screenWidth, 60);
					g.setColor(0);
					g.fillRect(40, -27, 53, 11);
					g.setColor(230, 0, 0);
					g.fillRect(40, -27, player.hp * 53 / player.maxHp, 5);
					g.setColor(0, 84, 255);
					g.fillRect(40, -21, (player.energy - 30) * 53 / (player.maxEnergy - 30), 5);
					g.drawImage(hudImages[0], 0, -46, 20);
					if (frameCounter >= 0) {
						// The menu label is drawn three times, 1 px apart, in dark, mid and light
						// colours for a shaded look below y 200.
						g.setClip(0, 200, screenWidth, 100);
						String[] labels = {"\u83dc\u5355"};
						g.setColor(3877914);
						g.drawString(labels[0], 20, 228, 17);
						g.setColor(8149554);
						g.drawString(labels[0], 20, 229, 17);
						g.setColor(15903574);
						g.drawString(labels[0], 20, 230, 17);
					}
					break;

				case 14: // ending story
				{
					g.setColor(0);
					g.fillRect(0, -GameUtils.topMargin, screenWidth, screenHeight + GameUtils.topMargin * 2);
					// The ending has no hold after typing. It fades over 10 frames with grey 255 -
					// 25 * (frameCounter - msgLen), reaching 5 at msgLen + 10, where the page
					// advances.
					player.paint(g);
					g.setColor(16777215);
					String text = null;
					// sceneStep is the page index, 0–7. Pages fade straight after typing, with no
					// hold, and the last page waits for frame 99.
					if (sceneStep == 0) {
						text = "\u8fd9\u662f\u4ec0\u4e48\uff1f";
					} else if (sceneStep == 1) {
						text = "\u4e00\u9897\u5934\u9885\u3002\u3002\u3002\u957f\u5728\u85e4\u8513\u4e4b\u4e0a\u3002\u3002\u3002\u5934\u9885\u7adf\u7136\u662f\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u6211\u7684\uff1f";
					} else if (sceneStep == 2) {
						text = "\u6211\u662f\u6211\u5417\uff1f\u6211\u662f\u6d3b\u7740\u8fd8\u662f\u6b7b\u4e86\uff1f";
					} else if (sceneStep == 3) {
						text = "\u6211\u611f\u5230\u90aa\u6076\u4fb5\u88ad\u6211\u7684\u8eab\u4f53\u3002";
					} else if (sceneStep == 4) {
						text = "\u6211\u5934\u6655\u3002\u3002\u3002\u6211\u9010\u6e10\u5931\u53bb\u77e5\u89c9\u3002\u3002\u3002";
					} else if (sceneStep == 5) {
						text = "\u6211\u611f\u5230\u8eab\u4f53\u6f02\u6d6e\u4e86\u8d77\u6765\uff0c\u6211\u5c06\u524d\u5f80\u4f55\u5904\u3002\u3002\u3002\u3002\u3002\u3002";
					} else if (sceneStep == 6) {
						text = "\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002";
					} else if (sceneStep == 7) {
						text = "\u656c\u8bf7\u671f\u5f85\u201c\u795e\u57dfII\u201d";
					}
					int msgLen = text.length();
					if (frameCounter / 1 <= msgLen) {
						g.setColor(16777215);
						GameUtils.drawWrappedText(g, text, 0, frameCounter / 1, screenWidth / 2 - 70,
								screenHeight / 2, 9);
					} else if (frameCounter <= msgLen + 10) {
						g.setColor(255 - 25 * (frameCounter - msgLen),
								255 - 25 * (frameCounter - msgLen),
								255 - 25 * (frameCounter - msgLen));
						GameUtils.drawWrappedText(g, text, 0, msgLen, screenWidth / 2 - 70, screenHeight / 2, 9);
						// On page 7 frameCounter jumps to 85. It then counts up to 99, which
						// releases the stage and returns to the menu.
						if (sceneStep == 7 && frameCounter == msgLen + 10) {
							frameCounter = 85;
						} else if (frameCounter == msgLen + 10) {
							frameCounter = 0;
							sceneStep++;
						}
					} else if (frameCounter == 99) {
						releaseResources();
						menuScreen.reset();
						setState(11);
					}
					break;
				}

				case 16: // message box
				{
					// For a dead player the screen is first blacked out, since the dialog is drawn
					// over the last frame.
					if (player.hp <= 0) {
						g.setColor(0);
						g.fillRect(0, -100, screenWidth, 320);
					}
					menuScreen.drawFrame(g);
					g.setColor(0);
					g.fillRect(0, 210, screenWidth, 100);
					g.setClip(0, screenHeight / 2 - 60, screenWidth, 120);
					g.setColor(15903574);
					int i = 0;
					if (player.action == GameUtils.actionDie) {
						// the first two characters are the labels of the two choices
						int start = 2;
						g.drawString(message.substring(0, 1), screenWidth / 2 - 55, 160, 36);
						g.drawString(message.substring(1, 2), screenWidth / 2 + 55, 160, 40);
						// Example with a 20-character death message: (20 - 2) / 6 + 1 = 4 lines
						// covering characters 2-7, 8-13, 14-19, and an empty fourth line from 20.
						for (int line = 0; line < messageLines; line++) {
							int endIdx = (line + 1) * charsPerLine + start;
							if (endIdx > message.length()) {
								int length = message.length();
								g.drawString(message.substring(line * charsPerLine + start, length), screenWidth / 2,
										screenHeight / 2 - 50 + 20 * line, 17);
							} else {
								g.drawString(message.substring(line * charsPerLine + start, endIdx), screenWidth / 2,
										screenHeight / 2 - 50 + 20 * line, 17);
							}
						}
						break;
					}
					int start = 0;
					// Example with a 13-character message: 13 / 6 + 1 = 3 lines covering
					// characters 0-5, 6-11 and 12. When the length is a multiple of six, the last
					// line is empty.
					for (int line = 0; line < messageLines; line++) {
						int endIdx = (line + 1) * charsPerLine + start;
						if (endIdx > message.length()) {
							int length = message.length();
							g.drawString(message.substring(line * charsPerLine + start, length), screenWidth / 2,
									dialogOffset + 20 * line, 17);
						} else {
							g.drawString(message.substring(line * charsPerLine + start, endIdx), screenWidth / 2,
									dialogOffset + 20 * line, 17);
						}
					}
					break;
				}

				case 18: // title screen
					g.drawImage(menuScreen.titleImages[0], 0, -GameUtils.topMargin, 0);
					// titleImages[0] is the background. During frames 0 to 7 the frame with that
					// index is drawn over it at y 32.
					if (frameCounter < 8) {
						g.drawImage(menuScreen.titleImages[frameCounter], 0, 32, 0);
					}
					// paint itself restarts this cycle after frame 18. The press prompt shows
					// while frameCounter % 6 is 0 to 2, so it blinks three frames on and three
					// off.
					if (frameCounter > 18) {
						frameCounter = 0;
					}
					if (frameCounter % 6 <= 2) {
						g.drawImage(pressImage, screenWidth / 2, 240, 17);
					}
					break;

				case 19: // pause menu
				{
					g.setColor(0);
					g.fillRect(0, -GameUtils.topMargin, screenWidth, screenHeight + GameUtils.topMargin * 2);
					// option is reused as the pause page index; setState(19) sets it to 0. The first
					// four label characters go bottom-left and the remaining five bottom-right.
					if (option == 0) {
						String labels = "\u8fd4\u56de\u6e38\u620f\u8fd4\u56de\u4e3b\u83dc\u5355";
						menuScreen.drawVolumeSettings(g);
						g.setColor(3877914);
						g.drawSubstring(labels, 0, 4, 5, screenHeight - 10 - 2, 36);
						g.drawSubstring(labels, 4, 5, screenWidth - 5, screenHeight - 10 - 2, 40);
						g.setColor(8149554);
						g.drawSubstring(labels, 0, 4, 5, screenHeight - 10 - 1, 36);
						g.drawSubstring(labels, 4, 5, screenWidth - 5, screenHeight - 10 - 1, 40);
						g.setColor(15903574);
						g.drawSubstring(labels, 0, 4, 5, screenHeight - 10, 36);
						g.drawSubstring(labels, 4, 5, screenWidth - 5, screenHeight - 10, 40);
						break;
					}
					g.setColor(200, 200, 200);
					String text = "\u8fd4\u56de\u4e3b\u83dc\u5355\u540e\u5c06\u4e22\u5931\u5f53\u524d\u8fdb\u5ea6\uff0c\u4f60\u53ef\u4ee5\u5728\u4e3b\u83dc\u5355\u4e2d\u9009\u62e9\u7ee7\u7eed\u6e38\u620f\u8bfb\u53d6\u4e0a\u4e00\u4e2a\u5b58\u6863\uff0c\u786e\u5b9a\u8981\u8fd4\u56de\u4e3b\u83dc\u5355\u5417\uff1f\u662f\u5426";
					// The last two characters are kept for the soft keys, and the body is split
					// into lines of 10. A 48-character body gives 48 / 10 + 1 = 5 lines, centred
					// from y 104 - 50 = 54 at 22 px spacing.
					int lines = (text.length() - 2) / 10 + 1;
					int startY = screenHeight / 2 - lines * 10;
					for (int i = 0; i < lines; i++) {
						int endIdx = (i + 1) * 10;
						if (endIdx > text.length() - 2) {
							endIdx = text.length() - 2;
						}
						g.drawString(text.substring(i * 10, endIdx), screenWidth / 2, startY + 22 * i, 17);
					}
					// the last two characters are the yes/no soft key labels
					g.drawSubstring(text, text.length() - 2, 1, 5, screenHeight - 10, 36);
					g.drawSubstring(text, text.length() - 1, 1, screenWidth - 5, screenHeight - 10, 40);
					break;
				}

				case 20:
					billing.paintDialog(g);
					break;

				case 1000:
					g.drawImage(menuScreen.titleImages[0], 0, -GameUtils.topMargin, 0);
					if (frameCounter < 8) {
						g.drawImage(menuScreen.titleImages[frameCounter], 0, 32, 0);
					}
					// After the title animation, frame 13 switches to the title screen. setState
					// restarts frameCounter at 0 there.
					if (frameCounter == 13) {
						setState(18);
					}
					break;

				default:
					break;
			}
		}

		//****************** state transition

		public void setState(int newState) {
			// frameCounter is zeroed before any per-state setup, so a caller wanting another start
			// value must assign it after this call, as case -10 in update does.
			frameCounter = 0;
			if (newState == 11) {
				pressImage = null;
				System.gc();
				// With no save, menu entry 1 is locked; with a save, none is.
				if (scoreStore.isStoreEmpty("save")) {
					menuScreen.lockedIndex = 1;
				} else {
					menuScreen.lockedIndex = -1;
				}
				menuScreen.loadImages();
				frameDelay = 90L;
			} else if (newState == -10) {
				// Starts the loader for the current value of stage, so callers must set stage, and
				// exitInfo where needed, before calling this.
				GameUtils.stopMusic();
				loadPercent = 0;
				menuScreen.unload();
				System.gc();
				new LoadThread(this, GameCanvas.stage).start();
			} else if (newState == 12) {
				System.gc();
				// Coming back from the dialog or the pause screen keeps the current music.
				// Otherwise stages 1 to 20 play map2bm, stages above 30 play mapd, negative stages
				// and 21 to 29 play mapa, and stages 0 and 30 start nothing.
				if (state != 16 && state != 19) {
					if (GameCanvas.stage >= 0 && (GameCanvas.stage <= 20 || GameCanvas.stage >= 30)) {
						if (GameCanvas.stage > 0 && GameCanvas.stage <= 20) {
							GameUtils.playMusic("map2bm", -1);
						} else if (GameCanvas.stage > 30) {
							GameUtils.playMusic("mapd", -1);
						}
					} else {
						GameUtils.playMusic("mapa", -1);
					}
				}
			} else if (newState == 16) {
				// A death message reserves its first two characters for the choice labels, so they
				// are left out of the line count.
				if (player.action == GameUtils.actionDie) {
					messageLines = (message.length() - 2) / charsPerLine + 1;
				} else {
					messageLines = message.length() / charsPerLine + 1;
				}
				// The dialog opens at the same 94 px that caps its slide-in at the 208 px height.
				dialogOffset = screenHeight / 2 - 10;
			} else if (newState == 19) {
				option = 0;
			} else if (newState == 4) {
				sceneStep = 0;
				GameUtils.stopMusic();
			} else if (newState == 6) {
				player.action = GameUtils.actionStand;
				// LoadThread 100 applies clueProgress as the new weapon, and state 6 waits for it.
				new LoadThread(this, 100).start();
			} else if (newState == 8) {
				GameUtils.stopMusic();
				frameDelay = 90L;
				player.action = GameUtils.actionStand;
				// Clearing the transition makes state 8 rebuild it at frame 1.
				transition = null;
				System.gc();
			} else if (newState == 14) {
				GameUtils.playMusic("end", -1);
				// The ending runs at a 190 ms frame, so its typing and fades take about twice as
				// long as the intro's.
				frameDelay = 190L;
				sceneStep = 0;
			}
			// state is assigned last, so the branches above still see the old state. The check
			// against 16 and 19 in the branch for 12 relies on this.
			state = newState;
		}

		//****************** run method

		public void run() {
			// Splash loop: each shown pass adds one blockSize, even when the pass overran it, so
			// with 64 ms blocks and a 2048 ms end it lasts 32 shown passes. Time spent hidden does
			// not count.
			if (keyMask < 1) {
				while (elapsedMillis < endTime) {
					if (this.isShown()) {
						long timeNow = System.currentTimeMillis();
						this.onInit();
						this.repaint();
						this.serviceRepaints();
						int ms = (int) (System.currentTimeMillis() - timeNow);
						if (ms < blockSize) {
							try {
								Thread.sleep(blockSize - ms);
							} catch (Exception e) {}
							elapsedMillis += blockSize;
						} else {
							elapsedMillis += blockSize;
						}
					} else {
						// Waiting in sleep lets this thread see the display's change once the
						// canvas is shown; a bare spin may never read it again.
						try {
							Thread.sleep(blockSize);
						} catch (Exception e) {}
					}
				}
				// Raising keyMask switches every keyMask-guarded path to game behaviour before the
				// MIDlet builds the game canvas.
				markStarted();
				try {
					startGame();
				} catch (Exception e) { }
			}
			else {
				// Game loop without exit. A pass that took 30 ms sleeps 60 at a 90 ms delay, and a
				// pass longer than frameDelay starts the next at once.
				for (;;) {
					frameStart = System.currentTimeMillis();
					update();
					// repaint only queues a paint for the display thread, so paint may run after
					// the next update has started.
					repaint();
					frameElapsed = System.currentTimeMillis() - frameStart;
					if (frameElapsed < frameDelay) {
						try {
							Thread.sleep((int) (frameDelay - frameElapsed));
						} catch (InterruptedException e) { }
					}
				}
			}
		}

  /**
   * Dispatches by state. Negative codes are the game keys seen below (-1 up, -2 down, -3 left, -4
   * right, -5 fire, -6 and -7 soft keys), and 48 to 57 are the digit keys '0' to '9'.
   */
  protected void keyPressed(int key)
  {
    if (state == 12)
    {
      // Play input is ignored during the entry pan and while frameCounter is still negative after
      // entering a stage.
      if (!cameraPan && frameCounter >= 0)
      {
        switch (key)
        {
        case -3:
        case 52:
          if (player.direction == GameUtils.facingRight)
          {
            player.turnAround();
          }
          player.act(GameUtils.actionWalk);
          GameUtils.leftHeld = true;
          break;
        case -4:
        case 54:
          if (player.direction == GameUtils.facingLeft)
          {
            player.turnAround();
          }
          player.act(GameUtils.actionWalk);
          GameUtils.rightHeld = true;
          break;
        case -1:
        case 50:
          // Up in player state 4 only returns the player to state 1. Otherwise it starts a jump
          // with drift cleared.
          if (player.state == 4)
          {
            player.state = 1;
          }
          else
          {
            player.drift = GameUtils.noValue;
            player.act(GameUtils.actionJump);
          }
          GameUtils.upHeld = true;
          break;
        case -2:
        case 56:
          // Down while the player is in state 3 releases the held bar. Otherwise it puts the
          // player in state 4 and sets downHeld, which also drives the camera in update.
          if (player.state == 3)
          {
            player.drift = GameUtils.noValue;
            player.holdBar(false);
            player.heldBar = -1;
          }
          else
          {
            player.state = 4;
            GameUtils.downHeld = true;
          }
          break;
        case 53:
        case -5:
          player.attack();
          break;
        // Keys 1 and 3 face left or right before jumping, and 7 and 9 do the same before rolling.
        case 49:
          if (player.direction == GameUtils.facingRight)
          {
            player.turnAround();
          }
          player.act(GameUtils.actionJump);
          break;
        case 51:
          if (player.direction == GameUtils.facingLeft)
          {
            player.turnAround();
          }
          player.act(GameUtils.actionJump);
          break;
        case 55:
          if (player.direction == GameUtils.facingRight)
          {
            player.turnAround();
          }
          player.act(GameUtils.actionRoll);
          break;
        case 57:
          if (player.direction == GameUtils.facingLeft)
          {
            player.turnAround();
          }
          player.act(GameUtils.actionRoll);
          break;
        case -6:
          // The pause screen opens on its first page, since setState(19) sets option to 0.
          setState(19);
          menuScreen.state = 3;
          break;
        }
      }
    }
    else if (state == 10)
    {
      // Left soft turns sound on at volume 5 and right soft turns it off. Both start the title
      // intro and the title music.
      if (frameCounter > 90)
      {
        switch (key)
        {
        case -6:
          GameUtils.volume = 5;
          setState(1000);
          GameUtils.playMusic("title", -1);
          break;
        case -7:
          GameUtils.volume = 0;
          setState(1000);
          GameUtils.playMusic("title", -1);
          break;
        }
      }
    }
    else if (state == 11)
    {
      switch (key)
      {
      case -1:
      case 50:
        menuScreen.handleKey(GameUtils.facingUp);
        GameUtils.upHeld = true;
        break;
      case -2:
      case 56:
        menuScreen.handleKey(GameUtils.facingDown);
        GameUtils.downHeld = true;
        break;
      case -3:
      case 52:
        menuScreen.handleKey(GameUtils.facingLeft);
        GameUtils.leftHeld = true;
        break;
      case -4:
      case 54:
        menuScreen.handleKey(GameUtils.facingRight);
        GameUtils.rightHeld = true;
        break;
      // In the menu, digit keys 1, 3, 7 and 9 load stages 31, 41, 23 and 23 directly, with no exit
      // record, so the default camera start is used.
      case 49:
        exitInfo = null;
        stage = 31;
        setState(-10);
        break;
      case 51:
        exitInfo = null;
        stage = 41;
        setState(-10);
        break;
      case 55:
        exitInfo = null;
        stage = 23;
        setState(-10);
        break;
      case 57:
        exitInfo = null;
        stage = 23;
        setState(-10);
        break;
      case 53:
      case -5:
        // Choice 1 starts a new game through the billing check, choice 2 continues from the save,
        // choice 5 does nothing and choice 6 exits.
        int choice = menuScreen.confirmSelection();
        if (choice == 1)
        {
          billing.selectStage(0);
          if (!billing.isPaid())
          {
            setState(20);
          }
          else
          {
            setState(4);
            newGame = true;
            seen31 = 0;
            seen41 = 0;
            // A new game clears the seen flags and deletes any existing save.
            scoreStore.deleteIfNotEmpty("save");
          }
        }
        else if (choice == 2)
        {
          newGame = false;
          // The saved record becomes the exit record, so loadScene restores its camera offsets and
          // weapon level and the load starts at its stage.
          exitInfo = scoreStore.loadScores();
          stage = exitInfo[0];
          setState(-10);
        }
        else
        {
          if (choice == 5)
          {
            break;
          }
          if (choice == 6)
          {
            midlet.exitApp();
          }
        }
        break;
      case -7:
        menuScreen.cancel();
        break;
      }
    }
    else if (state == 19)
    {
      switch (key)
      {
      case -4:
      case 54:
        menuScreen.handleKey(GameUtils.facingRight);
        break;
      case -3:
      case 52:
        menuScreen.handleKey(GameUtils.facingLeft);
        break;
      case -7:
        // option is used here as a 0/1 toggle that the left softkey then acts on.
        if (option == 0)
        {
          option = 1;
        }
        else
        {
          option = 0;
        }
        break;
      case -6:
        // Resuming keeps the music, since setState(12) is called from state 19. Quitting releases
        // the stage and goes back to the menu with the title music.
        if (option == 0)
        {
          setState(12);
        }
        else
        {
          releaseResources();
          menuScreen.reset();
          GameUtils.playMusic("title", -1);
          setState(11);
        }
        break;
      }
    }
    else if (state == 18)
    {
      // Any key on the title screen opens the menu.
      setState(11);
    }
    else if (state == 16)
    {
      switch (key)
      {
      case -1:
      case 50:
        menuScreen.handleKey(GameUtils.facingUp);
        GameUtils.upHeld = true;
        break;
      case -2:
      case 56:
        menuScreen.handleKey(GameUtils.facingDown);
        GameUtils.downHeld = true;
        break;
      case -6:
        // For a dead player, left soft continues from the save, or from stage -1 when there is
        // none. The first hideNotify bump aside, the stage then reloads through state -10.
        if (player.action == GameUtils.actionDie)
        {
          if (scoreStore.isStoreEmpty("save"))
          {
            exitInfo = null;
            stage = -1;
          }
          else
          {
            exitInfo = scoreStore.loadScores();
            stage = exitInfo[0];
          }
          setState(-10);
        }
        break;
      case -7:
        if (player.action == GameUtils.actionDie)
        {
          releaseResources();
          menuScreen.reset();
          GameUtils.playMusic("title", -1);
          setState(11);
        }
        break;
      }
    }
    else if (state == 4)
    {
      switch (key)
      {
      // Fire skips to the next page, and leaving page 4 starts stage -1. Left soft skips the whole
      // intro.
      case 53:
      case -5:
        frameCounter = 0;
        sceneStep++;
        if (sceneStep == 5)
        {
          exitInfo = null;
          stage = -1;
          setState(-10);
        }
        break;
      case -6:
        exitInfo = null;
        stage = -1;
        setState(-10);
        break;
      }
    }
    else if (state == 14)
    {
    }
    else
    {
      if (state == 20)
      {
        switch (key)
        {
        case -1:
          billing.handleKey(-1);
          break;
        case -2:
          billing.handleKey(1);
          break;
        //
        // Right softkey
        //
        case -7:
          if (!billing.canContinue())
          {
            break;
          }
          // Right soft in billing acts only when canContinue allows it. At billing stage 0 it
          // exits, and at stage 1 it shows the continue-or-quit death dialog.
          if (billing.stage == 0)
          {
            midlet.exitApp();
          }
          else if (billing.stage == 1)
          {
            message = "\u662f\u5426\u4ece\u4e0a\u4e00\u4e2a\u5b58\u6863\u7ee7\u7eed\u6e38\u620f\u6309\u201d\u662f\u201d,\u8fd4\u56de\u4e3b\u83dc\u5355\u6309\u201d\u5426\u201d";
            setState(16);
          }
          break;
        //
        // Left softkey
        //
        case -6:
          // When tryStart succeeds, billing stage 0 begins the intro, and stage 1 revives the
          // player where it fell and resumes play.
          if (billing.tryStart())
          {
            if (billing.stage == 0)
            {
              setState(4);
            }
            else if (billing.stage == 1)
            {
              System.out.println("qqqqqqqqqqqqqqqqqqqqqqq");
              player.revive(player.direction);
              player.action = GameUtils.actionStand;
              setState(12);
            }
          }
          break;
        }
      }
    }
  }

  /**
   * The held flags are cleared in every state. Releasing left or right stands the player only
   * during play.
   */
  protected void keyReleased(int key)
  {
    switch (key)
    {
    case -3:
    case 52:
      GameUtils.leftHeld = false;
      if (state == 12)
      {
        player.act(GameUtils.actionStand);
      }
      break;
    case -4:
    case 54:
      GameUtils.rightHeld = false;
      if (state == 12)
      {
        player.act(GameUtils.actionStand);
      }
      break;
    case -2:
    case 56:
      // cameraMovingY is only set when the matching press had set GameUtils.downHeld.
      if (GameUtils.downHeld)
      {
        cameraMovingY = true;
      }
      GameUtils.downHeld = false;
      break;
    case -1:
    case 50:
      GameUtils.upHeld = false;
      break;
    case -5:
    case 53:
      // Releasing fire during a pan skips its outward leg: the player returns to its saved offsets
      // and the return speeds are multiplied by ten, again on each further release.
      if (state == 12)
      {
        if (cameraPan)
        {
          player.returning = true;
          cameraMovingX = true;
          cameraMovingY = true;
          player.setPosition((panReturnX + Scene.cameraX), (panReturnY + Scene.cameraY));
          returnSpeedX = returnSpeedX * 10;
          returnSpeedY = returnSpeedY * 10;
        }
      }
      else if (state == 16)
      {
        // Closing the dialog with a weapon change pending removes the first kind-2 item and enters
        // state 6 for the change. Otherwise play resumes and the message is cleared after
        // setState. While the player is attacking, the release only resets the action and the
        // dialog stays.
        if (player.action != GameUtils.actionAttack)
        {
          if (clueProgress > 0)
          {
            for (int i = 0; i < items.size(); i++)
            {
              MovingImage movingImage = (MovingImage) items.elementAt(i);

              if (movingImage.kind == 2)
              {
                items.removeElement(movingImage);
                break;
              }
            }

            setState(6);
          }
          else
          {
            setState(12);
            message = null;
          }
        }
        else
        {
          player.action = GameUtils.actionStand;
        }
      }
      break;
    }
  }

  /**
   * Scrolls the scene and all sprite lists by dx, dy and moves the player by the same amount plus
   * the scene's correction. A nonzero correction on an axis ends that axis's automatic move. For
   * example, dx 14 with res {-4, 0} moves the player 10 and stops the horizontal move.
   */
  public int[] scrollCamera(int dx, int dy)
  {
    int[] res = scene.scrollCamera(dx, dy, monsters, activeEnemies, items);
    // lastY is the position before this move, so a crossing of GameUtils.anchorY can be detected
    // below.
    int lastY = player.posY;

    if (res == null)
    {
      player.translate(dx, dy);
    }
    else
    {
      player.translate((dx + res[0]), (dy - res[1]));

      if (res[0] != 0)
      {
        cameraMovingX = false;
      }
      if (res[1] != 0)
      {
        cameraMovingY = false;
        verticalStep = 0;
      }
    }
    // While cameraMovingY is set, crossing the GameUtils.anchorY line in either direction ends that move. The
    // offset returned is what snaps the player back onto that line.
    if (cameraMovingY)
    {
      if ((lastY < GameUtils.anchorY) && (player.posY >= GameUtils.anchorY))
      {
        cameraMovingY = false;
        verticalStep = 0;
        return new int[]
        {
        0, (GameUtils.anchorY - player.posY)};
      }
      if ((lastY > GameUtils.anchorY) && (player.posY <= GameUtils.anchorY))
      {
        cameraMovingY = false;
        verticalStep = 0;
        return new int[]
        {
        0, (GameUtils.anchorY - player.posY)};
      }
    }
    return null;
  }

  protected void hideNotify()
  {
    // The first hide after start-up only advances the counter
    if (keyMask == 1)
    {
      keyMask++;
      return;
    }
    if (GameUtils.musicPlayer != null)
    {
      try
      {
        // Music is stopped only when its player reports state 400. Errors from the player are
        // ignored.
        if (GameUtils.musicPlayer.getState() == 400)
        {
          GameUtils.musicPlayer.stop();
        }
      }
      catch (Exception ignored)
      {
      }
    }
  }

  /**
   * Restarts the music whenever the canvas is shown again, whatever its state was before it was
   * hidden.
   */
  protected void showNotify()
  {
    if (GameUtils.musicPlayer != null)
    {
      try
      {
        GameUtils.musicPlayer.start();
      }
      catch (Exception ignored)
      {
      }
    }
  }

  /**
   * Used when leaving play for the menu. It drops the tile images and clears every sprite list,
   * ImageSet list and spawn table. The player object and its images are kept, so the next load
   * skips leader.c, and only hp and fallTicks are restored.
   */
  public void releaseResources()
  {
    if (scene != null)
    {
      scene.release();
      scene.tileImages = null;
    }
    GameUtils.clearVector(monsters);
    GameUtils.clearVector(waitingMonsters);
    GameUtils.clearVector(activeEnemies);
    GameUtils.clearVector(waitingEnemies);
    GameUtils.clearVector(items);
    GameUtils.clearVector(monsterImageSets);
    GameUtils.clearVector(enemyImageSets);
    monsterSpawns = null;
    enemySpawns = null;
    message = null;
    exitMarks = null;
    previousStage = 1;
    if (player != null)
    {
      player.hp = player.maxHp;
      player.fallTicks = 0;
    }
    System.gc();
  }

  
  /**
   * RC4 key schedule: buffer starts as the identity permutation, and each slot is swapped with one
   * chosen by the running sum of state and key bytes. The key must not be empty, since its length
   * is the modulus.
   */
  private void initRc4Key(byte[] key)
  {
    for (int i = 0; i < 256; i++)
    {
      buffer[i] = (byte) i;
    }
    int j = 0;
    for (int i = 0; i < 256; i++)
    {
      // + binds tighter than &, so the masking covers the whole sum. Signed bytes still give the
      // right value mod 256: j 250, state byte -56 and key byte 10 give 204.
      j = j + buffer[i] + key[i % key.length] & 0xff;
      byte tmp = buffer[i];
      buffer[i] = buffer[j];
      buffer[j] = tmp;
    }
    // Resetting i and j lets rc4Crypt start its keystream from the beginning of the new schedule.
    lineCount = 0;
    lastFrame = 0;
  }
  
  
  /**
   * Hashes the string's default-encoded bytes from last to first: starting at 147, each step
   * multiplies by 147 and XORs the byte, with int overflow wrapping. For the single byte 65:
   * 147*147 = 21609, and 21609 ^ 65 = 21544.
   */
  private static final int hashString(String str)
  {
    byte[] bytes = str.getBytes();
    int hash = 147;
    try
    {
      for (int i = bytes.length; i > 0;)
      {
        hash = hash * 147 ^ bytes[--i];
      }
      return hash;
    }
    catch (Exception ignored)
    {
    }
    return hash;
  }
  
  /**
   * Returns 0 until the splash has finished and the system time after that.
   */
  public static long currentTimeMillis()
  {
    if (keyMask >= 1)
    {
      return System.currentTimeMillis();
    }
    return 0L;
  }
  
  /**
   * Returns null before the splash has finished. With a class it delegates to that class, so
   * relative names resolve against its package. Without one, a leading slash is added so the name
   * resolves from the root through String's class.
   */
  public static InputStream getResourceStream(Class clazz, String name)
  {
    if (keyMask >= 1)
    {
      if (clazz != null)
      {
        return clazz.getResourceAsStream(name);
      }
      if (!name.startsWith("/"))
      {
        name = "/" + name;
      }
      return "".getClass().getResourceAsStream(name);
    }
    return null;
  }
  
  /**
   * Each character becomes (c - 1) XOR k, where k counts 0, 1, 2 along the string. Subtraction
   * binds tighter than XOR: a character of value 100 at index 3 gives 99 ^ 3 = 96.
   */
  private String decodeText(String input)
  {
    char[] chars = new char[input.length()];
    input.getChars(0, input.length(), chars, 0);
    int shift = (char) 0;
    for (int i = 0; i < chars.length; i++)
    {
      chars[i] = (char) (chars[i] - 1 ^ shift++);
    }
    return new String(chars);
  }
  
  /**
   * RC4 keystream: each byte steps i and j, swaps the two slots and XORs the input with the slot
   * their sum selects. i and j are saved, so consecutive calls continue one stream. Each input
   * byte is read before its output byte is written.
   */
  private void rc4Crypt(byte[] in, int inOff, byte[] out, int outOff, int len)
  {
    int i = lineCount;
    int j = lastFrame;
    for (int k = 0; k < len; k++)
    {
      i = i + 1 & 0xff;
      j = j + buffer[i] & 0xff;
      byte tmp = buffer[i];
      buffer[i] = buffer[j];
      buffer[j] = tmp;
      out[outOff + k] = (byte) (in[inOff + k] ^ buffer[buffer[i] + buffer[j] & 0xff]);
    }
    lineCount = i;
    lastFrame = j;
  }
  
  /**
   * Loads the standard SHA-1 initial chaining values, zeroes the counters and allocates fresh
   * buffers, which finishSha1 discards. It must be called before each new digest.
   */
  private final void initSha1State()
  {
    pixelCount = 1732584193;
    frameSkip = -271733879;
    gap = -1732584194;
    pad = 271733878;
    shaH4 = 0;
    lastTime = 0L;
    index = 0;
    shaH4 = -1009589776;
    rawBytes = new byte[64];
    rawInts = new int[80];
  }
  
  private static void writeIntBE(byte[] dst, int off, int val)
  {
    dst[off] = (byte) (val >>> 24);
    dst[off + 1] = (byte) (val >>> 16);
    dst[off + 2] = (byte) (val >>> 8);
    dst[off + 3] = (byte) val;
  }
  
  /**
   * Compresses one 64-byte block in the SHA-1 way. It expands 16 big-endian words to 80 with a
   * 1-bit left rotate, runs four 20-step rounds with the choose, parity, majority and parity
   * functions, adds the result into the chaining words and counts 512 more bits.
   */
  private void processSha1Block(byte[] data, int off)
  {
    int[] w = rawInts;
    for (int i = 0; i < 16; i++)
    {
      // The first byte is not masked, because shifting it left 24 pushes its sign extension out of
      // the int.
      w[i] = (data[off] << 24) | ((data[off + 1] & 0xff) << 16) |
        ((data[off + 2] & 0xff) << 8) | (data[off + 3] & 0xff);
      off += 4;
    }
    for (int i = 16; i < 80; i++)
    {
      int t = w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16];
      w[i] = t << 1 | t >>> 31;
    }
    int a = pixelCount;
    int b = frameSkip;
    int c = gap;
    int d = pad;
    int e = shaH4;
    int i = 0;
    while (i < 20)
    {
      int t = (a << 5 | a >>> 27) + ((b & c) | (~b & d)) + e +
        w[i++] + 1518500249;
      e = d;
      d = c;
      c = b << 30 | b >>> 2;
      b = a;
      a = t;
    }
    while (i < 40)
    {
      int t = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[i++] +
        1859775393;
      e = d;
      d = c;
      c = b << 30 | b >>> 2;
      b = a;
      a = t;
    }
    while (i < 60)
    {
      int t = (a << 5 | a >>> 27) + ((b & c) | (b & d) | (c & d)) +
        e + w[i++] - 1894007588;
      e = d;
      d = c;
      c = b << 30 | b >>> 2;
      b = a;
      a = t;
    }
    while (i < 80)
    {
      int t = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[i++] -
        899497514;
      e = d;
      d = c;
      c = b << 30 | b >>> 2;
      b = a;
      a = t;
    }
    pixelCount += a;
    frameSkip += b;
    gap += c;
    pad += d;
    shaH4 += e;
    lastTime += 512L;
  }
  
  /**
   * Pads and outputs the digest: a 0x80 byte, zeros up to byte 56, then the bit length as a
   * big-endian 64-bit value. The length includes the buffered bytes: with 3 pending it is lastTime
   * + 24.
   */
  private final void finishSha1(byte[] hash, int off)
  {
    byte[] buf = rawBytes;
    if (buf != null)
    {
      int i = index;
      long len = lastTime + (i << 3);
      buf[i++] = (byte) -128;
      // If the 0x80 byte lands past byte 56, the length no longer fits, so this block is
      // zero-filled and compressed and a fresh all-zero block carries the length. A buffer already
      // holding 56 bytes takes this path.
      if (i > 56)
      {
        while (i < 64)
        {
          buf[i++] = 0;
        }
        processSha1Block(buf, 0);
        i = 0;
      }
      while (i < 56)
      {
        buf[i++] = 0;
      }
      writeIntBE(buf, 56, (int) (len >> 32));
      writeIntBE(buf, 60, (int) len);
      processSha1Block(buf, 0);
      // The buffers are dropped, so calling this again only rewrites the same five words. A new
      // digest needs initSha1State first.
      rawBytes = null;
      rawInts = null;
    }
    writeIntBE(hash, off, pixelCount);
    writeIntBE(hash, off + 4, frameSkip);
    writeIntBE(hash, off + 8, gap);
    writeIntBE(hash, off + 12, pad);
    writeIntBE(hash, off + 16, shaH4);
  }
  
  private final byte[] digestSha1()
  {
    byte[] hash = new byte[20];
    finishSha1(hash, 0);
    return hash;
  }
  
  /**
   * Tops up a partial block first, compresses whole 64-byte blocks straight from data, and buffers
   * the tail. Example: index 60 and len 10 copy 4 bytes, compress, then buffer 6, leaving index 6.
   */
  private final void updateSha1(byte[] data, int off, int len)
  {
    if (index > 0)
    {
      int pad = 64 - index;
      if (len >= pad)
      {
        System.arraycopy(data, off, rawBytes, index, pad);
        processSha1Block(rawBytes, 0);
        index = 0;
        off += pad;
        len -= pad;
      }
    }
    while (len >= 64)
    {
      processSha1Block(data, off);
      off += 64;
      len -= 64;
    }
    System.arraycopy(data, off, rawBytes, index, len);
    index += len;
  }
    
  /**
   * Returns null before the splash has finished or when nothing is current, and the current
   * displayable otherwise.
   */
  public static Displayable getCurrentDisplayable()
  {
    return Display.getDisplay(midletInstance).getCurrent() == null
      ? null
      : keyMask < 1
        ? null
        : Display.getDisplay(midletInstance).getCurrent();
  }
    
  private void markStarted()
  {
    keyMask++;
  }
    
  private static int readIntBE(byte[] src, int off)
  {
    return ((src[off] & 0xff) << 24) | ((src[off + 1] & 0xff) << 16) |
      ((src[off + 2] & 0xff) << 8) | (src[off + 3] & 0xff);
  }
    
  /**
   * Blob layout: byte 0 must equal loadStage, and bytes 1 to 7 plus the key are hashed into the
   * RC4 key for everything after byte 8. The decrypted part is a 4-byte length, a 4-byte marker
   * that must be -1, the payload, and a 20-byte SHA-1 of the first 8 blob bytes plus the decrypted
   * part before the hash. Example: a 100-byte blob decrypts to 92 bytes, the hash sits at 72 to
   * 91, and the payload is 64 bytes from index 8. Any mismatch throws IllegalArgumentException.
   */
  private byte[] verifyAndUnpack(byte[] key, byte[] blob)
  {
    int total = blob.length;
    if (total < 36 || blob[0] != loadStage)
    {
      throw new IllegalArgumentException();
    }
    initSha1State();
    updateSha1(blob, 1, 7);
    updateSha1(key, 0, key.length);
    initRc4Key(digestSha1());
    byte[] decrypted = new byte[total - 8];
    rc4Crypt(blob, 8, decrypted, 0, total - 8);
    initSha1State();
    updateSha1(blob, 0, 8);
    updateSha1(decrypted, 0, total - 28);
    byte[] computed = digestSha1();
    for (int i = 0; i < 20; i++)
    {
      if (computed[i] != decrypted[total - 28 + i])
      {
        throw new IllegalArgumentException();
      }
    }
    int unpackedLen = readIntBE(decrypted, 0);
    int marker = readIntBE(decrypted, 4);
    // The stored length sizes the result and the copy moves total - 36 bytes, so the stored length
    // must be at least that large.
    byte[] unpacked = new byte[unpackedLen];
    if (marker == -1)
    {
      System.arraycopy(decrypted, 8, unpacked, 0, total - 36);
      return unpacked;
    }
    throw new IllegalArgumentException();
  }
  
  /**
   * Builds a 16-byte key from the first 8 bytes of each of two decodeText results and verifies
   * data with it. Any failure, including either result giving fewer than 8 bytes, returns null.
   */
  private byte[] loadKeyData()
  {
    try
    {
      byte[] key = new byte[16];
      System.arraycopy(decodeText("f9h24ec2").getBytes(), 0, key, 0, 8);
      System.arraycopy(decodeText("195hcdc8").getBytes(), 0, key, 8, 8);
      return verifyAndUnpack(key, data);
    }
    catch (Exception ignored)
    {
    }
    return null;
  }
  
  /**
   * The unpacked data holds 20 big-endian ints in its first 80 bytes, which become decimal
   * strings, and the image bytes from offset 80 on. A null result from loadKeyData fails on the
   * first read and lands in the catch, which destroys the MIDlet like any other failure.
   */
  private void loadSplashImage()
  {
    try
    {
      data = loadKeyData();
      int pos = 0;
      for (int i = 0; i < strings.length; i++)
      {
        strings[i] = "" +
          ((data[pos] & 0xff) << 24 | (data[pos + 1] & 0xff) << 16 |
          (data[pos + 2] & 0xff) << 8 | (data[pos + 3] & 0xff));
        pos += 4;
      }
      splashImage = Image.createImage(data, 80, data.length - 80);
      data = null;
      if (splashImage == null)
      {
        midletInstance.notifyDestroyed();
      }
    }
    catch (Exception e)
    {
      data = null;
      midletInstance.notifyDestroyed();
    }
  }
    
  /**
   * Draws s outlined: black copies offset 1 px up, left, right and down, then white on top. Anchor
   * 20 is TOP | LEFT.
   */
  private final static void DrawEffect(Graphics g, String s, int x, int y)
  {
    g.setColor(0);
    g.drawString(s, x, y - 1, 20);
    g.drawString(s, x - 1, y, 20);
    g.drawString(s, x + 1, y, 20);
    g.drawString(s, x, y + 1, 20);
    g.setColor(0xFFFFFF);
    g.drawString(s, x, y, 20);
  }

  /**
   * Hands over to the MIDlet's setupCanvas and resumeCanvas. midletInstance must be the game's
   * Midlet subclass for the casts to succeed, and run swallows any exception thrown here.
   */
  public void startGame() throws Exception
  {
    ((Midlet) midletInstance).setupCanvas();
    ((Midlet) midletInstance).resumeCanvas();
  }
  
  /**
   * Called once per shown splash pass before the repaint. It does nothing.
   */
  private void onInit()
  {
  }
   

  /**
   * Splash-side constructor. It sets 64 ms passes over 2048 ms, stores the MIDlet, unpacks the
   * splash image and strings, and makes this canvas current. The splash loop does not run until
   * startThread is called.
   */
  public GameCanvas(MIDlet midlet, int width)
  {
    loadStage = 2;
    blockSize = 64;
    endTime = blockSize << 5;
    elapsedMillis = 0;
    
    midletInstance = midlet;
    loadSplashImage();
    Display.getDisplay(midletInstance).setCurrent(this);
  }
    
  /**
   * Starts run on a new thread. For the splash canvas this begins the timed splash loop.
   */
  public void startThread()
  {
    new Thread(this).start();
  }
    
  // Integrity checks of the unpacked values against stored hashes
  public static boolean isChecksum0Bad()
  {
    // Compares checksum8 with the hash of strings[8] minus elapsedMillis. Once the splash loop has
    // ended, elapsedMillis is exactly 2048, after 32 steps of 64, so the subtraction is fixed.
    // strings[8] has been decoded if paint ran at least nine times.
    return checksum8 != hashString(strings[8]) - elapsedMillis;
  }
  
  public static boolean isChecksum8Bad()
  {
    // Compares checksum3 with the hash of strings[3] minus elapsedMillis, in the same way.
    return checksum3 != hashString(strings[3]) - elapsedMillis;
  }
    
  public static boolean isChecksum3Bad()
  {
    // Compares tableKey0 with the hash of strings[0] minus elapsedMillis, in the same way.
    return tableKey0 != hashString(strings[0]) - elapsedMillis;
  }

    // Background loader: stage 0 sets up shared data, stage 100 applies a pending weapon change,
    // any other value loads that scene while loadPercent reports progress.
    static class LoadThread extends Thread {
        /**
         * The stage to load, or 0 for the shared setup, or 100 for a weapon change.
         */
        int stage;
        /**
         * Reader for the packed asset files. A new one is created at the start of each run.
         */
        BinaryReader assets;
        private final GameCanvas canvas;

        public LoadThread(GameCanvas canvas, int stage) {
            this.canvas = canvas;
            this.stage = stage;
            // loaded stays false while loading and is set true only when run finishes.
            canvas.loaded = false;
        }

        /**
         * Sleeps between load steps. An interruption is printed and the sleep ends early.
         */
        public void pause(int millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * loaded is set only after every field below has been assigned, since update and paint
         * start using them as soon as it is true.
         */
        public void run() {
            pause(50);
            System.gc();
            assets = new BinaryReader();
            if (stage == 0) {
                // Stage 0 creates the objects later loads depend on: the menu, the save store,
                // both ImageSet lists, items and the two item images.
                canvas.menuScreen = new MenuScreen(GameCanvas.screenWidth, GameCanvas.screenHeight);
                canvas.scoreStore = new ScoreStore();
                canvas.monsterImageSets = new Vector<>();
                canvas.enemyImageSets = new Vector<>();
                GameCanvas.items = new Vector<>();
                GameCanvas.itemImages = new Image[2];
                GameCanvas.itemImages[0] = GameUtils.loadImage("bufen.png");
                GameCanvas.itemImages[1] = GameUtils.loadImage("total.png");
            } else if (stage == 100) {
                // Applies the weapon queued by a sign and clears the queue, so state 6 does not
                // apply it twice.
                canvas.player.changeWeapon(canvas.clueProgress);
                canvas.clueProgress = 0;
            } else {
                loadScene(stage);
            }
            System.gc();
            canvas.loaded = true;
        }

        /**
         * Loads a stage in a fixed order: tear down, player, HUD, mission, intro message, image
         * sets, tiles, scene and labels, items, exit marks, monsters, then enemies. loadPercent
         * rises 4, 9, 14, 30, 34, 50, 55, 64, 80, 90, 95, 100, with a 40 ms pause after each step.
         */
        public void loadScene(int scene) {
            GameCanvas.flags[0] = 0;
            if (canvas.scene != null) {
                canvas.scene.release();
            }
            GameUtils.clearVector(canvas.monsters);
            GameUtils.clearVector(canvas.waitingMonsters);
            GameUtils.clearVector(canvas.activeEnemies);
            GameUtils.clearVector(canvas.waitingEnemies);
            // items is null from here until a new Vector is assigned later in this method.
            GameUtils.clearVector(GameCanvas.items);
            GameCanvas.items = null;
            canvas.monsterSpawns = (int[][]) null;
            canvas.enemySpawns = (int[][]) null;
            canvas.message = null;
            canvas.exitMarks = (int[][]) null;
            System.gc();
            canvas.loadPercent = 4;
            pause(40);
            // The player, its 163 images and its 97 frame grids are built only once per canvas.
            // Later loads reuse them.
            if (canvas.player == null) {
                Image[] images = new Image[163];
                assets.loadImages(images, "leader.c", 0, images.length);
                Image[] altImages = new Image[images.length];
                canvas.loadPercent = 9;
                pause(40);
                for (int index = 0; index < altImages.length; index++) {
                    // Each image gets a second version from makeWhiteTransparent, and Player2
                    // receives both arrays.
                    altImages[index] = GameUtils.makeWhiteTransparent(images[index], 2);
                }
                int[][][] grids = new int[97][][];
                for (int index = 0; index < grids.length; index++) {
                    // Grid numbers in leaderdata.c start at 1.
                    grids[index] = assets.getGrid(index + 1, "leaderdata.c");
                }
                canvas.player = new Player2(images, altImages, grids);
            }
            // A save record of length 7 restores its weapon level unless that level is 1.
            if (canvas.exitInfo != null && canvas.exitInfo.length == 7 && canvas.exitInfo[6] != 1) {
                canvas.player.changeWeapon(canvas.exitInfo[6]);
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
            // These previousStage and scene pairs are tested before any weapon-level rule and override
            // it.
            if (canvas.previousStage == -11 && scene == 7) {
                canvas.message = "这似乎是一个错综复杂的迷宫，我只有向着光明的方向前进，才能找到出口。";
            } else if (canvas.previousStage == 1 && scene == -1) {
                canvas.message = "我回到了熟悉的宫殿，但一切都变了样。曾经的富丽堂皇如今变得残破不堪。我看不到一个人影，唯有阴暗的角落里似乎有无数怪物的眼睛盯着我。我必须小心一点，不知道前面会碰到什么情况，但什么也阻止不了我向前的步伐，因为这是我的宿命！";
            } else if (canvas.previousStage == 20 && scene == 22) {
                canvas.message = "我艰难的通过了的地道，又回到了熟悉的宫殿。但这些绿色的藤蔓是什么？谁入侵了宫殿？谜底马上就要揭开。";
            } else if (canvas.previousStage == 20 && scene == 2) {
                canvas.message = null;
            } else if (scene == 23) {
                if (canvas.player.weaponLevel == 1) {
                    canvas.message = "谜底近在咫尺，最后一段旅程也是最险恶的旅程。";
                } else if (canvas.player.weaponLevel == 2) {
                    canvas.message = "胜利之剑能解开最后谜底吗？";
                } else if (canvas.player.weaponLevel == 3) {
                    canvas.message = "辉龙之剑能解开最后谜底吗？";
                }
            } else if (scene == 31 || scene == 41) {
                // The scene 31 and 41 texts show once. When newGame is set, seen31 and seen41 track this
                // and the save slots 4 and 5 are marked too. Otherwise only the save slots track
                // it, and with no save the message stays null.
                if (canvas.newGame) {
                    if (scene == 31 && canvas.seen31 == 0) {
                        canvas.message = "神的力量充盈着这里，难道神又将赐我神器？";
                        canvas.seen31 = 1;
                        if (!canvas.scoreStore.isStoreEmpty("save")) {
                            int[] scoreData = canvas.scoreStore.loadScores();
                            scoreData[4] = 1;
                            canvas.scoreStore.saveScores(scoreData);
                        }
                    } else if (scene == 41 && canvas.seen41 == 0) {
                        canvas.message = "又一次如此接近神。";
                        canvas.seen41 = 1;
                        if (!canvas.scoreStore.isStoreEmpty("save")) {
                            int[] scoreData = canvas.scoreStore.loadScores();
                            scoreData[5] = 1;
                            canvas.scoreStore.saveScores(scoreData);
                        }
                    } else {
                        canvas.message = null;
                    }
                } else if (!canvas.scoreStore.isStoreEmpty("save")) {
                    int[] scoreData = canvas.scoreStore.loadScores();
                    if (scene == 31 && scoreData[4] == 0) {
                        canvas.message = "神的力量充盈着这里，难道神又将赐我神器？";
                        scoreData[4] = 1;
                        canvas.scoreStore.saveScores(scoreData);
                    } else if (scene == 41 && scoreData[5] == 0) {
                        canvas.message = "又一次如此接近神。";
                        scoreData[5] = 1;
                        canvas.scoreStore.saveScores(scoreData);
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
            Vector keptMonsterSets = new Vector<>();
            System.out.println("eeeeeeeeeee");
            // Keep any already-loaded ImageSet whose type the new mission still uses. It is moved
            // out of monsterImageSets before monsterImageSets is cleared, and the break matters because removing
            // shifts the indices.
            for (int index = 0; index < loader.mission.monsterTypeCount; index++) {
                for (int j = 0; j < canvas.monsterImageSets.size(); j++) {
                    ImageSet imageSet = (ImageSet) canvas.monsterImageSets.elementAt(j);
                    if (loader.mission.monsterTypes[index] == imageSet.type) {
                        keptMonsterSets.addElement(imageSet);
                        canvas.monsterImageSets.removeElement(imageSet);
                        break;
                    }
                }
            }
            GameUtils.clearVector(canvas.monsterImageSets);
            System.gc();
            // Only types without a carried-over set are loaded from their files.
            for (int index = 0; index < loader.mission.monsterTypeCount; index++) {
                int found = 0;
                for (int k = 0; k < keptMonsterSets.size(); k++) {
                    ImageSet imageSet = (ImageSet) keptMonsterSets.elementAt(k);
                    if (loader.mission.monsterTypes[index] == imageSet.type) {
                        found = 1;
                        break;
                    }
                }
                if (found == 0) {
                    Image[] images = new Image[loader.mission.monsterImageCounts[index]];
                    assets.loadImages(images, loader.mission.monsterImageFiles[index], 0, images.length);
                    Image[] altImages = new Image[images.length];
                    // Type 3 keeps its first four and last five images unchanged and converts only
                    // the middle. With 20 images, indices 4 to 14 are converted.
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
                    keptMonsterSets.addElement(new ImageSet(loader.mission.monsterTypes[index], images, altImages, grids));
                }
            }
            canvas.monsterImageSets = keptMonsterSets;
            canvas.loadPercent = 50;
            pause(40);
            // Same carry-over as for monsterImageSets, applied to enemy ImageSets matched against
            // enemyTypes.
            Vector keptEnemySets = new Vector<>();
            for (int index = 0; index < loader.mission.enemyTypeCount; index++) {
                for (int setIndex = 0; setIndex < canvas.enemyImageSets.size(); setIndex++) {
                    ImageSet imageSet = (ImageSet) canvas.enemyImageSets.elementAt(setIndex);
                    if (loader.mission.enemyTypes[index] == imageSet.type) {
                        keptEnemySets.addElement(imageSet);
                        canvas.enemyImageSets.removeElement(imageSet);
                        break;
                    }
                }
            }
            GameUtils.clearVector(canvas.enemyImageSets);
            System.gc();
            for (int index = 0; index < loader.mission.enemyTypeCount; index++) {
                int found = 0;
                for (int k = 0; k < keptEnemySets.size(); k++) {
                    ImageSet imageSet = (ImageSet) keptEnemySets.elementAt(k);
                    if (loader.mission.enemyTypes[index] == imageSet.type) {
                        found = 1;
                        break;
                    }
                }
                if (found == 0) {
                    Image[] images = new Image[loader.mission.enemyImageCounts[index]];
                    assets.loadImages(images, loader.mission.enemyImageFiles[index], 0, images.length);
                    Image[] altImages = null;
                    // Enemy types 2, 3 and 4 get no alternate images, and their ImageSet holds
                    // null for them.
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
                    keptEnemySets.addElement(new ImageSet(loader.mission.enemyTypes[index], images, altImages, grids));
                }
            }
            canvas.enemyImageSets = keptEnemySets;
            canvas.loadPercent = 55;
            pause(40);
            Image[] images = null;
            // Tile images are reused only when the new mission uses the same page as the current
            // map. Otherwise they are dropped and reloaded; for example, page 3 reads "map3.c"
            // with tileImageCount images.
            if (canvas.scene != null) {
                if (loader.mission.tileSet == canvas.scene.tileSet) {
                    images = canvas.scene.tileImages;
                }
                // The old scene is released before the collection below, so its memory can be
                // reclaimed before new tiles load.
                canvas.scene.tileImages = null;
                canvas.scene = null;
            }
            System.gc();
            canvas.loadPercent = 64;
            pause(40);
            if (images == null) {
                images = new Image[loader.mission.tileImageCount];
                assets.loadImages(images, new StringBuffer().append("map").append(loader.mission.tileSet).append(".c").toString(),
                        0, images.length);
            }
            // A player in state actionDie is turned (facingLeft in scene 7, otherwise facingRight) and given a
            // 30-tick timer before being placed.
            if (canvas.player.action == GameUtils.actionDie) {
                if (scene == 7) {
                    canvas.player.direction = canvas.player.drawDirection = GameUtils.facingLeft;
                } else {
                    canvas.player.direction = canvas.player.drawDirection = GameUtils.facingRight;
                }
                // A fallen player entering a stage gets 30 ticks of protection and a fixed facing.
                canvas.player.protection = 30;
            }
            canvas.player.placeInMap(loader.mission.playerX, loader.mission.playerY, loader.mission.playerState);
            int startX;
            int startY;
            // Camera start relative to the player. With no exitInfo it is playerX-100,
            // playerY-190. With exitInfo, its offsets at indices 2 and 3 are subtracted, and mode
            // 2 shifts by ±60 by facing. For example, playerX 500, exitInfo[2] 120 and facingLeft
            // give 440.
            if (canvas.exitInfo == null) {
                startX = loader.mission.playerX - 100;
                startY = loader.mission.playerY - 190;
            } else {
                if (canvas.exitInfo[1] == 2) {
                    if (canvas.player.direction == GameUtils.facingLeft) {
                        startX = loader.mission.playerX - canvas.exitInfo[2] + 60;
                    } else {
                        startX = loader.mission.playerX - canvas.exitInfo[2] - 60;
                    }
                } else {
                    startX = loader.mission.playerX - canvas.exitInfo[2];
                }
                startY = loader.mission.playerY - canvas.exitInfo[3];
                // Entering scene 7 or 22 records a save. A new record is {scene, mode, x, y,
                // seen31, seen41, weaponLevel}. An existing one is rewritten only when its stored
                // scene differs, and slots 4 and 5 are left as they were.
                if (canvas.exitInfo[0] == 7 || canvas.exitInfo[0] == 22) {
                    if (canvas.scoreStore.isStoreEmpty("save")) {
                        int[] scoreData = {canvas.exitInfo[0], canvas.exitInfo[1], canvas.exitInfo[2],
                                canvas.exitInfo[3], canvas.seen31, canvas.seen41, canvas.player.weaponLevel};
                        canvas.scoreStore.saveScores(scoreData);
                    } else {
                        int[] scoreData = canvas.scoreStore.loadScores();
                        if (canvas.exitInfo[0] != scoreData[0]) {
                            for (int k = 0; k < 4; k++) {
                                scoreData[k] = canvas.exitInfo[k];
                            }
                            scoreData[6] = canvas.player.weaponLevel;
                            canvas.scoreStore.saveScores(scoreData);
                        }
                    }
                }
                // The record is cleared after use, so a later load without an exit uses the
                // default camera.
                canvas.exitInfo = null;
            }
            canvas.scene = new Scene(startX, startY, loader.mission.tileSet, images, GameCanvas.screenWidth,
                    GameCanvas.screenHeight, loader.mission.farTiles, loader.mission.midTiles, loader.mission.nearTiles,
                    loader.mission.wallTiles, loader.mission.foregroundTiles, loader.mission.bars, loader.mission.exits);
            // Labels are skipped in scene 31 once weaponLevel is above 1 and in scene 41 at
            // weaponLevel 3. Scene 41 at level 1 gets a single replacement text.
            if ((scene != 31 || canvas.player.weaponLevel <= 1) && (scene != 41 || canvas.player.weaponLevel != 3)) {
                if (scene == 41 && canvas.player.weaponLevel == 1) {
                    canvas.scene.setLabels(new String[]{"用黄金之剑无法打开这个箱子，我应该找其他神物来完成。"},
                            loader.mission.signAreas, loader.mission.signImages);
                } else {
                    canvas.scene.setLabels(loader.mission.signTexts, loader.mission.signAreas, loader.mission.signImages);
                }
            }
            // A new scene starts with the camera moving on both axes toward the player's anchor.
            GameCanvas.cameraMovingX = true;
            GameCanvas.cameraMovingY = true;
            canvas.loadPercent = 80;
            pause(40);
            // The box items are placed in map coordinates plus the new camera offset, so they line
            // up with the scene.
            GameCanvas.items = new Vector<>();
            if (scene == 31 && canvas.player.weaponLevel == 1) {
                MovingImage box = new MovingImage(GameUtils.loadImage("box.png"), 2, 111 + Scene.cameraX, 420 + Scene.cameraY);
                GameCanvas.items.addElement(box);
            } else if (scene == 41 && canvas.player.weaponLevel < 3) {
                MovingImage box = new MovingImage(GameUtils.loadImage("box.png"), 2, 24 + Scene.cameraX, 260 + Scene.cameraY);
                GameCanvas.items.addElement(box);
            } else if (scene == 23) {
                MovingImage box = new MovingImage(GameUtils.loadImage("box.png"), 2, 1210 + Scene.cameraX, 192 + Scene.cameraY);
                GameCanvas.items.addElement(box);
            }
            // Scene -4 marks only two exits and scene 23 only one; otherwise every exit gets a
            // mark. Rows that match no edge stay null.
            if (scene == -4) {
                canvas.exitMarks = new int[2][];
            } else if (scene == 23) {
                canvas.exitMarks = new int[1][];
            } else if (loader.mission.exits != null) {
                canvas.exitMarks = new int[loader.mission.exits.length][];
            }
            if (canvas.exitMarks != null) {
                for (int pointIndex = 0; pointIndex < canvas.exitMarks.length; pointIndex++) {
                    // Exit rows read as left, top, right, bottom. A left-edge exit gets a left
                    // arrow at x 40, a right-edge exit a right arrow 40 px inside the map, a top
                    // exit an up arrow at its centre 10 px below its bottom, and a bottom exit a
                    // down arrow 30 px above its top. An exit {100, -20, 160, 0} gives {0, 130,
                    // 10}.
                    if (loader.mission.exits[pointIndex][0] <= 0) {
                        canvas.exitMarks[pointIndex] = new int[]{2, 40, loader.mission.exits[pointIndex][1]};
                    } else if (loader.mission.exits[pointIndex][2] >= canvas.scene.mapWidth - 10) {
                        canvas.exitMarks[pointIndex] = new int[]{3, canvas.scene.mapWidth - 40, loader.mission.exits[pointIndex][1]};
                    } else if (loader.mission.exits[pointIndex][1] <= 0) {
                        canvas.exitMarks[pointIndex] = new int[]{0,
                                loader.mission.exits[pointIndex][0] + (loader.mission.exits[pointIndex][2] - loader.mission.exits[pointIndex][0]) / 2,
                                loader.mission.exits[pointIndex][3] + 10};
                    } else if (loader.mission.exits[pointIndex][3] >= canvas.scene.mapHeight) {
                        canvas.exitMarks[pointIndex] = new int[]{1,
                                loader.mission.exits[pointIndex][0] + (loader.mission.exits[pointIndex][2] - loader.mission.exits[pointIndex][0]) / 2,
                                loader.mission.exits[pointIndex][1] - 30};
                    }
                }
            }
            canvas.loadPercent = 90;
            pause(40);
            canvas.monsters = new Vector<>();
            canvas.waitingMonsters = new Vector<>();
            canvas.monsterSpawns = loader.mission.monsterSpawns;
            if (canvas.monsterSpawns != null) {
                for (int pointIndex = 0; pointIndex < canvas.monsterSpawns.length; pointIndex++) {
                    ImageSet imageSet = null;
                    for (int setIndex = 0; setIndex < canvas.monsterImageSets.size(); setIndex++) {
                        imageSet = (ImageSet) canvas.monsterImageSets.elementAt(setIndex);
                        // The set whose type matches the spawn row is used. If none matches,
                        // imageSet is left at the last one checked.
                        if (imageSet.type == canvas.monsterSpawns[pointIndex][0]) {
                            break;
                        }
                    }
                    Monster monster = new Monster(imageSet.images, imageSet.altImages, imageSet.frames, imageSet.type);
                    monster.setPosition(canvas.monsterSpawns[pointIndex][1], canvas.monsterSpawns[pointIndex][2]);
                    monster.spawnIndex = pointIndex;
                    monster.spawnMode = canvas.monsterSpawns[pointIndex][3];
                    canvas.waitingMonsters.addElement(monster);
                }
            }
            if (scene == 23) {
                // The decrement and increment cancel, so index stays 0 and each pass moves the
                // head element. The loop ends when waitingMonsters is empty, and every monster is
                // activated 4 px higher.
                for (int index = 0; index < canvas.waitingMonsters.size(); index--, index++) {
                    Sprite enemy = (Monster) canvas.waitingMonsters.elementAt(index);
                    enemy.setPosition(enemy.posX + Scene.cameraX, enemy.posY + Scene.cameraY - 4);
                    canvas.monsters.addElement(enemy);
                    canvas.waitingMonsters.removeElement(enemy);
                }
            } else {
                for (int index = 0; index < canvas.waitingMonsters.size(); index++) {
                    Sprite enemy = (Monster) canvas.waitingMonsters.elementAt(index);
                    int drawX = enemy.posX + Scene.cameraX;
                    int drawY = enemy.posY + Scene.cameraY;
                    // Only monsters within one screen width of the player are activated now. The
                    // rest stay in waitingMonsters in map coordinates.
                    if (Math.abs(drawX - canvas.player.posX) < GameCanvas.screenWidth) {
                        enemy.setPosition(drawX, drawY);
                        canvas.monsters.addElement(enemy);
                        canvas.waitingMonsters.removeElement(enemy);
                        index--;
                    }
                }
            }
            canvas.loadPercent = 95;
            pause(40);
            canvas.activeEnemies = new Vector<>();
            canvas.waitingEnemies = new Vector<>();
            canvas.enemySpawns = loader.mission.enemySpawns;
            if (canvas.enemySpawns != null) {
                for (int pointIndex = 0; pointIndex < canvas.enemySpawns.length; pointIndex++) {
                    ImageSet imageSet = null;
                    for (int setIndex = 0; setIndex < canvas.enemyImageSets.size(); setIndex++) {
                        imageSet = (ImageSet) canvas.enemyImageSets.elementAt(setIndex);
                        if (imageSet.type == canvas.enemySpawns[pointIndex][0]) {
                            break;
                        }
                    }
                    Enemy2 enemy2 = new Enemy2(imageSet.images, imageSet.altImages, imageSet.type, imageSet.frames);
                    enemy2.spawnIndex = pointIndex;
                    enemy2.reset(canvas.enemySpawns[pointIndex][1], canvas.enemySpawns[pointIndex][2],
                            canvas.enemySpawns[pointIndex][3]);
                    canvas.waitingEnemies.addElement(enemy2);
                }
            }
            if (scene != 41 && scene != 31 && scene != 23) {
                for (int index = 0; index < canvas.waitingEnemies.size(); index++) {
                    Enemy2 enemy2 = (Enemy2) canvas.waitingEnemies.elementAt(index);
                    int drawX = enemy2.posX + Scene.cameraX;
                    int drawY = enemy2.posY + Scene.cameraY;
                    // Kind 1 enemies activate only on their approach side: facingLeft ones at or right
                    // of the player, facingRight ones at or left. They then enter from off-screen at
                    // height 70.
                    if (Math.abs(drawX - canvas.player.posX) < GameCanvas.screenWidth && (enemy2.kind != 1
                            || (enemy2.drawDirection != GameUtils.facingLeft || drawX >= canvas.player.posX)
                            && (enemy2.drawDirection != GameUtils.facingRight || drawX <= canvas.player.posX))) {
                        if (enemy2.kind == 1) {
                            if (enemy2.drawDirection == GameUtils.facingLeft) {
                                enemy2.setPosition(GameCanvas.screenWidth + 20, 70);
                            } else {
                                enemy2.setPosition(-20, 70);
                            }
                        } else {
                            enemy2.setPosition(drawX, drawY);
                        }
                        enemy2.outOfBounds = false;
                        canvas.activeEnemies.addElement(enemy2);
                        canvas.waitingEnemies.removeElement(enemy2);
                        index--;
                    }
                }
            } else {
                // On scenes 23, 31 and 41, every enemy is activated at once at its converted
                // position, with the same fixed-index loop as above.
                for (int index = 0; index < canvas.waitingEnemies.size(); index--, index++) {
                    Enemy2 enemy2 = (Enemy2) canvas.waitingEnemies.elementAt(index);
                    enemy2.setPosition(enemy2.posX + Scene.cameraX, enemy2.posY + Scene.cameraY);
                    enemy2.outOfBounds = false;
                    canvas.activeEnemies.addElement(enemy2);
                    canvas.waitingEnemies.removeElement(enemy2);
                }
            }
            // run sets loaded right after this final step.
            canvas.loadPercent = 100;
            pause(40);
        }
    }
}
