// Stand-in for the Bukkit API: potion effects, with the game's potion data values.
package org.bukkit.potion;

public enum PotionType {
	SPEED(2), POISON(4), STRENGTH(9);

	private final int damageValue;

	PotionType(int damageValue) {
		this.damageValue = damageValue;
	}

	public int getDamageValue() {
		return damageValue;
	}
}
