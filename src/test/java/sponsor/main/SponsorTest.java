/*
 * Each test writes a config.yml, loads and enables the plug-in on an in-process Server, then sends
 * /sponsor as players at chosen columns and checks the chests, messages, sounds and log that
 * follow. start builds a new server, world and plug-in each time, so every pass of a settings loop
 * begins on an untouched world. Cooldowns end only when a test advances the scheduler by hand.
 * Respawn and inventory-close events go through the plug-in manager to the plug-in's listeners.
 */
package sponsor.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the plug-in as the console server does: loaded from plugin.yml, enabled, commands routed by name. */
public class SponsorTest {
	/** itemN is ITEMS[N - 1], and nbrN is N, so a swapped key or slot shows. */
	private static final Material[] ITEMS = { Material.DIAMOND, Material.COOKED_BEEF, Material.IRON_INGOT,
			Material.ARROW, Material.BREAD, Material.APPLE, Material.BOW, Material.IRON_SWORD, Material.IRON_HELMET,
			Material.IRON_CHESTPLATE, Material.IRON_LEGGINGS, Material.GOLDEN_APPLE };
	/** The N of the itemN that the code puts in each slot (0: none); slots 3, 4 and 5 may hold potions. */
	private static final int[] ITEM_IN_SLOT = { 2, 0, 9, 0, 0, 5, 0, 1, 12, 0, 6, 7, 0, 10, 6, 0, 3, 0, 0, 8, 11, 4, 0,
			0, 0, 0, 0 };
	/**
	 * The refusal text is matched only as a prefix of the time that follows it, so the tests check
	 * only the number of seconds at its end.
	 */
	private static final String WAIT = "tu a deja utilisé ton sponsor, pour le reutiliser, tu doit attendre ";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private World world;
	private final List<String> log = new ArrayList<>();
	private Server server;
	private JavaPlugin plugin;

	/**
	 * Nothing may reach the plug-in before onEnable, and the log filter is set before it so that
	 * the start message is recorded too; target/classes is where plugin.yml and the bundled
	 * config.yml are read from.
	 */
	private void start(File plugins) throws Exception {
		server = new Server();
		world = new World();
		plugin = server.loadPlugin(new File("target/classes"), plugins);
		// Records each logged message and lets it through.
		plugin.getLogger().setFilter(record -> log.add(record.getMessage()));
		plugin.onEnable();
	}

	/** Starts with a config.yml of the test's own, which settings (key, value, ...) change. */
	private void start(Object... settings) throws Exception {
		// Messages are set to short words (chest, nochest, reuse) so that assertions can match
		// them whole. The defaults allow one use per player, with VIP off, respawn clearing on and
		// closed chests removed.
		Map<String, Object> config = new LinkedHashMap<>(Map.of("pénètrationdecoffre", false, "VIP", false,
				"plusieursU", false, "intervalle", 40, "afterdeath", true, "coffredispawn", true, "chestmessage",
				"chest", "nochestmessage", "nochest", "ReUseSponsor", "reuse"));
		// Key and amount follow n, so item3 is IRON_INGOT x3; a slot that mixes up two sets shows
		// up as a wrong type or amount.
		for (int n = 1; n <= 12; n++) {
			config.put("item" + n, ITEMS[n - 1].getId());
			config.put("nbr" + n, n);
		}
		// Settings come in key, value pairs, and a later key replaces the default in place. The
		// potion keys are absent unless a test sets them, and an absent key reads as false.
		for (int i = 0; i < settings.length; i += 2) {
			config.put((String) settings[i], settings[i + 1]);
		}
		StringBuilder yaml = new StringBuilder();
		// Each value is written with toString, so true, 40 and chest appear bare and YAML reads
		// them back as a boolean, an int and a string.
		config.forEach((key, value) -> yaml.append(key).append(": ").append(value).append('\n'));
		File plugins = folder.newFolder();
		// loadPlugin names the data folder after plugin.yml's name, so this file is read only
		// while that name is Sponsor.
		Files.createDirectories(plugins.toPath().resolve("Sponsor"));
		Files.writeString(plugins.toPath().resolve("Sponsor/config.yml"), yaml, StandardCharsets.UTF_8);
		start(plugins);
	}

