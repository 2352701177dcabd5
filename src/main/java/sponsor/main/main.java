/*
 * Places a chest filled with one of fifteen random loot sets at or under a player who runs the
 * sponsor command, and can later turn that chest back into the block it replaced. onCommand picks
 * the spot from pénètrationdecoffre and records the old block type in chests. It then applies the
 * VIP permission gate and one of three rate rules: one use per player tracked in sponsor, no limit
 * when intervalle is zero or below, or a per-player cooldown tracked in cooldown and cleared by a
 * delayed task after intervalle ticks. Ondeath clears both lists for a respawning player when
 * afterdeath is set. CloseChest restores the recorded block when a sponsor chest's inventory
 * closes and coffredispawn is set.
 */
package sponsor.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionType;

/**
 * Acts as both the plugin and its own event listener, so the command handler, the two event
 * handlers and the delayed cooldown tasks all read and write the same fields on one instance.
 * Bukkit runs commands, these synchronous events and tasks from scheduleSyncDelayedTask on the
 * server's main thread, which is why the lists and map are used without any locking.
 */
public class main extends JavaPlugin implements Listener {
	
	
	/**
	 * Ids of players who have used their one chest while plusieursU is false, kept by id so that
	 * they stay counted after logging out and back in. Entries leave only on respawn with
	 * afterdeath on.
	 */
	List<UUID> sponsor = new ArrayList<UUID>();
	/**
	 * Ids of players waiting out intervalle. The scheduled task or a counted respawn removes them.
	 */
	List<UUID> cooldown = new ArrayList<UUID>();
	/**
	 * Type id of the block at loc, read on the latest sponsor command before the chest overwrites
	 * it. It only seeds the chests entry for that call; later reads of the field see whichever
	 * call ran last.
	 */
	int blockId;
	/**
	 * Spot chosen by the latest command that reached onCommand, whatever its name, because it is
	 * set before the command name is checked. Each call overwrites it, so it does not identify any
	 * one chest; CloseChest only uses it as a sign that onCommand has run at least once since the
	 * plugin was enabled.
	 */
	Location loc;
	/**
	 * Each sponsor chest's block, with the type id of the block that stood there before it, until
	 * that chest is closed.
	 */
	Map<Block, Integer> chests = new HashMap<Block, Integer>();
	
	//Ouverture Et Fermeture Du Plugin
	@Override
	public void onEnable() {
	// Registers this instance for its @EventHandler methods. Without this call neither Ondeath nor
	// CloseChest would receive events, so respawns would not reset the limits and no chest would
	// be turned back.
	getServer().getPluginManager().registerEvents(this, this);
	// Copies the bundled config.yml into the plugin folder only when no file exists there, so a
	// server owner's edits survive restarts. Every key read later through getConfig, such as VIP,
	// intervalle or the itemN and nbrN pairs, comes from this file or from the bundled defaults.
	saveDefaultConfig();
	// Logged once the listener is registered and the config file is in place.
	getLogger().info("A été démarré");
	}
	
	/**
	 * Nothing is saved on shutdown: the sponsor and cooldown lists and the chests map live only in
	 * memory. After a restart every player can call again, and chests placed before it are no
	 * longer tracked for restoration.
	 */
	@Override 
	public void onDisable() {
	
	getLogger().info("A été arrèté");
	
	}
	
