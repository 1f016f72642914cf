/*
 * Runs a Bukkit plugin that lets players put a price on doors, gates, chests and similar blocks
 * through the /toll command. On enable it looks up Essentials, writes a default block list file if
 * none exists, reads that file into the static blockOptions text, registers two listeners and
 * saves the default config. The /toll handler checks permissions and the block the player is
 * looking at. It then stores or deletes config entries whose path is the player's name followed by
 * the block's comma-joined coordinates, such as name.10,64,-3.price. The listeners receive this
 * plugin instance, and the static fields can be read from other classes.
 */
package ixlara.trolltoll;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.api.Economy;

import events.playerBlockBreak;
import events.playerInteractEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class TrollToll extends JavaPlugin implements Listener {
    /**
     * Bukkit's shared "Minecraft" logger, used here only to report a missing Essentials plugin.
     */
    private static final Logger log = Logger.getLogger("Minecraft");
    /**
     * Stays null until onEnable fills it.
     */
    public static Essentials ess = null;
    /**
     * Set by makeBlockConfig and logToFile; getBlockConfig builds its file path from it, so one of
     * those must run before that read.
     */
    public static File dataFolder;
    /**
     * Whole text of block_config.txt with one material name per line; /toll checks the targeted
     * block's name against it with a substring search.
     */
    public static String blockOptions;
	
	public static Economy econ = null;
    
    
    public void onEnable() {				
    	// If the lookup or the cast to Essentials throws, the plugin disables itself and skips the
    	// rest of setup.
    	try {
    		ess = (Essentials) this.getServer().getPluginManager().getPlugin("Essentials");
        } catch (Exception e) {
            log.severe(String.format("[%s] - Disabled due to no Essentials dependency found!", this.getDescription().getName()));
            this.getServer().getPluginManager().disablePlugin(this);
            return;
        }
    	
    	// The file must exist and dataFolder must be set before getBlockConfig reads it, so these
    	// two calls have to stay in this order.
    	makeBlockConfig();
    	blockOptions = getBlockConfig();
        
        this.registerEvents();
        this.loadConfiguration();
	}
	
	public void onDisable(){
		// Writes the in-memory config, including every toll set or removed this session, back to
		// disk on shutdown.
		this.saveConfig();
	}
    
    /**
     * Creates the data folder and writes the default list of toll-capable materials, one enum name
     * per line, but only when block_config.txt is missing. An existing file is left untouched, so
     * edits to it survive restarts and are picked up on the next enable.
     */
    public void makeBlockConfig() {    	
        try {
        	//Create the folder if it doesnt exist
        	dataFolder = getDataFolder();
        	if(!dataFolder.exists()) {
        		// mkdir creates only the last folder level, not any missing parents.
        		dataFolder.mkdir();
        		
        	}

        	File saveTo = new File(getDataFolder(), "block_config.txt");

        	if (!saveTo.exists()){
        		saveTo.createNewFile();                
        		// The file was just created empty, so opening it in append mode simply writes the
        		// defaults from the start.
        		FileWriter fw = new FileWriter(saveTo, true);
        		PrintWriter pw = new PrintWriter(fw);
        
        		pw.println(Material.ACACIA_DOOR.name());
                pw.println(Material.ACACIA_FENCE_GATE.name());
                pw.println(Material.BIRCH_DOOR.name());
                pw.println(Material.BIRCH_FENCE_GATE.name());
                pw.println(Material.DARK_OAK_DOOR.name());
                pw.println(Material.DARK_OAK_FENCE_GATE.name());
                pw.println(Material.JUNGLE_DOOR.name());
                pw.println(Material.JUNGLE_FENCE_GATE.name());
                pw.println(Material.SPRUCE_DOOR.name());
                pw.println(Material.SPRUCE_FENCE_GATE.name());
                pw.println(Material.TRAP_DOOR.name());
                pw.println(Material.IRON_TRAPDOOR.name());
                pw.println(Material.WOODEN_DOOR.name());
                pw.println(Material.IRON_DOOR_BLOCK.name());
                pw.println(Material.WOOD_BUTTON.name());
                pw.println(Material.STONE_BUTTON.name());
                pw.println(Material.LEVER.name());
                pw.println(Material.CHEST.name());
                pw.println(Material.TRAPPED_CHEST.name());
                pw.println(Material.FURNACE.name());
                pw.println(Material.ENCHANTMENT_TABLE.name());
                pw.println(Material.WORKBENCH.name());
        
        		// Flushing and closing here puts the lines on disk before getBlockConfig opens the
        		// same file.
        		pw.flush();
                pw.close();     
        	}                			
		} catch (IOException e) {
			// A failure is only printed; onEnable carries on and still tries to read the file.
			e.printStackTrace();
		}        
    }
    
    /**
     * Reads block_config.txt line by line and rejoins the lines with the platform line separator,
     * so the result keeps one name per line. If any exception occurs, it prints an error and
     * returns the exception's message, and onEnable stores whatever is returned in blockOptions.
     */
    public String getBlockConfig() {
        try{
            String line = "";
            // Try-with-resources closes the reader even when a read throws partway through.
            try (BufferedReader br = new BufferedReader(new FileReader(this.dataFolder + "/block_config.txt"))) {
                String sCurrentLine;
                StringBuilder sb = new StringBuilder();
                sCurrentLine = br.readLine();

                while (sCurrentLine != null) {
                    sb.append(sCurrentLine);
                    sb.append(System.lineSeparator());
                    sCurrentLine = br.readLine();
                }
                line = sb.toString();
            } 
            return line;
        }
        catch(Exception e){
            System.out.println("ERROR: Failed to read BLOCK CONFIG file.");
            return e.getMessage();
        }
        
    }
    
    public void loadConfiguration() {
        // Copies default values into the live config and writes it out, so a config file exists on
        // disk after the first enable.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
    
     /**
     * Adds the given string to the log file, used for events and data.
     * @param String message - the string you wish to save to log.
     */
    public void logToFile(String message) {
        // Each call opens data.txt in append mode, writes one line and closes the file, so earlier
        // entries are kept.
        try {
        	//Create the folder if it doesnt exist
        	dataFolder = getDataFolder();
        	if(!dataFolder.exists()) {
        		dataFolder.mkdir();
        		
        	}
        
        	File saveTo = new File(getDataFolder(), "data.txt");
        
        	if (!saveTo.exists()){
        		saveTo.createNewFile();                
        	}                    
        
        	FileWriter fw = new FileWriter(saveTo, true);
        	PrintWriter pw = new PrintWriter(fw);
        
        	pw.println(message);
        
        	pw.flush();
            pw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}        
    }

    /**
     * Registers the listeners
     */
    public void registerEvents() {
    	PluginManager pm = getServer().getPluginManager();
    	
    	// Both listeners get this plugin instance, through which they can reach its config and
    	// public methods.
    	pm.registerEvents(new playerInteractEvent(this), this);
    	pm.registerEvents(new playerBlockBreak(this), this);
    }
    
   
	
	/**
	 * Prefixes every message with a gold tag. Type 0 prints the text in green and any other value
	 * prints it in red; the error replies in onCommand pass 1.
	 */
	public static void sendMessage(Player player, String message, int type){
    	if(type == 0)
    		player.sendMessage(ChatColor.GOLD + "[TrollToll] " + ChatColor.GREEN +message);
    	else
    		player.sendMessage(ChatColor.GOLD + "[TrollToll] " + ChatColor.RED +message);
    }
    
   
    /**
    * Function that checks whether a given string is numeric or not
    * @param String strNum - given string you wish to check.
    * @return true if it is an integer, false otherwise
    */
	public boolean checkNumerical(String strNum) {

		// parseInt accepts an optional sign and only values within int range, so "-5" passes,
		// while "3000000000", "5.0" or an empty string return false.
		try{
			Integer.parseInt(strNum);		
		}catch (Exception  nfe){
			return false;
		}

		return true;

	}
	
	

    /**
     * Handles the /toll command.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {		
    	// Non-player senders such as the console get no reply and fall through to the final
    	// return.
    	if(sender instanceof Player){
    		final Player player = (Player) sender;
    		
    		if (label.equalsIgnoreCase("toll")){
    			// With no arguments the handler only lists the usage forms.
    			if(args.length == 0)
				{
    				sendMessage(player, "/toll remove", 0);    				
    				sendMessage(player, "/toll set <price>", 0);
					sendMessage(player, "/toll set <price> <starttime> <endtime>", 0);
					sendMessage(player, "/toll set <price> <starttime> <endtime> <direction>", 0);					
				}
    			else if(args.length == 1)
				{
					if(args[0].equalsIgnoreCase("remove"))
					{
						// Allowed with trolltoll.remove, operator status or trolltoll.mod.
						if(player.hasPermission(new Permission("trolltoll.remove")) || player.isOp() || player.hasPermission(new Permission("trolltoll.mod")))
						{
							/**
							 * Get players current block;
							 * Get the blocks current coordinates and material type;
							 * Check whether starting toll door/chest/block is valid.*
							 */							
							Block block = player.getTargetBlock((HashSet<Byte>) null, 100);
							// With a null set and a range of 100, getTargetBlock stops at the
							// first non-air block in the line of sight. Its enum name is matched
							// against blockOptions as a substring, so any name contained within a
							// line of the file also passes.
							String blockMaterial = block.getType().name();
							if(blockOptions.contains(blockMaterial)){
									
									// This key has no leading dot; the dot is added when the full
									// path is built below, giving for example name.10,64,-3.
									String coordinates = block.getX()+","+block.getY()+","+block.getZ();
									Block blockUpper = player.getWorld().getBlockAt(block.getX(),block.getY()+1,block.getZ());
									Block blockLower = player.getWorld().getBlockAt(block.getX(),block.getY()-1,block.getZ());
									Block secondBlock = null;
									
									// A block of the same type directly above is taken as the
									// other half before one below. This applies to any listed
									// material, not only doors, so two stacked chests are treated
									// as one toll here.
									if(blockUpper.getType() == block.getType())
									{
										secondBlock = blockUpper;
									}
									else if(blockLower.getType() == block.getType())
									{
										secondBlock = blockLower;
									}
									
									try								
							
			        		        {
										//Find toll and remove if it exists									
										if(getConfig().get(player.getName()+"."+coordinates)!=null) //checks whether this player owns a toll at these coordinates
										{
											// Setting a path to null removes that block's whole
											// entry from the player's section, and the change is
											// saved at once.
											getConfig().getConfigurationSection(player.getName()).set(coordinates, null);
											saveConfig();
										
											//Remove the 2nd toll block as well
											if(secondBlock!= null)
											{
												// The other half is removed only when the targeted
												// block had an entry of its own.
												coordinates = secondBlock.getX()+","+secondBlock.getY()+","+secondBlock.getZ();
												getConfig().getConfigurationSection(player.getName()).set(coordinates, null);												
												saveConfig();
											}
											
											this.sendMessage(player, "Successfully removed toll!", 0);
										}
										else
			        		        		this.sendMessage(player, "You don't own this toll or a toll isn't set!", 1);
									}
									catch(Exception e)
			        		        {
			        		        	// Any exception, for example when this player has no
			        		        	// config section at all, ends in the same not-owned reply.
			        		        	this.sendMessage(player, "You don't own this toll or a toll isn't set!", 1);
			        		        }
							}
							else
							{
								sendMessage(player, "This block is not a valid toll block!", 1);
								// Returning false also makes Bukkit print the command's usage text
								// from the plugin description.
								return false;
							}
						
						}
						else this.sendMessage(player, "Insufficent permissions to use this command!", 1);
					}					
					else if(args[0].equalsIgnoreCase("set"))						
					{
						// A lone "set" only prints usage; any other single word gets no reply.
						sendMessage(player, "Proper Usage:\n/toll set <price> <time_start> <time_finish>", 1);						
					}					
				}
				else if(args.length == 2)
				{					
					if(args[0].equalsIgnoreCase("set"))
					{
						if(player.hasPermission(new Permission("trolltoll.set")) || player.isOp() || player.hasPermission(new Permission("trolltoll.mod")))
						{
							// The price must parse as an int before the target block is even
							// looked up.
							if(this.checkNumerical(args[1]))
							{
							/**
							 * Get players current block;
							 * Get the blocks current coordinates and material type;
							 * Check whether the block is a door;
							 * Check whether block is a valid toll block;
							 * Also check whether any players have this block as a toll;
							 * Add toll to config file.
							 */							
							
							Block block = player.getTargetBlock((HashSet<Byte>) null, 100);
							// The blocks above and below are used both for the duplicate search
							// and for finding the other half of a door.
							Block blockUp = player.getWorld().getBlockAt(block.getX(),block.getY()+1,block.getZ());
							Block blockDown = player.getWorld().getBlockAt(block.getX(),block.getY()-1,block.getZ());
							String blockMaterial = block.getType().name();
							// These keys keep a leading dot, so a player name plus this string
							// forms a complete config path.
							String coordinates = "."+block.getX()+","+block.getY()+","+block.getZ();
							boolean exists = false;
							
							
							if(!blockOptions.contains(blockMaterial))
							{
								sendMessage(player, "This block is not able to contain a toll, please contact server administration if you would like this block added", 1);
								return false;
							}							
								
							// Pass 0 checks the targeted block, pass 1 the block above and pass 2
							// the block below; the loop stops after the first pass that finds a
							// toll. Every known offline and online player name is tried as the
							// first path segment, so a toll stored under any of them, including
							// the sender, blocks the new one.
							for(int i=0;i<3 && !exists; i++)
							{
								//pick the coordinates to check for an existing toll
								switch(i)
								{
								case 1:
									coordinates = "."+blockUp.getX()+","+blockUp.getY()+","+blockUp.getZ();
									break;
								case 2:
									coordinates = "."+blockDown.getX()+","+blockDown.getY()+","+blockDown.getZ();
									break;									
								}
								
								//check each user for any instance of a toll there
								for (OfflinePlayer offlinePlayer : getServer().getOfflinePlayers()) {
									if(getConfig().get(offlinePlayer.getName()+coordinates)!=null)
									{										
										exists = true;
										break;
									}
								}
								
								//check all online players
								for (Player tPlayer : getServer().getOnlinePlayers()) {
									if(getConfig().get(tPlayer.getName()+coordinates)!=null)
									{										
										exists = true;
										break;
									}
								}
							}	
							
							//If toll exists already send error message and return
							if(exists)
							{
								sendMessage(player, "block already contains a toll", 1);
								return false;
							}
														
							//Get correct toll block
							coordinates = "."+block.getX()+","+block.getY()+","+block.getZ();
							
							//Else set the new toll
							getConfig().set(player.getName()+coordinates+".price", Integer.parseInt(args[1]));
							// Writing null removes any start, finish or direction keys, leaving a
							// toll that has only a price.
							getConfig().set(player.getName()+coordinates+".start", null);
							getConfig().set(player.getName()+coordinates+".finish", null);
							getConfig().set(player.getName()+coordinates+".direction", null);
							
							saveConfig();

							//check if block is a door, if so also set the other half of the door
							if(block.getType() == Material.ACACIA_DOOR || block.getType() == Material.BIRCH_DOOR || block.getType() == Material.DARK_OAK_DOOR || block.getType() == Material.JUNGLE_DOOR || block.getType() == Material.SPRUCE_DOOR || block.getType() == Material.WOODEN_DOOR)								
							{								
								String tempCo = "temp";
								if(blockUp.getType() == block.getType())
								{
									tempCo = "."+blockUp.getX()+","+blockUp.getY()+","+blockUp.getZ();
								}
								else if(blockDown.getType() == block.getType())
								{
									tempCo = "."+blockDown.getX()+","+blockDown.getY()+","+blockDown.getZ();									
								}																			
								getConfig().set(player.getName()+tempCo+".price", Integer.parseInt(args[1]));
								getConfig().set(player.getName()+tempCo+".start", null);
								getConfig().set(player.getName()+tempCo+".finish", null);
								getConfig().set(player.getName()+tempCo+".direction", null);								
								saveConfig();								
							}						
														
							// Sent only after the config has been saved, so the toll is already on
							// disk when the player sees this message.
							this.sendMessage(player, "Successfully setup a toll costing "+args[1]+" for block "+block.getType().name(), 0);
							}
							else this.sendMessage(player, "Price has to be numeric!\nExample: /toll set 500", 1);					
						}	
						else this.sendMessage(player, "Insufficent permissions to use this command!", 1);
					}
				}
				else if(args.length == 4)
				{
					if(args[0].equalsIgnoreCase("set"))
					{
						if(player.hasPermission(new Permission("trolltoll.set")) || player.isOp() || player.hasPermission(new Permission("trolltoll.mod")))
						{
							// All three values must parse as ints, for example "500 5000 24000";
							// the start and finish values are stored with no check on range or
							// order.
							if(this.checkNumerical(args[1]) && this.checkNumerical(args[2]) && this.checkNumerical(args[3]))
							{
							/**
							 * Get players current block;
							 * Get the blocks current coordinates and material type;
							 * Check whether the block is a door;
							 * Check whether block is a valid toll block;
							 * Also check whether any players have this block as a toll;
							 * Add toll to config file.
							 */
							Block block = player.getTargetBlock((HashSet<Byte>) null, 100);
							Block blockUp = player.getWorld().getBlockAt(block.getX(),block.getY()+1,block.getZ());
							Block blockDown = player.getWorld().getBlockAt(block.getX(),block.getY()-1,block.getZ());
							String blockMaterial = block.getType().name();
							String coordinates = "."+block.getX()+","+block.getY()+","+block.getZ();
							boolean exists = false;
							
							
							if(!blockOptions.contains(blockMaterial))
							{
								sendMessage(player, "This block is not able to contain a toll, please contact server administration if you would like this block added", 1);
								return false;
							}							
								
							// Same three-pass search as in the two-argument form: the target, then
							// the block above, then the block below, across all known player
							// names.
							for(int i=0;i<3 && !exists; i++)
							{
								//pick the coordinates to check for an existing toll
								switch(i)
								{
								case 1:
									coordinates = "."+blockUp.getX()+","+blockUp.getY()+","+blockUp.getZ();
									break;
								case 2:
									coordinates = "."+blockDown.getX()+","+blockDown.getY()+","+blockDown.getZ();
									break;									
								}
								
								//check each user for any instance of a toll there
								for (OfflinePlayer offlinePlayer : getServer().getOfflinePlayers()) {
									if(getConfig().get(offlinePlayer.getName()+coordinates)!=null)
									{										
										exists = true;
										break;
									}
								}
								
								//check all online players
								for (Player tPlayer : getServer().getOnlinePlayers()) {
									if(getConfig().get(tPlayer.getName()+coordinates)!=null)
									{										
										exists = true;
										break;
									}
								}
							}	
							
							//If toll exists already send error message and return
							if(exists)
							{
								sendMessage(player, "block already contains a toll", 1);
								return false;
							}
														
							//Get correct toll block
							coordinates = "."+block.getX()+","+block.getY()+","+block.getZ();
							
							//Else set the new toll
							getConfig().set(player.getName()+coordinates+".price", Integer.parseInt(args[1]));
							getConfig().set(player.getName()+coordinates+".start", Integer.parseInt(args[2]));
							getConfig().set(player.getName()+coordinates+".finish", Integer.parseInt(args[3]));
							// Removes any direction key, so this form stores price, start and
							// finish only.
							getConfig().set(player.getName()+coordinates+".direction", null);
							
							saveConfig();

							//check if block is a door, if so also set the other half of the door
							if(block.getType() == Material.ACACIA_DOOR || block.getType() == Material.BIRCH_DOOR || block.getType() == Material.DARK_OAK_DOOR || block.getType() == Material.JUNGLE_DOOR || block.getType() == Material.SPRUCE_DOOR || block.getType() == Material.WOODEN_DOOR)								
							{								
								String tempCo = "temp";
								if(blockUp.getType() == block.getType())
								{
									tempCo = "."+blockUp.getX()+","+blockUp.getY()+","+blockUp.getZ();
								}
								else if(blockDown.getType() == block.getType())
								{
									tempCo = "."+blockDown.getX()+","+blockDown.getY()+","+blockDown.getZ();									
								}																			
								// The other half of a wooden door gets the same price and times as
								// the targeted block.
								getConfig().set(player.getName()+tempCo+".price", Integer.parseInt(args[1]));
								getConfig().set(player.getName()+tempCo+".start", Integer.parseInt(args[2]));
								getConfig().set(player.getName()+tempCo+".finish", Integer.parseInt(args[3]));
								getConfig().set(player.getName()+tempCo+".direction", null);								
								saveConfig();								
							}						
														
							this.sendMessage(player, "Successfully setup a toll costing "+args[1]+". Operating free from "+args[2]+" to "+args[3]+" for block "+block.getType().name(), 0);
							}
							else this.sendMessage(player, "Price/Time has to be numeric!\nExample: /toll set 500 5000 24000", 1);							
						}	
						else this.sendMessage(player, "Insufficent permissions to use this command!", 1);
					}
				}
				else if(args.length == 5)//direction based toll
				{
					// A fifth argument adds a direction to the timed toll; argument counts of 3 or
					// more than 5 only get the help hint.
					if(args[0].equalsIgnoreCase("set"))
					{
						if(player.hasPermission(new Permission("trolltoll.set")) || player.isOp() || player.hasPermission(new Permission("trolltoll.mod")))
						{
							if(this.checkNumerical(args[1]) && this.checkNumerical(args[2]) && this.checkNumerical(args[3]))
							{
								// Checked without regard to case, but stored below exactly as
								// typed, so "North" and "north" are different config values.
								if(args[4].equalsIgnoreCase("north") || args[4].equalsIgnoreCase("east") || args[4].equalsIgnoreCase("south") || args[4].equalsIgnoreCase("west"))								
								{
									/**
									 * Get players current block;
									 * Get the blocks current coordinates and material type;
									 * Check whether the block is a door;
									 * Check whether block is a valid toll block;
									 * Also check whether any players have this block as a toll;
									 * Add toll to config file.
									 */
									Block block = player.getTargetBlock((HashSet<Byte>) null, 100);
									Block blockUp = player.getWorld().getBlockAt(block.getX(),block.getY()+1,block.getZ());
									Block blockDown = player.getWorld().getBlockAt(block.getX(),block.getY()-1,block.getZ());
									String blockMaterial = block.getType().name();
									String coordinates = "."+block.getX()+","+block.getY()+","+block.getZ();
									boolean exists = false;
									
									
									if(!blockOptions.contains(blockMaterial))
									{
										sendMessage(player, "This block is not able to contain a toll, please contact server administration if you would like this block added", 1);
										return false;
									}							
										
									// Same duplicate search as the other set forms; any toll on
									// the target or the block above or below aborts the command.
									for(int i=0;i<3 && !exists; i++)
									{
										//pick the coordinates to check for an existing toll
										switch(i)
										{
										case 1:
											coordinates = "."+blockUp.getX()+","+blockUp.getY()+","+blockUp.getZ();
											break;
										case 2:
											coordinates = "."+blockDown.getX()+","+blockDown.getY()+","+blockDown.getZ();
											break;									
										}
										
										//check each user for any instance of a toll there
										for (OfflinePlayer offlinePlayer : getServer().getOfflinePlayers()) {
											if(getConfig().get(offlinePlayer.getName()+coordinates)!=null)
											{										
												exists = true;
												break;
											}
										}
										
										//check all online players
										for (Player tPlayer : getServer().getOnlinePlayers()) {
											if(getConfig().get(tPlayer.getName()+coordinates)!=null)
											{										
												exists = true;
												break;
											}
										}
									}	
									
									//If toll exists already send error message and return
									if(exists)
									{
										sendMessage(player, "block already contains a toll", 1);
										return false;
									}
																
									//Get correct toll block
									coordinates = "."+block.getX()+","+block.getY()+","+block.getZ();
									
									//Else set the new toll
									getConfig().set(player.getName()+coordinates+".price", Integer.parseInt(args[1]));
									getConfig().set(player.getName()+coordinates+".start", Integer.parseInt(args[2]));
									getConfig().set(player.getName()+coordinates+".finish", Integer.parseInt(args[3]));
									// This is the only set form that stores a direction; the
									// others remove that key.
									getConfig().set(player.getName()+coordinates+".direction",  args[4]);
									
									saveConfig();

									//check if block is a door, if so also set the other half of the door
									if(block.getType() == Material.ACACIA_DOOR || block.getType() == Material.BIRCH_DOOR || block.getType() == Material.DARK_OAK_DOOR || block.getType() == Material.JUNGLE_DOOR || block.getType() == Material.SPRUCE_DOOR || block.getType() == Material.WOODEN_DOOR)								
									{								
										String tempCo = "temp";
										if(blockUp.getType() == block.getType())
										{
											tempCo = "."+blockUp.getX()+","+blockUp.getY()+","+blockUp.getZ();
										}
										else if(blockDown.getType() == block.getType())
										{
											tempCo = "."+blockDown.getX()+","+blockDown.getY()+","+blockDown.getZ();									
										}																			
										// The other half of a wooden door receives the same four
										// values, direction included.
										getConfig().set(player.getName()+tempCo+".price", Integer.parseInt(args[1]));
										getConfig().set(player.getName()+tempCo+".start", Integer.parseInt(args[2]));
										getConfig().set(player.getName()+tempCo+".finish", Integer.parseInt(args[3]));
										getConfig().set(player.getName()+tempCo+".direction", args[4]);								
										saveConfig();								
									}						
																
									// The reply echoes the raw arguments rather than the stored
									// values.
									this.sendMessage(player, "Successfully setup a toll costing "+args[1]+". Operating toll free from "+args[2]+" to "+args[3]+" for block "+block.getType().name()+" and no charge if player is from "+args[4], 0);
								}
								else this.sendMessage(player, "Fifth arguement can only be a direction!\nExample: /toll set 500 5000 24000 north/east/south/west", 1);
								
							}
							else this.sendMessage(player, "Price/Time has to be numeric!\nExample: /toll set 500 5000 24000", 1);							
						}	
						else this.sendMessage(player, "Insufficent permissions to use this command!", 1);
					}
				}
				else this.sendMessage(player, "/toll help - For proper command usage.", 1);
    		}
    	}    	
    	// Every path through the handler returns false, including successful ones, so Bukkit may
    	// print the command's usage text after any /toll.
    	return false;
  	}    
    
}