	/**
	 * With y 64 and z 3.2 the player's block is (floor x, 64, 3): the first air above the ground.
	 * For example, x 10.7 stands in column 10, and the chest below goes to (10, 63, 3), where
	 * grass was.
	 */
	private Player player(String name, double x, String... permissions) {
		return new Player(name, new Location(world, x, 64, 3.2), permissions);
	}

	private void sponsor(Player player) {
		server.dispatchCommand(player, "sponsor");
	}

	/**
	 * Fails with an index error when the player has had no message.
	 */
	private String last(Player player) {
		return player.getMessages().get(player.getMessages().size() - 1);
	}

	/**
	 * The block must already be a chest, otherwise the cast to Chest fails and the check would
	 * give no clear message.
	 */
	private Inventory chestAt(int x, int y) {
		assertEquals(Material.CHEST.getId(), world.getBlockAt(x, y, 3).getTypeId());
		return ((Chest) world.getBlockAt(x, y, 3).getState()).getInventory();
	}

	/**
	 * The event reaches only the listeners that the plug-in registered when it was enabled.
	 */
	private void close(Inventory inventory) throws Exception {
		server.getPluginManager().callEvent(new InventoryCloseEvent(inventory));
	}

	/** Every filled slot holds what the code puts there, and a potion stands only where its flag is on. */
	private static void assertLoot(Inventory chest, boolean potions) {
		List<Integer> filled = new ArrayList<>();
		for (int slot = 0; slot < chest.getSize(); slot++) {
			ItemStack item = chest.getItem(slot);
			// A potion in slots 3 to 5 is left to assertPotion, and any other item must match its
			// slot. For example, slot 0 maps to 2 and must hold COOKED_BEEF x2.
			if (item != null && !(slot >= 3 && slot <= 5 && item.getType() == Material.POTION)) {
				int n = ITEM_IN_SLOT[slot];
				assertTrue("slot " + slot + " holds " + item, n > 0 && item.getType() == ITEMS[n - 1] && item.getAmount() == n);
				filled.add(slot);
			}
		}
		// An empty chest would pass every slot check, so at least one item is required.
		assertFalse(filled.isEmpty());
		// Set 1 alone fills 16 and 21, set 11 fills 5 alone, set 12 alone fills 2.
		assertPotion(chest, 3, PotionType.SPEED, potions && filled.contains(16) && filled.contains(21));
		assertPotion(chest, 4, PotionType.STRENGTH, potions && filled.equals(List.of(5)));
		assertPotion(chest, 5, PotionType.POISON, potions && filled.contains(2));
	}

	/**
	 * When no potion is expected, the slot must be empty or hold something else; when one is, its
	 * data value must be that of the type.
	 */
	private static void assertPotion(Inventory chest, int slot, PotionType type, boolean expected) {
		ItemStack item = chest.getItem(slot);
		assertEquals("potion in slot " + slot, expected, item != null && item.getType() == Material.POTION);
		if (expected) {
			assertEquals(type.getDamageValue(), item.getDurability());
		}
	}

	@Test
	public void enableWritesTheBundledConfigOnlyWhenNoneIsThereAndBothEndsLog() throws Exception {
		File plugins = folder.newFolder();
		Path config = plugins.toPath().resolve("Sponsor/config.yml");
		start(plugins);
		// The bundled file is copied byte for byte, not parsed and dumped again.
		assertArrayEquals(Files.readAllBytes(Path.of("src/main/resources/config.yml")), Files.readAllBytes(config));
		plugin.onDisable();
		assertEquals(List.of("A été démarré", "A été arrèté"), log);

		// The second start finds a file in place and must leave the edited text as it is.
		Files.writeString(config, "chestmessage: edited\n");
		start(plugins);
		assertEquals("chestmessage: edited\n", Files.readString(config));
	}

