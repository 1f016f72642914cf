/*
 * Guards toll blocks against being broken, where a toll is a block whose coordinates are stored in
 * the plugin config under a player's name. The owner is looked up among offline players first and
 * then online players. If the breaker is neither op nor holds trolltoll.mod, the break is
 * cancelled. Otherwise the stored entry is cleared, along with one for a same-type block directly
 * above or below, and the config is saved.
 */
package events;

import ixlara.trolltoll.TrollToll;

import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.permissions.Permission;

public class playerBlockBreak implements Listener {
	TrollToll plugin;
	
	public playerBlockBreak(TrollToll instance) {
		plugin = instance;
	}
 
	@EventHandler
	public void playerBlockBreak(BlockBreakEvent event) {
		
		Player player = event.getPlayer();
		Block block = event.getBlock();
		
		// Key suffix such as ".10,64,-3" for a block at (10,64,-3), which is appended to a player
		// name to form a config path.
		String coordinates = "." + Integer.toString(block.getX()) + "," + Integer.toString(block.getY()) + "," + Integer.toString(block.getZ());
	
		String owner = null;
		
		// Only the first player whose name plus this suffix exists in the config becomes the
		// owner.
		for (OfflinePlayer offlinePlayer : plugin.getServer().getOfflinePlayers()) {
			if (plugin.getConfig().contains(offlinePlayer.getName() + coordinates)) {
				owner = offlinePlayer.getName();
				break;
			}
		}
		
		if (owner == null) {
			for (Player tPlayer : plugin.getServer().getOnlinePlayers()) {
				if (plugin.getConfig().contains(tPlayer.getName() + coordinates)) {
					owner = tPlayer.getName();
					break;
				}
			}
		}
	
		if (owner != null) {
	
			//Check for permission
			if (!player.isOp() && !player.hasPermission(new Permission("trolltoll.mod"))) {
				TrollToll.sendMessage(player, "Insufficent permissions to break this toll!", 1);
				event.setCancelled(true);
				return;
			
			//Toll was broken
			} else { 
				
				//Find the other half of a two-block toll
				Block blockUpper = player.getWorld().getBlockAt(block.getX(), block.getY() + 1, block.getZ());
				Block blockLower = player.getWorld().getBlockAt(block.getX(), block.getY() - 1, block.getZ());
				Block secondBlock = null;
				
				// The block above is checked first, so if both neighbours match in type, only the
				// upper one is cleared.
				if (blockUpper.getType() == block.getType()) secondBlock = blockUpper;
				else if (blockLower.getType() == block.getType()) secondBlock = blockLower;
					
				try {
					if (plugin.getConfig().get(owner + coordinates) != null) {
						
						plugin.getConfig().getConfigurationSection(owner).set(coordinates, null);
						plugin.saveConfig();
						
						if (secondBlock != null) {
							
							coordinates = Integer.toString(secondBlock.getX()) + "," + Integer.toString(secondBlock.getY()) + "," + Integer.toString(secondBlock.getZ());
							plugin.getConfig().getConfigurationSection(owner).set(coordinates, null);
							plugin.saveConfig();
						}
						TrollToll.sendMessage(player, "Successfully removed toll!", 0);
						
					} else {		
						TrollToll.sendMessage(player, "You don't own this toll or a toll isn't set!", 1);
					}
					
				} catch (Exception e) {
					TrollToll.sendMessage(player, "You don't own this toll or a toll isn't set!", 1);
				}
			}	
		}		
	}
}
