/*
 * Launches the MIDlet under MicroEmulator's Headless runner and gives tests access to what it
 * shows and prints. A static block copies everything written to System.out into a buffer, so a
 * test can call forget(), act, and then look in printed() for the lines the stubs write. launch
 * stops a game left running by the previous launch and records the new MIDlet. waitFor polls the
 * display, because screens change asynchronously. Reflection reads private state, such as a
 * Board's tiles, the game's endTime and a screen's commands. deal builds a Random whose nextInt
 * returns a fixed gem sequence.
 */
package velvivan.gemgame;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GemGameMIDlet the way the host does (MicroEmulator's Headless, system class loader) and
 * reads what the player is shown and what the device stand-in prints.
 */
public class Host
{
	/**
	 * Filled by the System.out copy and emptied only by forget(), so it builds up across tests
	 * until then.
	 */
	private static final StringBuffer printed = new StringBuffer();
	private static Host last = null;

	static
	{
		final PrintStream console = System.out;
		// Runs once, when Host is first loaded; anything printed before that is not captured.
		// Autoflush is on.
		System.setOut(new PrintStream(new OutputStream()
		{
			public void write(int b)
			{
				console.write(b);
				// Each byte becomes one char, which is enough for the ASCII lines the stubs print.
				printed.append((char) b);
			}
		}, true));
	}

	public final GemGameMIDlet midlet;

	private Host(GemGameMIDlet midlet)
	{
		this.midlet = midlet;
	}

	public static Host launch(String... options)
	{
		// A game left running by an earlier launch would print its game-over effects later.
		if (last != null && MIDletBridge.getCurrentMIDlet() == last.midlet && last.current() instanceof GameFullCanvas)
			((GameFullCanvas) last.current()).stop();
		// The caller's options go first, followed by the class loader choice and, last, the MIDlet
		// class name.
		String[] args = new String[options.length + 3];
		System.arraycopy(options, 0, args, 0, options.length);
		args[options.length] = "--appclassloader";
		args[options.length + 1] = "system";
		args[options.length + 2] = GemGameMIDlet.class.getName();
		Headless.main(args);
		// Remembered so that the next launch can stop this game.
		last = new Host((GemGameMIDlet) MIDletBridge.getCurrentMIDlet());
		return last;
	}

	// Presses a key on the splash screen.
	public MainMenu menu() throws InterruptedException
	{
		// Key code -5 is sent straight to the splash canvas.
		waitFor(SplashFullCanvas.class).keyPressed(-5);
		return waitFor(MainMenu.class);
	}

	public Displayable current()
	{
		return Display.getDisplay(midlet).getCurrent();
	}

	// Waits for the host to show a screen of the given type; it sets screens asynchronously.
	public <T> T waitFor(Class<T> type) throws InterruptedException
	{
		// Polls up to 400 times, 25 ms apart, about 10 s in all. On timeout the cast throws
		// ClassCastException if another screen is showing.
		for (int i = 0; i < 400 && !type.isInstance(current()); i++)
			Thread.sleep(25);
		return type.cast(current());
	}

	// Picks the item with this label, as the list's select key does.
	public static void select(List list, String label)
	{
		// If no item matches, the selection stays as it was. The cast needs the list itself to be
		// its CommandListener.
		for (int i = 0; i < list.size(); i++)
			if (list.getString(i).equals(label))
				list.setSelectedIndex(i, true);
		((CommandListener) list).commandAction(List.SELECT_COMMAND, list);
	}

	// The screen's own command at the given place, as its soft key gives it.
	public static Command command(Displayable d, int index) throws Exception
	{
		// getCommands is not public, so it is opened by reflection.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		return (Command) ((Vector) commands.invoke(d)).elementAt(index);
	}

	// The colour the player sees at x, y of the game.
	public static int pixel(GameFullCanvas game, int x, int y)
	{
		// Paints into an offscreen image the size of the canvas. The mask drops alpha, so results
		// compare with plain 0xRRGGBB values.
		Image image = Image.createImage(game.getWidth(), game.getHeight());
		game.paint(image.getGraphics());
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	// Milliseconds left on the game's clock.
	public static long remaining(GameFullCanvas game) throws Exception
	{
		Field endTime = GameFullCanvas.class.getDeclaredField("endTime");
		endTime.setAccessible(true);
		// Goes negative once the clock has run out.
		return endTime.getLong(game) - System.currentTimeMillis();
	}

	public static int[][] tiles(Board board) throws Exception
	{
		Field tiles = Board.class.getDeclaredField("tiles");
		tiles.setAccessible(true);
		// This is the board's own array, not a copy, so writes to it change the board.
		return (int[][]) tiles.get(board);
	}

	/**
	 * Gems for Board.rnd in the order a new board draws them: the given rows (y) of columns (x),
	 * the rest following (x + 2y) % 7 + 1, which has no row of three and no move; then the refills.
	 */
	public static Random deal(String refills, String... rows)
	{
		// Index x * 10 + y puts column 0 first, top to bottom. For example, rows[0].charAt(2)
		// lands at gems[20], the 21st draw.
		final int[] gems = new int[100 + refills.length()];
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 10; y++)
				gems[x * 10 + y] = y < rows.length ? rows[y].charAt(x) - '0' : (x + 2 * y) % 7 + 1;
		for (int i = 0; i < refills.length(); i++)
			gems[100 + i] = refills.charAt(i) - '0';
		return new Random()
		{
			private int next = 0;

			public int nextInt()
			{
				// Gems are 1-based, and nextInt gives gem - 1. Once the list runs out, real random
				// values follow. Only the no-argument nextInt is dealt.
				return next < gems.length ? gems[next++] - 1 : super.nextInt();
			}
		};
	}

	// The one move swaps (2,0) and (2,1): row 0 gets three 1s, and refilled with 1, 2, 3 the board
	// has no move left.
	public static final String[] ONE_MOVE = {"1134567123", "3416712345"};

	// Whether some row or column holds three of a kind.
	public static boolean hasRow(int[][] t)
	{
		// Each cell is tested as the right or bottom end of three; the x > 1 and y > 1 guards keep
		// the indexes at 0 or more.
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 10; y++)
				if (x > 1 && t[x - 2][y] == t[x][y] && t[x - 1][y] == t[x][y]
					|| y > 1 && t[x][y - 2] == t[x][y] && t[x][y - 1] == t[x][y])
					return true;
		return false;
	}

	// What was printed since the last forget().
	public static String printed()
	{
		return printed.toString();
	}

	public static void forget()
	{
		printed.setLength(0);
	}
}
