// Stand-in for the host (Minecraft server): the item meta behind ItemStack.getItemMeta.
package standin;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Item meta; Book and Skull add what written books and player heads carry. Two metas are equal
 * when they serialize alike, and serialize/deserialize use the keys Bukkit writes (display-name,
 * lore, enchants, ItemFlags, attribute-modifiers, title, author, pages, generation, skull-owner).
 */
public class StandinItemMeta implements ItemMeta
{
	private String displayName;
	private List<String> lore;
	private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
	private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
	private Multimap<Attribute, AttributeModifier> modifiers = LinkedHashMultimap.create();

	/**
	 * A fresh meta of the kind the material carries.
	 */
	public static StandinItemMeta forType(Material type)
	{
		return type == Material.WRITTEN_BOOK ? new Book() : type == Material.PLAYER_HEAD ? new Skull() : new StandinItemMeta();
	}

	protected String metaType()
	{
		return "UNSPECIFIC";
	}

	/**
	 * True when the meta holds nothing, so the item keeps none.
	 */
	public boolean isEmpty()
	{
		return serialize().size() == 1;
	}

	@Override
	public boolean hasDisplayName()
	{
		return displayName != null;
	}

	@Override
	public String getDisplayName()
	{
		return displayName == null ? "" : displayName;
	}

	@Override
	public void setDisplayName(String name)
	{
		displayName = name == null || name.isEmpty() ? null : name;
	}

	@Override
	public List<String> getLore()
	{
		return lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public void setLore(List<String> lore)
	{
		this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
	}

	@Override
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction)
	{
		// ignoreLevelRestriction is ignored and any level is stored, whereas Bukkit refuses a
		// level outside the enchantment's range (returning false) unless the flag is true.
		return !Integer.valueOf(level).equals(enchants.put(enchantment, level));
	}

	@Override
	public void addItemFlags(ItemFlag... flags)
	{
		this.flags.addAll(Arrays.asList(flags));
	}

	@Override
	public Multimap<Attribute, AttributeModifier> getAttributeModifiers()
	{
		return modifiers.isEmpty() ? null : LinkedHashMultimap.create(modifiers);
	}

