// Stand-in for the Bukkit API: one block of a world, read and written through the world.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** The inventory that the world keeps for a chest at this block. */
	Inventory getChestInventory() {
		return world.getChestInventory(x, y, z);
	}

	public int getTypeId() {
		return world.getTypeId(x, y, z);
	}

	public void setTypeId(int id) {
		world.setTypeId(x, y, z, id);
	}

	public void setType(Material type) {
		setTypeId(type.getId());
	}

	/** A CHEST block's state is a Chest holding that block's inventory. */
	public BlockState getState() {
		if (getTypeId() == Material.CHEST.getId()) {
			return new Chest(this);
		}
		return new BlockState();
	}

	/** Two blocks are the same when they stand at the same coordinates of the same world. */
	@Override
	public boolean equals(Object other) {
		return other instanceof Block block && block.world == world && block.x == x && block.y == y && block.z == z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world, x, y, z);
	}
}
