/*
 * Enemy logic where each game tick the four-argument update runs the AI for the current action:
 * knockback, death slides, idle decisions, attacks, teleports and falling onto bars. It then calls
 * the no-argument update, which turns frameTick into a frame index, ends finished animations and
 * counts down stun and retreat. The action and frameTick fields are shared by both; act restarts
 * the tick, and setStateWithDelay also sets cooldown. Variants 3 and 4 keep Enemy projectiles in
 * effects, which are updated after the monster's own update and painted on top of it.
 */
package unnamed;

import static unnamed.GameUtils.*;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Enemy with four behaviours chosen by variant; health drops in takeDamage,
 * and expired is set only after the death animation has run out.
 */
public class Monster extends Sprite{
	int initialHealth;		//血量初始值
	int spareCounter;
	boolean expired;		//死亡判定
	int altCounter;
	int tickTimer;
	int shotCount;

	boolean flashing;

	int hitCount;
	int lastStep;
	int thinkCounter;		//AI思考周期计数器
	int thinkInterval;		//AI思考间隔
	int cooldown;			//攻击冷却倒计时器
	int sightRange;			//视距
	int attackRange;		//视距内的攻击范围
	int variant;			//怪物变量
	boolean stunned;		//眩晕
	boolean retreating;		//攻击后退
	int stunTimer;			//眩晕计时
	int retreatTimer;		//后撤计时
	int teleportX;			//瞬移落点
	/**
	 * Per-tick backward offsets for variant 4, read on hurt ticks 0-4 and death ticks 0-3, for
	 * example 18 px at tick 0 and 10 px at tick 2.
	 */
	int[] patternSteps;		
	/**
	 * Variant 1 death slide per tick, read for ticks 0-7, for example 13 px at tick 2 and 30 px at
	 * tick 6.
	 */
	int[] deathSlideSteps;
	/**
	 * Created only for variants 3 and 4; it stays null otherwise, and the loops in update and
	 * paint check for that.
	 */
	Vector effects;			//特效
	
	/**
	 * Variant 3 skill target, chosen on skill tick 1 and used on tick 10, stored without the
	 * camera offset.
	 */
	int skillTargetX;
	int skillTargetY;

	int spawnIndex;
	/**
	 * A value of -1 makes takeDamage always drop an item.
	 */
	int spawnMode;
	int patternIndex;		//子弹位置触发索引
	/**
	 * Map x positions for the stage 23 skill, visited in order through patternIndex.
	 */
	int[] patternPositions;

	/**
	 * Fields not set in a variant branch keep Java's default 0, so variants 3 and 4 have
	 * sightRange 0 and variant 4 has attackRange 0.
	 */
	public Monster(Image[] images, Image[] altImages, int[][][] actions, int kind) {
		super(images, altImages);
		frames = actions;
		thinkInterval = 4;
		variant = kind;

		stepX = 4;
		stepY = 0;

		act(actionDrop);
		drawDirection = direction = facingLeft;

		if (variant == 1) {
			damage = 6;
			sightRange = 180;
			attackRange = 40;
			radius = 15;
			deathSlideSteps = new int[] { 0, 0, 13, 0, 5, 0, 30, 0, 0 };
			initialHealth = 100;
		}else if (variant == 2) {
			damage = 5;
			sightRange = 180;
			attackRange = 50;
			radius = 15;
			initialHealth = 150;
		}else if (variant == 3) {
			attackRange = 40;
			radius = 10;
			effects = new Vector();
			setBounds(0, 0, 50, 30);
			initialHealth = 60;

			if (GameCanvas.stage==23) {
				patternIndex = 0;
				patternPositions = new int[]{1040, 976, 912, 848, 784, 720, 656, 592};
			}
		}else if (variant==4) {
			damage = 4;
			radius = 15;
			effects = new Vector();
			patternSteps = new int[]{18, 0, 10, 0, 0};
			initialHealth = 80;
			setBounds(0, 0, 25, 30);
		}
		// Health reaching zero or below in takeDamage starts the death state.
		health = initialHealth;
	}

	/**
	 * Reuses the instance by restoring the falling state and full health; cooldown, stun, retreat
	 * and effects keep their values.
	 */
	public void respawn(int x, int y) {
		active = true;
		setPosition(x, y);
		act(actionDrop);
		drawDirection = direction = facingLeft;
		expired = false;
		health = initialHealth;
	}