	@Override
	public boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier)
	{
		return modifiers.put(attribute, modifier);
	}

	@Override
	public Map<String, Object> serialize()
	{
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("meta-type", metaType());
		if (displayName != null) map.put("display-name", displayName);
		if (lore != null) map.put("lore", new ArrayList<>(lore));
		if (!enchants.isEmpty())
			map.put("enchants", enchants.entrySet().stream().collect(Collectors.toMap(e -> e.getKey().name(), Map.Entry::getValue, (a, b) -> a, LinkedHashMap::new)));
		if (!flags.isEmpty()) map.put("ItemFlags", flags.stream().map(Enum::name).collect(Collectors.toList()));
		if (!modifiers.isEmpty())
		{
			Map<String, Object> attributes = new LinkedHashMap<>();
			modifiers.asMap().forEach((attribute, list) -> attributes.put(attribute.name(), new ArrayList<>(list)));
			map.put("attribute-modifiers", attributes);
		}
		return map;
	}

	public static StandinItemMeta deserialize(Map<String, Object> map)
	{
		String type = String.valueOf(map.get("meta-type"));
		// Only book and skull kinds are rebuilt; any other meta-type, firework included, comes
		// back as a plain meta without its effects or power, whereas Bukkit restores each kind.
		StandinItemMeta meta = type.startsWith("BOOK") ? new Book() : type.equals("SKULL") ? new Skull() : new StandinItemMeta();
		meta.read(map);
		return meta;
	}

	protected void read(Map<String, Object> map)
	{
		setDisplayName((String) map.get("display-name"));
		if (map.get("lore") instanceof List)
			setLore(((List<?>) map.get("lore")).stream().map(String::valueOf).collect(Collectors.toList()));
		if (map.get("enchants") instanceof Map)
			((Map<?, ?>) map.get("enchants")).forEach((name, level) -> enchants.put(Enchantment.valueOf(name.toString()), ((Number) level).intValue()));
		if (map.get("ItemFlags") instanceof List)
			((List<?>) map.get("ItemFlags")).forEach(flag -> flags.add(ItemFlag.valueOf(flag.toString())));
		if (map.get("attribute-modifiers") instanceof Map)
			((Map<?, ?>) map.get("attribute-modifiers")).forEach((attribute, list) ->
					((List<?>) list).forEach(modifier -> modifiers.put(Attribute.valueOf(attribute.toString()), (AttributeModifier) modifier)));
	}

	@Override
	public StandinItemMeta clone()
	{
		try
		{
			StandinItemMeta meta = (StandinItemMeta) super.clone();
			meta.lore = lore == null ? null : new ArrayList<>(lore);
			meta.enchants = new LinkedHashMap<>(enchants);
			meta.flags = EnumSet.copyOf(flags);
			meta.modifiers = LinkedHashMultimap.create(modifiers);
			return meta;
		} catch (CloneNotSupportedException ex)
		{
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public boolean equals(Object o)
	{
		return o != null && o.getClass() == getClass() && serialize().equals(((StandinItemMeta) o).serialize());
	}

	@Override
	public int hashCode()
	{
		return serialize().hashCode();
	}

	/**
	 * A written book's meta; pages given as components are kept as their legacy text.
	 */
	public static class Book extends StandinItemMeta implements BookMeta
	{
		private String title, author;
		private Generation generation;
		private List<String> pages = new ArrayList<>();

		@Override
		protected String metaType()
		{
			return "BOOK_SIGNED";
		}

		@Override
		public boolean setTitle(String title)
		{
			// A title of any length is kept and true returned, whereas Bukkit returns false for a
			// title over its maximum length.
			this.title = title;
			return true;
		}

		@Override
		public void setAuthor(String author)
		{
			this.author = author;
		}

		@Override
		public void setGeneration(Generation generation)
		{
			this.generation = generation;
		}

		public List<String> getPages()
		{
			return new ArrayList<>(pages);
		}

		@Override
		public void addPage(String... pages)
		{
			// Pages are added without limit or truncation, whereas Bukkit caps the page count and
			// shortens overlong pages.
			this.pages.addAll(Arrays.asList(pages));
		}

		@Override
		public Spigot spigot()
		{
			return new Spigot()
			{
				@Override
				public void addPage(BaseComponent[]... pages)
				{
					for (BaseComponent[] page : pages)
						Book.this.pages.add(BaseComponent.toLegacyText(page));
				}
			};
		}

		@Override
		public Map<String, Object> serialize()
		{
			Map<String, Object> map = super.serialize();
			if (title != null) map.put("title", title);
			if (author != null) map.put("author", author);
			if (!pages.isEmpty()) map.put("pages", new ArrayList<>(pages));
			if (generation != null) map.put("generation", generation.name());
			return map;
		}

		@Override
		protected void read(Map<String, Object> map)
		{
			super.read(map);
			title = (String) map.get("title");
			author = (String) map.get("author");
			if (map.get("pages") instanceof List) ((List<?>) map.get("pages")).forEach(page -> pages.add(String.valueOf(page)));
			if (map.get("generation") != null) generation = Generation.valueOf(map.get("generation").toString());
		}

		@Override
		public Book clone()
		{
			Book book = (Book) super.clone();
			book.pages = new ArrayList<>(pages);
			return book;
		}
	}

	/**
	 * A player head's meta.
	 */
	public static class Skull extends StandinItemMeta implements SkullMeta
	{
		private OfflinePlayer owner;

		@Override
		protected String metaType()
		{
			return "SKULL";
		}

		@Override
		public boolean setOwningPlayer(OfflinePlayer owner)
		{
			this.owner = owner;
			return true;
		}

		@Override
		public Map<String, Object> serialize()
		{
			Map<String, Object> map = super.serialize();
			if (owner != null) map.put("skull-owner", owner.getUniqueId().toString());
			return map;
		}

		@Override
		protected void read(Map<String, Object> map)
		{
			super.read(map);
			if (map.get("skull-owner") != null) owner = Bukkit.getOfflinePlayer(UUID.fromString(map.get("skull-owner").toString()));
		}
	}

	/**
	 * A firework rocket's meta: its bursts and flight power (nothing is drawn).
	 */
	public static class Firework extends StandinItemMeta implements FireworkMeta
	{
		private List<FireworkEffect> effects = new ArrayList<>();
		private int power;

		@Override
		protected String metaType()
		{
			return "FIREWORK";
		}

		@Override
		public void addEffect(FireworkEffect effect)
		{
			effects.add(effect);
		}

		@Override
		public void setPower(int power)
		{
			// No range check is made here, whereas Bukkit rejects a negative power.
			this.power = power;
		}

		@Override
		public Map<String, Object> serialize()
		{
			Map<String, Object> map = super.serialize();
			if (!effects.isEmpty()) map.put("firework-effects", new ArrayList<>(effects));
			if (power != 0) map.put("power", power);
			return map;
		}

		@Override
		public Firework clone()
		{
			Firework firework = (Firework) super.clone();
			firework.effects = new ArrayList<>(effects);
			return firework;
		}
	}
}
