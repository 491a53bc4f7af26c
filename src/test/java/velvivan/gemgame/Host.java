package velvivan.gemgame;

import java.io.OutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GemGameMIDlet the way the host does (MicroEmulator's Headless, system class loader) and
 * reads what the player is shown and what the device stand-in prints.
 */
public class Host
{
	private static final StringBuffer printed = new StringBuffer();

	static
	{
		final PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream()
		{
			public void write(int b)
			{
				console.write(b);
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
		String[] args = new String[options.length + 3];
		System.arraycopy(options, 0, args, 0, options.length);
		args[options.length] = "--appclassloader";
		args[options.length + 1] = "system";
		args[options.length + 2] = GemGameMIDlet.class.getName();
		Headless.main(args);
		return new Host((GemGameMIDlet) MIDletBridge.getCurrentMIDlet());
	}

	public Displayable current()
	{
		return Display.getDisplay(midlet).getCurrent();
	}

	// Waits for the host to show a screen of the given type; it sets screens asynchronously.
	public <T> T waitFor(Class<T> type) throws InterruptedException
	{
		for (int i = 0; i < 200 && !type.isInstance(current()); i++)
			Thread.sleep(25);
		return type.cast(current());
	}

	// What was printed since the last call.
	public static String printed()
	{
		synchronized (printed)
		{
			String s = printed.toString();
			printed.setLength(0);
			return s;
		}
	}
}
