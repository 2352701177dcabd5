// Stand-in for the Bukkit API: the state of a block with no contents of its own.
package org.bukkit.block;

public class BlockState {
}
