// Stand-in for the Bukkit API: what an inventory belongs to, such as a chest block.
package org.bukkit.inventory;

public interface InventoryHolder {
}
