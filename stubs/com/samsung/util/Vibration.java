// Stand-in for the phone maker's vibration API, a device: in place of shaking the phone it writes
// one line with its two values to standard output.
package com.samsung.util;

public class Vibration
{
	public static void start(int millis, int amplitude)
	{
		System.out.println("Vibration.start " + millis + " " + amplitude);
	}
}
