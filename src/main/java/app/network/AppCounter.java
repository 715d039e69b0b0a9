/*
 * Holds one public static int that the whole process shares, starting at zero.
 */
package app.network;

public final class AppCounter
{
	public static int sharedValue;

	public AppCounter()
	{
	}
}
