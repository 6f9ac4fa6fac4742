/*
 * Drives one enemy of types 1 to 6: the constructor fills a frame table whose frames are lists of
 * {image index, x offset, y offset} layers and sets the first action, step sizes, radius and
 * damage. Each tick the three-argument update first calls the no-argument one, which picks the
 * frame from frameTick and then increments it, and then moves the enemy and tests it against
 * tiles, the player and horizontal paths, returning true when the enemy is finished. act changes
 * the action and resets frameTick, so any act call during update restarts the count. clipPath
 * clips a falling segment against the player's circle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Types 1-6 each pick their frames, start state, hitbox and the damage passed to player.receiveHit.
 */
public class Enemy extends Sprite {
	/**
	 * Selects the per-type branch in the constructor, update, act and paint; other values get none
	 * of that setup.
	 */
	int type;
	public Enemy(Image[] leftImages,Image[] rightImages,int type,int direction){
		super(leftImages,rightImages);
		this.type=type;
		this.drawDirection=direction;
		this.direction=direction;
		if(this.type==1){
			frames=new int[3][][];
			// Frame 0 is shown while standing, frames 1 and 2 while moving.
			frames[0]=new int[][]{new int[]{0,-4,-12}};
			frames[1]=new int[][]{new int[]{1,-13,-13}};
			frames[2]=new int[][]{new int[]{2,-15,-13}};
			act(GameUtils.actionStand);
			radius=3;
			stepX=5;
			damage=7;
		}else if(this.type==2){
			frames=new int[7][][];
			// Each type-2 frame draws two layers: a tall one from image 0 or 4 placed 118 px above
			// the origin, and a lower one from image 1, 2 or 3.
			frames[0]=new int[][]{new int[]{0,-7,-118},new int[]{1,-10,-19}};
			frames[1]=new int[][]{new int[]{4,-7,-118},new int[]{2,-12,-30}};
			frames[2]=new int[][]{new int[]{0,-7,-118},new int[]{3,-14,-32}};
			frames[3]=new int[][]{new int[]{4,-7,-118},new int[]{2,-12,-30}};
			frames[4]=new int[][]{new int[]{0,-7,-118},new int[]{3,-14,-32}};
			frames[5]=new int[][]{new int[]{4,-7,-118},new int[]{2,-12,-30}};
			frames[6]=new int[][]{new int[]{0,-7,-118},new int[]{3,-14,-32}};
			// Type 2 never walks, so the 10x100 hitbox that act gives its attack is its only one.
			act(GameUtils.actionAttack);
			damage=10;
		}else if(this.type==3){
			frames=new int[3][][];
			frames[0]=new int[][]{new int[]{0,-3,-7}};
			frames[1]=new int[][]{new int[]{1,-3,-7}};
			frames[2]=new int[][]{new int[]{2,-3,-7}};
			act(GameUtils.actionWalk);
			radius=4;
			stepX=15;
			damage=5;
		}else if(this.type==4){
			frames=new int[2][][];
			frames[0]=new int[][]{new int[]{0,-28,-28},new int[]{1,-14,-14}};
			frames[1]=new int[][]{new int[]{0,-14,-14}};
			act(GameUtils.actionWalk);
			stepX=20;
			stepY=20;
			damage=5;
		}else if(this.type==5){
			// The empty inner arrays are replaced at once, so only the outer length of two
			// matters.
			frames=new int[2][0][0];
			frames[0]=new int[][]{new int[]{0,-7,-55}};
			frames[1]=new int[][]{new int[]{1,-5,-45}};
			act(GameUtils.actionWalk);
			stepY=10;
			damage=10;
		}else if(this.type==6){
			act(GameUtils.actionAttack);
			damage=1;
			stepY=15;
			stepX=15;
		}
	}
	// advances the animation frame for the current state
	public void update(){
		if(action==GameUtils.actionStand){
			if(type==1){
				// Type 1 stands on frame 0 for ticks 0 and 1; at tick 2 act switches to walking
				// and zeroes frameTick, and the increment below makes it 1.
				if(frameTick>=2){
					act(GameUtils.actionWalk);
					frame=1;
				}else{
					frame=0;
				}
			}
		}else if(action==GameUtils.actionWalk){
			if(type==1){
				if(frameTick>=4){
					frameTick=0;
				}
				// Type 1 moving: frameTick cycles 0-3, so frame is 1,1,2,2 and each frame holds
				// two ticks.
				frame=(frameTick/2)+1;
			}else if(type==3){
				// Type 3 cycles frames 0, 1, 2, one tick each.
				if(frameTick>=3){
					frameTick=0;
				}
				frame=frameTick+0;
			}else if(type==4||type==5){
				frame=0;
			}else if(type==6){
				frame=2;
			}
		}else if(action==GameUtils.actionAttack){
			if(type==2){
				if(frameTick>=14){
				}
				// Ticks 0-13 give frame 0-6. At tick 14 the caller removes the enemy, so frames[6]
				// is the last shown.
				frame=(frameTick/2)+0;
			}else if(type==6){
				// The attack shows frames 0,0,1,1,2,2 over ticks 0 to 5, then at tick 6 switches
				// to walking on frame 2.
				if(frameTick>=6){
					frame=2;
					act(GameUtils.actionWalk);
				}else{
					frame=(frameTick/2)+0;
				}
			}
		}else if(action==GameUtils.actionDie){
			if(type==4){
				// After landing, frame 1 holds for 6 ticks, then frame alternates -1 and 1 until
				// removal at tick 14.
				if(frameTick<6){
					frame=1;
				}else if(frameTick%2==0){
					frame=-1;
				}else{
					frame=1;
				}
			}else if(type==5){
				frame=1;
			}else if(type==6){
				// Dying shows frames 4,4,5,5 over ticks 0 to 3, then -1 at tick 4, after which the
				// three-argument update returns true.
				if(frameTick>=4){
					frame=-1;
				}else{
					frame=(frameTick/2)+4;
				}
			}
		}
		// The increment comes after the frame is chosen, so an act call above leaves frameTick at
		// 1 for the next tick.
		frameTick=frameTick+1;
	}
	/**
	 * Only walking types 1 and 3 and attacking type 2 get a fixed hitbox here.
	 */
	public void act(int next){
		action=next;
		frameTick=0;
		if(next==GameUtils.actionWalk){
			if(type==1){
				setBounds(0,0,16,10);
			}else if(type==3){
				setBounds(0,0,6,6);
			}
		}else if(next==GameUtils.actionAttack){
			if(type==2){
				setBounds(0,0,10,100);
			}
		}
	}
	public boolean update(Player2 player,TileMap map,int[][] horizontalPaths){
		update();
		if(action==GameUtils.actionWalk){
			// The per-tick step equals stepX or stepY, so those fields also set speed
			// while moving.
			if(drawDirection==GameUtils.facingLeft){
				posX-=stepX;
			}else if(drawDirection==GameUtils.facingRight){
				posX+=stepX;
			}else if(drawDirection==GameUtils.facingUp){
				posY-=stepY;
			}else if(drawDirection==GameUtils.facingDown){
				posY+=stepY;
			}
			// startX undoes this tick's horizontal step, so the segment runs from the previous x
			// down one stepY to the new x; after moving right to x 100 at y 50 it is {80, 50, 100,
			// 70}.
			if(type==4){
				int nextY=posY+stepY;
				int startX;
				if(drawDirection==GameUtils.facingLeft){
					startX=posX+stepX;
				}else{
					startX=posX-stepX;
				}
				int[] segment={startX,posY,posX,nextY};
				// clipPath returns zeros on a miss, so a non-zero start x means the fall crossed
				// the player's circle.
				if(clipPath(segment,player)[0]!=0){
					player.receiveHit(damage,GameUtils.noValue);
				}
				boolean landed=false;
				for(int i=0;i<horizontalPaths.length;i++){
					// Path rows are {x0, x1, y}; adding the camera offset puts them in the screen
					// space posX and posY use here.
					int x0=horizontalPaths[i][0]+Scene.cameraX;
					int x1=horizontalPaths[i][1]+Scene.cameraX;
					// Only paths overlapping the band from 100 px left of the screen to 100 px
					// past its right edge are tested.
					if(x0<=-100&&x1>-100||x0>-100&&x0<GameCanvas.screenWidth+100){
						// interpolatePoint yields the crossing of this tick's fall with the path,
						// or null; the first crossing found ends the fall.
						int[] hit=GameUtils.interpolatePoint(segment,x0,x1,horizontalPaths[i][2]+Scene.cameraY);
						if(hit!=null){
							if(drawDirection==GameUtils.facingLeft){
								setPosition(hit[0],hit[1]);
							}else{
								setPosition(hit[0],hit[1]);
							}
							act(GameUtils.actionDie);
							landed=true;
							break;
						}
					}
				}
				// With no landing the fall goes on; type 4 reports completion only after its death
				// animation.
				if(landed==false){
					posY=nextY;
				}
				return false;
			}else if(type==5){
				// Type 5 falls straight down and starts dying once below the screen.
				int nextY=posY+stepY;
				int segment[]={posX,posY,posX,nextY};
				if(clipPath(segment,player)[0]!=0){
					player.receiveHit(damage,GameUtils.noValue);
				}
				posY=nextY;
				if(posY>GameCanvas.screenHeight){
					act(GameUtils.actionDie);
				}
			}else if(type==3){
				int tempY=posY;
				// When player.state is 1 both tests use a position 8 px lower; posY is restored on
				// every path, so the offset never builds up.
				if(player.state==1){
					posY=posY+8;
				}
				if(findTileHit(map)!=null){
					posY=tempY;
					return true;
				}
				if(collidesCircle(player)){
					player.receiveHit(damage,drawDirection);
					posY=tempY;
					return true;
				}
				posY=tempY;
			}else if(type==1||type==6){
				// Types 1 and 6 finish on hitting a tile, type 1 also on touching the player's
				// circle, and both once 50 px past the edge they head toward; type 6 touching the
				// player starts dying instead.
				if(findTileHit(map)!=null){
					return true;
				}else if(type==1&&collidesCircle(player)){
					player.receiveHit(damage,drawDirection);
					return true;
				}else if(type==6&&collidesWith(player)){
					// A player in jump frame 2 or 3 is first lifted 36 px before taking the
					// damage.
					if(player.action==GameUtils.actionJump&&(player.frame==2||player.frame==3)){
						player.posY-=36;
						player.receiveHit(damage,drawDirection);
					}else{
						player.receiveHit(damage,drawDirection);
					}
					act(GameUtils.actionDie);
				}else if(drawDirection==GameUtils.facingLeft&&posX<-50){
					return true;
				}else if(drawDirection==GameUtils.facingRight&&posX>GameCanvas.screenWidth+50){
					return true;
				}else if(drawDirection==GameUtils.facingUp&&posY<-50){
					return true;
				}else if(drawDirection==GameUtils.facingDown&&posY>GameCanvas.screenHeight+50){
					return true;
				}
			}
		}else if(action==GameUtils.actionAttack){
			if(type==2){
				// Damage is dealt on every attack tick the hitbox overlaps the player.
				if(collidesWith(player)){
					player.receiveHit(damage,GameUtils.noValue);
				}
				if(frameTick==14){
					return true;
				}
			}else if(type==6){
				// frameTick was already incremented, so (frameTick - 1) / 2 is the frame just
				// chosen, e.g. frameTick 3 reads frames[1]; the hitbox is rebuilt from that
				// frame's image, 4 px narrower and shorter.
				if((frameTick/2)<5){
					int[] f=frames[(frameTick-1)/2][0];
					int w=leftImages[f[0]].getWidth();
					int h=leftImages[f[0]].getHeight();
					setBounds(f[1]+w/2,f[2]+h-2,w-4,h-4);
					if(collidesWith(player)){
						player.receiveHit(damage,GameUtils.noValue);
						act(GameUtils.actionDie);
					}
				}
			}
		}else if(action==GameUtils.actionDie){
			// Death animations end at tick 14 for type 4, 3 for type 5 and 5 for type 6.
			if(type==4){
				if(frameTick==14){
					return true;
				}
			}else if(type==5){
				if(frameTick==3){
					return true;
				}
			}else if(type==6){
				if(frameTick==5){
					return true;
				}
			}
		}
		return false;
	}
	public void paint(Graphics g){
		// Type 6 draws every layer from the left-facing images with anchor 20 (TOP|LEFT), whatever
		// its direction.
		if(this.type==6){
			int[][] f=frames[frame];
			for(int i=0;i<f.length;i++){
				g.drawImage(leftImages[f[i][0]],posX+f[i][1],posY+f[i][2],20);
			}
		}else{
			drawFrame(g,frame);
		}
	}
	// treats the player as a circle and returns the part of segment that lies inside it
	public int[] clipPath(int[] segment,Sprite player){
		// Four zeros mean nothing is inside; the shown callers check only the start x.
		int[] clipped=new int[4];
		int startX=segment[0];
		int startY=segment[1];
		int endX=segment[2];
		int endY=segment[3];
		int centerX=player.posX;
		// The circle sits on posY: its centre is one radius above the player's position.
		int centerY=player.posY-player.radius;
		int radiusSq=player.radius*player.radius;
		// A horizontal segment always counts as a miss.
		if(startY==endY){
			return clipped;
		}
		int startDistSq=(startX-centerX)*(startX-centerX)+(startY-centerY)*(startY-centerY);
		int endDistSq=(endX-centerX)*(endX-centerX)+(endY-centerY)*(endY-centerY);
		if(startDistSq<radiusSq&&endDistSq<radiusSq){
			// When both ends are inside, the input array itself is returned.
			return segment;
		}
		// The walk moves in quarter steps of the y span and assumes segment[1] <= segment[3]; y 0 to 40 steps
		// by 10.
		int step=(endY-startY)/4;
		int slope=0;
		int intercept=0;
		if(startX!=endX){
			// Integer slope, with the line taken as y = slope*x + intercept.
			slope=(endY-startY)/(endX-startX);
			intercept=startY-slope*startX;
		}
		// Both ends outside: walk from the start to the first sample inside, then back from the
		// end to the last one; entering at y 20 and leaving after y 30 clips from the point at 20
		// to the point at 30.
		if(startDistSq>=radiusSq&&endDistSq>=radiusSq){
			do{
				startY+=step;
				if(segment[0]!=segment[2]){
					startX=(startY-intercept)/slope;
				}
				if((startX-centerX)*(startX-centerX)+(startY-centerY)*(startY-centerY)<radiusSq){
					clipped[0]=startX;
					clipped[1]=startY;
					break;
				}
			}while(startY<=endY);
			// A start x of zero is read as no sample inside, so the backward walk is skipped.
			if(clipped[0]==0){
				return clipped;
			}
			do{
				endY-=step;
				if(segment[0]!=segment[2]){
					endX=(endY-intercept)/slope;
				}
				if((endX-centerX)*(endX-centerX)+(endY-centerY)*(endY-centerY)<radiusSq){
					clipped[2]=endX;
					clipped[3]=endY;
					break;
				}
			}while(endY>startY);
			// If the backward walk finds nothing, the result collapses to the start point.
			if(clipped[2]==0&&clipped[3]==0){
				clipped[2]=clipped[0];
				clipped[3]=clipped[1];
			}
			return clipped;
		}
		// Start inside: the walk moves forward until a sample leaves the circle or passes the end,
		// and that sample becomes the clipped end.
		if(startDistSq<radiusSq&&endDistSq>=radiusSq){
			clipped[0]=startX;
			clipped[1]=startY;
			do{
				startY+=step;
				if(clipped[0]!=endX){
					startX=(startY-intercept)/slope;
				}
			}while(startY<=endY&&(startX-centerX)*(startX-centerX)+(startY-centerY)*(startY-centerY)<radiusSq);
			clipped[2]=startX;
			clipped[3]=startY;
			return clipped;
		}
		// End inside: the walk moves back until a sample leaves the circle or passes the start,
		// and that sample becomes the clipped start.
		if(startDistSq>=radiusSq&&endDistSq<radiusSq){
			clipped[2]=endX;
			clipped[3]=endY;
			do{
				endY-=step;
				if(clipped[2]!=startX){
					endX=(endY-intercept)/slope;
				}
			}while(endY>startY&&(endX-centerX)*(endX-centerX)+(endY-centerY)*(endY-centerY)<radiusSq);
			clipped[0]=endX;
			clipped[1]=endY;
			return clipped;
		}
		// The four cases above cover every inside/outside combination, so this line is not
		// reached.
		return clipped;
	}
}
