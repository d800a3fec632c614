/*
 * Handles four chat commands that save, use, delete and list named teleport points kept in the
 * plugin's configuration. setwarp writes the player's current world name, coordinates, yaw and
 * pitch under WARPS.<name> and keeps a name index in LISTS.Warps. warp reads those keys back into
 * a Location and teleports either the sender or a named online player, and delwarp removes the
 * section and its index entry. Every branch reads and changes the one configuration object
 * obtained from the plugin instance, and the changing branches call saveConfig right after
 * editing. Flags under NOTIFICATIONS decide whether argument, permission and arrival messages are
 * sent.
 */
package com.dorvizo.spawnjoin;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WarpCommands implements CommandExecutor{
	
	/**
	 * Plugin instance whose configuration holds all warp data and settings; set once by the
	 * constructor and read on every command.
	 */
	Main plugin;
	public WarpCommands(Main instance){
		plugin = instance;
	}
	
	/**
	 * Every command does nothing unless WarpEnabled is "True", compared ignoring case. The method
	 * returns true on every path.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Command names are compared ignoring case, and only setwarp, warp, delwarp and warps are
		// handled; any other name falls through to the final return.
		if(cmd.getName().equalsIgnoreCase("setwarp")){
			// Console senders are refused here because the warp position comes from the sender's
			// own location; even the refusal message is gated by WarpEnabled.
			if(!(sender instanceof Player)){
				if(plugin.getConfig().getString("WarpEnabled").equalsIgnoreCase("True")){
					sender.sendMessage("Only players can do this!");
				}
			}else{
				Player p = (Player) sender;
				if(plugin.getConfig().getString("WarpEnabled").equalsIgnoreCase("True")){
					if(p.hasPermission("SpawnJoin.use.setwarp")){
						if(args.length < 1){
							if(plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")){
								sender.sendMessage(ChatColor.RED + "Too few arguments!");
								sender.sendMessage(ChatColor.AQUA + "Use /setwarp (Warp_Name)");
							}
						}else if(args.length == 1){
							String warp = args[0]; // Warp = args0.
							// Each field is written as its own key, so a warp named home yields
							// WARPS.home.world, WARPS.home.x and so on; saving again under the
							// same name overwrites all six values.
							plugin.getConfig().set("WARPS." + warp + ".world", p.getLocation().getWorld().getName());
							plugin.getConfig().set("WARPS." + warp + ".x", p.getLocation().getX());
							plugin.getConfig().set("WARPS." + warp + ".y", p.getLocation().getY());
							plugin.getConfig().set("WARPS." + warp + ".z", p.getLocation().getZ());
							// Yaw and pitch are floats on the Location and are widened to double
							// so the warp branch can read them back with getDouble and narrow them
							// again; a yaw of 90.0f is stored as 90.0.
							plugin.getConfig().set("WARPS." + warp + ".yaw", (double) p.getLocation().getYaw());
							plugin.getConfig().set("WARPS." + warp + ".pitch", (double) p.getLocation().getPitch());
							// The index list is read, changed and written back in full; the
							// contains check keeps a name from being listed twice when an existing
							// warp is overwritten.
							List<String> list = plugin.getConfig().getStringList("LISTS.Warps");
							if(!list.contains(warp)){
								list.add(warp);
							}
							plugin.getConfig().set("LISTS.Warps", list);
							// Saving right after the sets writes the new warp to disk; without it
							// the change would exist only in memory.
							plugin.saveConfig();
							p.sendMessage(ChatColor.GOLD + "Warp saved!");
							p.sendMessage(ChatColor.AQUA + "Use " + ChatColor.GREEN + "/warp " + ChatColor.GREEN + warp + ChatColor.AQUA + " to go there!");
						}else if(args.length>1){
							if(plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")){
								sender.sendMessage(ChatColor.RED + "Too many arguments!");
								sender.sendMessage(ChatColor.AQUA + "Use /setwarp (Warp_Name)");
							}
						}
					}else{
						if(plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")){
							sender.sendMessage(ChatColor.RED + "You do not have permission to do that!");
						}
					}	
				}
			}
		}else if(cmd.getName().equalsIgnoreCase("warp")){
			if(plugin.getConfig().getString("WarpEnabled").equalsIgnoreCase("True")){
				// With no arguments a player only gets a usage hint matching the first permission
				// they hold: SpawnJoin.use.warp is checked before SpawnJoin.use.warpothers, and
				// only the latter hint mentions the player name.
				if(args.length < 1){
					if(sender instanceof Player){
						Player p = (Player) sender;
						if(p.hasPermission("SpawnJoin.use.warp")){
							if(plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")){
								p.sendMessage(ChatColor.RED + "Too few arguments!");
								p.sendMessage(ChatColor.RED + "Please use: " + ChatColor.AQUA + "/warp (Warp_Name)");
							}
						}else if(p.hasPermission("SpawnJoin.use.warpothers")){
							if(plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")){
								p.sendMessage(ChatColor.RED + "Too few arguments!");
								p.sendMessage(ChatColor.RED + "Please use: " + ChatColor.AQUA + "/warp (Warp_Name) [Player_Name]");
							}
						}else{
							if(plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")){
								p.sendMessage(ChatColor.RED + "You do not have permission to do that!");
							}
						}
					}else if(!(sender instanceof Player)){
						sender.sendMessage("Too few arguments!");
						sender.sendMessage("Please use: /warp (Warp_Name) (Player_Name)");
					}
				}else if(args.length == 1){
					if(sender instanceof Player){
						Player p = (Player) sender;
						String warp = args[0];
						// The permission node includes the warp name, so warping to home needs
						// SpawnJoin.use.warp.home; the plain SpawnJoin.use.warp node checked in
						// the no-argument case does not grant this.
						if(p.hasPermission("SpawnJoin.use.warp." + warp)){
							// contains tests the WARPS.<name> section, which setwarp creates and
							// delwarp removes, so existence does not depend on the LISTS.Warps
							// index.
							if(!plugin.getConfig().contains("WARPS." + warp)){
								p.sendMessage(ChatColor.RED + "That warp does not exist!");
							}else{
								//This does the warp.
								World w = Bukkit.getServer().getWorld(plugin.getConfig().getString("WARPS." + warp + ".world"));
								// Coordinates are read back with the same keys setwarp wrote, and
								// the Location below takes them in the order world, x, y, z, yaw,
								// pitch.
								double x = plugin.getConfig().getDouble("WARPS." + warp + ".x");
								double y = plugin.getConfig().getDouble("WARPS." + warp + ".y");
								double z = plugin.getConfig().getDouble("WARPS." + warp + ".z");
								float ya = (float) plugin.getConfig().getDouble("WARPS." + warp + ".yaw");
								float pi = (float) plugin.getConfig().getDouble("WARPS." + warp + ".pitch");
								p.teleport(new Location(w, x, y, z, ya, pi)); //Teleports p to designated Warp Point.
								if(plugin.getConfig().getString("NOTIFICATIONS.Warp").equalsIgnoreCase("True")){
									p.sendMessage(ChatColor.GOLD + "You have been warped to " + ChatColor.AQUA + warp + ChatColor.GOLD + "!");
								}
							}
						}else{
							if(plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")){
								p.sendMessage(ChatColor.RED + "You do not have permission to do that!");
							}
						}
					}else if(!(sender instanceof Player)){
						sender.sendMessage("Too few arguments!");
						sender.sendMessage("Please use: /warp (Warp_Name) (Player_Name)");
					}
				}else if(args.length == 2){
					if(sender instanceof Player){
						Player p = (Player) sender;
						// Sending another player only requires SpawnJoin.use.warpothers; the
						// per-warp node checked in the one-argument case is not consulted.
						if(p.hasPermission("SpawnJoin.use.warpothers")){
							String warp = args[0];
							Player target = Bukkit.getPlayer(args[1]);
							// The online check comes before the warp check, so with both an
							// unknown player and an unknown warp only the player message is sent.
							if(target == null){
								p.sendMessage(ChatColor.RED + "That player is not online!");
							}else if(!plugin.getConfig().contains("WARPS." + warp)){
								p.sendMessage(ChatColor.RED + "That warp does not exist!");
							}else{
								//This is the warp stuff.
								World w = Bukkit.getServer().getWorld(plugin.getConfig().getString("WARPS." + warp + ".world"));
								double x = plugin.getConfig().getDouble("WARPS." + warp + ".x");
								double y = plugin.getConfig().getDouble("WARPS." + warp + ".y");
								double z = plugin.getConfig().getDouble("WARPS." + warp + ".z");
								float ya = (float) plugin.getConfig().getDouble("WARPS." + warp + ".yaw");
								float pi = (float) plugin.getConfig().getDouble("WARPS." + warp + ".pitch");
								target.teleport(new Location(w, x, y, z, ya, pi)); //Warps target to the Warp Point.
								// The sender's confirmation is sent in every case, while the
								// target's arrival message depends on NOTIFICATIONS.Warp.
								p.sendMessage(ChatColor.GREEN + "You have warped " + ChatColor.AQUA + target.getName() + ChatColor.GREEN + " to " + ChatColor.AQUA  + warp);
								if(plugin.getConfig().getString("NOTIFICATIONS.Warp").equalsIgnoreCase("True")){
									target.sendMessage(ChatColor.GOLD + "You have been warped to " + ChatColor.GREEN + warp + ChatColor.GOLD + "!");
								}
							}
						}else{
							if(plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")){
								p.sendMessage(ChatColor.RED + "You do not have permission to do that!");
							}
						}
					}else if(!(sender instanceof Player)){
						String warp = args[0];
						Player target = Bukkit.getPlayer(args[1]);
						if(target == null){
							sender.sendMessage("That player is not online!");
						}else if(!plugin.getConfig().contains("WARPS." + warp)){
							sender.sendMessage("That warp does not exist!");
						}else{
							//This is the warp stuff.
							World w = Bukkit.getServer().getWorld(plugin.getConfig().getString("WARPS." + warp + ".world"));
							double x = plugin.getConfig().getDouble("WARPS." + warp + ".x");
							double y = plugin.getConfig().getDouble("WARPS." + warp + ".y");
							double z = plugin.getConfig().getDouble("WARPS." + warp + ".z");
							float ya = (float) plugin.getConfig().getDouble("WARPS." + warp + ".yaw");
							float pi = (float) plugin.getConfig().getDouble("WARPS." + warp + ".pitch");
							target.teleport(new Location(w, x, y, z, ya, pi)); //Warps target to the Warp Point.
							sender.sendMessage("You have warped " + target.getName() + " to " + warp);
							if(plugin.getConfig().getString("NOTIFICATIONS.Warp").equalsIgnoreCase("True")){
								target.sendMessage(ChatColor.GOLD + "You have been warped to " + ChatColor.GREEN + warp + ChatColor.GOLD + "!");
							}
						}
					}
				}
			}
		}else if(cmd.getName().equalsIgnoreCase("delwarp")){
			if(plugin.getConfig().getString("WarpEnabled").equalsIgnoreCase("True")){
				// delwarp uses one permission node, SpawnJoin.use.delwarp, for every argument
				// count, with no per-warp node.
				if(args.length < 1){
					if(sender instanceof Player){
						Player p = (Player) sender;
						if(p.hasPermission("SpawnJoin.use.delwarp")){
							if(plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")){
								p.sendMessage(ChatColor.RED + "Too few arguments!");
								p.sendMessage(ChatColor.GREEN + "Please use: " + ChatColor.AQUA + "/delwarp (Warp_Name)");
							}
						}else{
							if(plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")){
								p.sendMessage(ChatColor.RED + "You do not have permission to do that!");
							}
						}
					}else if(!(sender instanceof Player)){
						sender.sendMessage("Too few arguments!");
						sender.sendMessage("Please use: /delwarp (Warp_Name)");
					}
				}else if(args.length == 1){
					if(sender instanceof Player){
						Player p = (Player) sender;
						if(p.hasPermission("SpawnJoin.use.delwarp")){
							String warp = args[0];
							if(!plugin.getConfig().contains("WARPS." + warp)){
								p.sendMessage(ChatColor.RED + "That warp does not exist!");
							}else{
								// Setting the path to null removes the whole WARPS.<name> section
								// with all six values, which makes the existence check fail on
								// later warp and delwarp calls.
								plugin.getConfig().set("WARPS." + warp, null);
								List<String> list = plugin.getConfig().getStringList("LISTS.Warps");
								// remove drops the first matching entry; since setwarp never adds
								// a duplicate, that clears the name from the index, and an absent
								// name leaves the list unchanged.
								list.remove(warp);
								plugin.getConfig().set("LISTS.Warps", list);
								// Section removal and index update are written to disk by this one
								// save.
								plugin.saveConfig();
								p.sendMessage(ChatColor.RED + "Warp deleted!");
							}
						}else{
							if(plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")){
								p.sendMessage(ChatColor.RED + "You do not have permission to do that!");							
							}
						}
					}else if(!(sender instanceof Player)){
						// Console deletion skips the permission check but otherwise follows the
						// same remove, update and save steps as the player path.
						String warp = args[0];
						if(!plugin.getConfig().contains("WARPS." + warp)){
							sender.sendMessage("That warp does not exist!");
						}else{
							plugin.getConfig().set("WARPS." + warp, null);
							List<String> list = plugin.getConfig().getStringList("LISTS.Warps");
							list.remove(warp);
							plugin.getConfig().set("LISTS.Warps", list);
							plugin.saveConfig();
							sender.sendMessage("Warp deleted!");
						}
					}
				}else if(args.length>1){
					if(sender instanceof Player){
						Player p = (Player) sender;
						if(p.hasPermission("SpawnJoin.use.delwarp")){
							if(plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")){
								p.sendMessage(ChatColor.RED + "Too many arguments!");
								p.sendMessage(ChatColor.GREEN + "Please use :" + ChatColor.AQUA + "/delwarp (Warp_Name)");
							}
						}else{
							if(plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")){
								p.sendMessage(ChatColor.RED + "You do not have permission to do that!");
							}
						}
					}else if(!(sender instanceof Player)){
						sender.sendMessage("Too many arguments!");
						sender.sendMessage("Please use: /delwarp (Warp_Name)");
					}
				}
			}
		}else if(cmd.getName().equalsIgnoreCase("warps")){
			if(plugin.getConfig().getString("WarpEnabled").equalsIgnoreCase("True")){
				if(sender instanceof Player){
					Player p = (Player) sender;
					if(p.hasPermission("SpawnJoin.use.warps")){
						p.sendMessage(ChatColor.GOLD + "-~-~- " + ChatColor.GREEN + "Warp List" + ChatColor.GOLD + " -~-~-");
						// The index is read with getString and sent as a single line between the
						// header and footer.
						p.sendMessage(ChatColor.AQUA + plugin.getConfig().getString("LISTS.Warps"));
						p.sendMessage(ChatColor.GOLD + "-~-~- " + ChatColor.GREEN + "End Of Warp List" + ChatColor.GOLD + "-~-~-");
					}else{
						if(plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")){
							p.sendMessage(ChatColor.RED + "You do not have permission to do that!");
						}
					}
				}else if(!(sender instanceof Player)){
					// Console listing needs no permission and sends the same three lines without
					// colour.
					sender.sendMessage("-~-~- Warp List -~-~-");
					sender.sendMessage(plugin.getConfig().getString("LISTS.Warps"));
					sender.sendMessage("-~-~- End Of Warp List -~-~-");
				}
			}
		}
		 // Returning true on every path means Bukkit never shows the command's usage text, so all
		 // usage hints come from the messages above.
		 return true;
	}
}
