// Stand-in for the Minecraft server's world: block type ids kept by whole coordinates, flat
// ground (GRASS) below y 64 and AIR from there up, and the inventory of each chest block.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class World {
	private final Map<List<Integer>, Integer> types = new HashMap<>();
	private final Map<List<Integer>, Inventory> chests = new HashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public int getTypeId(int x, int y, int z) {
		return types.getOrDefault(List.of(x, y, z), (y < 64 ? Material.GRASS : Material.AIR).getId());
	}

	/** A block that changes type loses its chest inventory; one that keeps its type keeps it. */
	public void setTypeId(int x, int y, int z, int id) {
		if (id != getTypeId(x, y, z)) {
			types.put(List.of(x, y, z), id);
			chests.remove(List.of(x, y, z));
		}
	}

	public Inventory getChestInventory(int x, int y, int z) {
		return chests.computeIfAbsent(List.of(x, y, z), key -> new Inventory(InventoryType.CHEST, new Chest(getBlockAt(x, y, z))));
	}
}
