/*
 * Shows the localized instruction text in a form whose Back command returns to the given main
 * menu.
 */
package velvivan.gemgame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class Instructions extends Form implements CommandListener
{
	private Command back     = new Command("Back", Command.BACK, 2);
	private GemGameMIDlet parent = null;
	private MainMenu menu = null;

	public Instructions(String title, GemGameMIDlet parent, MainMenu menu)
	{
		super(title);
		this.parent = parent;
		this.menu = menu;
	    addCommand(back);
        setCommandListener(this);
        append(Resources.getString(Resources.ID_GAME_INSTRUCTIONTEXT));
	}
	
	public void commandAction(Command c, Displayable s)
	{
		// Commands are compared by identity with the Back command created for this form.
		if (c == back)	
	    {
			parent.setDisplayable(menu);
		}
	}
}
