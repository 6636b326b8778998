// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.inventory.meta;

import net.md_5.bungee.api.chat.BaseComponent;

/**
 * A written book: title, author, generation and pages (text with section-sign codes).
 */
public interface BookMeta extends ItemMeta
{
	enum Generation
	{
		ORIGINAL
	}

	boolean setTitle(String title);

	void setAuthor(String author);

	void setGeneration(Generation generation);

	void addPage(String... pages);

	Spigot spigot();

	/**
	 * Pages given as chat components.
	 */
	class Spigot
	{
		public void addPage(BaseComponent[]... pages)
		{
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
