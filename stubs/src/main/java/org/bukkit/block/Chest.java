// Stand-in for the Bukkit API: the state of a CHEST block, which holds that block's inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder {
	private final Block block;

	public Chest(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public Inventory getInventory() {
		return block.getChestInventory();
	}
}
