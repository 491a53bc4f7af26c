/*
 * Checks that Resources picks the language from microedition.locale and falls back to English.
 */
package velvivan.gemgame;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/**
 * microedition.locale picks the text's language.
 */
public class ResourcesTest
{
	@After
	public void reset()
	{
		System.clearProperty("microedition.locale");
	}

	@Test
	public void localePicksItsRowAndAnyOtherIsEnglish()
	{
		// The tests expect plain fi to give English, although fi-FI gives Finnish in JobsTest.
		String[][] cases = {{"fr", "Nouveau jeu"}, {"de", "Neues Spiel"}, {"fi", "New Game"}, {"en-US", "New Game"}};
		for (String[] c : cases)
		{
			System.setProperty("microedition.locale", c[0]);
			assertEquals(c[0], c[1], Resources.getString(Resources.ID_GAME_NEW));
		}
		System.clearProperty("microedition.locale");
		// With the property unset, English is used.
		assertEquals("New Game", Resources.getString(Resources.ID_GAME_NEW));
	}
}
