package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet the way MicroEmulator starts it (its MIDlet class loader, record stores in
 * memory) and drives the game canvas by key codes. The game's classes come from that loader, so
 * their fields are read by name.
 */
final class Emulator {
  final Object canvas;
  final ClassLoader loader;

  private Emulator(Object canvas) {
    this.canvas = canvas;
    this.loader = canvas.getClass().getClassLoader();
  }

  /** Starts the MIDlet and waits until the splash has handed over to the game canvas. */
  static Emulator start() throws Exception {
    return start(null);
  }

  /**
   * Starts the MIDlet and, before the splash ends (when BillingScreen reads it), writes the
   * record store "other" with the SMS counts sent per stage, {stage 0, stage 1}; null writes none.
   */
  static Emulator start(int[] sentCounts) throws Exception {
    Headless.main(new String[] { "--resizableDevice", "240", "320", "unnamed.Midlet" });
    if (sentCounts != null) {
      byte[] data = java.nio.ByteBuffer.allocate(8).putInt(sentCounts[0]).putInt(sentCounts[1]).array();
      RecordStore store = RecordStore.openRecordStore("other", true);
      store.addRecord(data, 0, data.length);
      store.closeRecordStore();
    }
    final Object[] found = new Object[1];
    waitUntil("the game canvas after the splash", 20000, () -> {
      Object current = display().getCurrent();
      found[0] = current;
      return current != null && current.getClass().getName().equals("unnamed.GameCanvas")
          && (Integer) field(current, "state") != 0;
    });
    return new Emulator(found[0]);
  }

  /**
   * Starts the MIDlet with the SMS counts {stage 0, stage 1} written (null: none), turns the sound
   * off at the prompt, and waits for the main menu.
   */
  static Emulator toMenu(int[] sentCounts) throws Exception {
    Emulator emu = start(sentCounts);
    waitUntil("the sound prompt", 20000, () -> (Integer) emu.getStatic("GameCanvas", "frameCounter") == 94);
    emu.tap(-7);
    emu.waitForState(18, 10000);
    emu.tap(53);
    emu.waitForState(11, 5000);
    return emu;
  }

  static DisplayAccess display() {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  void press(int key) {
    display().keyPressed(key);
  }

  void release(int key) {
    display().keyReleased(key);
  }

  /** Presses and releases a key and waits until the display's event queue has handed both on. */
  void tap(int key) throws InterruptedException {
    press(key);
    Thread.sleep(120);
    release(key);
    CountDownLatch handled = new CountDownLatch(1);
    display().getDisplay().callSerially(handled::countDown);
    assertTrue("key " + key + " handled", handled.await(20, TimeUnit.SECONDS));
    Thread.sleep(120);
  }

  /** A field of the canvas, or of what a dotted path reaches from it, e.g. "player.hp". */
  Object get(String path) throws Exception {
    Object o = canvas;
    for (String name : path.split("\\."))
      o = field(o, name);
    return o;
  }

  /** Sets a field of what a dotted path reaches from the canvas, e.g. "player.weaponLevel". */
  void set(String path, Object value) throws Exception {
    int dot = path.lastIndexOf('.');
    Object o = dot < 0 ? canvas : get(path.substring(0, dot));
    find(o.getClass(), path.substring(dot + 1)).set(o, value);
  }

  int getInt(String path) throws Exception {
    return ((Number) get(path)).intValue();
  }

  int state() throws Exception {
    return getInt("state");
  }

  /** A static field of a game class, e.g. ("GameUtils", "volume"). */
  Object getStatic(String className, String name) throws Exception {
    return field(loader.loadClass("unnamed." + className), name);
  }

  void waitForState(int state, long millis) throws Exception {
    waitUntil("state " + state, millis, () -> state() == state);
  }

  static Object field(Object o, String name) throws Exception {
    return o instanceof Class ? find((Class<?>) o, name).get(null) : find(o.getClass(), name).get(o);
  }

  /** The field name declared by c or a superclass. */
  static Field find(Class<?> c, String name) throws NoSuchFieldException {
    for (; c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  /** Loads a stage by its menu key and waits for play after its message and camera pan. */
  static Emulator playStage(int menuKey) throws Exception {
    Emulator emu = toMenu(null);
    emu.tap(menuKey);
    emu.awaitPlay();
    return emu;
  }

  /** Waits, as a stage loads, for play after its message and camera pan. */
  void awaitPlay() throws Exception {
    waitUntil("the pan", 30000, () -> state() == 16 || (Boolean) get("cameraPan"));
    if (state() == 16)
      closeMessage();
    waitUntil("play after the pan", 30000, () -> state() == 12 && !(Boolean) get("cameraPan"));
  }

  /** Closes the open message and waits for play, through the weapon change if one follows. */
  void closeMessage() throws Exception {
    waitUntil("the message to close", 5000, () -> {
      tap(-5);
      return state() != 16;
    });
    waitUntil("play", 10000, () -> state() == 12);
  }

  static void waitUntil(String what, long millis, Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      try {
        if (condition.call())
          return;
      } catch (RuntimeException | NoSuchFieldException e) {
        // not there yet
      }
      Thread.sleep(50);
    }
    assertTrue("timed out waiting for " + what, condition.call());
  }
}
