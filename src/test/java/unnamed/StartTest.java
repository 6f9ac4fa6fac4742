package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
  @Test
  public void splashHandsOverToTheSoundPrompt() throws Exception {
    Emulator emu = Emulator.start();
    // paint(10) holds the counter at 94 while the prompt is on screen.
    Emulator.waitUntil("the sound prompt", 20000,
        () -> emu.state() == 10 && (Integer) emu.getStatic("GameCanvas", "frameCounter") == 94);
    assertTrue(emu.get("menuScreen") != null);
  }
}
