/*
 * Lists the sound and vibration settings and toggles the midlet's shared sounds and vibra flags.
 * init both fills the list and relabels its two items from the flags, so it runs again after every
 * toggle to refresh the text.
 */
package velvivan.gemgame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class OptionList extends List implements CommandListener
{
	private GemGameMIDlet parent = null;
	private MainMenu menu = null;

	private Command back     = new Command("Back", Command.BACK, 2);
	
	public OptionList(String title, int listType, String[] stringElements, Image[] imageElements, GemGameMIDlet parent, MainMenu menu)
	{
		super(title, listType, stringElements, imageElements);
		this.menu = menu;

		init(parent);
	}

	public OptionList(String title, int listType, GemGameMIDlet parent, MainMenu menu)
	{
		super(title, listType);
		this.menu = menu;
		
		init(parent);
	}
	
	private void init(GemGameMIDlet parent)
	{
		this.parent = parent;
	    addCommand(back);
        setCommandListener(this);
        // Items are appended only when the list is empty, so a refresh adds no duplicates. A list
        // built with elements keeps them, and the set calls below then need at least two items.
        if (size() == 0)
        {
        	append(Resources.getString(Resources.ID_GAME_SOUNDS_ON), null);
        	append(Resources.getString(Resources.ID_GAME_VIBRA_ON), null);
        }        
        
        if (parent.sounds)
        {
        	set(0, Resources.getString(Resources.ID_GAME_SOUNDS_ON), null);
        }
        else
        {
        	set(0, Resources.getString(Resources.ID_GAME_SOUNDS_OFF), null);
        }
        if (parent.vibra)
        {
        	set(1, Resources.getString(Resources.ID_GAME_VIBRA_ON), null);
        }
        else
        {
        	set(1, Resources.getString(Resources.ID_GAME_VIBRA_OFF), null);
        }
	}
	
	public void commandAction(Command c, Displayable s)
	{
		if (c == back)	
	    {
			parent.setDisplayable(menu);
		}
		else
		{
			// Index 0 toggles sounds and index 1 toggles vibra; any other index does nothing.
			switch (((List) s).getSelectedIndex())
			{
			case 0: parent.sounds = !parent.sounds;
					init(parent);
					break;
			case 1: parent.vibra = !parent.vibra;
					init(parent);
					break;
			}
		}
	}
}
