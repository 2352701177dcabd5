// Stand-in for the Bukkit API: a player with a name, a location and permissions, who records
// and prints the messages and sounds it gets.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final Location location;
	private final Set<String> permissions;
	private final List<String> messages = new ArrayList<>();
	private final List<Sound> sounds = new ArrayList<>();

	public Player(String name, Location location, String... permissions) {
		this.name = name;
		this.location = location;
		this.permissions = Set.of(permissions);
	}

	/** The same for every Player object of one name, as on a server that derives it from the name. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(name + " <- " + message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sounds.add(sound);
		System.out.println(name + " hears " + sound);
	}

	public List<String> getMessages() {
		return messages;
	}

	public List<Sound> getSounds() {
		return sounds;
	}
}
