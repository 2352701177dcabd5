// Stand-in for the Bukkit API: one block of a world, read and written through the world.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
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
			return new Chest(world.getChestInventory(x, y, z));
		}
		return new BlockState();
	}
}
