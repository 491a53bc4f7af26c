/*
 * Runs each job of the game end to end through Host, the way the player would: splash, menu,
 * playing, pausing, scores, settings, help screens, exit and locale. Tests drive the screens with
 * key codes and commands, and check what is shown (pixel colours, list strings, form text) and
 * what the sound and vibration stubs print. Tests that need a known board set Board.rnd with
 * Host.deal before choosing New Game. The @After method restores random dealing and clears the
 * locale property. Timing tests sleep in real time, so the class takes well over ninety seconds.
 */
package velvivan.gemgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Random;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * One test a job of the game, each started the way the host starts it.
 */
public class JobsTest
{
	/**
	 * The cursor's colour, sampled at the cursor's corner in the cursor test.
	 */
	private static final int WHITE = 0xffffff;

	@After
	public void reset()
	{
		Board.rnd = new Random();
		System.clearProperty("microedition.locale");
	}

	@Test
	public void startShowsSplashThenMenuOnKey() throws Exception
	{
		// Cleared before launch, so the splash sound line must come from this launch.
		Host.forget();
		Host host = Host.launch();
		SplashFullCanvas splash = host.waitFor(SplashFullCanvas.class);
		assertTrue(Host.printed().contains("AudioClip.play /splash.mmf"));
		// Past the 128-pixel screen the splash was drawn for, the frames stay full blue.
		Image image = Image.createImage(splash.getWidth(), splash.getHeight());
		splash.paint(image.getGraphics());
		int[] rgb = new int[1];
		// Point 70,70 lies beyond the 128-pixel area the splash was drawn for.
		image.getRGB(rgb, 0, 1, 70, 70, 1, 1);
		assertEquals(0x7f7fff, rgb[0] & 0xffffff);
		splash.keyPressed(-5);
		MainMenu menu = host.waitFor(MainMenu.class);
		String[] items = {"New Game", "Settings", "High Scores", "Instructions", "About", "Exit"};
		assertEquals(items.length, menu.size());
		for (int i = 0; i < items.length; i++)
			assertEquals(items[i], menu.getString(i));
	}

	@Test
	public void startsAndPlaysWhenASoundFailsToLoad() throws Exception
	{
		// Needs the clip as a plain file on the classpath. Renaming it makes the AudioClip stub
		// throw IOException, and finally puts it back even when an assert fails.
		File clip = new File(JobsTest.class.getResource("/splash.mmf").toURI());
		File hidden = new File(clip.getPath() + ".hidden");
		assertTrue(clip.renameTo(hidden));
		try
		{
			Host host = Host.launch();
			MainMenu menu = host.menu();
			Host.forget();
			Host.select(menu, "New Game");
			host.waitFor(GameFullCanvas.class);
			// The start clip still plays, so one failed load does not stop the other sounds.
			assertTrue(Host.printed().contains("AudioClip.play /start.mmf"));
		}
		finally
		{
			hidden.renameTo(clip);
		}
	}

	@Test
	public void splashGivesWayToMenuAfterFiveSeconds() throws Exception
	{
		Host host = Host.launch();
		host.waitFor(SplashFullCanvas.class);
		// Still the splash at 4 s; waitFor's 10 s limit then covers the switch at five seconds.
		Thread.sleep(4000);
		assertTrue(host.current() instanceof SplashFullCanvas);
		assertEquals("New Game", host.waitFor(MainMenu.class).getString(0));
	}

