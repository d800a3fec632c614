/*
 * Saves, uses, deletes and lists named teleport points that are kept in the plugin's
 * configuration. One method, onCommand, picks a branch by the registered command name, then by
 * argument count and sender type. Every branch first requires LobbyEnabled to read True. Each
 * lobby lives under LOBBIES.<name> as world, x, y, z, yaw and pitch, and its name is also kept in
 * the string list LISTS.Lobbies, which /setlobby adds to, /dellobby removes from and /lobbies
 * prints. Changes are written with saveConfig before the reply is sent, and flags under
 * NOTIFICATIONS choose whether argument, permission and arrival messages appear.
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

public class LobbyCommands implements CommandExecutor {
	/**
	 * Plugin whose shared configuration holds every lobby; all reads and writes go through its
	 * getConfig(), and saveConfig() persists them.
	 */
	Main plugin;
	
	/**
	 * Keeps the plugin instance given at registration so each command reaches the same
	 * configuration.
	 */
	public LobbyCommands(Main instance) {
		plugin = instance;
		}
	  
	/**
	 * Branches on cmd.getName(), the registered command name rather than the typed label, so an
	 * alias reaches the same branch. Within each command, the argument count and whether the
	 * sender is a Player pick the path. A sender that is not a player, such as the console, has no
	 * location, so it cannot save a lobby or warp itself.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("setlobby")){
			// When LobbyEnabled is anything but True, in any letter case, the command ends with no
			// reply at all.
			if (plugin.getConfig().getString("LobbyEnabled").equalsIgnoreCase("True")) {
				if (!(sender instanceof Player)) {
					sender.sendMessage("Only players can do this!");
				} else {
					Player p = (Player) sender;
					if (plugin.getConfig().getString("LobbyEnabled").equalsIgnoreCase("True")) {
						if (p.hasPermission("SpawnJoin.use.setlobby")) {
							// With no argument the lobby is saved under the fixed name lobby, so
							// /setlobby writes the same keys as /setlobby lobby, and those are the
							// keys a bare /lobby reads back.
							if (args.length < 1){
								// Position comes from the player's current location; set on
								// existing keys overwrites an earlier lobby of the same name.
								plugin.getConfig().set("LOBBIES.lobby.world", p.getLocation().getWorld().getName());
								plugin.getConfig().set("LOBBIES.lobby.x", p.getLocation().getX());
								plugin.getConfig().set("LOBBIES.lobby.y", p.getLocation().getY());
								plugin.getConfig().set("LOBBIES.lobby.z", p.getLocation().getZ());
								// Yaw and pitch are stored as doubles and read back with getDouble,
								// so a yaw of 91.7 is restored as 91.7.
								plugin.getConfig().set("LOBBIES.lobby.yaw", (double) p.getLocation().getYaw());
								plugin.getConfig().set("LOBBIES.lobby.pitch", (double) p.getLocation().getPitch());
								// getStringList gives the current names, and the edited list is
								// written back whole with set before saving.
								List<String> list = plugin.getConfig().getStringList("LISTS.Lobbies");
								// A name already in the list is not added again, so /dellobby
								// removes its only entry.
								if (!list.contains("lobby")) {
									list.add("lobby");
								}
								plugin.getConfig().set("LISTS.Lobbies", list);
								plugin.saveConfig();
								p.sendMessage(ChatColor.GOLD + "Lobby saved!");
								p.sendMessage(ChatColor.AQUA + "Use " + ChatColor.GREEN  + "/lobby " + ChatColor.AQUA + "to go there!");}
							else if (args.length == 1) {
								// The argument is used as the path segment exactly as typed, so
								// /setlobby Arena stores under LOBBIES.Arena and must be reached
								// with that spelling.
								String lobby = args[0];
								plugin.getConfig().set("LOBBIES." + lobby + ".world", p.getLocation().getWorld().getName());
								plugin.getConfig().set("LOBBIES." + lobby + ".x", p.getLocation().getX());
								plugin.getConfig().set("LOBBIES." + lobby + ".y", p.getLocation().getY());
								plugin.getConfig().set("LOBBIES." + lobby + ".z", p.getLocation().getZ());
								plugin.getConfig().set("LOBBIES." + lobby + ".yaw", (double) p.getLocation().getYaw());
								plugin.getConfig().set("LOBBIES." + lobby + ".pitch", (double) p.getLocation().getPitch());
								List<String> list = plugin.getConfig().getStringList("LISTS.Lobbies");
								if (!list.contains(lobby)) {
									list.add(lobby);
								}
								plugin.getConfig().set("LISTS.Lobbies", list);
								plugin.saveConfig();
								p.sendMessage(ChatColor.GOLD + "Lobby " + ChatColor.AQUA + lobby + ChatColor.GOLD + " saved!");
								p.sendMessage(ChatColor.AQUA + "Use " + ChatColor.GREEN  + "/lobby " + ChatColor.GREEN + lobby + ChatColor.AQUA + " to go there!");
							} else if (args.length > 1) {
								// With two or more arguments nothing is saved; the usage hint
								// appears only when NOTIFICATIONS.Args is True.
								if (plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
									p.sendMessage(ChatColor.RED + "Too many arguments!");
									p.sendMessage(ChatColor.GREEN + "Use " + ChatColor.AQUA + "/setlobby (Lobby_Name)");
								}
							} 
						} else {
							 // Permission denial is reported only when NOTIFICATIONS.Perm is True;
							 // otherwise the command is silent.
							 if (plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")) {
									sender.sendMessage(ChatColor.RED + "You do not have permission to do that!");
							 }
						}
					}
				}
			}
		} else if (cmd.getName().equalsIgnoreCase("lobby")){
			if (plugin.getConfig().getString("LobbyEnabled").equalsIgnoreCase("True")) {
				// A bare /lobby always means the default lobby named lobby.
				if (args.length < 1) {
					if (sender instanceof Player) {
						Player p = (Player) sender;
						if (plugin.getConfig().getString("LobbyEnabled").equalsIgnoreCase("True")) {
							if (p.hasPermission("spawnjoin.use.lobby")){
								// contains checks the LOBBIES.lobby section itself, so a lobby
								// removed by /dellobby is reported missing here instead of
								// teleporting to zero coordinates.
								if (!plugin.getConfig().contains("LOBBIES.lobby")) {
									p.sendMessage(ChatColor.RED + "That Lobby does not exist!");
									}else {
									// The world is looked up by its saved name among the server's
									// worlds; yaw and pitch were stored as doubles and are
									// narrowed back to float for Location.
									World w = Bukkit.getServer().getWorld(plugin.getConfig().getString("LOBBIES.lobby.world"));
									double x = plugin.getConfig().getDouble("LOBBIES.lobby.x");
									double y = plugin.getConfig().getDouble("LOBBIES.lobby.y");
									double z = plugin.getConfig().getDouble("LOBBIES.lobby.z");
									float ya = (float) plugin.getConfig().getDouble("LOBBIES.lobby.yaw");
									float pi = (float) plugin.getConfig().getDouble("LOBBIES.lobby.pitch");
									p.teleport(new Location(w,x,y,z,ya,pi));
									if (plugin.getConfig().getString("NOTIFICATIONS.Lobby").equalsIgnoreCase("True")) {
									p.sendMessage(ChatColor.GOLD + "You have been warped to the Lobby!");
									}}
							}else {
								 if (plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")) {
									sender.sendMessage(ChatColor.RED + "You do not have permission to do that!");
								 }
							}
						}
					}
					else if (!(sender instanceof Player)){
						// A console sender without arguments has no position to warp, so it is
						// told to name both a lobby and a player.
						if (plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
						sender.sendMessage("Too few arguments!");
						sender.sendMessage("Please use: /lobby (Lobby_Name) (Player Name)");
						}
					}
				} else if (args.length == 1){
					if (sender instanceof Player) {
						Player p = (Player) sender;
						String lobby = args[0];
						// Named lobbies need a permission built from the name, so /lobby arena
						// checks SpawnJoin.use.lobby.arena. The name does not have to be in
						// LISTS.Lobbies; only its LOBBIES section must exist.
						if (p.hasPermission("SpawnJoin.use.lobby." + lobby)) {
							if (!plugin.getConfig().contains("LOBBIES." + lobby)) {
								p.sendMessage(ChatColor.RED + "That Lobby does not exist!");
								}else {
								World w = Bukkit.getServer().getWorld(plugin.getConfig().getString("LOBBIES." + lobby + ".world"));
								double x = plugin.getConfig().getDouble("LOBBIES." + lobby + ".x");
								double y = plugin.getConfig().getDouble("LOBBIES." + lobby + ".y");
								double z = plugin.getConfig().getDouble("LOBBIES." + lobby + ".z");
								float ya = (float) plugin.getConfig().getDouble("LOBBIES." + lobby + ".yaw");
								float pi = (float) plugin.getConfig().getDouble("LOBBIES." + lobby + ".pitch");
								p.teleport(new Location(w,x,y,z,ya,pi));
								if (plugin.getConfig().getString("NOTIFICATIONS.Lobby").equalsIgnoreCase("True")) {
								p.sendMessage(ChatColor.GOLD + "You have been warped to " + ChatColor.AQUA + lobby + ChatColor.GOLD + "!");
								}}
						}else if(!p.hasPermission("SpawnJoin.use.lobby")){
							 if (plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")) {
									p.sendMessage(ChatColor.RED + "You do not have permission to do that!");
									}
							}
					}
					else if (!(sender instanceof Player)){
						// A console sender with only a lobby name is told to add the player to
						// warp.
						if (plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
						sender.sendMessage("Too few arguments!");
						sender.sendMessage("Please use: /lobby (Lobby_Name) (Player_Name)");
						}
					}
				} else if (args.length == 2) {
					if (sender instanceof Player) {
						Player p = (Player) sender;
						// Warping someone else needs SpawnJoin.use.lobbyothers; args[0] is the
						// lobby and args[1] the player's name.
						if (p.hasPermission("SpawnJoin.use.lobbyothers")) {
							String lobby = args[0];
							// Bukkit.getPlayer resolves an online player by name and gives null
							// otherwise. That case is checked before the lobby, so an offline name
							// is reported first.
							Player target = Bukkit.getPlayer(args[1]);
							if (target == null){
								p.sendMessage(ChatColor.RED + "That player is not online!");
							}else if (!plugin.getConfig().contains("LOBBIES." + lobby)) {
								p.sendMessage(ChatColor.RED + "That Lobby does not exist!");
								}else {
								World w = Bukkit.getServer().getWorld(plugin.getConfig().getString("LOBBIES." + lobby + ".world"));
								double x = plugin.getConfig().getDouble("LOBBIES." + lobby + ".x");
								double y = plugin.getConfig().getDouble("LOBBIES." + lobby + ".y");
								double z = plugin.getConfig().getDouble("LOBBIES." + lobby + ".z");
								float ya = (float) plugin.getConfig().getDouble("LOBBIES." + lobby + ".yaw");
								float pi = (float) plugin.getConfig().getDouble("LOBBIES." + lobby + ".pitch");
								target.teleport(new Location(w,x,y,z,ya,pi));
								// The sender is always told of the warp; only the target's own
								// message depends on NOTIFICATIONS.Lobby.
								p.sendMessage(ChatColor.AQUA + "You have warped " + ChatColor.GREEN + target.getDisplayName() + ChatColor.AQUA + " to " + ChatColor.GREEN + lobby);
								if (plugin.getConfig().getString("NOTIFICATIONS.Lobby").equalsIgnoreCase("True")) {
									target.sendMessage(ChatColor.GOLD + "You have been warped to " + ChatColor.AQUA + lobby + ChatColor.GOLD + "!");
								}
								}
						} else if (!p.hasPermission("SpawnJoin.use.lobbyothers")) {
							if (plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")) {
							p.sendMessage(ChatColor.RED + "You do not have permission to warp other players!");
							p.sendMessage(ChatColor.AQUA + "Please use " + ChatColor.GREEN + "/lobby (Lobby_Name)");
							}
						}
					} else if (!(sender instanceof Player)) {
						// The console path has no permission check and replies without colour
						// codes, but otherwise mirrors the player path above.
						String lobby = args[0];
						Player target = Bukkit.getPlayer(args[1]);
						if (target == null){
							sender.sendMessage("That player is not online!");
						} else if (!plugin.getConfig().contains("LOBBIES." + lobby)) {
							sender.sendMessage("That Lobby does not exist!");
							} else {
							World w = Bukkit.getServer().getWorld(plugin.getConfig().getString("LOBBIES." + lobby + ".world"));
							double x = plugin.getConfig().getDouble("LOBBIES." + lobby + ".x");
							double y = plugin.getConfig().getDouble("LOBBIES." + lobby + ".y");
							double z = plugin.getConfig().getDouble("LOBBIES." + lobby + ".z");
							float ya = (float) plugin.getConfig().getDouble("LOBBIES." + lobby + ".yaw");
							float pi = (float) plugin.getConfig().getDouble("LOBBIES." + lobby + ".pitch");
							target.teleport(new Location(w,x,y,z,ya,pi));
							sender.sendMessage("You have warped " + target.getDisplayName() + " to " + lobby);
							if (plugin.getConfig().getString("NOTIFICATIONS.Lobby").equalsIgnoreCase("True")) {
								target.sendMessage(ChatColor.GOLD + "You have been warped to " + ChatColor.AQUA + lobby + ChatColor.GOLD + "!");
							}
						}
					}	
				} else if (args.length > 2) {
					// More than two arguments never teleport anyone; the console is shown the
					// two-argument usage.
					if (!(sender instanceof Player)) {
						if (plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
						sender.sendMessage("Too many arguments!");
						sender.sendMessage("Please use /lobby (Lobby_Name) (Player_Name)");
						}
					} else if (sender instanceof Player){
						Player p = (Player) sender;
						// The usage line matches what the player may run: with lobbyothers it
						// includes the optional player argument, without it only the lobby name.
						if (p.hasPermission("SpawnJoin.use.lobbyothers")) {
							if (plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
							p.sendMessage(ChatColor.RED + "Too many arguments!");
							p.sendMessage(ChatColor.AQUA + "Please use: " + ChatColor.GREEN + "/lobby (Lobby_Name) [Player_Name]");
							}
						} else if (!p.hasPermission("SpawnJoin.use.lobbyothers")) {
							if (plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
							p.sendMessage(ChatColor.RED + "Too many arguments!");
							p.sendMessage(ChatColor.AQUA + "Please use: " + ChatColor.GREEN + "/lobby (Lobby_Name)");
							}
						}
					}
				}
			}
		}else if (cmd.getName().equalsIgnoreCase("dellobby")) {
			if (plugin.getConfig().getString("LobbyEnabled").equalsIgnoreCase("True")) {
				// Deleting needs exactly one lobby name; no default lobby applies here, unlike
				// /setlobby and /lobby.
				if (args.length < 1) {
					if (sender instanceof Player) {
						Player p = (Player) sender;
						if (p.hasPermission("SpawnJoin.use.dellobby")) {
							if (plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
							p.sendMessage(ChatColor.RED + "Too few arguments!");
							p.sendMessage(ChatColor.GREEN + "Please use: " + ChatColor.AQUA + "/dellobby (Lobby_Name)");
							}
						} else if (plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")){
							p.sendMessage(ChatColor.RED + "You do not have permission to do that!");
						}
					} else if (!(sender instanceof Player)) {
						if (plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
						sender.sendMessage("Too few arguments!");
						sender.sendMessage("Please use: /dellobby (Lobby_Name)");
						}
					}
				} else if (args.length == 1) {
					if (sender instanceof Player) {
						Player p = (Player) sender;
						if (p.hasPermission("SpawnJoin.use.dellobby")) {
							String lobby = args[0];
							// Only an existing LOBBIES section can be deleted; a name left only in
							// LISTS.Lobbies is reported missing and stays listed.
							if (!plugin.getConfig().contains("LOBBIES." + lobby)){
								p.sendMessage(ChatColor.RED + "That lobby does not exist!");
							}else {
								// Setting the section to null removes it with every key under it,
								// so later /lobby calls for this name fail the contains check.
								plugin.getConfig().set("LOBBIES." + lobby, null);
								List<String> list = plugin.getConfig().getStringList("LISTS.Lobbies");
								// List.remove drops the first matching name; /setlobby never adds
								// a duplicate, so one call clears it.
								list.remove(lobby);
								plugin.getConfig().set("LISTS.Lobbies", list);
								plugin.saveConfig();
								p.sendMessage(ChatColor.RED + "Lobby deleted!");
							}
						} else if (plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")){
							p.sendMessage(ChatColor.RED + "You do not have permission to do that!");
						}
					} else if (!(sender instanceof Player)) {
						// The console may delete a lobby without any permission check.
						String lobby = args[0];
						if (!plugin.getConfig().contains("LOBBIES." + lobby)){
							sender.sendMessage("That lobby does not exist!");
						}else {
							plugin.getConfig().set("LOBBIES." + lobby, null);
							List<String> list = plugin.getConfig().getStringList("LISTS.Lobbies");
							list.remove(lobby);
							plugin.getConfig().set("LISTS.Lobbies", list);
							plugin.saveConfig();
							sender.sendMessage("Lobby deleted!");
						}
					}
				} else if (args.length > 1) {
					// More than one argument deletes nothing; players with the delete permission
					// see the usage, others see the permission message.
					if (sender instanceof Player) {
						Player p = (Player) sender;
						if (p.hasPermission("SpawnJoin.use.dellobby")) {
							if (plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
							p.sendMessage(ChatColor.RED + "Too many arguments!");
							p.sendMessage(ChatColor.GREEN + "Please use :" + ChatColor.AQUA + "/dellobby (Lobby_Name)");
							}
						} else if (plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")){
							p.sendMessage(ChatColor.RED + "You do not have permission to do that!");
						}
						} else if (!(sender instanceof Player)) {
							if (plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
							sender.sendMessage("Too many arguments!");
							sender.sendMessage("Please use: /dellobby (Lobby_Name)");
							}
						}
					}
				}
			}else if (cmd.getName().equalsIgnoreCase("lobbies")) {
					// Listing reads only LISTS.Lobbies, not the LOBBIES sections, and sends its
					// stored value as one line between a header and a footer.
					if (plugin.getConfig().getString("LobbyEnabled").equalsIgnoreCase("True")) {
						if (sender instanceof Player) {
							Player p = (Player) sender;
							if (p.hasPermission("SpawnJoin.use.lobbies")){
								p.sendMessage(ChatColor.GOLD + "-~-~- " + ChatColor.GREEN + "Lobby List" + ChatColor.GOLD + " -~-~-");
								p.sendMessage(ChatColor.AQUA + plugin.getConfig().getString("LISTS.Lobbies"));
								p.sendMessage(ChatColor.GOLD + "-~-~- " + ChatColor.GREEN + "End Of Lobby List" + ChatColor.GOLD + "-~-~-");
								}else if(plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")) {
									p.sendMessage(ChatColor.RED + "You do not have permission to do that!");
									}
						} else if (!(sender instanceof Player)) {
							// The console gets the same listing without a permission check or
							// colour codes.
							sender.sendMessage("-~-~- Lobby List -~-~-");
							sender.sendMessage(plugin.getConfig().getString("LISTS.Lobbies"));
							sender.sendMessage("-~-~- End Of Lobby List -~-~-");
						}
					}
				}
			// Every branch falls through to here and has sent its own messages, so this returns
			// true and Bukkit sends no usage text.
			return true;
			}
}
