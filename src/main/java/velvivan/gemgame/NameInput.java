/*
 * Asks a player who reached the top five for a name of up to 11 characters. On OK it stores the
 * score at the given 1-based rank through SetScore.updateRecord, which shifts lower entries down.
 * It then shows a new HighScore screen that rereads the records, with a fresh main menu to return
 * to.
 */
package velvivan.gemgame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class NameInput extends TextBox implements CommandListener
{
	private final GemGameMIDlet midlet;
	private SetScore setScore;
	private HighScore highScore;
	private MainMenu menu;
	private int points;
	private int position;
	private final Command confirmCommand = new Command(Resources.getString(Resources.ID_GAME_OK), Command.SCREEN, 1);

	public NameInput(GemGameMIDlet midlet, SetScore setScore, int points, int position)
	{
		super(Resources.getString(Resources.ID_GAME_TOP5), null, 11, TextField.ANY);
		this.midlet = midlet;
		this.setScore = setScore;
		this.points = points;
		this.position = position;
		addCommand(confirmCommand);
		setCommandListener(this);
	}
	
	/**
	 * Handles the user choices - saves the score and shows the high scores.
	 * @param c pressed Command
	 * @param d current Displayable screen
	 */
	public void commandAction(Command c, Displayable d)
	{
		if (c == confirmCommand)
		{
			Score score = new Score(points, getString());
			setScore.updateRecord(position, score);
			// A new menu is built here because none is passed in, and HighScore needs one for its
			// key handler.
			menu = new MainMenu(Resources.getString(Resources.ID_GAME_NAME), List.IMPLICIT, midlet);
			midlet.setDisplayable( new HighScore(midlet, menu, setScore));
		}
	}
}
