/*
 * Charges a toll when a player right-clicks a block that some player has registered in the plugin
 * config under a key of the owner's name followed by the block's coordinates. The handler finds
 * the owner, reads that entry's price, time window and direction, and lets the player through for
 * free when either condition matches. Otherwise it moves the price from the clicker to the owner
 * through the Essentials economy, or cancels the click if that fails. In every case that is not
 * cancelled, it schedules a task that shuts the block again if it is still open.
 */
package events;

import com.earth2me.essentials.api.Economy;
import com.earth2me.essentials.api.NoLoanPermittedException;
import com.earth2me.essentials.api.UserDoesNotExistException;

import ixlara.trolltoll.BlockFacing;
import ixlara.trolltoll.TrollToll;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.material.Door;
import org.bukkit.material.Gate;
import org.bukkit.material.TrapDoor;
import org.bukkit.scheduler.BukkitRunnable;

public class playerInteractEvent implements Listener {
	TrollToll plugin;
	
	public playerInteractEvent(TrollToll instance) {
		plugin = instance;
	}

	@EventHandler
	public void playerInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();		
		
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
						
			final Block block = event.getClickedBlock();
			boolean exists = false;
			String ownerName = null;
			
			// Builds the key suffix, so a block at 10, 64, -3 owned by Steve is looked up under
			// "Steve.10,64,-3".
			String coordinates = "." + Integer.toString(block.getX()) + "," + Integer.toString(block.getY()) + "," + Integer.toString(block.getZ());
					
			for (OfflinePlayer offlinePlayer : plugin.getServer().getOfflinePlayers()) {
		
				if (plugin.getConfig().get(offlinePlayer.getName() + coordinates) != null) {
					exists = true;
					ownerName = offlinePlayer.getName();
					break;
				}
			}
			
			// This loop runs even after the offline scan found a match, so an online owner
			// overwrites the name found there.
			for (Player tPlayer : plugin.getServer().getOnlinePlayers()) {
				
				if (plugin.getConfig().get(tPlayer.getName() + coordinates) != null) {
					exists = true;
					ownerName = tPlayer.getName();
					break;
				}
			}

			
			if (exists) {
				// A missing price reads as 0, so the economy calls below then move nothing.
				int price = plugin.getConfig().getInt(ownerName + coordinates + ".price");
				String startTime = plugin.getConfig().getString(ownerName + coordinates + ".start");
				String endTime = plugin.getConfig().getString(ownerName + coordinates + ".finish");
				String tollDirection = plugin.getConfig().getString(ownerName + coordinates + ".direction");
				String playerDirection = BlockFacing.locationToFace(player.getLocation()).toString();
				boolean hasTime = false;
				boolean hasDirection = false;
				
				//Check time
				if (startTime != null) {
					
					// A window matches only when start ≤ time ≤ finish, e.g. start 0, finish
					// 12000, time 6000 makes the click free; a window whose start exceeds its
					// finish matches no time.
					int time = (int) player.getWorld().getTime();
					int sTime = 0;
					int eTime = 0;
					
					try {
						sTime = Integer.parseInt(startTime);
						eTime = Integer.parseInt(endTime);
						if (sTime <= time && eTime >= time) hasTime = true;
						
					} catch (Exception e) {
						// A missing finish or a non-numeric value makes parsing throw, so the
						// window is treated as not matching and the player is charged.
						e.printStackTrace();
					}
				}
				
				//Check direction
				if (tollDirection != null) {
					
					// Entry is free when the player faces the opposite way to the stored
					// direction; a substring test lets any facing whose text contains SOUTH match
					// "north".
					if (tollDirection.equalsIgnoreCase("north") && playerDirection.contains("SOUTH")) hasDirection = true;
					else if (tollDirection.equalsIgnoreCase("south") && playerDirection.contains("NORTH")) hasDirection = true;
					else if (tollDirection.equalsIgnoreCase("east") && playerDirection.contains("WEST")) hasDirection = true;
					else if (tollDirection.equalsIgnoreCase("west") && playerDirection.contains("EAST")) hasDirection = true;
				}
				
				//Charge player	
				if (!hasTime && !hasDirection) {
					try {
						
						// The owner is credited only after the subtract succeeds; a failure of
						// either call skips the following steps and cancels the interaction.
						if (Economy.hasEnough(player.getName(), price)) {
							Economy.subtract(player.getName(), price);
							Economy.add(ownerName, price);
							TrollToll.sendMessage(player, "Opened " + block.getType().name() + " for $" + price, 0);	
						} else {
							TrollToll.sendMessage(player, "Insufficent funds to open this toll!", 1);
							// Cancelling stops the block from opening, and the early return also
							// skips scheduling the close task.
							event.setCancelled(true);
							return;
						}
						
					} catch (NoLoanPermittedException | UserDoesNotExistException e) {
						e.printStackTrace();
						event.setCancelled(true);
						return;
					}
				} 
				// Free passage still falls through to schedule the close task below.
				if (hasTime || hasDirection) {
					TrollToll.sendMessage(player, "Opened " + block.getType().name() + " for free", 0);	
				}	
				
				//Close the door, gate or trap door again after a short delay
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new BukkitRunnable() {
					// Runs 25 server ticks after the click, on the main thread, using the final
					// block captured from the handler.
					public void run() {
					
						if (block.getType() == Material.ACACIA_DOOR ||
							block.getType() == Material.BIRCH_DOOR ||
							block.getType() == Material.DARK_OAK_DOOR ||
							block.getType() == Material.JUNGLE_DOOR ||
							block.getType() == Material.SPRUCE_DOOR ||
							block.getType() == Material.WOODEN_DOOR) {
								
							Block lowerHalf = block;		
							BlockState blockState = block.getState();
							Door door = (Door) blockState.getData();
								
								// The door's open flag lives in the lower half's data, so a click
								// on the top half reads and toggles the block below it.
								if (door.isTopHalf()) {
									
									lowerHalf = block.getRelative(BlockFace.DOWN);
									blockState = lowerHalf.getState();
									door = (Door) blockState.getData();
									
										if (door.isOpen()) {
											// XOR with 0x4 flips the open bit; the isOpen check
											// first ensures the flip always closes and never opens
											// the door.
											lowerHalf.setData((byte) (lowerHalf.getData() ^ 0x4));
										}
									
								} else {
								
									if (door.isOpen()) {
										block.setData((byte) (block.getData() ^ 0x4));
									}
								}
								
							} else if (block.getType() == Material.FENCE_GATE ||
									block.getType() == Material.ACACIA_FENCE_GATE ||
									block.getType() == Material.BIRCH_FENCE_GATE ||
									block.getType() == Material.DARK_OAK_FENCE_GATE ||
									block.getType() == Material.JUNGLE_FENCE_GATE ||
									block.getType() == Material.SPRUCE_FENCE_GATE) {
										
								BlockState blockState = block.getState();
								Gate fgate = (Gate) blockState.getData();
					
								if (fgate.isOpen()) {
									block.setData((byte) (block.getData() ^ 0x4));
								}
								
							} else if (block.getType() == Material.TRAP_DOOR) {
								
								BlockState blockState = block.getState();
								TrapDoor tdoor = (TrapDoor) blockState.getData();
							
								if (tdoor.isOpen()) {
									// Trap doors and fence gates use the same bit, so the same
									// guarded flip shuts them.
									block.setData((byte) (block.getData() ^ 0x4));
								}
							}			
					}
				}, 25L);	
			} 			
			}	
		}
	}