	@Test
	public void oneUseGivesAChestBelowThePlayerThenNochestmessage() throws Exception {
		for (boolean vip : new boolean[] { false, true }) {
			start("VIP", vip);
			// The player holds sponsor.VIP, so the same steps pass whether VIP is off or on.
			Player alice = player("alice", 10.7, "sponsor.VIP");
			sponsor(alice);
			assertEquals(List.of("chest"), alice.getMessages());
			assertTrue(alice.getSounds().contains(Sound.CHEST_OPEN));
			assertLoot(chestAt(10, 63), false);
			// The player's own block stays air; only the one below turns into the chest.
			assertEquals(Material.AIR.getId(), world.getBlockAt(10, 64, 3).getTypeId());
			sponsor(alice);
			assertEquals(List.of("chest", "nochest"), alice.getMessages());
			// Logging back in makes a new Player object for the same player.
			Player relogged = player("alice", 10.7, "sponsor.VIP");
			sponsor(relogged);
			// The new object gets only nochest, because the use is recorded by a unique id that is
			// the same for the same name.
			assertEquals(List.of("nochest"), relogged.getMessages());
		}
	}

	@Test
	public void penetrationPutsTheChestInThePlayersOwnBlock() throws Exception {
		start("pénètrationdecoffre", true);
		sponsor(player("alice", 10.7));
		chestAt(10, 64);
		// With penetration on, the chest takes the player's own block at y 64 and the ground at 63
		// stays grass.
		assertEquals(Material.GRASS.getId(), world.getBlockAt(10, 63, 3).getTypeId());
	}

	@Test
	public void cooldownRefusesWithTheWaitUntilTheTaskFreesThePlayer() throws Exception {
		for (boolean vip : new boolean[] { false, true }) {
			start("VIP", vip, "plusieursU", true, "intervalle", 40);
			Player alice = player("alice", 10.7, "sponsor.VIP");
			sponsor(alice);
			chestAt(10, 63);
			sponsor(alice);
			// intervalle 40 is shown as 2 Sec here, for the same object and for a new object of
			// the same player.
			assertTrue(last(alice), last(alice).endsWith(WAIT + "2 Sec"));
			Player relogged = player("alice", 10.7, "sponsor.VIP");
			sponsor(relogged);
			assertTrue(last(relogged), last(relogged).endsWith(WAIT + "2 Sec"));
			// At 39 ticks alice still has only her chest and wait messages; the 40th tick brings
			// reuse.
			server.getScheduler().advance(39);
			assertEquals(2, alice.getMessages().size());
			server.getScheduler().advance(1);
			assertEquals("reuse", last(alice));
			sponsor(alice);
			// Index 1 is the wait message checked above, so the sequence is chest, wait, reuse,
			// chest.
			assertEquals(List.of("chest", alice.getMessages().get(1), "reuse", "chest"), alice.getMessages());
		}
	}

	@Test
	public void waitMessageShowsWholeSeconds() throws Exception {
		// 39 ticks is expected to show as 1 Sec, so the seconds are cut down to whole ones, not
		// rounded up.
		start("plusieursU", true, "intervalle", 39);
		Player alice = player("alice", 10.7);
		sponsor(alice);
		sponsor(alice);
		assertTrue(last(alice), last(alice).endsWith(WAIT + "1 Sec"));
	}

	@Test
	public void noLimitGivesAChestOnEveryCall() throws Exception {
		for (boolean vip : new boolean[] { false, true }) {
			// intervalle 0 with plusieursU gives no wait at all; three chests in a row on one spot
			// still leave a chest there.
			start("VIP", vip, "plusieursU", true, "intervalle", 0);
			Player alice = player("alice", 10.7, "sponsor.VIP");
			for (int i = 0; i < 3; i++) {
				sponsor(alice);
			}
			assertEquals(List.of("chest", "chest", "chest"), alice.getMessages());
			chestAt(10, 63);
		}
	}

	@Test
	public void vipRefusesPlayersWithoutThePermissionAndAnySenderThatIsNoPlayer() throws Exception {
		start("VIP", true);
		Player bob = player("bob", 20.5);
		sponsor(bob);
		assertEquals(List.of("[Sponsor] vous n'avez pas la permission de faire ça !"), bob.getMessages());
		assertEquals(Material.GRASS.getId(), world.getBlockAt(20, 63, 3).getTypeId());

		List<String> console = new ArrayList<>();
		// A method reference serves as a sender that is no Player, because CommandSender has a
		// single method.
		server.dispatchCommand(console::add, "sponsor");
		assertEquals(List.of("[Sponsor] seul un joueur peut faire ça !"), console);
	}

