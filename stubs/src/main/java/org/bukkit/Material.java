// Stand-in for the Bukkit API: the materials that config.yml and the world use, with the
// game's numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), GRASS(2), CHEST(54), APPLE(260), BOW(261), ARROW(262), DIAMOND(264), IRON_INGOT(265),
	IRON_SWORD(267), BREAD(297), IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308),
	GOLDEN_APPLE(322), COOKED_BEEF(364), POTION(373);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The material with this numeric id, or null when there is none. */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
