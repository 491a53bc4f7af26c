// Stand-in for the phone maker's sound API, a device: it loads the named clip from the MIDlet's
// classpath and, in place of playing it, writes one line naming it to standard output.
package com.samsung.util;

import java.io.IOException;
import java.io.InputStream;

public class AudioClip
{
	private final String name;

	public AudioClip(int type, String name)
	throws IOException
	{
		InputStream in = AudioClip.class.getResourceAsStream(name);
		if (in == null)
			throw new IOException(name + " not found");
		in.close();
		this.name = name;
	}

	/**
	 * Loop and volume are ignored and nothing plays, unlike the device class. Likewise stop does
	 * nothing here, where the real one would end a playing clip.
	 */
	public void play(int loop, int volume)
	{
		System.out.println("AudioClip.play " + name);
	}

	public void stop()
	{
	}
}
