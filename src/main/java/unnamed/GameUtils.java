package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class GameUtils{

	static final GameUtils instance = new GameUtils();
	
	//Generates random numbers
	static Random random = new Random();
	
	private GameUtils(){
	    																				
	}
	
	// Reads a resource of two-byte little-endian characters into a string
	public static final String loadText(String strFileName) {
		int j = 0;
		String str = "";
		byte bytes[] = new byte[1024];
		InputStream input = null;
		try {
			input = instance.getClass().getResourceAsStream(strFileName);
			// Each pair of bytes is read low byte first. Example: 0x41, 0x00 gives 'A', and 0x00,
			// 0x4E gives U+4E00.
			// Only the bytes read are converted; an odd last byte waits at the start of the
			// next buffer for its pair.
			int n, kept = 0;
			for (; (n = input.read(bytes, kept, bytes.length - kept)) != -1;) {
				n += kept;
				StringBuffer chunk = new StringBuffer("");
				j = 0;
				for (; j + 1 < n;) {
					int low = bytes[j++];
					// Turns the signed byte into the range 0 to 255 before it is combined.
					if (low < 0) low += 256;
					int high = bytes[j++];
					if (high < 0) high += 256;
					chunk.append((char) (low + (high << 8)));
				}
				kept = n - j;
				byte odd = kept > 0 ? bytes[j] : 0;
				bytes = new byte[1024];
				bytes[0] = odd;
				str = str + chunk.toString();
			}
			input.close();
			input = null;
		} catch (IOException e) {
			e.printStackTrace();
			input = null;
		} finally {
			input = null;
		}
		return str;
	}
	
	
	static Player musicPlayer;
	static int volume;
	
	/**
	 * Each box is given as left, top, right, bottom.
	 * Comparisons are strict, so edges that only touch do not count.
	 */
	static boolean intersects(int left1, int top1, int right1, int bottom1, int left2, int top2, int right2, int bottom2){
	    return left2 < right1 &&
	    		top2 < bottom1 &&
	    		right2 > left1 &&
	    		bottom2 > top1;
	} 
	
	/**
	 * The result lies in [start, stop]; a negative remainder is mirrored. Example: start -4, stop
	 * 4 gives a remainder in -8 to 8, its absolute value 0 to 8, and a result of -4 to 4.
	 */
	public static final int randomInt(int start, int stop) {	
		int r = random.nextInt()%(stop-start+1);
		if (r >= 0) {
			return r + start;
		}
		return -r + start;
	}
	
	/**
	 * Any current player is stopped first. volume*20 maps volume 5 to VolumeControl level 100.
	 */
	static void playMusic(String theMusic, int loopCount)
	{		
		if(musicPlayer != null){
			stopMusic();
		}
		
		try
		{	
		 musicPlayer = Manager.createPlayer(instance.getClass().getClass()
						.getResourceAsStream("/"+theMusic+".mid"), "audio/midi");
						musicPlayer.prefetch();
				
				musicPlayer.setLoopCount(loopCount);
		VolumeControl v = 
            (VolumeControl)musicPlayer.getControl
            ("VolumeControl");
		v.setLevel(volume*20);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    try {
	    	musicPlayer.start();
		} catch (Exception e) {
		}		
	}

	/**
	 * Each check reads the state left by the previous step, so the player goes STARTED to stop,
	 * PREFETCHED to deallocate, then close.
	 */
	static void stopMusic()
	{
		if(musicPlayer == null) return;
		try
		{
			if(musicPlayer.getState() == musicPlayer.STARTED)
				musicPlayer.stop();
		}
		catch(Exception e){}
		if(musicPlayer.getState() == musicPlayer.PREFETCHED)
			musicPlayer.deallocate();
		if(musicPlayer.getState() == musicPlayer.REALIZED || musicPlayer.getState() == musicPlayer.UNREALIZED)
			musicPlayer.close();
		musicPlayer = null;
	}
	
	static Image loadImage(String theImage){
	
		if(theImage == null)return null;
		
		Image newImage = null;
		
		try {
			newImage = Image.createImage("/" + theImage);
		} catch (IOException e) 
		{   
			System.out.println(theImage);
		    e.printStackTrace();
		}       
		
		return newImage;
	}
	
	/**
	 * Only removeAllElements reaches the caller. Setting theVector to null changes just the local
	 * parameter.
	 */
	static void clearVector(Vector theVector){
		if(theVector != null){
			theVector.removeAllElements();
			theVector = null;
		}	
	}
	
	/**
	 * line is x0, y0, x1, y1 with y0 <= y1. Example: {0,0,10,20} with y 10 gives x 5. If y0 equals
	 * y1 and y lies on the line, the point is the line's start, x0.
	 */
	static int[] interpolatePoint(int[] line, int minX, int maxX, int y){
		
		/*Checks if y lies within the line's vertical span; if so calculates
		 * the x of the line at y and returns the point when x lies in [minX, maxX]*/
		if(y >= line[1] && y <= line[3]){
			
			int x = (line[3] == line[1] ? 0 : (y - line[1]) * (line[2] - line[0]) / (line[3] - line[1])) + line[0];		
			if(x >= minX && x <= maxX) {
				return new int[]{ x, y };
			}else {
				return null;
			}		
		} 

		return null;
	}
	
	final static int frameCrouch = 10;
	final static int frameHang = 11;
	final static int frameCrouchAttack = 12;
	
	final static int frameHurt = 14;
	final static int offsetSmall = -10;
	final static int frameDead = 16;
	
	final static int frameRaiseWeapon = 18;
	final static int frameClimb = 19;	
	
	final static int keyLeft = 4;
	final static int keyRight = 6;
	final static int keyUp = 8;
	final static int keyDown = 20; 
	final static int keyFire = 21;
	static int facingUp = 15 ;
	static int facingDown = -15;
	
	static int facingLeft = 16;
	static int facingRight = -16;
	
	static int actionStand = 20;
	
	static int actionWalk = 24;	
	
	static int actionRoll = 25;	
	static int actionJump = 35;
	static int actionFall = -35;
	
	static int actionRaiseWeapon = 38;
	
	static int actionDie = 21;
	
	static int actionDrop = 36;
	
	static int actionAttack = 40;
	
	static int actionSkill = 42;
	static int actionHurt = -40;
	
	static int noValue = -1;
	static boolean leftHeld;
	static boolean rightHeld;
	
	static boolean upHeld;
	static int anchorX;
	
	static int topMargin = 56;
	
	static boolean downHeld;
	
	static int anchorY;
	
	/**
	 * transform is passed to drawRegion. Only pixels that are exactly opaque white
	 * become fully transparent in the returned RGB image.
	 */
	static Image makeWhiteTransparent(Image img, int transform)
	{
		int w, h, pixelCount;
		w = img.getWidth(); h = img.getHeight();
		int[] buffer;
		Image newImg = Image.createImage(w, h);
		newImg.getGraphics().drawRegion(img, 0, 0, w, h, transform, 0, 0, Graphics.LEFT
				| Graphics.TOP);
		pixelCount = w * h; buffer = new int[pixelCount];
		newImg.getRGB(buffer, 0, w, 0, 0, w, h);
		for(int i = 0; i < pixelCount; i++)
		{
			if(buffer[i] == 0xffffffff) buffer[i] = 0;
		}
		newImg = Image.createRGBImage(buffer, w, h, true);
		return newImg;
	}
	/**
	 * end counts characters from begin, at 15 px per character and 20 px per row. Example: begin
	 * 3, end 20, wrap 10 draws 7 characters on row 0 starting at 45 px, then 10, then 3.
	 */
	static void drawWrappedText(Graphics g, String text, int begin, int end, int x, int y, int wrap)
	{
		int charWidth = 15;
		int lineHeight = 20;
		int tPoint = begin;
		int line = begin/wrap;
		int wLimit = wrap - begin%wrap;
		while(wLimit <= end)
		{
			if(line == begin/wrap)
			{
				g.drawSubstring(text, tPoint, wLimit, x + tPoint % wrap * charWidth, y + line*lineHeight, Graphics.TOP | Graphics.LEFT);
			}
			else
			{
				g.drawSubstring(text, tPoint, wrap, x, y + line*lineHeight, Graphics.TOP | Graphics.LEFT);
			}
			tPoint = begin + wLimit;
			wLimit += wrap;
			line++;
		}
		if(line == begin/wrap)
		{
			g.drawSubstring(text, tPoint, end, x + tPoint % wrap * charWidth, y + line*lineHeight, Graphics.TOP | Graphics.LEFT);
		}
		else
		{
			g.drawSubstring(text, tPoint, wrap - (wLimit - end), x, y + line*lineHeight, Graphics.TOP | Graphics.LEFT);
		}
	}
}
