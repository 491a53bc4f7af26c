package velvivan.gemgame;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

/**
 * Shown for 5 seconds or until a key is pressed, then the main menu replaces it.
 */
public class SplashFullCanvas extends Canvas 
{
	GemGameMIDlet parent = null;
	MainMenu menu = null;
	private Timer timer = null;
	EffectsPlayer fx = null;

	public SplashFullCanvas(GemGameMIDlet midlet) 
	{
		parent = midlet;

		fx = new EffectsPlayer(midlet);
		
		// Create menu screen.
		menu = new MainMenu( Resources.getString(Resources.ID_GAME_NAME), List.IMPLICIT, midlet);

		startTimer();
	}

	protected void paint(Graphics g) 
	{
		// Clear the screen with black color.
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight()+16);
		// Nested frames shade toward blue at 63+3*i, up to 255. On a 128-pixel-wide screen, blue
		// runs from 63 to 255.
		for (int i=0; i<=getWidth()/2; i++)
		{
			g.setColor(127, 127, Math.min(255, 63+3*i));
			g.drawRect(i, i, getWidth()-2*i, getHeight()+16-2*i);
		}
		
		// The name of the game with yellow color.
        g.setColor(0xffff7f);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		g.drawString("GEM GAME", getWidth()/2, (getHeight()+16)/2, Graphics.BOTTOM|Graphics.HCENTER);
		// The copyright text below the name.
		g.setColor(0xffff00);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString("(C) 2002   Forum Nokia", getWidth()/2, (getHeight()+16)/2, Graphics.TOP|Graphics.HCENTER);
	}
	
	protected void keyPressed(int keyCode) 
	{
		// Cancelling stops the timed switch from firing after the menu is already shown.
		if (timer != null)
			timer.cancel();
		timer = null;
		fx = null;
		parent.setDisplayable(menu);
	}
	
	private void startTimer() 
	{
		// Play the splash sound
		fx.playSplash();
		
		TimerTask task = new TimerTask() { 
			public void run() 
			{
				// Cancelling ends the timer's thread once this task is done.
				if (timer != null)
					timer.cancel();
				fx = null;
				parent.setDisplayable(menu);
			} 
		};
		timer = new Timer();
		// Fires once, 5000 ms after scheduling.
		timer.schedule(task, 5000);
	}
}