	@Test
	public void newGameDealsBoardWithNoRowOfThreeAndStartsClock() throws Exception
	{
		Host host = Host.launch();
		MainMenu menu = host.menu();
		Host.forget();
		Host.select(menu, "New Game");
		GameFullCanvas game = host.waitFor(GameFullCanvas.class);
		assertTrue(Host.printed().contains("AudioClip.play /start.mmf"));
		long left = Host.remaining(game);
		// A 90 s clock, with up to 2 s allowed for the launch.
		assertTrue(left > 88000 && left <= 90000);
		int[][] board = new int[10][10];
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 10; y++)
			{
				board[x][y] = gemAt(game, x, y);
				assertTrue(board[x][y] >= 1 && board[x][y] <= 7);
			}
		assertFalse(Host.hasRow(board));
		Thread.sleep(1100);
		// After 1.1 s the clock must be down by more than 1 s, so it is running.
		assertTrue(Host.remaining(game) < left - 1000);
	}

	// The gem type drawn in cell x, y, told by its colour.
	private static int gemAt(GameFullCanvas game, int x, int y)
	{
		// Cells are 10 pixels apart, so column 3 is sampled at x = 40. The result is the first
		// index of gems whose top-left pixel has that colour, or -1, which fails the 1 to 7 check.
		int colour = Host.pixel(game, 10 * x + 10, 10 * y + 6);
		int[] rgb = new int[1];
		for (int i = 0; i < 8; i++)
		{
			GameFullCanvas.gems[i].getRGB(rgb, 0, 1, 0, 0, 1, 1);
			if ((rgb[0] & 0xffffff) == colour)
				return i;
		}
		return -1;
	}

	@Test
	public void cursorMovesAndWrapsAtEdges() throws Exception
	{
		Host host = Host.launch();
		Host.select(host.menu(), "New Game");
		GameFullCanvas game = host.waitFor(GameFullCanvas.class);
		// The cursor starts at (0,0). After -3 its corner is at x = 95, which is column 9, so it
		// wrapped left. After 50 it is at row 9, which is also a wrap.
		assertEquals(WHITE, Host.pixel(game, 5, 1));
		game.keyPressed(-3);
		assertEquals(WHITE, Host.pixel(game, 95, 1));
		game.keyPressed(50);
		assertEquals(WHITE, Host.pixel(game, 95, 91));
		game.keyRepeated(-4);
		assertEquals(WHITE, Host.pixel(game, 5, 91));
		// keyRepeated moves the cursor just as keyPressed does.
		game.keyRepeated(56);
		assertEquals(WHITE, Host.pixel(game, 5, 1));
		game.keyPressed(54);
		assertEquals(WHITE, Host.pixel(game, 15, 1));
	}

	@Test
	public void swapScoresThenNoMoreMovesAndTopScoreIsNamed() throws Exception
	{
		Host host = Host.launch();
		MainMenu menu = host.menu();
		SetScore store = new SetScore();
		// The stored table becomes 2, 1, 1, 0, 0, so the game should show 2 as its high score.
		int[] low = {2, 1, 1, 0, 0};
		for (int i = 0; i < 5; i++)
			store.updateRecord(i + 1, new Score(low[i], "p" + i));
		Board.rnd = Host.deal("123", Host.ONE_MOVE);
		Host.select(menu, "New Game");
		GameFullCanvas game = host.waitFor(GameFullCanvas.class);
		assertEquals(2, game.hiScore);
		Host.forget();
		// (0,0) with (0,1) makes no row: undone
		press(game, 53, -2, 53);
		assertTrue(Host.printed().contains("AudioClip.play /nomove.mmf"));
		// (0,0) then (2,0), not a neighbour: the selection is only cleared
		Host.forget();
		// -1 takes the cursor back to row 0, and two -4 presses take it from column 0 to column 2.
		press(game, -1, 53, -4, -4, 53);
		assertFalse(Host.printed().contains("AudioClip"));
		// (2,0) with (2,1): three 1s in row 0
		press(game, 53, -2, 53);
		String effects = Host.printed();
		assertTrue(effects.contains("AudioClip.play /points.mmf"));
		assertTrue(effects.contains("Vibration.start 50 25"));
		// The three 1s score 3, and the refills 1, 2, 3 leave no move, so the game ends at once.
		assertEquals(3, game.hiScore);
		assertTrue(effects.contains("AudioClip.play /gameover.mmf"));
		assertTrue(effects.contains("Vibration.start 2000 100"));
		assertTrue(game.noMoreMoves);
		game.keyPressed(-5);
		NameInput name = host.waitFor(NameInput.class);
		assertTrue(Host.printed().contains("AudioClip.play /highscore.mmf"));
		name.setString("Ann");
		name.commandAction(Host.command(name, 0), name);
		host.waitFor(HighScore.class);
		String[] names = {"Ann", "p0", "p1", "p2", "p3"};
		// Ann's 3 goes first, and p4's 0 drops out of the five.
		int[] points = {3, 2, 1, 1, 0};
		for (int i = 0; i < 5; i++)
		{
			Score score = store.readRecord(i + 1);
			assertEquals(names[i], score.playerName);
			assertEquals(points[i], score.points);
		}
	}

	private static void press(GameFullCanvas game, int... keys)
	{
		for (int key : keys)
			game.keyPressed(key);
	}

	@Test
	public void outOfTimeEndsGameAfterNinetySecondsWithFlashingEnd() throws Exception
	{
		Host host = Host.launch();
		MainMenu menu = host.menu();
		long start = System.currentTimeMillis();
		Host.select(menu, "New Game");
		GameFullCanvas game = host.waitFor(GameFullCanvas.class);
		// right of the board, the background: blue bands, grey in the last 5 s
		assertEquals(0x000060, Host.pixel(game, 110, 50));
		// Sleeps until 87 s after New Game was chosen, 3 s before the end.
		Thread.sleep(start + 87000 - System.currentTimeMillis());
		int grey = Host.pixel(game, 110, 50);
		// Grey means all three channels are equal.
		assertTrue(grey >> 16 == (grey & 0xff) && (grey >> 8 & 0xff) == (grey & 0xff));
		Host.forget();
		// the message box covers the board's middle in black
		while (Host.pixel(game, game.getWidth() / 2 - 46, game.getHeight() / 2 - 16) != 0)
			Thread.sleep(100);
		long end = System.currentTimeMillis() - start;
		// The box must appear between 90 and 92 s after the start.
		assertTrue(end >= 90000 && end < 92000);
		assertTrue(Host.printed().contains("AudioClip.play /gameover.mmf"));
		assertTrue(Host.printed().contains("Vibration.start 2000 100"));
		// 0 is not in the top 5: the table, then back to the menu
		game.keyPressed(-5);
		host.waitFor(HighScore.class).keyPressed(-5);
		assertSame(menu, host.waitFor(MainMenu.class));
	}

	@Test
	public void pauseByCommandOrLostScreenKeepsTimeLeft() throws Exception
	{
		Host host = Host.launch();
		MainMenu menu = host.menu();
		Host.select(menu, "New Game");
		GameFullCanvas game = host.waitFor(GameFullCanvas.class);
		// Command 0 pauses the game and shows the same menu object.
		game.commandAction(Host.command(game, 0), game);
		assertSame(menu, host.waitFor(MainMenu.class));
		long left = Host.remaining(game);
		assertEquals("Continue", menu.getString(menu.getSelectedIndex()));
		Thread.sleep(1000);
		Host.select(menu, "Continue");
		assertSame(game, host.waitFor(GameFullCanvas.class));
		// The 1 s spent in the menu did not count, so the clock was paused.
		assertTrue(Math.abs(Host.remaining(game) - left) < 300);
		// another screen takes the display
		Display.getDisplay(host.midlet).setCurrent(new Form("Call"));
		// Losing the display pauses the game too. The menu then has Continue first, seven items in
		// all.
		assertSame(menu, host.waitFor(MainMenu.class));
		assertEquals("Continue", menu.getString(0));
		assertEquals(7, menu.size());
		Host.select(menu, "Continue");
		assertSame(game, host.waitFor(GameFullCanvas.class));
	}

	@Test
	public void highScoresComeFromStoreAndStayBetweenLaunches() throws Exception
	{
		// The file store keeps records between launches.
		Host host = Host.launch("--rms", "file");
		MainMenu menu = host.menu();
		try
		{
			// Deleting the store makes the game seed its defaults, 600 down to 100. The exception
			// is ignored when there is no store yet.
			RecordStore.deleteRecordStore("GEMGAME_HIGHSCORE");
		}
		catch (RecordStoreException e)
		{
		}
		Host.select(menu, "High Scores");
		HighScore table = host.waitFor(HighScore.class);
		assertEquals(600, table.getHighScore());
		SetScore store = new SetScore();
		int[] points = {600, 400, 300, 200, 100};
		for (int i = 0; i < 5; i++)
			assertEquals(points[i], store.readRecord(i + 1).points);
		table.keyPressed(50);
		assertSame(menu, host.waitFor(MainMenu.class));
		// Written here, then read by a fresh launch below.
		store.updateRecord(1, new Score(700, "Bo"));

		host = Host.launch("--rms", "file");
		Host.select(host.menu(), "High Scores");
		assertEquals(700, host.waitFor(HighScore.class).getHighScore());
	}

	@Test
	public void settingsToggleSoundsAndShakesAtOnce() throws Exception
	{
		Host host = Host.launch();
		MainMenu menu = host.menu();
		Host.select(menu, "Settings");
		OptionList options = host.waitFor(OptionList.class);
		assertEquals("Sounds: On", options.getString(0));
		assertEquals("Shakes: On", options.getString(1));
		Host.select(options, "Sounds: On");
		Host.select(options, "Shakes: On");
		// Selecting an item changes its text at once.
		assertEquals("Sounds: Off", options.getString(0));
		assertEquals("Shakes: Off", options.getString(1));
		options.commandAction(Host.command(options, 0), options);
		assertSame(menu, host.waitFor(MainMenu.class));
		Board.rnd = Host.deal("123", Host.ONE_MOVE);
		Host.forget();
		Host.select(menu, "New Game");
		GameFullCanvas game = host.waitFor(GameFullCanvas.class);
		// The cursor goes to (2,0), then swaps with (2,1). This ends the game, yet no clip or
		// vibration line is printed.
		press(game, -4, -4, 53, -2, 53);
		assertTrue(game.noMoreMoves);
		assertFalse(Host.printed().contains("AudioClip"));
		assertFalse(Host.printed().contains("Vibration"));
	}

	@Test
	public void instructionsAndAboutShowTextAndGoBack() throws Exception
	{
		Host host = Host.launch();
		MainMenu menu = host.menu();
		String[][] screens = {{"Instructions", "Your objective is"}, {"About", "GEM GAME\n(C) 2002"}};
		for (String[] screen : screens)
		{
			Host.select(menu, screen[0]);
			Form form = host.waitFor(Form.class);
			assertEquals(screen[0], form.getTitle());
			assertTrue(((StringItem) form.get(0)).getText().startsWith(screen[1]));
			((CommandListener) form).commandAction(Host.command(form, 0), form);
			assertSame(menu, host.waitFor(MainMenu.class));
		}
	}

	@Test
	public void exitEndsMidlet() throws Exception
	{
		Host host = Host.launch();
		Host.select(host.menu(), "Exit");
		// Polls for up to 5 s until another MIDlet, or none, is current.
		for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == host.midlet; i++)
			Thread.sleep(25);
		assertNotSame(host.midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void finnishLocaleGivesFinnishMenuThatWorks() throws Exception
	{
		System.setProperty("microedition.locale", "fi-FI");
		Host host = Host.launch();
		MainMenu menu = host.menu();
		// Here fi-FI gives Finnish, while ResourcesTest expects plain fi to give English.
		assertEquals("Uusi peli", menu.getString(0));
		assertEquals("Poistu", menu.getString(5));
		Host.select(menu, "Uusi peli");
		host.waitFor(GameFullCanvas.class);
	}
}
