// Stand-in for the Bukkit API: the slots of a chest or another inventory.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	private final InventoryType type;
	private final InventoryHolder holder;
	private final ItemStack[] items;

	public Inventory(InventoryType type, InventoryHolder holder) {
		this.type = type;
		this.holder = holder;
		this.items = new ItemStack[type.getDefaultSize()];
	}

	public InventoryType getType() {
		return type;
	}

	/** The chest this inventory belongs to, or null for one of no block. */
	public InventoryHolder getHolder() {
		return holder;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}
}