	/**
	 * Handles the sponsor command by choosing a spot, recording what stands there, checking the
	 * permission and rate rules, then filling a chest with a random loot set. Every path returns
	 * true, so Bukkit never answers the sender with the command's usage text. Paths that place a
	 * chest return at once. Paths that refuse fall through to the cleanup near the end, which
	 * removes the map entry this call may have added.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[]args){	
		// Only players can run this command: the console or a command block is told so.
		if (!(sender instanceof Player)) {
			sender.sendMessage("[Sponsor] seul un joueur peut faire ça !");
			return true;
		}
		// The instanceof test above guarantees the sender is a Player, so this cast cannot throw.
		// p supplies the world, position, id and permissions used below.
		Player p = (Player) sender;
		
		
		// The spot is computed before the command name is checked, so any other command sent to
		// this handler also overwrites it. With pénètrationdecoffre true the chest goes in the
		// block the player occupies; otherwise it replaces the block one lower, the one under
		// their feet. For a player at y = 64.0, true picks block 64 and false picks block 63. At y
		// = 64.5 they still pick 64 and 63, because a block is found by rounding the coordinate
		// down.
		if (getConfig().getBoolean("pénètrationdecoffre")) {
    		// A new Location is built from the three coordinates alone, so yaw and pitch are left
    		// at zero; only the block position matters here.
    		loc = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ());
    	}else {
    		loc = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY() - 1, p.getLocation().getZ());
    	}
		
		// Only a command named sponsor, in any letter case, reaches the chest logic. Any other
		// command routed to this plugin ends in the config error branch at the bottom.
		if ( cmd.getName().equalsIgnoreCase("sponsor")) {
			
			// The block type is captured before the chest replaces it, so CloseChest can put back
			// what stood there. A spot that already holds a sponsor chest keeps its first block.
			blockId = loc.getBlock().getTypeId();
			// putIfAbsent returns null only when this block was not already in the map, so
			// newChest is true exactly when this call added the entry. That flag lets the refusal
			// paths below remove only their own entry and leave an earlier chest's record alone.
			// If the spot already holds a recorded sponsor chest, the command still goes on and
			// refills that chest. The map keeps the original block id, so a later close restores
			// the block from before the first chest.
			boolean newChest = chests.putIfAbsent(loc.getBlock(), blockId) == null;
			
			// When VIP is true the sender also needs the sponsor.VIP permission. When it is false,
			// the else branch further down applies the same rate rules to everyone with no
			// permission check.
			if (getConfig().getBoolean("VIP")) {
				
	            // A player without the permission gets a fixed refusal and falls through to the
	            // cleanup, which drops the map entry recorded for this call.
	            if (p.hasPermission("sponsor.VIP")) {
	            	
	            	// With plusieursU false, each player gets one chest until their id leaves
	            	// the sponsor list on respawn with afterdeath on. With it true, intervalle
	            	// alone decides how often they may call.
	            	if (!(getConfig().getBoolean("plusieursU"))) {
			    	           	
			    	           	// The id is tested and then added before the chest is built. A
			    	           	// second call from the same player, even after logging out and
			    	           	// back in, therefore takes the nochestmessage branch.
			    	           	if (!(sponsor.contains(p.getUniqueId()))) {
			    	           		
			    	        	// Adding comes before placing, so the single use is already spent
			    	        	// even if building the chest later throws.
			    	        	sponsor.add(p.getUniqueId());
							
							// Place the loot chest
							p.sendMessage(getConfig().getString("chestmessage"));
							// Turns the chosen block into a chest. Whatever stood there is
							// replaced, and only its type id survives, in the chests map.
							loc.getBlock().setType(Material.CHEST);
							// Plays the chest-opening sound at the player's position for that
							// player alone, at volume 3 and pitch 3.
							p.playSound(p.getLocation(), Sound.CHEST_OPEN, 3, 3);
							// getState is read after the block has become a chest, so the cast to
							// Chest holds. Taken before setType, it would return the old block's
							// state and the cast would throw.
							Chest chest = ((Chest)loc.getBlock().getState());
							loc.getBlock().setType(Material.CHEST);
							p.playSound(p.getLocation(), Sound.CHEST_OPEN, 3, 3);
							// The loop body runs once, with counter equal to 1, so exactly one
							// loot set is rolled per chest.
							for(int counter = 1; counter <= 1; counter++)
							{
								// Random loot set (1 to 15):
								
								Random hasard = new Random();
								// nextInt(15) yields 0 to 14, and the +1 shifts the result to 1 to
								// 15, matching the fifteen sets below: a draw of 0 gives set 1 and
								// a draw of 14 gives set 15. Each set has the same 1 in 15 chance.
								// The sets are separate if statements rather than an else chain,
								// but because chiffre holds one value, exactly one of them
								// matches.
								int chiffre = hasard.nextInt(15) + 1;
								
								// Item to house chest:
								
								if(chiffre == 1){
									// Set 1 is the largest: a speed potion in slot 3 when
									// speedpotion is true, plus the item2 to item6 stacks in slots
									// 0, 16, 21, 5 and 10. The potion object is built even when
									// the switch is off; only its placement depends on the switch,
									// and the other five stacks are placed either way.
									Potion vitesse = new Potion(PotionType.SPEED);
									if (getConfig().getBoolean("speedpotion")) {
										// toItemStack(1) turns the potion into a single potion
										// item for the slot.
										chest.getInventory().setItem(3, vitesse.toItemStack(1));
									}
									// Each stack's material comes from the numeric id stored under
									// an itemN key, and its size from the matching nbrN key, so
									// item2 always goes with nbr2. The same key pairs are used in
									// every copy of this table. Every slot used stays between 0
									// and 21, within a single chest's 27 slots.
									chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
									chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
									chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
									chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
									chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
								}
								// Set 2 gives item2, item6 and item3 in slots 0, 10 and 16: set 1
								// without its potion and without item4 and item5.
								if(chiffre == 2){
									chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
									chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
									chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
								}
								// Set 3 gives item2, item5 and item6 in slots 0, 5 and 10.
								if(chiffre == 3){ 
									chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
									chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
									chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
								}
								// Set 4 gives item4, item5 and item6 in slots 21, 5 and 10.
								if(chiffre == 4){
									chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
									chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
									chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
								}
								// Set 5 is the only set that uses item7, placed in slot 11 beside
								// item2 in slot 0.
								if(chiffre == 5){
									chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
									chest.getInventory().setItem(11, new ItemStack(Material.getMaterial(getConfig().getInt("item7")), getConfig().getInt("nbr7")));
								}
								// Set 6 leaves item5 in slot 5 and item6 in slot 10.
								if(chiffre == 6){
									chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
									chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
									chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
								}
								// Set 7 gives item3 in slot 16 and item5 in slot 5.
								if(chiffre == 7){
									chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
									chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
								}
								// Set 8 is the only set with item8, placed in slot 19 beside item2
								// in slot 0.
								if(chiffre == 8){
									chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
									chest.getInventory().setItem(19, new ItemStack(Material.getMaterial(getConfig().getInt("item8")), getConfig().getInt("nbr8")));
								}
								// Set 9 is the only set with item1, placed in slot 7 together with
								// item2 in slot 0 and item3 in slot 16.
								if(chiffre == 9){
									chest.getInventory().setItem(7, new ItemStack(Material.getMaterial(getConfig().getInt("item1")), getConfig().getInt("nbr1")));
									chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
									chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
								}
								// Set 10 is the smallest: only the item2 stack in slot 0. item2
								// appears in nine of the fifteen sets, and in each of them it sits
								// in slot 0.
								if(chiffre == 10){ 
									chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
								}
								if(chiffre == 11){
									// Set 11 puts a strength potion in slot 4 when forcepotion is
									// true, and the item5 stack in slot 5 in any case.
									Potion force = new Potion(PotionType.STRENGTH);
									if (getConfig().getBoolean("forcepotion")) {
										// Slot 4 stays empty when forcepotion is false.
										chest.getInventory().setItem(4, force.toItemStack(1));
									}
									chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
								}
								if(chiffre == 12){
									// Set 12 is the only set with item9, in slot 2. It puts item6
									// in slot 14, whereas the other sets holding item6 use slot
									// 10. Its poison potion goes in slot 5 when poisonpotion is
									// true; otherwise slot 5 stays empty, since this set puts
									// nothing else there.
									chest.getInventory().setItem(2, new ItemStack(Material.getMaterial(getConfig().getInt("item9")), getConfig().getInt("nbr9")));
									chest.getInventory().setItem(14, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
                                    Potion poison = new Potion(PotionType.POISON);									
									if (getConfig().getBoolean("poisonpotion")) {
									chest.getInventory().setItem(5, poison.toItemStack(1));
									}
								}
								if(chiffre == 13){
									chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
									chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
									// Set 13 is the only set with item11 and item10, in slots 20
									// and 13, along with item2 in slot 0 and item5 in slot 5.
									chest.getInventory().setItem(20, new ItemStack(Material.getMaterial(getConfig().getInt("item11")), getConfig().getInt("nbr11")));
									chest.getInventory().setItem(13, new ItemStack(Material.getMaterial(getConfig().getInt("item10")), getConfig().getInt("nbr10")));
								}
								// Set 14 gives item2, item4 and item5 in slots 0, 21 and 5.
								if(chiffre == 14){
									chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
									chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
									chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
								}
								// Set 15 is the only set with item12, placed in slot 8 beside
								// item5 in slot 5.
								if(chiffre == 15){
									chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
									chest.getInventory().setItem(8, new ItemStack(Material.getMaterial(getConfig().getInt("item12")), getConfig().getInt("nbr12")));
								}

							}

			    	           	// Returning here skips the cleanup at the end, so the entry in
			    	           	// chests stays and CloseChest can later restore the block when
			    	           	// this chest is closed.
			    	           	return true;
			    	                		
			    	        }else{
			    	        	// Sent when the id is already listed. No chest is placed, and the
			    	        	// call falls through to the cleanup, which drops the map entry if
			    	        	// this call made it.
			    	        	p.sendMessage(getConfig().getString("nochestmessage"));
			    	        }         
	            	}else{
	            		// With plusieursU true, an intervalle of zero or less means no limit at
	            		// all: no list is touched and each call places a chest.
	            		if (getConfig().getInt("intervalle") <= 0 ){
	                           
	                       	// From here the chest is built as in the single-use branch. This block
	                       	// and the other five copies of the loot table must stay alike, or the
	                       	// odds would differ between VIP and non-VIP players or between rate
	                       	// modes.
	                       	p.sendMessage(getConfig().getString("chestmessage"));
	                       	
	                       	
	 						// Place the loot chest
	 						loc.getBlock().setType(Material.CHEST);
	 						// As before, the state is taken after the first setType so that it is
	 						// a Chest.
	 						Chest chest = ((Chest)loc.getBlock().getState());
	 						loc.getBlock().setType(Material.CHEST);
	 						p.playSound(p.getLocation(), Sound.CHEST_OPEN, 3, 3);
	 						// Same single pass and same fifteen sets as the single-use branch.
	 						for(int counter = 1; counter <= 1; counter++)
	 						{
	 							// Random loot set (1 to 15):
	 							
	 							Random hasard = new Random();
	 							// Uniform draw from 1 to 15, as above.
	 							int chiffre = hasard.nextInt(15) + 1;
	 							
	 							// Item to house chest:
	 							if(chiffre == 1){
	 								
	 								Potion vitesse = new Potion(PotionType.SPEED);
	 								if (getConfig().getBoolean("speedpotion")) {
	 									chest.getInventory().setItem(3, vitesse.toItemStack(1));
	 								}
	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 								chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
	 								chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
	 							}
	 							if(chiffre == 2){
	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
	 								chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
	 							}
	 							if(chiffre == 3){ 
	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
	 							}
	 							if(chiffre == 4){
	 								chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
	 							}
	 							if(chiffre == 5){
	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 								chest.getInventory().setItem(11, new ItemStack(Material.getMaterial(getConfig().getInt("item7")), getConfig().getInt("nbr7")));
	 							}
	 							if(chiffre == 6){
	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
	 							}
	 							if(chiffre == 7){
	 								chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 							}
	 							if(chiffre == 8){
	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 								chest.getInventory().setItem(19, new ItemStack(Material.getMaterial(getConfig().getInt("item8")), getConfig().getInt("nbr8")));
	 							}
	 							if(chiffre == 9){
	 								chest.getInventory().setItem(7, new ItemStack(Material.getMaterial(getConfig().getInt("item1")), getConfig().getInt("nbr1")));
	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 								chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
	 							}
	 							if(chiffre == 10){ 
	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 							}
	 							if(chiffre == 11){
	 								Potion force = new Potion(PotionType.STRENGTH);
	 								if (getConfig().getBoolean("forcepotion")) {
	 									chest.getInventory().setItem(4, force.toItemStack(1));
	 								}
	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 							}
	 							if(chiffre == 12){
	 								chest.getInventory().setItem(2, new ItemStack(Material.getMaterial(getConfig().getInt("item9")), getConfig().getInt("nbr9")));
	 								chest.getInventory().setItem(14, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
	                                 Potion poison = new Potion(PotionType.POISON);									
	 								if (getConfig().getBoolean("poisonpotion")) {
	 								chest.getInventory().setItem(5, poison.toItemStack(1));
	 								}
	 							}
	 							if(chiffre == 13){
	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 								chest.getInventory().setItem(20, new ItemStack(Material.getMaterial(getConfig().getInt("item11")), getConfig().getInt("nbr11")));
	 								chest.getInventory().setItem(13, new ItemStack(Material.getMaterial(getConfig().getInt("item10")), getConfig().getInt("nbr10")));
	 							}
	 							if(chiffre == 14){
	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 								chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 							}
	 							if(chiffre == 15){
	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 								chest.getInventory().setItem(8, new ItemStack(Material.getMaterial(getConfig().getInt("item12")), getConfig().getInt("nbr12")));
	 							}

	 						}

	 	    	           	// Returns before the cleanup, keeping the chests entry for this
	 	    	           	// unlimited call.
	 	    	           	return true;
			    	        
			    	        
			                	
	            		}else {	
	            		// The earlier test sent zero and below to the branch above, so this
	            		// condition holds whenever it is reached.
	            		if (getConfig().getInt("intervalle") > 0 ){
	            			
	            			// A listed id means the player's earlier call has not yet been cleared
	            			// by its delayed task or by a respawn with afterdeath on.
	            			if (!(cooldown.contains(p.getUniqueId()))) {

	 			    	        	// The id is listed before the chest is built and before the
	 			    	        	// task is scheduled, so a repeat call right after already sees
	 			    	        	// the cooldown.
	 			    	        	cooldown.add(p.getUniqueId());
	             				
	 	                        	p.sendMessage(getConfig().getString("chestmessage"));
	 	                        	
	 	                        
	 	 						// Place the loot chest
	 	 						loc.getBlock().setType(Material.CHEST);
	 	 						// State read after the block becomes a chest, as in the branches
	 	 						// above.
	 	 						Chest chest = ((Chest)loc.getBlock().getState());
	 	 						loc.getBlock().setType(Material.CHEST);
	 	 						p.playSound(p.getLocation(), Sound.CHEST_OPEN, 3, 3);
	 	 						// Third copy of the loot table, used by VIP players under a
	 	 						// cooldown.
	 	 						for(int counter = 1; counter <= 1; counter++)
	 	 						{
	 	 							// Random loot set (1 to 15):
	 	 							
	 	 							Random hasard = new Random();
	 	 							int chiffre = hasard.nextInt(15) + 1;
	 	 							
	 	 							// Item to house chest:
	 	 							if(chiffre == 1){
	 	 								
	 	 								Potion vitesse = new Potion(PotionType.SPEED);
	 	 								if (getConfig().getBoolean("speedpotion")) {
	 	 									chest.getInventory().setItem(3, vitesse.toItemStack(1));
	 	 								}
	 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 	 								chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
	 	 								chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
	 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
	 	 							}
	 	 							if(chiffre == 2){
	 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
	 	 								chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
	 	 							}
	 	 							if(chiffre == 3){ 
	 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
	 	 							}
	 	 							if(chiffre == 4){
	 	 								chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
	 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
	 	 							}
	 	 							if(chiffre == 5){
	 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 	 								chest.getInventory().setItem(11, new ItemStack(Material.getMaterial(getConfig().getInt("item7")), getConfig().getInt("nbr7")));
	 	 							}
	 	 							if(chiffre == 6){
	 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
	 	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
	 	 							}
	 	 							if(chiffre == 7){
	 	 								chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
	 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 	 							}
	 	 							if(chiffre == 8){
	 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 	 								chest.getInventory().setItem(19, new ItemStack(Material.getMaterial(getConfig().getInt("item8")), getConfig().getInt("nbr8")));
	 	 							}
	 	 							if(chiffre == 9){
	 	 								chest.getInventory().setItem(7, new ItemStack(Material.getMaterial(getConfig().getInt("item1")), getConfig().getInt("nbr1")));
	 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 	 								chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
	 	 							}
	 	 							if(chiffre == 10){ 
	 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 	 							}
	 	 							if(chiffre == 11){
	 	 								Potion force = new Potion(PotionType.STRENGTH);
	 	 								if (getConfig().getBoolean("forcepotion")) {
	 	 									chest.getInventory().setItem(4, force.toItemStack(1));
	 	 								}
	 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 	 							}
	 	 							if(chiffre == 12){
	 	 								chest.getInventory().setItem(2, new ItemStack(Material.getMaterial(getConfig().getInt("item9")), getConfig().getInt("nbr9")));
	 	 								chest.getInventory().setItem(14, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
	 	                                 Potion poison = new Potion(PotionType.POISON);									
	 	 								if (getConfig().getBoolean("poisonpotion")) {
	 	 								chest.getInventory().setItem(5, poison.toItemStack(1));
	 	 								}
	 	 							}
	 	 							if(chiffre == 13){
	 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 	 								chest.getInventory().setItem(20, new ItemStack(Material.getMaterial(getConfig().getInt("item11")), getConfig().getInt("nbr11")));
	 	 								chest.getInventory().setItem(13, new ItemStack(Material.getMaterial(getConfig().getInt("item10")), getConfig().getInt("nbr10")));
	 	 							}
	 	 							if(chiffre == 14){
	 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
	 	 								chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
	 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 	 							}
	 	 							if(chiffre == 15){
	 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
	 	 								chest.getInventory().setItem(8, new ItemStack(Material.getMaterial(getConfig().getInt("item12")), getConfig().getInt("nbr12")));
	 	 							}

	 	 						}

	 	 						// Schedules the end of the cooldown intervalle server ticks from
	 	 						// now, on the main thread. At the nominal 20 ticks per second, an
	 	 						// intervalle of 200 gives about 10 seconds and 30 gives 1.5
	 	 						// seconds. The Runnable captures p and removes by its id, which
	 	 						// stays the same across logins.
	 	 						getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
	 		                    	
	 								@Override
	 								public void run() {
	 		                    		
	 		                    		// If a respawn with afterdeath on has already removed the
	 		                    		// id, this remove finds nothing, but the ReUseSponsor
	 		                    		// message is still sent.
	 		                    		cooldown.remove(p.getUniqueId());	 			                    		
	 		               			p.sendMessage(getConfig().getString("ReUseSponsor"));
	 		                    		
	 			           		 } 
	 		                             
	 		                	
	 		                    }, getConfig().getLong("intervalle")); 
	 	 	    	           	// Returns before the cleanup, so the chests entry stays for
	 	 	    	           	// CloseChest.
	 	 	    	           	return true;
				    	        
				    	        
				                	
		            		}else { 
		            			// Tells a player who is still waiting the full interval, not the
		            			// time that remains. The tick count is divided by 20 with integer
		            			// division, so 200 ticks shows 10 Sec, 30 ticks shows 1 Sec and 10
		            			// ticks shows 0 Sec.
		            			p.sendMessage("[Sponsor] "+"tu a deja utilisé ton sponsor, pour le reutiliser, tu doit attendre "+(getConfig().getInt("intervalle") / 20) + " Sec");
		            			
		            		}
	            		}
	            	}
	            	}
	            }else {
	            	// Refusal for a player who lacks sponsor.VIP while VIP mode is on. No list
	            	// changes and no chest is placed.
	            	p.sendMessage("[Sponsor] vous n'avez pas la permission de faire ça !");
	            }
	            
	            	}else {
	            		
	            		// With VIP off, this branch repeats the three rate rules above without any
	            		// permission check: one use through the sponsor list, no limit when
	            		// intervalle is zero or below, and the cooldown list otherwise.
	            		if (!(getConfig().getBoolean("plusieursU"))) {
						    	           	
						    	           	// Same single-use test as the VIP branch, on the same
						    	           	// sponsor list, so switching VIP on or off does not
						    	           	// give anyone a fresh use.
						    	           	if (!(sponsor.contains(p.getUniqueId()))) {
						    	           		
						    	        	sponsor.add(p.getUniqueId());
										
										// Place the loot chest
										p.sendMessage(getConfig().getString("chestmessage"));
										loc.getBlock().setType(Material.CHEST);
										// State read after the block becomes a chest, so the cast
										// to Chest holds.
										Chest chest = ((Chest)loc.getBlock().getState());
										loc.getBlock().setType(Material.CHEST);
										p.playSound(p.getLocation(), Sound.CHEST_OPEN, 3, 3);
										// Fourth copy of the loot table, for non-VIP single use.
										for(int counter = 1; counter <= 1; counter++)
										{
											// Random loot set (1 to 15):
											
											Random hasard = new Random();
											// Uniform draw from 1 to 15.
											int chiffre = hasard.nextInt(15) + 1;
											
											// Item to house chest:
											
											if(chiffre == 1){
												Potion vitesse = new Potion(PotionType.SPEED);
												if (getConfig().getBoolean("speedpotion")) {
													chest.getInventory().setItem(3, vitesse.toItemStack(1));
												}
												chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
												chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
												chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
												chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
												chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
											}
											if(chiffre == 2){
												chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
												chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
												chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
											}
											if(chiffre == 3){ 
												chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
												chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
												chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
											}
											if(chiffre == 4){
												chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
												chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
												chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
											}
											if(chiffre == 5){
												chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
												chest.getInventory().setItem(11, new ItemStack(Material.getMaterial(getConfig().getInt("item7")), getConfig().getInt("nbr7")));
											}
											if(chiffre == 6){
												chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
												chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
												chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
											}
											if(chiffre == 7){
												chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
												chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
											}
											if(chiffre == 8){
												chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
												chest.getInventory().setItem(19, new ItemStack(Material.getMaterial(getConfig().getInt("item8")), getConfig().getInt("nbr8")));
											}
											if(chiffre == 9){
												chest.getInventory().setItem(7, new ItemStack(Material.getMaterial(getConfig().getInt("item1")), getConfig().getInt("nbr1")));
												chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
												chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
											}
											if(chiffre == 10){ 
												chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
											}
											if(chiffre == 11){
												Potion force = new Potion(PotionType.STRENGTH);
												if (getConfig().getBoolean("forcepotion")) {
													chest.getInventory().setItem(4, force.toItemStack(1));
												}
												chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
											}
											if(chiffre == 12){
												chest.getInventory().setItem(2, new ItemStack(Material.getMaterial(getConfig().getInt("item9")), getConfig().getInt("nbr9")));
												chest.getInventory().setItem(14, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
		                                         Potion poison = new Potion(PotionType.POISON);									
												if (getConfig().getBoolean("poisonpotion")) {
												chest.getInventory().setItem(5, poison.toItemStack(1));
												}
											}
											if(chiffre == 13){
												chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
												chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
												chest.getInventory().setItem(20, new ItemStack(Material.getMaterial(getConfig().getInt("item11")), getConfig().getInt("nbr11")));
												chest.getInventory().setItem(13, new ItemStack(Material.getMaterial(getConfig().getInt("item10")), getConfig().getInt("nbr10")));
											}
											if(chiffre == 14){
												chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
												chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
												chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
											}
											if(chiffre == 15){
												chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
												chest.getInventory().setItem(8, new ItemStack(Material.getMaterial(getConfig().getInt("item12")), getConfig().getInt("nbr12")));
											}

										}

						    	           	// Returns before the cleanup, keeping this chest's
						    	           	// entry in chests.
						    	           	return true;
						    	                		
						    	        }else{
						    	        	// Already used: no chest is placed, and the cleanup
						    	        	// drops this call's map entry.
						    	        	p.sendMessage(getConfig().getString("nochestmessage"));
						    	        }         
				            	}else{
				            		// No limit when intervalle is zero or below, exactly as in the
				            		// VIP branch.
				            		if (getConfig().getInt("intervalle") <= 0 ){
				                           
				                       	p.sendMessage(getConfig().getString("chestmessage"));
				                       	
				                       	
				 						// Place the loot chest
				 						loc.getBlock().setType(Material.CHEST);
				 						// State read after the block becomes a chest.
				 						Chest chest = ((Chest)loc.getBlock().getState());
				 						loc.getBlock().setType(Material.CHEST);
				 						p.playSound(p.getLocation(), Sound.CHEST_OPEN, 3, 3);
				 						// Fifth copy of the loot table, for non-VIP calls with no
				 						// limit.
				 						for(int counter = 1; counter <= 1; counter++)
				 						{
				 							// Random loot set (1 to 15):
				 							
				 							Random hasard = new Random();
				 							int chiffre = hasard.nextInt(15) + 1;
				 							
				 							// Item to house chest:
				 							if(chiffre == 1){
				 								
				 								Potion vitesse = new Potion(PotionType.SPEED);
				 								if (getConfig().getBoolean("speedpotion")) {
				 									chest.getInventory().setItem(3, vitesse.toItemStack(1));
				 								}
				 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 								chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
				 								chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
				 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
				 							}
				 							if(chiffre == 2){
				 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
				 								chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
				 							}
				 							if(chiffre == 3){ 
				 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
				 							}
				 							if(chiffre == 4){
				 								chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
				 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
				 							}
				 							if(chiffre == 5){
				 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 								chest.getInventory().setItem(11, new ItemStack(Material.getMaterial(getConfig().getInt("item7")), getConfig().getInt("nbr7")));
				 							}
				 							if(chiffre == 6){
				 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
				 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
				 							}
				 							if(chiffre == 7){
				 								chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
				 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 							}
				 							if(chiffre == 8){
				 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 								chest.getInventory().setItem(19, new ItemStack(Material.getMaterial(getConfig().getInt("item8")), getConfig().getInt("nbr8")));
				 							}
				 							if(chiffre == 9){
				 								chest.getInventory().setItem(7, new ItemStack(Material.getMaterial(getConfig().getInt("item1")), getConfig().getInt("nbr1")));
				 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 								chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
				 							}
				 							if(chiffre == 10){ 
				 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 							}
				 							if(chiffre == 11){
				 								Potion force = new Potion(PotionType.STRENGTH);
				 								if (getConfig().getBoolean("forcepotion")) {
				 									chest.getInventory().setItem(4, force.toItemStack(1));
				 								}
				 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 							}
				 							if(chiffre == 12){
				 								chest.getInventory().setItem(2, new ItemStack(Material.getMaterial(getConfig().getInt("item9")), getConfig().getInt("nbr9")));
				 								chest.getInventory().setItem(14, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
				                                 Potion poison = new Potion(PotionType.POISON);									
				 								if (getConfig().getBoolean("poisonpotion")) {
				 								chest.getInventory().setItem(5, poison.toItemStack(1));
				 								}
				 							}
				 							if(chiffre == 13){
				 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 								chest.getInventory().setItem(20, new ItemStack(Material.getMaterial(getConfig().getInt("item11")), getConfig().getInt("nbr11")));
				 								chest.getInventory().setItem(13, new ItemStack(Material.getMaterial(getConfig().getInt("item10")), getConfig().getInt("nbr10")));
				 							}
				 							if(chiffre == 14){
				 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 								chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
				 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 							}
				 							if(chiffre == 15){
				 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 								chest.getInventory().setItem(8, new ItemStack(Material.getMaterial(getConfig().getInt("item12")), getConfig().getInt("nbr12")));
				 							}

				 						}

				 	    	           	// Returns before the cleanup, keeping the entry.
				 	    	           	return true;
						    	        
						    	        
						                	
				            		}else { 
				            		// Holds whenever reached, because zero and below were handled
				            		// just above.
				            		if (getConfig().getInt("intervalle") > 0 ){
				            			
				            			// Shares the cooldown list with the VIP branch, so a
				            			// player on cooldown stays blocked if VIP mode is toggled.
				            			if (!(cooldown.contains(p.getUniqueId()))) {

				 			    	        	// Listed before the chest is built, so the cooldown
				 			    	        	// applies at once.
				 			    	        	cooldown.add(p.getUniqueId());
				             				
				 	                        	p.sendMessage(getConfig().getString("chestmessage"));
				 	                        	
				 	                        
				 	 						// Place the loot chest
				 	 						loc.getBlock().setType(Material.CHEST);
				 	 						// State read after the block becomes a chest.
				 	 						Chest chest = ((Chest)loc.getBlock().getState());
				 	 						loc.getBlock().setType(Material.CHEST);
				 	 						p.playSound(p.getLocation(), Sound.CHEST_OPEN, 3, 3);
				 	 						// Sixth copy of the loot table, for non-VIP calls
				 	 						// under a cooldown.
				 	 						for(int counter = 1; counter <= 1; counter++)
				 	 						{
				 	 							// Random loot set (1 to 15):
				 	 							
				 	 							Random hasard = new Random();
				 	 							int chiffre = hasard.nextInt(15) + 1;
				 	 							
				 	 							// Item to house chest:
				 	 							if(chiffre == 1){
				 	 								
				 	 								Potion vitesse = new Potion(PotionType.SPEED);
				 	 								if (getConfig().getBoolean("speedpotion")) {
				 	 									chest.getInventory().setItem(3, vitesse.toItemStack(1));
				 	 								}
				 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 	 								chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
				 	 								chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
				 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
				 	 							}
				 	 							if(chiffre == 2){
				 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
				 	 								chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
				 	 							}
				 	 							if(chiffre == 3){ 
				 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
				 	 							}
				 	 							if(chiffre == 4){
				 	 								chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
				 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
				 	 							}
				 	 							if(chiffre == 5){
				 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 	 								chest.getInventory().setItem(11, new ItemStack(Material.getMaterial(getConfig().getInt("item7")), getConfig().getInt("nbr7")));
				 	 							}
				 	 							if(chiffre == 6){
				 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
				 	 								chest.getInventory().setItem(10, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
				 	 							}
				 	 							if(chiffre == 7){
				 	 								chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
				 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 	 							}
				 	 							if(chiffre == 8){
				 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 	 								chest.getInventory().setItem(19, new ItemStack(Material.getMaterial(getConfig().getInt("item8")), getConfig().getInt("nbr8")));
				 	 							}
				 	 							if(chiffre == 9){
				 	 								chest.getInventory().setItem(7, new ItemStack(Material.getMaterial(getConfig().getInt("item1")), getConfig().getInt("nbr1")));
				 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 	 								chest.getInventory().setItem(16, new ItemStack(Material.getMaterial(getConfig().getInt("item3")), getConfig().getInt("nbr3")));
				 	 							}
				 	 							if(chiffre == 10){ 
				 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 	 							}
				 	 							if(chiffre == 11){
				 	 								Potion force = new Potion(PotionType.STRENGTH);
				 	 								if (getConfig().getBoolean("forcepotion")) {
				 	 									chest.getInventory().setItem(4, force.toItemStack(1));
				 	 								}
				 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 	 							}
				 	 							if(chiffre == 12){
				 	 								chest.getInventory().setItem(2, new ItemStack(Material.getMaterial(getConfig().getInt("item9")), getConfig().getInt("nbr9")));
				 	 								chest.getInventory().setItem(14, new ItemStack(Material.getMaterial(getConfig().getInt("item6")), getConfig().getInt("nbr6")));
				 	                                 Potion poison = new Potion(PotionType.POISON);									
				 	 								if (getConfig().getBoolean("poisonpotion")) {
				 	 								chest.getInventory().setItem(5, poison.toItemStack(1));
				 	 								}
				 	 							}
				 	 							if(chiffre == 13){
				 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 	 								chest.getInventory().setItem(20, new ItemStack(Material.getMaterial(getConfig().getInt("item11")), getConfig().getInt("nbr11")));
				 	 								chest.getInventory().setItem(13, new ItemStack(Material.getMaterial(getConfig().getInt("item10")), getConfig().getInt("nbr10")));
				 	 							}
				 	 							if(chiffre == 14){
				 	 								chest.getInventory().setItem(0, new ItemStack(Material.getMaterial(getConfig().getInt("item2")), getConfig().getInt("nbr2")));
				 	 								chest.getInventory().setItem(21, new ItemStack(Material.getMaterial(getConfig().getInt("item4")), getConfig().getInt("nbr4")));
				 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 	 							}
				 	 							if(chiffre == 15){
				 	 								chest.getInventory().setItem(5, new ItemStack(Material.getMaterial(getConfig().getInt("item5")), getConfig().getInt("nbr5")));
				 	 								chest.getInventory().setItem(8, new ItemStack(Material.getMaterial(getConfig().getInt("item12")), getConfig().getInt("nbr12")));
				 	 							}

				 	 						}

				 	 						// Same delayed release as the VIP branch: intervalle
				 	 						// ticks later the id leaves cooldown and ReUseSponsor
				 	 						// is sent.
				 	 						getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				 		                    	
				 								@Override
				 								public void run() {
				 		                    		
				 		                    		// Removes nothing if a respawn with afterdeath on
				 		                    		// got there first; the message is sent anyway.
				 		                    		cooldown.remove(p.getUniqueId());	 			                    		
				 		               			p.sendMessage(getConfig().getString("ReUseSponsor"));
				 		                    		
				 			           		 } 
				 		                             
				 		                	
				 		                    }, getConfig().getLong("intervalle")); 
				 	 	    	           	// Returns before the cleanup, keeping the entry.
				 	 	    	           	return true;
							    	        
							    	        
							                	
					            		}else { 
					            			// Shows the same full-interval figure as the VIP
					            			// branch, intervalle divided by 20 and rounded down;
					            			// only the message prefix differs.
					            			p.sendMessage("§l§0[§6Sponsor§0] §2"+"tu a deja utilisé ton sponsor, pour le reutiliser, tu doit attendre "+(getConfig().getInt("intervalle") / 20) + " Sec");
					            			
					            		}
				            		}
				            	}
	            		
	            	}
	            
	            	}
			// No chest was placed, so a spot that this call recorded is dropped again.
			if (newChest) {
				// For example, a player still on cooldown at a fresh spot adds an entry at the
				// start and loses it here, which leaves the map as it was. When newChest is false,
				// the entry belongs to an earlier chest at this spot and is kept.
				chests.remove(loc.getBlock());
			}
		}else{
			
			// Reached when the command is not named sponsor. The message is both logged to the
			// console and sent to the player.
			this.getLogger().info("[Sponsor] there is a problem in the config file, we will try to get this error out !");
			p.sendMessage("[Sponsor] there is a problem in the config file, we will try to get this error out !");
			
     	    // saveConfig writes the configuration currently in memory back to config.yml. The call
     	    // then ends with no chest and no map change, since putIfAbsent runs only inside the
     	    // sponsor branch.
     	    saveConfig();
     	    
     	    return true;
			
		
		
		}	
		// Reached after any refusal in the sponsor branch, once the cleanup has run.
		return true;
		
	}
	
	

	    /**
	     * Runs on every respawn, whatever caused the death.
	     */
	    @EventHandler
		public void Ondeath(PlayerRespawnEvent evt) {
		    // The respawning player, whose id drives both list removals.
		    Player p = evt.getPlayer();
		  
		    
		    // With afterdeath true, a respawn resets both limits for the player: they leave the
		    // single-use list and the cooldown list, so their next call succeeds. The ReUseSponsor
		    // message is sent on every such respawn, even to a player who was in neither list.
		    // While afterdeath stays false, a single-use player can call again only after a
		    // restart.
		    if (getConfig().getBoolean("afterdeath")) {
			    sponsor.remove(p.getUniqueId());
			    // A cooldown task still pending for this player will later remove nothing and send
			    // ReUseSponsor a second time.
			    cooldown.remove(p.getUniqueId());
			    p.sendMessage(getConfig().getString("ReUseSponsor"));
		    }

		    
	    }      
	    
	    /**
	     * Runs when any chest-type inventory is closed by any player, not only the sponsor chest.
	     * It acts only on a sponsor chest's own inventory, and only when coffredispawn is true.
	     */
	    @EventHandler()
	    public void CloseChest(InventoryCloseEvent evt) {
	    	
            
            // No sponsor chest placed yet: nothing to restore
            if (loc != null && getConfig().getBoolean("coffredispawn") && evt.getInventory().getType().equals(InventoryType.CHEST)
                    && evt.getInventory().getHolder() instanceof Chest && chests.containsKey(((Chest) evt.getInventory().getHolder()).getBlock())){
                
                // Replaces this chest with the block type captured when it was placed.
                Block chestBlock = ((Chest) evt.getInventory().getHolder()).getBlock();
                // remove both returns the recorded type id and deletes the entry, so a second
                // close event for this spot finds no entry and does nothing. setTypeId then
                // overwrites the chest with that recorded id. The whole check needs loc set,
                // coffredispawn true, a CHEST inventory whose holder is a Chest block state, and a
                // block present in chests; a holder of any other type is ignored.
                chestBlock.setTypeId(chests.remove(chestBlock));
            	
        
            }
            
	    }
	    
	    
}
