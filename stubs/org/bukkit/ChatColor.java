// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit;

/**
 * The legacy colour and format codes: toString gives the section sign and the code.
 */
public enum ChatColor
{
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
	DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
	MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

	private static final char COLOR_CHAR = '\u00a7';
	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	public boolean isColor()
	{
		return ordinal() < MAGIC.ordinal();
	}

	@Override
	public String toString()
	{
		return "" + COLOR_CHAR + code;
	}

	public static ChatColor getByChar(char code)
	{
		for (ChatColor color : values())
			if (color.code == Character.toLowerCase(code)) return color;
		return null;
	}

	/**
	 * Turns altColorChar followed by a code (e.g. "&6") into the section-sign code.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++)
			if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(chars[i + 1]) > -1)
			{
				chars[i] = COLOR_CHAR;
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		return new String(chars);
	}

	public static String stripColor(String input)
	{
		return input == null ? null : input.replaceAll("(?i)" + COLOR_CHAR + "[0-9A-FK-ORX]", "");
	}

	/**
	 * The codes in effect at the end of input: the last colour and the formats after it.
	 */
	public static String getLastColors(String input)
	{
		String result = "";
		for (int i = input.length() - 2; i >= 0; i--)
		{
			ChatColor color = input.charAt(i) == COLOR_CHAR ? getByChar(input.charAt(i + 1)) : null;
			if (color == null) continue;
			result = color + result;
			if (color.isColor() || color == RESET) break;
		}
		return result;
	}
}
