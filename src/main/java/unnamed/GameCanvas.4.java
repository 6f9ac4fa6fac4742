package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas implements Runnable
{

  MenuScreen engine;
  static Midlet midlet;
  BillingScreen menu;
  static int screenWidth;
  static int screenHeight;
  int state;

  static int stage;
  int chapter;
  static int frameCounter;
  Scene map;
  static boolean moving;
  static boolean paused;
  int[][] effects;

  boolean dirty;
  Player2 player;
  Vector enemies2;
  Vector enemies;
  int[][] enemySpawnPoints;
  Vector bullets;
  Vector activeObjects;
  Vector pickups;
  int[][] collisionMap;
  Vector messages;
  static Vector dialogs;
  int[] savedSlots;
  static int highScore;
  int[] frameData;
  String message;
  int cursorY;
  int charsPerLine;
  ScoreStore loader;
  int hp;
  int failCount;
  boolean fired;
  int dragX;
  int col;

  boolean active;
  int maxHp;
  int cameraX;
  int energy;
  int climbSpeed;
  int jumpCount;
  TileTransition cache;
  static int[] flags;
  private static String[] strings;
  private static byte[] data;
  private int blockSize;
  private long endTime;
  private static long elapsedMillis;
  private static MIDlet midletInstance;
  private Image splashImage;
  private byte loadStage;
  private final byte[] buffer;
  private int lineCount;
  private int lastFrame;
  private int pixelCount;
  private int frameSkip;
  private int gap;
  private int pad;
  private int shaH4;
  private long lastTime;
  private int index;
  private byte[] rawBytes;
  private int[] rawInts;
  private static int keyMask;
  private static byte[] hostBytes;
  private static int checksum0 = -1217243319;
  private static long checksum3 = -1217243319;
  private static int checksum8 = 432310652;

  protected void keyPressed(int key)
  {
    // State 12 is the playing state. Most cases pair a numeric key code with a navigation code so
    // both act the same.
    if (state == 12)
    {
      if (!active && frameCounter >= 0)
      {
        switch (key)
        {
        case -3:
        case 52:
          if (player.currentLevel == GameUtils.levelB)
          {
            player.resetLevel();
          }
          player.setLevel(GameUtils.levelD);
          GameUtils.musicOn = true;
          break;
        case -4:
        case 54:
          if (player.currentLevel == GameUtils.levelA)
          {
            player.resetLevel();
          }
          player.setLevel(GameUtils.levelD);
          GameUtils.soundOn = true;
          break;
        case -1:
        case 50:
          if (player.mode == 4)
          {
            player.setMode(1);
          }
          else
          {
            player.firing = GameUtils.noValue;
            player.setLevel(GameUtils.speedA);
          }
          GameUtils.paused = true;
          break;
        case -2:
        case 56:
          if (player.mode == 3)
          {
            player.firing = GameUtils.noValue;
            player.setEnabled(false);
            player.pendingLevel = -1;
          }
          else
          {
            player.setMode(4);
            GameUtils.gameOver = true;
          }
          break;
        case 53:
        case -5:
          player.closeDialog();
          break;
        case 49:
          if (player.currentLevel == GameUtils.levelB)
          {
            player.resetLevel();
          }
          player.setLevel(GameUtils.speedA);
          break;
        case 51:
          if (player.currentLevel == GameUtils.levelA)
          {
            player.resetLevel();
          }
          player.setLevel(GameUtils.speedA);
          break;
        case 55:
          if (player.currentLevel == GameUtils.levelB)
          {
            player.resetLevel();
          }
          player.setLevel(GameUtils.levelE);
          break;
        case 57:
          if (player.currentLevel == GameUtils.levelA)
          {
            player.resetLevel();
          }
          player.setLevel(GameUtils.levelE);
          break;
        case -6:
          setState(19);
          engine.state = 3;
          break;
        }
      }
    }
    else if (state == 10)
    {
      // Keys are ignored for the first 91 frames of this state. The left softkey sets volume 5 and
      // the right softkey sets 0.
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
        engine.handleKey(GameUtils.scoreStepA);
        GameUtils.paused = true;
        break;
      case -2:
      case 56:
        engine.handleKey(GameUtils.scoreStepB);
        GameUtils.gameOver = true;
        break;
      case -3:
      case 52:
        engine.handleKey(GameUtils.levelA);
        GameUtils.musicOn = true;
        break;
      case -4:
      case 54:
        engine.handleKey(GameUtils.levelB);
        GameUtils.soundOn = true;
        break;
      case 49:
        frameData = null;
        stage = 31;
        setState(-10);
        break;
      case 51:
        frameData = null;
        stage = 41;
        setState(-10);
        break;
      case 55:
        frameData = null;
        stage = 23;
        setState(-10);
        break;
      case 57:
        frameData = null;
        stage = 23;
        setState(-10);
        break;
      case 53:
      case -5:
        int choice = engine.confirmSelection();
        if (choice == 1)
        {
          menu.selectStage(0);
          if (!menu.isSent())
          {
            setState(20);
          }
          else
          {
            setState(4);
            fired = true;
            dragX = 0;
            col = 0;
            loader.deleteIfEmpty("save");
          }
        }
        else if (choice == 2)
        {
          fired = false;
          frameData = loader.loadScores();
          stage = frameData[0];
          setState(-10);
        }
        else
        {
          // Choice 5 does nothing, and values other than 1, 2 and 6 are ignored.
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
        engine.cancel();
        break;
      }
    }
    else if (state == 19)
    {
      switch (key)
      {
      case -4:
      case 54:
        engine.handleKey(GameUtils.levelB);
        break;
      case -3:
      case 52:
        engine.handleKey(GameUtils.levelA);
        break;
      case -7:
        // hp is used here as a 0/1 toggle that the left softkey then acts on.
        if (hp == 0)
        {
          hp = 1;
        }
        else
        {
          hp = 0;
        }
        break;
      case -6:
        if (hp == 0)
        {
          setState(12);
        }
        else
        {
          releaseResources();
          engine.update();
          GameUtils.playMusic("title", -1);
          setState(11);
        }
        break;
      }
    }
    else if (state == 18)
    {
      setState(11);
    }
    else if (state == 16)
    {
      switch (key)
      {
      case -1:
      case 50:
        engine.handleKey(GameUtils.scoreStepA);
        GameUtils.paused = true;
        break;
      case -2:
      case 56:
        engine.handleKey(GameUtils.scoreStepB);
        GameUtils.gameOver = true;
        break;
      case -6:
        if (player.screen == GameUtils.speedD)
        {
          if (loader.isStoreEmpty("save"))
          {
            frameData = null;
            stage = -1;
          }
          else
          {
            frameData = loader.loadScores();
            stage = frameData[0];
          }
          setState(-10);
        }
        break;
      case -7:
        if (player.screen == GameUtils.speedD)
        {
          releaseResources();
          engine.update();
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
      case 53:
      case -5:
        // Each press restarts the frame counter. The fifth press starts a new game the same way
        // the left softkey does.
        frameCounter = 0;
        failCount++;
        if (failCount == 5)
        {
          frameData = null;
          stage = -1;
          setState(-10);
        }
        break;
      case -6:
        frameData = null;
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
          menu.handleKey(-1);
          break;
        case -2:
          menu.handleKey(1);
          break;
        //
        // Right softkey
        //
        case -7:
          if (!menu.canContinue())
          {
            break;
          }
          if (menu.stage == 0)
          {
            midlet.exitApp();
          }
          else if (menu.stage == 1)
          {
            message = "\u662f\u5426\u4ece\u4e0a\u4e00\u4e2a\u5b58\u6863\u7ee7\u7eed\u6e38\u620f\u6309\u201d\u662f\u201d,\u8fd4\u56de\u4e3b\u83dc\u5355\u6309\u201d\u5426\u201d";
            setState(16);
          }
          break;
        //
        // Left softkey
        //
        case -6:
          if (menu.tryStart())
          {
            if (menu.stage == 0)
            {
              setState(4);
            }
            else if (menu.stage == 1)
            {
              System.out.println("qqqqqqqqqqqqqqqqqqqqqqq");
              player.loadLevel(player.currentLevel);
              player.screen = GameUtils.levelC;
              setState(12);
            }
          }
          break;
        }
      }
    }
  }

  protected void keyReleased(int key)
  {
    switch (key)
    {
    case -3:
    case 52:
      GameUtils.musicOn = false;
      if (state == 12)
      {
        player.setLevel(GameUtils.levelC);
      }
      break;
    case -4:
    case 54:
      GameUtils.soundOn = false;
      if (state == 12)
      {
        player.setLevel(GameUtils.levelC);
      }
      break;
    case -2:
    case 56:
      // paused is only set when the matching press had set gameOver.
      if (GameUtils.gameOver)
      {
        paused = true;
      }
      GameUtils.gameOver = false;
      break;
    case -1:
    case 50:
      GameUtils.paused = false;
      break;
    case -5:
    case 53:
      if (state == 12)
      {
        if (active)
        {
          player.dragging = true;
          moving = true;
          paused = true;
          player.setPosition((maxHp + Scene.cameraX), (cameraX + Scene.cameraY));
          // The values are multiplied by 10 on each release.
          energy = energy * 10;
          climbSpeed = climbSpeed * 10;
        }
      }
      else if (state == 16)
      {
        if (player.screen != GameUtils.screenNone)
        {
          if (jumpCount > 0)
          {
            for (int i = 0; i < dialogs.size(); i++)
            {
              MovingImage movingImage = (MovingImage) dialogs.elementAt(i);

              if (movingImage.kind == 2)
              {
                dialogs.removeElement(movingImage);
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
          player.screen = GameUtils.levelC;
        }
      }
      break;
    }
  }

  public int[] checkCollision(int posX, int posY)
  {
    int[] res = map.scrollCamera(posX, posY, enemies2, activeObjects, dialogs);
    int lastY = player.posY;

    if (res == null)
    {
      player.translate(posX, posY);
    }
    else
    {
      // The vertical correction is subtracted, so a positive res[1] moves the player up.
      player.translate((posX + res[0]), (posY - res[1]));

      if (res[0] != 0)
      {
        moving = false;
      }
      if (res[1] != 0)
      {
        paused = false;
        highScore = 0;
      }
    }
    // While paused, crossing the GameUtils.lastTick line in either direction ends the pause. The
    // offset returned is what snaps the player back onto that line.
    if (paused)
    {
      if ((lastY < GameUtils.lastTick) && (player.posY >= GameUtils.lastTick))
      {
        paused = false;
        highScore = 0;
        return new int[]
        {
        0, (GameUtils.lastTick - player.posY)};
      }
      if ((lastY > GameUtils.lastTick) && (player.posY <= GameUtils.lastTick))
      {
        paused = false;
        highScore = 0;
        return new int[]
        {
        0, (GameUtils.lastTick - player.posY)};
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
    if (GameUtils.player != null)
    {
      try
      {
        // 400 is Player.STARTED, so a stopped or unrealized player is left alone.
        if (GameUtils.player.getState() == 400)
        {
          GameUtils.player.stop();
        }
      }
      catch (Exception ignored)
      {
      }
    }
  }

  protected void showNotify()
  {
    if (GameUtils.player != null)
    {
      try
      {
        GameUtils.player.start();
      }
      catch (Exception ignored)
      {
      }
    }
  }

  public void releaseResources()
  {
    if (map != null)
    {
      map.release();
      map.tileImages = null;
    }
    GameUtils.clearVector(enemies2);
    GameUtils.clearVector(enemies);
    GameUtils.clearVector(activeObjects);
    GameUtils.clearVector(pickups);
    GameUtils.clearVector(dialogs);
    GameUtils.clearVector(bullets);
    GameUtils.clearVector(messages);
    enemySpawnPoints = null;
    collisionMap = null;
    message = null;
    effects = null;
    chapter = 1;
    if (player != null)
    {
      // The player keeps its object but gets full hp back for the next level.
      player.savedHp = player.maxHp;
      player.animTick = 0;
    }
    System.gc();
  }

  
  /**
   * RC4 key schedule over the 256-byte buffer. The & 0xff applies to the whole sum, which keeps j
   * in 0..255 even though buffer holds signed bytes. It resets the stream position, so a new key
   * always restarts the keystream.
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
      j = j + buffer[i] + key[i % key.length] & 0xff;
      byte tmp = buffer[i];
      buffer[i] = buffer[j];
      buffer[j] = tmp;
    }
    lineCount = 0;
    lastFrame = 0;
  }
  
  
  /**
   * Bytes are read from last to first. Multiplication overflow wraps, and the bytes come from the
   * platform default encoding.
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
   * Until markStarted has raised keyMask to 1, this returns 0, getResourceStream returns null and
   * getCurrentDisplayable returns null.
   */
  public static long currentTimeMillis()
  {
    if (keyMask >= 1)
    {
      return System.currentTimeMillis();
    }
    return 0L;
  }
  
  public static InputStream getResourceStream(Class clazz, String name)
  {
    if (keyMask >= 1)
    {
      if (clazz != null)
      {
        return clazz.getResourceAsStream(name);
      }
      // Without a class, the lookup goes through String's class, so relative names are made
      // absolute.
      if (!name.startsWith("/"))
      {
        name = "/" + name;
      }
      return "".getClass().getResourceAsStream(name);
    }
    return null;
  }
  
  /**
   * Each char has 1 subtracted and is then XORed with its position, starting at 0.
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
   * The stream position lives in lineCount and lastFrame, so consecutive calls continue one
   * keystream instead of restarting it. The same call both encrypts and decrypts.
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
   * These are the standard SHA-1 start values. lastTime counts the bits already compressed, and
   * index counts the bytes waiting in rawBytes. This must run again before hashing new data,
   * because finishSha1 drops both buffers.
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
  
  private void processSha1Block(byte[] data, int off)
  {
    int[] w = rawInts;
    for (int i = 0; i < 16; i++)
    {
      // The first byte needs no mask, because shifting by 24 pushes its sign bits out.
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
    // Each 64-byte block adds 512 bits to the message length.
    lastTime += 512L;
  }
  
  private final void finishSha1(byte[] hash, int off)
  {
    byte[] buf = rawBytes;
    if (buf != null)
    {
      int i = index;
      // Message length in bits. Example: 20 pending bytes and no full block give 160.
      long len = lastTime + (i << 3);
      buf[i++] = (byte) -128;
      // The 0x80 byte leaves no room for the 8-byte length, so a zero-filled block is compressed
      // first.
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
      // Nulling the buffers makes a second finish call return the same digest. It also means
      // updateSha1 needs a fresh initSha1State.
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
  
  private final void updateSha1(byte[] data, int off, int len)
  {
    // A partial block is topped up first. If the new data cannot fill it, everything falls through
    // to the append at the end.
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
   * Byte 0 of the blob must equal loadStage. The next 7 bytes, plus the key, are hashed with
   * SHA-1, and that 20-byte digest becomes the RC4 key for everything from byte 8 on. The
   * decrypted part holds a 4-byte length, a 4-byte marker that must be -1, the payload, and a
   * trailing 20-byte SHA-1 of the 8-byte header plus the decrypted bytes before it. 36 = 8 + 8 +
   * 20 is the smallest blob with an empty payload. Example: a 100-byte blob decrypts to 92 bytes,
   * with the digest at 72..91 and 64 payload bytes copied from offset 8.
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
    // unpackedLen must be at least total - 36, or the copy below throws. Any larger value leaves
    // zero bytes at the end.
    byte[] unpacked = new byte[unpackedLen];
    if (marker == -1)
    {
      System.arraycopy(decrypted, 8, unpacked, 0, total - 36);
      return unpacked;
    }
    throw new IllegalArgumentException();
  }
  
  private byte[] loadKeyData()
  {
    try
    {
      // Each decoded string must yield at least 8 bytes, or the copy throws and null is returned.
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
   * The first strings.length big-endian ints of the payload become decimal strings. The image
   * bytes start at offset 80, so at most 20 ints fit before them. Any failure, including a null
   * result from loadKeyData, ends the MIDlet.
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
      // The unpacked bytes are only needed once, so they are dropped here.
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
   * Four black copies one pixel off in each direction, then white on top, give an outlined text.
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

  public void startGame() throws Exception
  {
    ((Midlet) midletInstance).setupCanvas();
    ((Midlet) midletInstance).resumeCanvas();
  }
  
  private void onInit()
  {
  }
   

  /**
   * midletInstance has to be set before loadSplashImage, which calls notifyDestroyed on it when
   * unpacking fails. loadStage must match byte 0 of the packed data.
   */
  public GameCanvas(MIDlet midlet, int width)
  {
    loadStage = 2;
    buffer = new byte[256];
    blockSize = 64;
    // 64 << 5 = 2048.
    endTime = blockSize << 5;
    elapsedMillis = 0;
    
    midletInstance = midlet;
    loadSplashImage();
    Display.getDisplay(midletInstance).setCurrent(this);
  }
    
  public void startThread()
  {
    new Thread(this).start();
  }
    
  // Integrity checks of the unpacked values against stored hashes
  public static boolean isChecksum0Bad()
  {
    // Each check compares the hash of one unpacked string, minus elapsedMillis, with a stored
    // constant. It depends on loadSplashImage having filled strings.
    return checksum8 != hashString(strings[8]) - elapsedMillis;
  }
  
  public static boolean isChecksum8Bad()
  {
    return checksum3 != hashString(strings[3]) - elapsedMillis;
  }
    
  public static boolean isChecksum3Bad()
  {
    return checksum0 != hashString(strings[0]) - elapsedMillis;
  }
}