	@Test
	public void lootFollowsItsSlotsAndPotionFlagsInEveryBranch() throws Exception {
		for (boolean potions : new boolean[] { false, true }) {
			for (boolean vip : new boolean[] { false, true }) {
				// -1 runs with plusieursU off, while 0 and 40 run with it on.
				for (int intervalle : new int[] { -1, 0, 40 }) {
					start("VIP", vip, "plusieursU", intervalle >= 0, "intervalle", intervalle, "speedpotion", potions,
							"forcepotion", potions, "poisonpotion", potions);
					// A hundred players in columns two apart each get their own chest, so the loot
					// check runs a hundred times for each setting.
					for (int x = 0; x < 200; x += 2) {
						sponsor(player("p" + x, x, "sponsor.VIP"));
						assertLoot(chestAt(x, 63), potions);
					}
				}
			}
		}
	}

	@Test
	public void respawnClearsBothRecordsOnlyWithAfterdeath() throws Exception {
		for (boolean plusieursU : new boolean[] { false, true }) {
			start("plusieursU", plusieursU);
			Player alice = player("alice", 10.7);
			sponsor(alice);
			// With afterdeath on, the respawn itself sends reuse, and the next call gives a chest
			// again in both use modes.
			server.getPluginManager().callEvent(new PlayerRespawnEvent(alice));
			assertEquals("reuse", last(alice));
			sponsor(alice);
			assertEquals("chest", last(alice));
		}

		// With afterdeath off, the respawn sends nothing and the one-use record stays.
		start("afterdeath", false);
		Player alice = player("alice", 10.7);
		sponsor(alice);
		server.getPluginManager().callEvent(new PlayerRespawnEvent(alice));
		assertEquals(List.of("chest"), alice.getMessages());
		sponsor(alice);
		assertEquals("nochest", last(alice));
	}

	@Test
	public void closingASponsorChestPutsBackTheBlockThatStoodThere() throws Exception {
		start("plusieursU", true, "intervalle", 40);
		Player alice = player("alice", 10.7);
		sponsor(alice);
		sponsor(player("bob", 30.5));
		sponsor(alice);
		server.getScheduler().advance(40);
		// A second chest on the spot of the first, which still stands.
		sponsor(alice);
		// An inventory with no holder must be ignored without error.
		close(new Inventory(InventoryType.PLAYER, null));
		// A chest that the plug-in did not place must stay a chest when it is closed.
		world.getBlockAt(70, 63, 3).setType(Material.CHEST);
		close(chestAt(70, 63));
		chestAt(70, 63);
		close(chestAt(10, 63));
		// Grass comes back, not the chest that stood there when the second chest was placed on it.
		assertEquals(Material.GRASS.getId(), world.getBlockAt(10, 63, 3).getTypeId());
		close(chestAt(30, 63));
		assertEquals(Material.GRASS.getId(), world.getBlockAt(30, 63, 3).getTypeId());

		// With coffredispawn off, closing leaves the chest in place.
		start("coffredispawn", false);
		sponsor(player("carol", 50.5));
		close(chestAt(50, 63));
		chestAt(50, 63);
	}

	@Test
	public void anotherCommandNameTakesTheFallbackAndWritesTheConfig() throws Exception {
		start();
		Player alice = player("alice", 10.7);
		sponsor(alice);
		// The root holds only the folder that start made, so list()[0] is that plugins folder.
		Path config = folder.getRoot().toPath().resolve(folder.getRoot().list()[0]).resolve("Sponsor/config.yml");
		Files.delete(config);
		// dispatchCommand would answer Unknown command for a name that plugin.yml lacks, so
		// onCommand is called directly; it must still return true.
		assertTrue(plugin.onCommand(alice, new Command("autre"), "autre", new String[0]));
		String problem = "[Sponsor] there is a problem in the config file, we will try to get this error out !";
		assertEquals(problem, last(alice));
		assertEquals(problem, log.get(log.size() - 1));
		// The deleted file must be written again, holding the chestmessage value that the earlier
		// call had already read.
		assertTrue(Files.readString(config).contains("chestmessage: chest"));
	}
}