	/**
	 * Unlike setStateWithDelay, this leaves cooldown as it is.
	 */
	public void act(int next) {
		action = next;
		frameTick = 0;
	}

	/**
	 * cooldown must drop below zero in the AI update before idle decisions resume; it is
	 * decremented once per call, so delay 5 blocks the next 6 calls.
	 */
	public void setStateWithDelay(int state, int delay) {
		cooldown = delay;
		action = state;
		frameTick = 0;
		
		if (state == actionWalk) {
			if (variant==1) 	setBounds(0, 0, 30, 30);
			else if (variant==2) setBounds(0, 0, 25, 30);
		}
	}

	//更新图片信息，设置下一步动作
	public void update() {
		// Maps frameTick to a frame for each action and variant, switching to another action when
		// an animation runs out; frame -1 hides the sprite during the end of a death.
		if (action == actionStand) {			//站立
			if (variant == 1 || variant == 2) {
				if (frameTick >= 10) {
					frameTick = 0;
				}
				// Ticks 0-4 show frame 0 and ticks 5-9 show frame 1, then the tick wraps.
				frame = frameTick / 5;

			}else if (variant == 3) {
				frame = 0;
			}else if (variant == 4) {
				if (frameTick >= 6) frameTick = 0;
				frame = frameTick / 3;
			}
		}else if (action == actionWalk) {	//走路
			if (variant == 1) {
				if (frameTick >= 5) {
					frameTick = 0;
				}
				// Ticks 0-4 show walk frames 2-6.
				frame = frameTick + 2;
			}else if (variant == 2) {
				if (frameTick >= 8) {
					frameTick = 0;
				}
				frame = frameTick + 2;
			}else if (variant == 3) {
				// The 15-tick variant 3 walk is the teleport sequence driven by the AI update; it
				// shows frames 29-43.
				if (frameTick >= 15) {
					act(actionStand);
				}else {
					frame = frameTick + 29;
				}
			}else if (variant == 4) {
				if (frameTick >= 12) frameTick = 0;
				frame = frameTick / 2 + 2;
			}
		}else if (action == actionAttack) {	//攻击
			if (variant == 1) {
				if (frameTick >= 4) {
					act(actionStand);
				}else {
					frame = frameTick + 7;
				}
			} else if (variant == 2) {
				if (frameTick >= 4) {
					act(actionStand);
				} else {
					frame = frameTick + 10;
				}
			}else if (variant == 3) {
				if (frameTick >= 14) {
					act(actionStand);
					// The stun set here stops the AI from choosing another attack until stunTimer
					// clears it.
					stunned = true;
				}else {
					frame = frameTick + 1;
				}
			}else if (variant == 4) {
				if (frameTick >= 16) {
					act(actionStand);
					stunned = true;
				}else {
					// Ticks 0-15 cycle through frames 8-15 twice, once for each shot fired at
					// ticks 5 and 13.
					frame = frameTick % 8 + 8;
				}
			}
		} else if (action == actionSkill) {	//技能
			if (variant == 2) {
				if (frameTick >= 5) {
					act(actionStand);
				} else {
					frame = frameTick + 14;
				}
			} else if (variant == 3) {
				if (frameTick >= 16) {
					// On stage 23 the skill restarts instead of ending, so the monster keeps
					// casting.
					if (GameCanvas.stage != 23) {
						act(actionStand);
						retreating = true;
					}else {
						act(actionSkill);
					}
				} else {
					// Frames 15-22 are each shown for two ticks.
					frame = frameTick / 2 + 15;
				}
			}
		}else if (action == actionHurt) {	//受到攻击
			if (variant==1) {
				if (frameTick >= 4) {
					act(actionStand);
				} else {
					frame = frameTick / 2 + 11;
				}
			}else if (variant==2) {
				if (frameTick >= 4) {
					act(actionStand);
				} else {
					frame = frameTick + 19;
				}
			}else if (variant==3) {
				if (frameTick>=6) {
					if (GameCanvas.stage != 23) {
						act(actionStand);
					}else {
						act(actionSkill);
					}
				}else {
					frame = frameTick + 44;
				}
			}else if (variant==4){
				if (frameTick >= 5) {
					act(actionStand);
				} else {
					frame = frameTick + 16;
				}
			}
		}else if (action == actionJump) {
			
		}else if (action == actionDrop) {		//掉落
			frame = 0;
		}else if (action == actionDie) {		//死亡
			if (variant == 1) {
				// Ticks 0..31 show frames 13..28; frame stays -1 from tick 32 until expired is set
				// at tick 50.
				if (frameTick >= 32) {
					frame = -1;
					if (frameTick >= 50) {
						expired = true;
					}
				} else {
					frame = frameTick / 2 + 13;
				}
			} else if (variant == 2) {
				// Ticks 0-21 show frames 23-44, the sprite stays hidden from tick 22, and it
				// expires at 44.
				if (frameTick >= 44) {
					expired = true;
				}else if (frameTick>=22) {
					frame = -1;
				}else {
					frame = frameTick + 23;
				}
			} else if (variant == 3) {
				if (frameTick>=36) {
					expired = true;
				}else if (frameTick >= 6) {
					frame = -1;
				}else {
					frame = frameTick + 23;
				}
			}else if (variant==4) {
				// Frames 21-29 run over ticks 0-17, the sprite is hidden from tick 18, and it
				// expires at 34.
				if (frameTick >= 34) expired = true;
				if (frameTick >= 18) {
					frame = -1;
				}else {
					frame = frameTick / 2 + 21;
				}
			}
		}else if (action == actionFall) {
			
		}
		// The increment comes after the mapping, so an action entered through act() above is at
		// tick 1 on the next call.
		frameTick++;
		
		// The timer clears the stun once it passes 10, so stunned stays true for 11 calls.
		if (stunned) {										//眩晕持续
			stunTimer++;
			if (stunTimer > 10) {  
				stunned=false;
				stunTimer=0;
			}
		}
		
		// Retreat lasts 31 calls and stops the AI from choosing the skill during that time.
		if (retreating) {									//后撤持续
			retreatTimer++;
			if (retreatTimer > 30) {
				retreating = false; 
				retreatTimer = 0;
			}
		}
	}

