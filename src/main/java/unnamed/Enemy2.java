/*
 * Runs one scripted enemy. The constructor picks a per-kind script of {tick, action} entries and a
 * period. reset places the enemy, sets its starting action and may offset its starting tick. Each
 * call to update(Player2, int[][]) advances scriptTick, wraps it past period and fires the next
 * script entry when the tick matches. It then applies the current action's movement, hit boxes,
 * player hits or child spawns. update() turns action and frameTick into the frame that draw
 * paints, and any spawned Enemy children are updated, pruned and painted with it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Enemy2 extends Sprite {
	int kind;
	/**
	 * Holds spawned Enemy objects and is created only for kinds 1, 3 and 4; it stays null for
	 * kinds 2 and 5, which is why update and draw check it before looping.
	 */
	Vector children;
	/**
	 * Set only by kind 1 once it walks more than 40 pixels past either screen edge; nothing in
	 * this class clears it.
	 */
	boolean outOfBounds;

	// script entries are {tick, action}
	int spawnIndex, 
		script[][],
		scriptTick,
		period,
		scriptIndex;
	
	/**
	 * kind selects the script, the script period and the damage; damage is the amount passed to
	 * player.receiveHit on contact. Any kind other than 1 to 5 leaves script null.
	 */
	public Enemy2(Image[] leftImages, Image[] rightImages, int kind, int frames[][][]) {
		super(leftImages, rightImages);
		this.kind = kind;
		this.frames = frames;

		// Kind 1 walks from tick 1, stands at 8, attacks at 20, stands at 24, walks again at 30
		// and restarts from tick 1 after tick 100.
		if(this.kind == 1) {
			children = new Vector();
			this.stepX = 6;
			// The 10000 entry is a sentinel that scriptTick never reaches before it wraps at period,
			// so scriptIndex never runs past the array.
			script = new int[][] {
			    {1, GameUtils.actionWalk},
			    {8, GameUtils.actionStand},
			    {20, GameUtils.actionAttack},
			    {24, GameUtils.actionStand},
			    {30, GameUtils.actionWalk},
			    {10000, GameUtils.actionStand}
			};
			period = 100;
		} else if(this.kind == 2) {
			// Kind 2 attacks at tick 1, uses actionSkill four times four ticks apart, shows
			// actionDie at 21 and stands from 22 until the wrap after tick 55.
			script = new int[][] {
			    {1, GameUtils.actionAttack},
			    {5, GameUtils.actionSkill},
			    {9, GameUtils.actionSkill},
			    {13, GameUtils.actionSkill},
			    {17, GameUtils.actionSkill},
			    {21, GameUtils.actionDie},
			    {22, GameUtils.actionStand},
			    {10000, GameUtils.actionStand}};
			period = 55;
			damage = 10;
		} else if(this.kind == 3) {
			children = new Vector();
			// Kind 3 stands, uses actionSkill at tick 5 and attacks for ten ticks from tick 11;
			// the attack spawns its kind-5 child near its end.
			script = new int[][] {
			    {1, GameUtils.actionStand},
			    {5, GameUtils.actionSkill},
			    {11, GameUtils.actionAttack},
			    {21, GameUtils.actionStand},
			    {10000, GameUtils.actionStand}};
			period = 44;
			damage = 5;
		} else if(this.kind == 4) {
			// Replacing rightImages with the first left image makes kind 4 look the same whichever
			// way it faces.
			this.rightImages = new Image[]{this.leftImages[0]};
			children = new Vector();
			script = new int[][] {
			    {1, GameUtils.actionAttack},
			    {10000, GameUtils.actionStand}
			};
			// The stage sets how often kind 4 fires, and reset may override it per spawn on stage
			// 41. Period 6 fires every 7 ticks: tick 7 exceeds 6 and wraps to 0, and the next tick
			// matches entry 1 again.
			if(GameCanvas.stage == 41) {
				period = 6;
			} else if(GameCanvas.stage == 31) {
				period = 16;
			} else if(GameCanvas.stage == 23) {
				period = 40;
			}
			damage = 10;
		} else if(this.kind == 5) {
			damage = 1000;
			// With period -1, scriptTick wraps to 0 on every tick, so the script entry at -4 never
			// fires; kind 5 is driven only by the player's distance.
			period = -1;
			script = new int[][] {
			    {-4, GameUtils.noValue}
			};
		}
	}

	public void reset(int x, int y, int direction) {
		scriptTick = 0;
		scriptIndex = 0;
		setPosition(x, y);
		this.direction = direction;
		drawDirection = direction;
		// Only kind 1 starts out walking; for kind values outside 1 to 5 the action is left as it
		// was.
		if(this.kind == 1) {
			act(GameUtils.actionWalk);
		} else if(this.kind == 2 || this.kind == 3 || this.kind == 4 || this.kind == 5) {
			act(GameUtils.actionStand);
		}
		// spawnIndex is only read in this class. Odd kind 2 spawns start at tick -22, so they
		// reach their first entry 22 updates after the even ones and the two alternate.
		if(kind == 2) {
			if(spawnIndex % 2 == 1) {
				scriptTick = -22;
			} else {
				scriptTick = 0;
			}
		} else if(kind == 4) {
			if(GameCanvas.stage == 41) {
				if(spawnIndex == 1) {
					period = 6;
				} else if(spawnIndex == 2) {
					period = 11;
				} else if(spawnIndex == 3) {
					period = 13;
				} else if(spawnIndex == 4) {
					period = 11;
				} else if(spawnIndex == 5) {
					period = 13;
				}
			} else if(GameCanvas.stage == 23) {
				if(spawnIndex == 8) {
					scriptTick = 0;
				} else if(spawnIndex == 9) {
					scriptTick = -20;
				}
			} else if(GameCanvas.stage == 31) {
				if(spawnIndex == 7) {
					scriptTick = 0;
					period = 5;
				} else {
					// Staggers stage-31 spawns by index: spawnIndex 2 starts at -16 and first
					// attacks after 17 updates, spawnIndex 5 starts at -4 and first attacks after
					// 5.
					scriptTick = -(24 - spawnIndex * 4);
				}
			}
		}
	}

	public void update() {
		// Maps the current action and frameTick to the frame index stored in frame, which draw
		// uses.
		if(action == GameUtils.actionStand) {
			if(kind == 1) {
				// As frameTick rises, the frame cycles 0, 0, 1, 1, 2, 2.
				frame = 0 + (frameTick / 2) % 3;
			} else if(kind == 2 || kind == 3 || kind == 4) {
				frame = 0;
			} else if(kind == 5) {
				frame = -1;
			}
		} else if(action == GameUtils.actionWalk) {
			if(kind == 1) {
				frame = 0 + (frameTick / 2) % 3;
			}
		} else if(action == GameUtils.actionAttack) {
			if(kind == 1) {
				// Kind 1's four attack ticks show frames 3, 3, 4, 4.
				frame = 3 + (frameTick / 2);
			} else if(kind == 2) {
				frame = 1 + frameTick;
			} else if(kind == 3) {
				frame = 4 + frameTick / 2;
			} else if(kind == 4) {
				frame = 0;
			} else if(kind == 5) {
				// At 8 frameTick wraps to 0 and frame keeps its last value for that tick, so
				// frames 0 to 3 each show for two ticks.
				if(frameTick >= 8) {
					frameTick = 0;
				} else {
					frame = 0 + frameTick / 2;
				}
			}
		} else if(action == GameUtils.actionSkill) {
			if(kind == 2) {
				frame = 5 + frameTick;
			} else if(kind == 3) {
				frame = 1 + frameTick / 2;
			}
		} else if(action == GameUtils.actionDie) {
			if(kind == 2) {
				frame = 9;
			}
		}
		frameTick++;
	}

	public void act(int next) {
		if(kind == 1) {
			// Kind 1 keeps frameTick running between walking actions so the walk cycle doesn't
			// restart; it is reset only on entering or leaving actionAttack.
			if(next == GameUtils.actionAttack || this.action == GameUtils.actionAttack) {
				frameTick = 0;
			}
		} else {
			frameTick = 0;
		}
		this.action = next;
	}

	public void update(Player2 player, int map[][]) {
		scriptTick++;

		/**
		 * Script runner
		 */
		if(scriptTick > period) {
			scriptTick = 0;
			scriptIndex = 0;
		}
		// Only the entry at scriptIndex is compared, so script entries must be in rising tick
		// order.
		if(scriptTick == script[scriptIndex][0]) {
			// Entry 4 of kind 1 is the walk at tick 30; drawDirection is negated before act, so
			// that walk starts from the opposite facing value.
			if(kind == 1 && scriptIndex == 4) {
				this.direction = -drawDirection;
				drawDirection = this.direction;
			} else if(kind == 4) {
			}
			act(script[scriptIndex][1]);
			scriptIndex++;
		}

		if(action == GameUtils.actionWalk) {
			if(drawDirection == GameUtils.facingLeft) {
				// stepX is the per-tick step, 6 pixels for kind 1.
				posX -= this.stepX;
			} else {
				posX += this.stepX;
			}
			if(kind == 1 && (posX < -40 || posX > GameCanvas.screenWidth + 40)) {
				outOfBounds = true;
			}
		} else if(action == GameUtils.actionAttack) {
			if(kind == 1) {
				// act sets frameTick to 0 on the attack's first tick, and this check runs before
				// update() increments it. The projectile therefore spawns once, on the fourth
				// attack tick (tick 23), 20 pixels ahead of the enemy and 20 above it.
				if(frameTick == 3) {
					Image[] leftImages2 = {leftImages[10], leftImages[11]};
					Image[] rightImages2 = {rightImages[10], rightImages[11]};
					Sprite e = new Enemy(leftImages2, rightImages2, 4, drawDirection);
					if(drawDirection == GameUtils.facingLeft) {
						e.setPosition(posX - 20, posY - 20);
					} else {
						e.setPosition(posX + 20, posY - 20);
					}
					children.addElement(e);
				}
			} else if(kind == 2) {
				// The hit box is raised by 18 and shortened on frameTick 1 or 10 and is full
				// height otherwise; it is tested against the player on every attack tick.
				if(frameTick == 1 || frameTick == 10) {
					setBounds(1, -18, 10, 32);
				} else {
					setBounds(1, 0, 10, 58);
				}
				if(collidesWith(player)) {
					player.receiveHit(damage, GameUtils.noValue);
				}
			} else if(kind == 3) {
				// Over frameTick 4, 6 and 8 the hit box moves from 50 pixels above the sprite down
				// to 10 above, and the last bounds stay in place between those ticks. At 9 the box
				// is emptied and moved far off, and the kind-5 child spawns 13 pixels up.
				if(frameTick == 4) {
					setBounds(0, -50, 16, 50);
				} else if(frameTick == 6) {
					setBounds(0, -30, 16, 50);
				} else if(frameTick == 8) {
					setBounds(0, -10, 10, 50);
				} else if(frameTick == 9) {
					setBounds(0, -200, 0, 0);
					Image[] leftImages2 = {leftImages[10], leftImages[11]};
					Sprite e = new Enemy(leftImages2, null, 5, GameUtils.noValue);
					e.setPosition(posX, posY - 13);
					children.addElement(e);
				}
				if(collidesWith(player)) {
					player.receiveHit(damage, GameUtils.noValue);
				}
			} else if(kind == 4) {
				// Spawns one kind-6 projectile per attack, aimed by drawDirection. Each direction
				// takes five images and six consecutive frame tables; left uses tables 13 to 18
				// and right uses 19 to 24.
				if(frameTick == 1) {
					Sprite e = null;
					if(drawDirection == GameUtils.facingUp) {
						Image[] leftImages2 = {leftImages[1], leftImages[2], leftImages[3], leftImages[4], leftImages[5]};
						e = new Enemy(leftImages2, null, 6, GameUtils.facingUp);
						e.frames = new int[6][][];
						for(int i = 0; i < 6; i++) {
							e.frames[i] = frames[1 + i];
						}
					} else if(drawDirection == GameUtils.facingDown) {
						Image[] leftImages2 = {leftImages[6], leftImages[7], leftImages[8], leftImages[9], leftImages[10]};
						e = new Enemy(leftImages2, null, 6, GameUtils.facingDown);
						e.frames = new int[6][][];
						for(int i = 0; i < 6; i++) {
							e.frames[i] = frames[7 + i];
						}
					} else if(drawDirection == GameUtils.facingRight) {
						Image[] leftImages2 = {leftImages[11], leftImages[12], leftImages[13], leftImages[14], leftImages[15]};
						e = new Enemy(leftImages2, null, 6, GameUtils.facingRight);
						e.frames = new int[6][][];
						for(int i = 0; i < 6; i++) {
							e.frames[i] = frames[19 + i];
						}
					} else if(drawDirection == GameUtils.facingLeft) {
						Image[] leftImages2 = {leftImages[16], leftImages[17], leftImages[18], leftImages[19], leftImages[20]};
						e = new Enemy(leftImages2, null, 6, GameUtils.facingLeft);
						e.frames = new int[6][][];
						for(int i = 0; i < 6; i++) {
							e.frames[i] = frames[13 + i];
						}
					}
					e.setPosition(posX, posY);
					children.addElement(e);
				}
			} else if(kind == 5) {
				// f runs from 1 to 4 over frameTick 0 to 7; at frameTick 8 f is 5, so the previous
				// bounds are kept.
				int f = (frameTick / 2 + 1);
				if(f == 1) {
					setBounds(0, 0, 30, 25);
				} else if(f == 2 || f == 4) {
					setBounds(0, 0, 30, 30);
				} else if(f == 3) {
					setBounds(0, 0, 30, 30);
				}
				if(collidesWith(player)) {
					player.receiveHit(damage, GameUtils.noValue);
				}
				// frameTick is 8 here only before update() wraps it, so the attack repeats in
				// 8-tick cycles until the player is more than 60 pixels away or in state 3.
				if(frameTick == 8) {
					if(Math.abs(posX - player.posX) > 60 || player.state == 3) {
						act(GameUtils.actionStand);
					}
				}
			}
		} else if(action == GameUtils.actionSkill) {
			if(kind == 2) {
				setBounds(1, 0, 10, 58);
				if(collidesWith(player)) {
					player.receiveHit(damage, GameUtils.noValue);
				}
			}
		} else if(action == GameUtils.actionStand) {
			if(kind == 5) {
				// Arms only when the player is within 60 pixels horizontally, is not in state 3
				// and is not in actionJump.
				if(Math.abs(posX - player.posX) <= 60 && player.state != 3 && player.action != GameUtils.actionJump) {
					act(GameUtils.actionAttack);
				}
			}
		}

		update();

		// Removing a child shifts the later elements down, so i-- keeps the next child from being
		// skipped; a child is dropped when its update returns true.
		if(this.children != null) {
			for(int i = 0; i < this.children.size(); i++) {
				Enemy e = (Enemy)this.children.elementAt(i);
				if(e.update(player, null, map)) {
					this.children.removeElement(e);
					i--;
				}
			}
		}
	}

	public void draw(Graphics g) {
		// Children paint after the enemy, so they appear on top of it.
		this.drawFrame(g, frame);
		if(this.children != null) {
			for(int i = 0; i < this.children.size(); i++) {
				((Enemy)this.children.elementAt(i)).paint(g);
			}
		}
	}
}
