package unnamed;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

	/**
	 * A single canvas runs the timed splash phase (keyMask < 1) and then the game loop. paint
	 * dispatches on state.
	 */
	public class GameCanvas extends Canvas implements Runnable {
		//****************** global scope variables

		MenuScreen engine;
		static Midlet midlet;
		BillingScreen menu;
		static int screenWidth;
		static int screenHeight;
		int state;
		static int stage;
		long frameStart;
		static long frameDelay;
		long frameElapsed;
		static int frameCounter;
		Scene map;
		static boolean paused;
		Image arrowImage;
		Image[] hudImages;
		int[][] effects; // direction arrows: type, x, y
		Image[] buttonImages;
		boolean dirty;
		Player2 player;
		Vector enemies2;
		int[][] enemySpawnPoints;
		Vector activeObjects;
		int[][] collisionMap;
		static Vector dialogs;
		static Image[] fontImages;
		int[] frameData;
		String message;
		int cursorX; // y of the first text line
		int cursorY; // number of text lines
		int charsPerLine;
		ScoreStore loader;
		int hp;
		int failCount;
		int col;
		int maxHp;
		int cameraX;
		TileTransition cache;
		int loadPercent;
		static int[] flags;
		static Font font;
		private static String[] strings;
		private int decodeCount = 0;
		private int blockSize;
		private long endTime;
		private static long elapsedMillis;
		private Image splashImage;
		private byte loadStage = 2;
		private int lineCount;
		private int lastFrame;
		private long lastTime;
		private static int keyMask;
		private static byte[] splashText;

		//****************** paint method

		protected void paint(Graphics g) {
			// Splash phase. Each repaint decodes at most one of the first 20 strings, spreading
			// the work over frames, so strings needs at least 20 entries.
			if (keyMask < 1) {
				if (decodeCount < 20) {
					strings[decodeCount] = decodeText(strings[decodeCount]);
					decodeCount++;
				}
				g.setColor(0);
				g.fillRect(0, 0, getWidth(), getHeight());
				g.setColor(0xffffff);
				if (splashImage != null) {
					g.drawImage(this.splashImage, this.getWidth() / 2, this.getHeight() / 2, 3);
				}
				DrawEffect(g, new String(splashText), 2, 2);
				return;
			}
			g.setFont(font);
			// States 10 and 20 draw in raw coordinates. All others are shifted down by gridWidth,
			// so their full clears start at -gridWidth and span screenHeight + 2 * gridWidth.
			if (state != 10 && state != 20) {
				g.translate(0, GameUtils.gridWidth);
			}
			switch (state) {
				case -10: // loading screen with progress bar
					g.setColor(0);
					g.fillRect(0, -GameUtils.gridWidth, screenWidth, screenHeight + GameUtils.gridWidth * 2);
					g.drawImage(buttonImages[0], screenWidth / 2, 170, 17);
					g.drawImage(buttonImages[2], screenWidth / 2, 110, 17);
					// The clip width scales with loadPercent. A 200-pixel bar at 45% shows 90
					// pixels.
					g.setClip(screenWidth / 2 - buttonImages[1].getWidth() / 2, 110,
							loadPercent * buttonImages[1].getWidth() / 100, buttonImages[1].getHeight());
					g.drawImage(buttonImages[1], screenWidth / 2, 110, 17);
					break;

				case 4: // intro story
				{
					g.setColor(0);
					g.fillRect(0, -GameUtils.gridWidth, screenWidth, screenHeight + GameUtils.gridWidth * 2);
					g.setColor(16777215);
					g.drawString("\u8df3\u8fc7", 10, screenHeight - 10 + GameUtils.gridWidth, 36);
					String text = null;
					// failCount serves as the page index here and must stay 0–4. Any other value
					// leaves text null.
					if (failCount == 0) {
						text = "\u6211\u66fe\u88ab\u8d76\u51fa\u81ea\u5df1\u7684\u5bab\u6bbf\u3002\u3002\u3002";
					} else if (failCount == 1) {
						text = "\u6211\u66fe\u50cf\u4e5e\u4e10\u4e00\u6837\u5728\u8857\u5934\u4e5e\u8ba8\u3002\u3002\u3002";
					} else if (failCount == 2) {
						text = "\u7136\u800c\uff0c\u6211\u5728\u4e00\u65e0\u6240\u6709\u7684\u60c5\u51b5\u4e0b\u5f97\u5230\u4e86\u795e\u7684\u542f\u793a\u3002\u3002\u3002";
					} else if (failCount == 3) {
						text = "\u6211\u624b\u63e1\u9ec4\u91d1\u4e4b\u5251\uff0c\u6211\u8981\u8d70\u5411\u590d\u4ec7\u4e4b\u8def\u3002";
					} else if (failCount == 4) {
						text = "\u73b0\u5728\u5f00\u59cb\u5427\uff01";
					}
					int msgLen = text.length();
					// Typewriter timing at one character per frame. For a 12-character page,
					// frames 0–12 type, 13–22 hold, 23–32 fade (grey 230 down to 5) and 33–42 stay
					// blank. The page then advances at frame 42.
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
						// The last page jumps to 85 instead of resetting. This relies on that page
						// being shorter than 55 characters, so that 85 falls into the final
						// branch, which waits for 90.
						if (failCount == 4 && frameCounter == msgLen + 30) {
							frameCounter = 85;
						} else {
							if (frameCounter == msgLen + 30) {
								frameCounter = 0;
								failCount++;
							}
						}
					} else {
						if (frameCounter == 90) {
							this.frameData = null;
							GameCanvas.stage = -1;
							setState(-10);
						}
					}
					break;
				}

				case 6: // playing
				{
					map.drawBackground(g);
					map.drawTiles(g);
					for (int i = 0; i < activeObjects.size(); i++) {
						((SceneObject) activeObjects.elementAt(i)).paint(g);
					}
					for (int i = 0; i < enemies2.size(); i++) {
						((Enemy) enemies2.elementAt(i)).paint(g);
					}
					// Each frame part is {imageIndex, dx, dy}. Facing left uses the mirrored
					// image, a negated dx and anchor TOP|RIGHT, so the sprite flips around
					// player.x.
					int[][] frame = player.frames[player.frameIndex];
					if (player.facing == GameUtils.FACING_RIGHT) {
						for (int i = 0; i < frame.length; i++) {
							// Image indices 117–144 are drawn only while dirty is set.
							if (dirty || frame[i][0] < 117 || frame[i][0] > 144) {
								g.drawImage(player.images[frame[i][0]], player.x + frame[i][1], player.y + frame[i][2], 20);
							}
						}
					} else if (player.facing == GameUtils.FACING_LEFT) {
						for (int i = 0; i < frame.length; i++) {
							if (dirty || frame[i][0] < 117 || frame[i][0] > 144) {
								g.drawImage(player.mirroredImages[frame[i][0]], player.x - frame[i][1], player.y + frame[i][2], 24);
							}
						}
					}
					for (int i = 0; i < dialogs.size(); i++) {
						((DialogBox) dialogs.elementAt(i)).paint(g);
					}
					map.drawForeground(g);
					// HUD
					g.setColor(0);
					g.fillRect(40, 19, 53, 11);
					g.setColor(230, 0, 0);
					// Multiplying before dividing keeps precision: hp 30 of maxHp 120 gives
					// 30*53/120 = 13 pixels.
					g.fillRect(40, 19, player.hp * 53 / player.maxHp, 5);
					g.setColor(0, 84, 255);
					// The mana bar only counts mp above 30. With maxMp 80 and mp 55 it is 25*53/50
					// = 26 pixels wide.
					g.fillRect(40, 25, (player.mp - 30) * 53 / (player.maxMp - 30), 5);
					g.drawImage(hudImages[0], 0, 0, 20);
					// While not dirty, every odd frame is covered in white, so the screen flashes
					// on alternate frames.
					if (!dirty && frameCounter % 2 == 1) {
						g.setColor(16777215);
						g.fillRect(0, -GameUtils.gridWidth, screenWidth, screenHeight + GameUtils.gridWidth * 2);
					}
					break;
				}

				case 8:
					// Frame 1 renders the scene once, untranslated, into an offscreen image. Later
					// frames only paint that cache. At frame 0 only the player is drawn.
					if (frameCounter == 1) {
						// render the scene once into an offscreen image
						Image image = Image.createImage(screenWidth, screenHeight);
						Graphics buffer = image.getGraphics();
						map.drawBackground(buffer);
						map.drawTiles(buffer);
						for (int i = 0; i < activeObjects.size(); i++) {
							((SceneObject) activeObjects.elementAt(i)).paint(buffer);
						}
						for (int i = 0; i < dialogs.size(); i++) {
							((DialogBox) dialogs.elementAt(i)).paint(buffer);
						}
						cache = new TileTransition(image);
					} else if (frameCounter > 1) {
						g.setColor(0);
						g.fillRect(0, -GameUtils.gridWidth, screenWidth, screenHeight + GameUtils.gridWidth * 2);
						cache.paint(g);
					}
					player.paint(g);
					break;

				case 10: // sound prompt
					if (frameCounter < 90) {
						g.setColor(16777215);
						g.fillRect(0, 0, screenWidth, screenHeight + GameUtils.gridWidth * 2);
						break;
					}
					if (frameCounter >= 90 && frameCounter <= 95) {
						g.setColor(0);
						g.fillRect(0, 0, screenWidth, screenHeight + GameUtils.gridWidth * 2);
						g.setColor(200, 200, 200);
						g.drawString("\u8981\u5f00\u542f\u58f0\u97f3\u5417\uff1f", screenWidth / 2,
								(screenHeight + GameUtils.gridWidth * 2) / 2, 33);
						g.drawString("\u662f", 10, screenHeight + GameUtils.gridWidth * 2 - 30, 0);
						g.drawString("\u5426", screenWidth - 25, screenHeight + GameUtils.gridWidth * 2 - 30, 0);
						// Holding the counter at 94 keeps the prompt on screen until the state
						// changes.
						if (frameCounter >= 95) {
							frameCounter = 94;
						}
					}
					break;

				case 11:
					g.setColor(0);
					g.fillRect(0, -GameUtils.gridWidth, screenWidth, screenHeight + GameUtils.gridWidth * 2);
					engine.paintState(g);
					break;

				case 12:
					g.setColor(0);
					g.fillRect(0, -GameUtils.gridWidth, screenWidth, screenHeight + GameUtils.gridWidth * 2);
					// Counters below -2 show only a black screen.
					if (frameCounter < -2) {
						break;
					}
					map.drawBackground(g);
					map.drawTiles(g);
					for (int i = 0; i < activeObjects.size(); i++) {
						((SceneObject) activeObjects.elementAt(i)).paint(g);
					}
					for (int i = 0; i < enemies2.size(); i++) {
						((Enemy) enemies2.elementAt(i)).paint(g);
					}
					if (effects != null) {
						// arrows bob in their direction every few frames
						for (int i = 0; i < effects.length; i++) {
							// The bob offset frameCounter % 6 / 2 * 5 cycles 0, 0, 5, 5, 10, 10
							// pixels. Types 0–3 move up, down, left and right and use
							// hudImages[type + 1]. Other types are not drawn.
							if (effects[i][0] == 0) {
								g.drawImage(hudImages[effects[i][0] + 1], Scene.offsetX + effects[i][1],
										effects[i][2] - frameCounter % 6 / 2 * 5 + Scene.offsetY, 3);
							} else if (effects[i][0] == 1) {
								g.drawImage(hudImages[effects[i][0] + 1], Scene.offsetX + effects[i][1],
										effects[i][2] + frameCounter % 6 / 2 * 5 + Scene.offsetY, 3);
							} else if (effects[i][0] == 2) {
								g.drawImage(hudImages[effects[i][0] + 1], Scene.offsetX + effects[i][1] - frameCounter % 6 / 2 * 5,
										effects[i][2] + Scene.offsetY, 3);
							} else if (effects[i][0] == 3) {
								g.drawImage(hudImages[effects[i][0] + 1], Scene.offsetX + effects[i][1] + frameCounter % 6 / 2 * 5,
										effects[i][2] + Scene.offsetY, 3);
							}
						}
					}
					player.paint(g);
					for (int i = 0; i < dialogs.size(); i++) {
						((DialogBox) dialogs.elementAt(i)).paint(g);
					}
					map.drawForeground(g);
					// The HUD is drawn at negative y, inside the band above the translated origin.
					g.setClip(0, -60, screenWidth, 60);
					g.setColor(0);
					g.fillRect(40, -27, 53, 11);
					g.setColor(230, 0, 0);
					g.fillRect(40, -27, player.hp * 53 / player.maxHp, 5);
					g.setColor(0, 84, 255);
					g.fillRect(40, -21, (player.mp - 30) * 53 / (player.maxMp - 30), 5);
					g.drawImage(hudImages[0], 0, -46, 20);
					if (frameCounter >= 0) {
						g.setClip(0, 200, screenWidth, 100);
						String[] labels = {"\u83dc\u5355"};
						// Three copies one pixel apart in different colours give a layered label.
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
					g.fillRect(0, -GameUtils.gridWidth, screenWidth, screenHeight + GameUtils.gridWidth * 2);
					player.paint(g);
					g.setColor(16777215);
					String text = null;
					// failCount is the page index, 0–7. Pages fade straight after typing, with no
					// hold, and the last page waits for frame 99.
					if (failCount == 0) {
						text = "\u8fd9\u662f\u4ec0\u4e48\uff1f";
					} else if (failCount == 1) {
						text = "\u4e00\u9897\u5934\u9885\u3002\u3002\u3002\u957f\u5728\u85e4\u8513\u4e4b\u4e0a\u3002\u3002\u3002\u5934\u9885\u7adf\u7136\u662f\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u6211\u7684\uff1f";
					} else if (failCount == 2) {
						text = "\u6211\u662f\u6211\u5417\uff1f\u6211\u662f\u6d3b\u7740\u8fd8\u662f\u6b7b\u4e86\uff1f";
					} else if (failCount == 3) {
						text = "\u6211\u611f\u5230\u90aa\u6076\u4fb5\u88ad\u6211\u7684\u8eab\u4f53\u3002";
					} else if (failCount == 4) {
						text = "\u6211\u5934\u6655\u3002\u3002\u3002\u6211\u9010\u6e10\u5931\u53bb\u77e5\u89c9\u3002\u3002\u3002";
					} else if (failCount == 5) {
						text = "\u6211\u611f\u5230\u8eab\u4f53\u6f02\u6d6e\u4e86\u8d77\u6765\uff0c\u6211\u5c06\u524d\u5f80\u4f55\u5904\u3002\u3002\u3002\u3002\u3002\u3002";
					} else if (failCount == 6) {
						text = "\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002";
					} else if (failCount == 7) {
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
						if (failCount == 7 && frameCounter == msgLen + 10) {
							frameCounter = 85;
						} else if (frameCounter == msgLen + 10) {
							frameCounter = 0;
							failCount++;
						}
					} else if (frameCounter == 99) {
						clearLevel();
						engine.reset();
						setState(11);
					}
					break;
				}

				case 16: // message box
				{
					if (player.hp <= 0) {
						g.setColor(0);
						g.fillRect(0, -100, screenWidth, 320);
					}
					engine.drawFrame(g);
					g.setColor(0);
					g.fillRect(0, 210, screenWidth, 100);
					g.setClip(0, screenHeight / 2 - 60, screenWidth, 120);
					g.setColor(15903574);
					int i = 0;
					// In a choice message the first two characters are the choice labels and
					// wrapping starts at index 2. With 25 characters and charsPerLine 8 this gives
					// (25-2)/8+1 = 3 lines: characters 2–9, 10–17 and 18–24.
					if (player.action == GameUtils.ACTION_CHOICE) {
						// the first two characters are the labels of the two choices
						int start = 2;
						g.drawString(message.substring(0, 1), screenWidth / 2 - 55, 160, 36);
						g.drawString(message.substring(1, 2), screenWidth / 2 + 55, 160, 40);
						for (int line = 0; line < cursorY; line++) {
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
					for (int line = 0; line < cursorY; line++) {
						int endIdx = (line + 1) * charsPerLine + start;
						if (endIdx > message.length()) {
							int length = message.length();
							g.drawString(message.substring(line * charsPerLine + start, length), screenWidth / 2,
									cursorX + 20 * line, 17);
						} else {
							g.drawString(message.substring(line * charsPerLine + start, endIdx), screenWidth / 2,
									cursorX + 20 * line, 17);
						}
					}
					break;
				}

				case 18: // title screen
					g.drawImage(engine.titleImages[0], 0, -GameUtils.gridWidth, 0);
					// titleImages needs at least 8 entries. The counter wraps after 18, and the
					// arrow shows on 3 of every 6 frames.
					if (frameCounter < 8) {
						g.drawImage(engine.titleImages[frameCounter], 0, 32, 0);
					}
					if (frameCounter > 18) {
						frameCounter = 0;
					}
					if (frameCounter % 6 <= 2) {
						g.drawImage(arrowImage, screenWidth / 2, 240, 17);
					}
					break;

				case 19: // pause menu
				{
					g.setColor(0);
					g.fillRect(0, -GameUtils.gridWidth, screenWidth, screenHeight + GameUtils.gridWidth * 2);
					// hp is reused as the pause page index; setState(19) sets it to 0. The first
					// four label characters go bottom-left and the remaining five bottom-right.
					if (hp == 0) {
						String labels = "\u8fd4\u56de\u6e38\u620f\u8fd4\u56de\u4e3b\u83dc\u5355";
						engine.drawVolumeSettings(g);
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
					// The body wraps at 10 characters and excludes the two trailing key labels, so
					// a 45-character body gives 5 lines.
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
					menu.paintDialog(g);
					break;

				case 1000:
					g.drawImage(engine.titleImages[0], 0, -GameUtils.gridWidth, 0);
					if (frameCounter < 8) {
						g.drawImage(engine.titleImages[frameCounter], 0, 32, 0);
					}
					// The same intro animation as the title screen, handing over to it at frame
					// 13.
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
			// Every state starts its frame-driven animation from 0.
			frameCounter = 0;
			if (newState == 11) {
				arrowImage = null;
				System.gc();
				// Continue is offered only when a "save" record exists.
				if (loader.hasRecord("save")) {
					engine.continueOption = 1;
				} else {
					engine.continueOption = -1;
				}
				engine.init();
				frameDelay = 90L;
			} else if (newState == -10) {
				GameUtils.stopSound();
				loadPercent = 0;
				engine.unload();
				System.gc();
				// Loading runs on its own thread while paint reads loadPercent.
				new LoaderThread(this, GameCanvas.stage).start();
			} else if (newState == 12) {
				System.gc();
				// Coming back from the message box (16) or the pause menu (19) keeps the current
				// track playing. Otherwise stages 1–20 play "map2bm", stages 31 and up play
				// "mapd", and negative stages or 21–29 play "mapa". Stages 0 and 30 start nothing.
				if (state != 16 && state != 19) {
					if (GameCanvas.stage >= 0 && (GameCanvas.stage <= 20 || GameCanvas.stage >= 30)) {
						if (GameCanvas.stage > 0 && GameCanvas.stage <= 20) {
							GameUtils.playSound("map2bm", -1);
						} else if (GameCanvas.stage > 30) {
							GameUtils.playSound("mapd", -1);
						}
					} else {
						GameUtils.playSound("mapa", -1);
					}
				}
			} else if (newState == 16) {
				if (player.action == GameUtils.ACTION_CHOICE) {
					// This line count must match the wrapping in the message box paint. A length
					// that is an exact multiple of charsPerLine adds one trailing empty line.
					cursorY = (message.length() - 2) / charsPerLine + 1;
				} else {
					cursorY = message.length() / charsPerLine + 1;
				}
				cursorX = screenHeight / 2 - 10;
			} else if (newState == 19) {
				hp = 0;
			} else if (newState == 4) {
				failCount = 0;
				GameUtils.stopSound();
			} else if (newState == 6) {
				player.action = GameUtils.ACTION_IDLE;
				new LoaderThread(this, 100).start();
			} else if (newState == 8) {
				GameUtils.stopSound();
				frameDelay = 90L;
				player.action = GameUtils.ACTION_IDLE;
				// Clearing the cache makes state 8 rebuild it at frame 1.
				cache = null;
				System.gc();
			} else if (newState == 14) {
				GameUtils.playSound("end", -1);
				frameDelay = 190L;
				failCount = 0;
			}
			// state is assigned only after the branches above, so they can still read the previous
			// state; the music choice for state 12 depends on this.
			state = newState;
		}

		//****************** run method

		public void run() {
			// The splash loop advances elapsedMillis by blockSize per frame whether or not the
			// frame overran, and makes no progress while the canvas is hidden.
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
					}
				}
				markStarted();
				try {
					startGame();
				} catch (Exception e) { }
			}
			else {
				// The game loop never exits. It pads each frame to frameDelay, so 30 ms of work
				// with a 90 ms delay sleeps 60 ms.
				for (;;) {
					frameStart = System.currentTimeMillis();
					update();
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

	}