	//主AI函数
	public void update(Player2 player, TileMap tilemap, TileMap curTilemap, int[][] bars) {
		// Runs before the no-argument update, so a change made here at a given tick takes effect
		// before the animation code sees that tick. cooldown counts down on every call, whatever
		// the action.
		cooldown--;
		
		if (action == actionHurt) {
			int moveDist = 0;
			if (variant == 1 || variant == 2) {
				if (frameTick >= 0 && frameTick <= 1) {
					// Knockback of 8 px on ticks 0 and 1 while stepX is 4.
					moveDist = stepX * 2;
				} else if (frameTick == 4) {
					// This runs before the animation update at tick 4, so the monster turns and
					// walks instead of returning to stand.
					if (variant == 1) {
						setStateWithDelay(actionWalk, 5);
					}else{
						setStateWithDelay(actionWalk, randomInt(5,10));
					}
					drawDirection = direction = -direction;
				}
			} else if (variant == 3) {
				if (frameTick >= 0 && frameTick <= 1) {
					moveDist = stepX * 2;
				} else if (frameTick == 6) {
					if (GameCanvas.stage != 23) {
						act(actionWalk);
					}else {
						act(actionSkill);
					}
				}
			}else if (variant == 4) {
				// Variant 4 has no tick-4 transition here; the animation update ends its hurt at
				// tick 5.
				if (frameTick<5) moveDist = patternSteps[frameTick];
			}
			
			if (moveDist != 0) {
				// The step is reverted when findTileHit reports a tile at the new position.
				moveBackward(moveDist);
				if (findTileHit(tilemap) != null) {
					moveForward(moveDist);
				}
			}
		} else if (action == actionDie) {
			int slideDist = 0;
			if (variant == 1) {
				if (frameTick < 8) {
					slideDist = deathSlideSteps[frameTick];
				}
			} else if (variant == 4) {
				if (frameTick<4) slideDist = patternSteps[frameTick];
			}
			if (slideDist != 0) {
				moveBackward(slideDist);
				if (findTileHit(tilemap) != null) {
					moveForward(slideDist);
				}
			}
		} else if (action == actionStand || action == actionWalk) {
			boolean inAttackRange = false;
			// The post-increment means that with thinkInterval 4 the check passes on the fifth
			// call, after which the counter resets, so range checks happen every five calls.
			if (thinkCounter++ >= thinkInterval) {
				int distSq = (posX - player.posX) * (posX - player.posX) + (posY - player.posY) * (posY - player.posY);
				// For variant 1, attackRange 40 gives a limit of 1600, so a player 30 px left and
				// 20 px up (900 + 400 = 1300) is in range.
				if (distSq <= attackRange * attackRange) {
					inAttackRange = true;
					if (variant == 1 || variant == 2) {
						// True when the player is in front of the facing direction.
						if ((posX < player.posX && direction == facingRight)||(posX >= player.posX && direction == facingLeft)) {
							if (variant == 1) {
								if (action == actionStand || (action == actionWalk && randomInt(1, 10) < 4)) {
									act(actionAttack);
								}
							}else {
								act(actionAttack);
							}
						}else {
							if (randomInt(1,2)==1) drawDirection = direction = -direction;
						}
					}
					// An in-range variant 3 starts its walk, which is the teleport.
					if (variant == 3 && action == actionStand) {
						act(actionWalk);
					}
				}
				thinkCounter = 0;
			}
			
			// A delay from setStateWithDelay holds the state until cooldown drops below zero.
			// inAttackRange can only be true on a thinking call.
			if (cooldown < 0 && !inAttackRange) {
				// The player is behind, so the monster either stops walking or turns around after
				// a random pause.
				if ((posX > player.posX && direction == facingRight)||(posX <= player.posX && direction == facingLeft)) {		//玩家在背后
					if (action == actionWalk) {
						if (variant == 1 || variant == 2) {
							setStateWithDelay(actionStand, 5);
						} else if (variant == 3 || variant == 4) {
							// Variants 3 and 4 end the walk only on tick 15.
							if (frameTick == 15) {
								setStateWithDelay(actionStand, 1);
							}
						}
					} else {
						if (variant == 1) {
							setStateWithDelay(actionStand, randomInt(2,5));
						}else if (variant == 2){
							setStateWithDelay(actionStand, randomInt(5,20));
						}else if (variant == 3) {
							setStateWithDelay(actionStand, randomInt(20,30));
						}else if (variant == 4) {
							setStateWithDelay(actionStand, randomInt(20,30));
						}
						drawDirection = direction = -direction;
					}
				}else {
					if (action == actionWalk) {
						if (variant == 2) {
							setStateWithDelay(actionStand, randomInt(5, 20));
						}else if (variant==1) {
							setStateWithDelay(actionStand, randomInt(5, 10));
						} else if (variant == 3) {
							if (frameTick == 15) {
								setStateWithDelay(actionStand, randomInt(20, 30));
							}
						} else if (variant == 4) {
							setStateWithDelay(actionStand, randomInt(20,30));
						}
					} else {
						if (variant == 2 && randomInt(1, 4) == 1) {
							setStateWithDelay(actionWalk, randomInt(10, 30));
						} else if (variant == 1) {
							setStateWithDelay(actionWalk, randomInt(10, 10));
						} else if (variant == 3) {
							// rand 1 attacks unless stunned, 2 casts the skill unless retreating,
							// 3 teleports, and 4 or 5 keep the monster standing.
							int rand = randomInt(1, 5);
							if (rand == 1 && !stunned) {
								act(actionAttack);
							} else if (rand == 2 && !retreating) {
								act(actionSkill);
							} else if (rand == 3) {
								act(actionWalk);
							}
						}else if (variant==4) {
							if (randomInt(1, 2)==1 && !stunned) {
								act(actionAttack);
							}else {
								setStateWithDelay(actionWalk, randomInt(30, 50));
							}
						}
					}
				}
			}
		}else if (action == actionAttack || action == actionSkill) {
			if (variant == 1) {
				// While the player is in actionAttack the swing is held at tick 1, so the hit lands on
				// the next tick.
				if (frameTick == 1 && player.action == actionAttack) {
					frameTick = 0;
				}
				if (frameTick == 1) {
					// The hit is applied once, on tick 1, and only when isWithinRange(player, 45)
					// holds.
					if (isWithinRange(player, 45)) {
						player.receiveHit(damage, drawDirection);
					}
				} else if (frameTick == 4) {
					// Setting walk here at tick 4 comes before the animation update would switch
					// to stand.
					if (randomInt(1, 10) >= 3) {
						direction = drawDirection = -direction;
						setStateWithDelay(actionWalk, 5);
					} else {
						setStateWithDelay(actionWalk, randomInt(8,10));
					}
				}
			} else if (variant == 2) {
				// Holds the swing before the hit while the player is in actionAttack with posture 4.
				if (frameTick == 2 && (player.action == actionAttack && player.state==4)) {
					frameTick = 1;
				}
				if (action == actionAttack) {
					if (frameTick == 2) {
						if (isWithinRange(player, 49)) {
							player.receiveHit(damage, drawDirection);
						}
					} else if (frameTick == 4) {
						int distSq = (posX - player.posX) * (posX - player.posX)
								+ (posY - player.posY) * (posY - player.posY);
						// 2200 is about 47 px squared, so a player that close gets the follow-up
						// skill.
						if (distSq <= 2200) {
							act(actionSkill);
						}else if (randomInt(1, 10) >= 4) {
							direction = drawDirection = -direction;
							setStateWithDelay(actionWalk, randomInt(5,10));
						} else {
							setStateWithDelay(actionWalk, randomInt(10,30));
						}
					}
				} else if (frameTick == 2) {
					if (isWithinRange(player, 55)) {
						player.receiveHit(damage, drawDirection);
					}
				} else if (frameTick == 5) {
					if (randomInt(1, 10) < 4) {
						direction = drawDirection = -direction;
						setStateWithDelay(actionWalk, randomInt(5,10));
					} else {
						setStateWithDelay(actionWalk, randomInt(10,30));
					}
				}
			} else if (variant == 3) {
				if (action == actionAttack) {
					if (frameTick == 7) {
						// The projectile uses images 17-19 as kind 1 and starts 20 px ahead of the
						// facing side and 14 px up.
						Image[] cannonImgs = new Image[] { leftImages[17], leftImages[18], leftImages[19] };
						Image[] cannonImgs2 = new Image[] { rightImages[17], rightImages[18], rightImages[19] };
						Sprite sprite = new Enemy(cannonImgs, cannonImgs2, 1, drawDirection);
						if (drawDirection == facingLeft) {
							sprite.setPosition(posX - 20, posY- 14);
						} else {
							sprite.setPosition(posX + 20, posY- 14);
						}
						effects.addElement(sprite);
					}
				} else if (action == actionSkill) {
					if (frameTick == 1) {
						if (GameCanvas.stage != 23) {
							// Subtracting the camera offset puts the target in the same
							// coordinates the bars use, so adding the current offset on tick 10
							// lands it on the same map spot even if the camera has scrolled.
							skillTargetX = player.posX - Scene.cameraX;
							skillTargetY = player.posY - Scene.cameraY;
						}else {
							skillTargetX = patternPositions[patternIndex];
							skillTargetY = 192;
							patternIndex++;
							// The index wraps to 0 after the eighth position.
							if (patternIndex>patternPositions.length-1) patternIndex=0;
						}
					} else if (frameTick == 10) {				//施放特效
						// Outside stage 23, a monster off screen teleports instead of casting.
						if ((posX < 0 || posX > GameCanvas.screenWidth)&&GameCanvas.stage!=23) {
							act(actionWalk);
						} else {
							Image[] petalImgs = new Image[] { leftImages[20], leftImages[21], leftImages[22], leftImages[23],
									leftImages[24] };
							Sprite p = new Enemy(petalImgs, null, 2, noValue);
							p.setPosition(skillTargetX + Scene.cameraX, skillTargetY + Scene.cameraY);
							effects.addElement(p);
						}
					}
				}
			}else if (variant == 4 && action == actionAttack) {
				// Two shots per attack, on ticks 5 and 13.
				if (frameTick == 5 || frameTick==13) {
					Image[] cannonImgs = new Image[] { leftImages[21], leftImages[28], leftImages[29] };
					Image[] cannonImgs2 = new Image[] { rightImages[21], rightImages[28], rightImages[29] };
					Sprite sprite = new Enemy(cannonImgs, cannonImgs2, 3, drawDirection);
					if (drawDirection == facingLeft) {
						sprite.setPosition(posX - 20, posY - 36);
					} else {
						sprite.setPosition(posX + 20, posY - 36);
					}
					effects.addElement(sprite);
				}
			}
		}
		
		if (action == actionWalk) {
			if (variant == 3) {
				// Teleport timeline: active is cleared on tick 2, the landing is chosen on tick 5,
				// the move happens on tick 7, and active is set again on tick 13.
				if (frameTick == 2) {
					active = false;
				} else if (frameTick == 5) {
					Vector spans = new Vector();
					for (int i = 0; i < bars.length; i++) {
						// Only bars at the same height as landedBar count, clipped to the screen.
						// For example, a bar from -100 to 300 on screen gives the span 0-300, and
						// bars entirely off screen are skipped.
						if (bars[i][2] == landedBar[2]) {
							int spanLeft = bars[i][0] + Scene.cameraX;
							int spanRight = bars[i][1] + Scene.cameraX;
							if (spanLeft>=0 && spanLeft<GameCanvas.screenWidth) {
								int[] span = {spanLeft, 0};
								if (spanRight<GameCanvas.screenWidth) {
									span[1] = spanRight;
								}else {
									span[1] = GameCanvas.screenWidth;
								}
								spans.addElement(span);
							}else if (spanLeft<0&&spanRight>=0) {
								int[] span = { 0, 0 };
								if (spanRight < GameCanvas.screenWidth) {
									span[1] = spanRight;
								} else {
									span[1] = GameCanvas.screenWidth;
								}
								spans.addElement(span);
							}
						}
					}
					boolean found = false;
					// Up to five random picks, each accepted only if it is more than 40 px from
					// the player; if all fail, the landing stays at the current x.
					for (int k = 0; k < 5; k++) {
						if (spans.size() <= 0) {
							break;
						}
						int range[] = (int[]) spans.elementAt(randomInt(0, spans.size() - 1));
						int validX = randomInt(range[0], range[1]);
						if (Math.abs(player.posX - validX) > 40) {
							// Stored without the camera offset, so tick 7 adds whatever offset
							// applies at that moment.
							teleportX = validX - Scene.cameraX;
							found = true;
							break;
						}
					}
					if (!found) {
						teleportX = posX - Scene.cameraX;
					}
				} else if (frameTick == 7) {
					posX = teleportX + Scene.cameraX;
				} else if (frameTick == 13) {
					active = true;
				}
			}else {
				// Walking moves stepX (4 px) per tick; the step is undone if it hits a tile
				// or overlaps the player.
				moveForward(stepX);
				if (tilemap != null && findTileHit(tilemap) != null) {
					moveBackward(stepX);
					if (variant == 1 || variant == 2 || variant == 4) setStateWithDelay(actionStand, 10);
				} else if (this.collidesCircle(player)) {
					moveBackward(stepX);
					// Variant 4 turns and keeps walking when it bumps into the player; the others
					// just stop.
					if (variant==4) {
						drawDirection = direction=-direction;
						setStateWithDelay(actionWalk, randomInt(20,30));
					}else{
						act(actionStand);
					}
				}
			}
			
		} else if (action == actionDrop && frameTick > 0) {
			// The fall segment grows with the tick: 10 px on tick 1 and 30 px on tick 3.
			int distFall = posY + frameTick * 10;					//帧倍率
			int[] fallLine = new int[4];
			fallLine[0] = posX;
			fallLine[1] = posY;
			fallLine[2] = posX;
			fallLine[3] = distFall;
			boolean landed = false;

			for (int i = 0; i < bars.length; i++) {
				int barLeft = bars[i][0] + Scene.cameraX;
				int barRight = bars[i][1] + Scene.cameraX;
				// Only bars within 100 px of the screen edges are tested, except on stage 23,
				// where the else branch also tests the rest.
				if (barLeft <= -100 && barRight > -100 || barLeft > -100 && barLeft < GameCanvas.screenWidth + 100) {
					int[] landing = interpolatePoint(fallLine, barLeft, barRight, bars[i][2] + Scene.cameraY);
					if (landing != null) {
						setPosition(landing[0], landing[1]);
						if (GameCanvas.stage != 23) {
							act(actionStand);
						}else {
							act(actionSkill);
						}
						// The landing bar is remembered so the teleport picks spans at this
						// height.
						landedBar = bars[i];
						landed = true;
						break;
					}
				} else if (GameCanvas.stage == 23) {
					int[] landing = interpolatePoint(fallLine, barLeft, barRight, bars[i][2] + Scene.cameraY);
					if (landing != null) {
						setPosition(landing[0], landing[1]);
						act(actionSkill);
						landedBar = bars[i];
						landed = true;
						break;
					}
				}
			}
			if (!landed) {
				// When no bar crosses the segment, the monster drops the full distance.
				posY = distFall;
			}
		}
		// Runs the animation after the AI so it sees the action chosen on this call.
		update();

		if (effects != null) {
			for (int i = 0; i < effects.size(); i++) {
				Enemy sprite = (Enemy) effects.elementAt(i);
				if (sprite.update(player, curTilemap, null)) {
					// Stepping i back keeps the element that shifted into this slot from being
					// skipped.
					effects.removeElement(sprite);
					i--;
				}
			}
		}
	}

