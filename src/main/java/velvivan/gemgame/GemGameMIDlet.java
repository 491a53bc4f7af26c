package velvivan.gemgame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
* Main MIDlet which creates and preloads the other classes.
* @see velvivan.gemgame.GameFullCanvas
* @see velvivan.gemgame.Board
* @see velvivan.gemgame.HighScore
* @see velvivan.gemgame.NameInput
*/
public class GemGameMIDlet extends MIDlet
{

// Handle to the device display.
private Display display=null;

// The current game session management class
	private GameFullCanvas game;
// The introductory screen and its user interface.
	private SplashFullCanvas splash;
// Whether or not the user want to hear
// the effects the games produces.
	public boolean sounds=true;
	/**
	 * EffectsPlayer reads these on every effect, so changes apply immediately.
	 */
	public boolean vibra=true;
	
	public GemGameMIDlet()
	{
		// The splash screen is built here, but display is only obtained in startApp.
		splash=new SplashFullCanvas(this);
	}

	protected void startApp()
	throws MIDletStateChangeException
	{
		// get handle to screen-output management class
		if (display==null)
			display=Display.getDisplay(this);
		// Start off with the introductory screen.
		setDisplayable(splash);
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	throws MIDletStateChangeException
	{
	}
	// set the screen focus to a new view.
	public void setDisplayable(Displayable d)
	{
		// Valid only after startApp has set display.
		display.setCurrent(d);
	}

}
