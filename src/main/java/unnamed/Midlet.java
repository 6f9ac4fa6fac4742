/*
 * Entry point that builds the game canvas and starts its thread on the first start, and only shows
 * an existing canvas on later starts.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Midlet extends MIDlet 
{
    GameCanvas gameCanvas;
    public static int startCount=0;

    protected void startApp() throws MIDletStateChangeException 
    {
    	// startCount is static, so after a pause and resume the else branch shows gameCanvas. That
    	// field is set only by createCanvas or setupCanvas.
    	if (startCount==0) 
    	{
            new GameCanvas(this, 0).startThread();
        	startCount++;
    	} 
    	else 
    	{
    		showCanvas();
    	}
    }

    protected void pauseApp() 
    {
    }

    protected void destroyApp(boolean b) throws MIDletStateChangeException 
    {
    }
    public void createCanvas() 
    {
		gameCanvas = new GameCanvas(this);
	}
	
    public void showCanvas() throws MIDletStateChangeException 
    {
		Display.getDisplay(this).setCurrent(gameCanvas);
	}
	
    public void setupCanvas() 
    {
		createCanvas();
	}
    protected void exitApp() 
    {
		try 
		{
			destroyApp(false);
		} catch (MIDletStateChangeException e) 
		{
		}
		// Runs whether or not destroyApp threw, so exitApp still reports the MIDlet destroyed.
		notifyDestroyed();
	}
    public void resumeCanvas() 
    {
		try 
		{
			showCanvas();
		} catch (MIDletStateChangeException e) 
		{
		}
	}
}
