package velvivan.gemgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * One test a job of the game, each started the way the host starts it.
 */
public class JobsTest
{
	@Test
	public void startShowsSplashThenMenuOnKey() throws Exception
	{
		Host.printed();
		Host host = Host.launch();
		SplashFullCanvas splash = host.waitFor(SplashFullCanvas.class);
		assertTrue(Host.printed().contains("AudioClip.play /splash.mmf"));
		splash.keyPressed(-5);
		MainMenu menu = host.waitFor(MainMenu.class);
		String[] items = {"New Game", "Settings", "High Scores", "Instructions", "About", "Exit"};
		assertEquals(items.length, menu.size());
		for (int i = 0; i < items.length; i++)
			assertEquals(items[i], menu.getString(i));
	}
}
