/*
 * Builds the game's main list menu and routes each selection to the screen it names. Items are
 * matched by their localized labels, so the strings from Resources both fill the list and select
 * the action. The menu keeps the running game so Continue can resume it, and each new screen gets
 * this menu to return to.
 */
package velvivan.gemgame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class MainMenu extends List implements CommandListener
{
	private GemGameMIDlet parent = null;
	private GameFullCanvas game = null;
	private SetScore setScore = null;
	
	public MainMenu(String title, int listType, String[] stringElements, Image[] imageElements, GemGameMIDlet midlet)
	{
		super(title, listType, stringElements, imageElements);
		
		init(midlet);
	}
	
	public MainMenu(String title, int listType, GemGameMIDlet midlet)
	{
		super(title, listType);
		
		init(midlet);
	}
	
	/**
	 * Both constructors call this while game is still null, so they take the else branch and
	 * append the six standard items. The Continue branch is reached only when init runs again
	 * after a game has been paused.
	 */
	public void init(GemGameMIDlet midlet)
	{
		parent = midlet;
		setCommandListener(this);
		if (game != null && game.isPaused())
		{
			// Checks item 0 first so that a repeated call does not insert Continue twice.
			if (!getString(0).equals(Resources.getString(Resources.ID_GAME_CONTINUE))) // add item first
			{
				insert(0, Resources.getString(Resources.ID_GAME_CONTINUE), null);
			}
			setSelectedIndex(0, true);
		}
		else
		{
			append(Resources.getString(Resources.ID_GAME_NEW), null);
			append(Resources.getString(Resources.ID_GAME_OPTIONS), null);
			append(Resources.getString(Resources.ID_GAME_HIGHSCORES), null);
			append(Resources.getString(Resources.ID_GAME_INSTRUCTIONS), null);
			append(Resources.getString(Resources.ID_GAME_ABOUT), null);
			append(Resources.getString(Resources.ID_GAME_EXIT), null);
		}
	}
	
	public void commandAction(Command c, Displayable s)
	{
		// Matching on text keeps the dispatch right when Continue is inserted at index 0 and
		// shifts the other items down.
		List l = (List) s;
		String str = l.getString(l.getSelectedIndex());

		if (str.equals(Resources.getString(Resources.ID_GAME_NEW)))	
	    {
			setScore = new SetScore();
			game = new GameFullCanvas(parent, this);
			parent.setDisplayable(game); 
	    }
		else if (str.equals(Resources.getString(Resources.ID_GAME_OPTIONS)))
		{
			parent.setDisplayable( new OptionList(Resources.getString(Resources.ID_GAME_OPTIONS), List.IMPLICIT, parent, this) );
		}
		else if (str.equals(Resources.getString(Resources.ID_GAME_HIGHSCORES)))
		{
			setScore = new SetScore();
			parent.setDisplayable( new HighScore(parent, this, setScore) );
		}
		else if (str.equals(Resources.getString(Resources.ID_GAME_INSTRUCTIONS)))
		{
			parent.setDisplayable( new Instructions(Resources.getString(Resources.ID_GAME_INSTRUCTIONS), parent, this) );
		}
		else if (str.equals(Resources.getString(Resources.ID_GAME_ABOUT)))
		{
			parent.setDisplayable( new About(Resources.getString(Resources.ID_GAME_ABOUT), parent, this) );
		}
		else if (str.equals(Resources.getString(Resources.ID_GAME_EXIT)))
		{
			parent.notifyDestroyed();
		}
		else if (str.equals(Resources.getString(Resources.ID_GAME_CONTINUE)))
		{
			// Continue needs a game created by an earlier New Game in this same menu.
			if (game != null)
			{
				game.gameContinue();
				parent.setDisplayable( game );
			}
		}
	}
}
