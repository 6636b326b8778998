// Stand-in for the host (Minecraft server): where the stand-in server prints what a player would see.
package standin;

import java.io.PrintStream;

/**
 * Every line the stand-in server shows goes through here: tagged with the player (or "console"), colour
 * codes printed as &x.
 */
public final class Out
{
	public static PrintStream stream = System.out;

	public static void line(String tag, String text)
	{
		stream.println("[" + tag + "] " + (text == null ? "null" : text.replace('\u00a7', '&')));
	}
}