	public void moveForward(int dist) {
		if (direction == facingLeft) {
			translate(-dist, 0);
		} else if (direction == facingRight) {
			translate(dist, 0);
		}
	}
	public void moveBackward(int dist) {
		if (direction == facingLeft) {
			translate(dist, 0);
		} else if (direction == facingRight) {
			translate(-dist, 0);
		}
	}
	
	/**
	 * Draws the current frame, then the variant 3 teleport marker, then the effects on top.
	 */
	public void paint(Graphics g) {
		drawFrame(g, frame);
		if (variant == 3) {
			// Tick 6 is what paint sees right after the landing is chosen on tick 5, so the marker
			// shows at the destination before the move.
			if (action == actionWalk && frameTick == 6) {
				g.drawImage(leftImages[14], teleportX + Scene.cameraX, posY - 10, 3);
			}
		}
		
		if (effects != null) {
			for (int i = 0; i < effects.size(); i++) {
				((Enemy) effects.elementAt(i)).paint(g);
			}
		}
	}
	
	/**
	 * Turns drawDirection toward the target and returns -2 when the target is beyond sightRange,
	 * the facing when it is between attackRange and sightRange, and noValue when it is within
	 * attackRange. For variant 1, a target 100 px away (10000 against 32400 and 1600) returns the
	 * facing. Variants 3 and 4 keep sightRange 0, so any target not exactly on the monster returns
	 * -2.
	 */
	public int chooseDirection(int targetX, int targetY) {
		int squareDist = (posX - targetX) * (posX - targetX) + (posY - targetY) * (posY - targetY);
		if (squareDist > sightRange * sightRange) {
			return -2;
		}
		int thinkDir = noValue;
		if (targetX > posX) {
			drawDirection = facingRight;
			thinkDir = facingRight;
		} else if (targetX < posX) {
			drawDirection = facingLeft;
			thinkDir = facingLeft;
		}
		
		if (squareDist>attackRange*attackRange) {
			return thinkDir;
		}
		return noValue;
	}
	
	/**
	 * When the hit travels the way the monster faces, it turns to face the attacker; the damage
	 * then either starts the death state or a hurt reaction.
	 */
	public void takeDamage(int reduction, int hitDir) {
		if (drawDirection == hitDir) {
			drawDirection = direction = -drawDirection;
		}
		
		health -= reduction;
		if (health <= 0) {
			act(actionDie);
			
			// spawnMode -1 always adds the itemImages[1] item; otherwise it is a 1-in-5 chance,
			// never on stage 23.
			if (spawnMode==-1) {
				MovingImage mi = new MovingImage(GameCanvas.itemImages[1], 1, posX, posY);
				GameCanvas.items.addElement(mi);
			}else if (GameCanvas.stage!=23) {
				if (randomInt(1, 5)==1) {
					MovingImage mi = new MovingImage(GameCanvas.itemImages[0], 0, posX, posY);
					GameCanvas.items.addElement(mi);
				}
			}
		} else {
			act(actionHurt);
		}
	}
}
