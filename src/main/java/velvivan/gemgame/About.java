/*
 * Shows a form holding the game's about text and returns to the main menu when Back is pressed;
 * the MIDlet and menu are kept only for that switch.
 */
package velvivan.gemgame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
* Simple About readme-style screen.
*/
public class About extends Form implements CommandListener
{
// Enclosing MIDlet.
private GemGameMIDlet parent = null;
// Enclosing MainMenu
private MainMenu menu = null;
// "Back" command to return to main menu.
private Command back = new Command("Back",Command.BACK,2);

public About(String title, GemGameMIDlet parent, MainMenu menu)
{
super(title);
	this.parent = parent;
	this.menu=menu;
	addCommand(back);
	// Registering itself routes Back to commandAction below.
	setCommandListener(this);
	append(Resources.getString(Resources.ID_GAME_ABOUTTEXT));
}

public void commandAction(Command c, Displayable d)
{
	if (c==back)
	{
		// Any other command is ignored.
		parent.setDisplayable(menu);
	}
}

}
