/*
 * Saves, lists, deletes and teleports to named hub locations kept in the plugin configuration.
 * /sethub writes the sender's position under HUBS.<name> as world name, x, y, z, yaw and pitch,
 * and adds the name to the string list LISTS.Hubs. /delhub removes both, and each change is
 * written to disk with saveConfig. /hub reads those six values back into a Location and teleports
 * the sender or a named player, while /hubs prints the name list. The config is the only shared
 * state: the HubEnabled flag gates most branches, permission nodes gate player use, and the
 * NOTIFICATIONS.Args, Perm and Hub flags decide whether optional messages are sent.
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

/**
 * One executor serves all four commands, and onCommand tells them apart by command name alone.
 */
public class HubCommands implements CommandExecutor {
    /**
     * Main instance given at construction; every read and write of hubs, flags and the name list
     * goes through its getConfig, and saveConfig persists the changes.
     */
    Main plugin;

    public HubCommands(Main instance) {
        plugin = instance;
    }

    /**
     * Branches on cmd.getName() rather than the typed label, so an alias of a command lands in the
     * same branch. Inside each command, the argument count picks the form and the sender type
     * picks console or player handling.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("sethub")) {
            if(!(sender instanceof Player)) {
                // A console sender cannot set a hub because it has no position to read. The
                // refusal is printed only while HubEnabled is "True"; otherwise the command does
                // nothing.
                if(this.plugin.getConfig().getString("HubEnabled").equalsIgnoreCase("True")) {
                    sender.sendMessage("Only players can do this!");
                }
            } else {
                Player p = (Player) sender;
                if(this.plugin.getConfig().getString("HubEnabled").equalsIgnoreCase("True")) {
                    // While HubEnabled is not "True", a player gets no message at all, not even a
                    // permission error.
                    if(p.hasPermission("SpawnJoin.use.sethub")) {
                        //Set the default hub
                        if (args.length < 1) {
                            // The world is stored by name, and /hub looks it up again with
                            // getWorld, so the hub belongs to whichever loaded world has that name
                            // at teleport time.
                            this.plugin.getConfig().set("HUBS.hub.world", p.getLocation().getWorld().getName());
                            this.plugin.getConfig().set("HUBS.hub.x", p.getLocation().getX());
                            this.plugin.getConfig().set("HUBS.hub.y", p.getLocation().getY());
                            this.plugin.getConfig().set("HUBS.hub.z", p.getLocation().getZ());
                            // Yaw and pitch are widened to double for storage, and every reader takes
                            // them back with getDouble, so a yaw of 135.7 is restored as 135.7.
                            this.plugin.getConfig().set("HUBS.hub.yaw", (double) p.getLocation().getYaw());
                            this.plugin.getConfig().set("HUBS.hub.pitch", (double) p.getLocation().getPitch());
                            // Read-modify-write of the name list: the list is fetched, extended,
                            // set back and then saved, so the set two lines down is needed for the
                            // new name to reach the config.
                            List<String> list = this.plugin.getConfig().getStringList("LISTS.Hubs");
                            if(!list.contains("hub")) {
                                list.add("hub");
                            }
                            this.plugin.getConfig().set("LISTS.Hubs", list);
                            // One saveConfig writes the coordinates and the list together; without
                            // it the hub would exist only in memory.
                            this.plugin.saveConfig();
                            p.sendMessage(ChatColor.GOLD + "Hub saved!");
                            p.sendMessage(ChatColor.AQUA + "Use " + ChatColor.GREEN + "/hub" + ChatColor.AQUA + " to go there!");
                        } else if (args.length == 1) {
                            // The typed name becomes a config path segment as given, with no case
                            // folding, so /sethub Spawn and /sethub spawn create two separate
                            // hubs.
                            String hub = args[0];
                            this.plugin.getConfig().set("HUBS." + hub + ".world", p.getLocation().getWorld().getName());
                            this.plugin.getConfig().set("HUBS." + hub + ".x", p.getLocation().getX());
                            this.plugin.getConfig().set("HUBS." + hub + ".y", p.getLocation().getY());
                            this.plugin.getConfig().set("HUBS." + hub + ".z", p.getLocation().getZ());
                            this.plugin.getConfig().set("HUBS." + hub + ".yaw", (double) p.getLocation().getYaw());
                            this.plugin.getConfig().set("HUBS." + hub + ".pitch", (double) p.getLocation().getPitch());
                            List<String> list = this.plugin.getConfig().getStringList("LISTS.Hubs");
                            // Saving the same name again overwrites the coordinates but adds no
                            // second list entry.
                            if(!list.contains(hub)) {
                                list.add(hub);
                            }
                            this.plugin.getConfig().set("LISTS.Hubs", list);
                            this.plugin.saveConfig();
                            // The confirmation repeats the name exactly as typed, so the suggested
                            // /hub command matches the stored key.
                            p.sendMessage(ChatColor.GOLD + "Hub " + ChatColor.AQUA + hub + ChatColor.GOLD + " saved!");
                            p.sendMessage(ChatColor.AQUA + "Use " + ChatColor.GREEN + "/hub " + ChatColor.GREEN + hub + ChatColor.AQUA + " to go there!");
                        } else if (args.length > 1) {
                            // Two or more words are rejected without touching the config. The
                            // usage text shows only while NOTIFICATIONS.Args is "True".
                            if(this.plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
                                p.sendMessage(ChatColor.RED + "Too many arguments!");
                                p.sendMessage(ChatColor.GREEN + "Use " + ChatColor.AQUA + "/sethub (Hub_Name)");
                            }
                        }
                    } else {
                        // Permission failures stay silent unless NOTIFICATIONS.Perm is "True"; the
                        // same flag governs every permission message in this class.
                        if(this.plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")) {
                            sender.sendMessage(ChatColor.RED + "You do not have permission to do that!");
                        }
                    }
                }
            }
        //Warp to the hub
        } else if(cmd.getName().equalsIgnoreCase("hub")) {
            // The argument-less form means the default hub and always targets the sender, so a
            // console, which has no body to move, is told to name both a hub and a player.
            if(args.length < 1) {
                if(!(sender instanceof Player)) {
                    if (this.plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
                        sender.sendMessage("Too few arguments!");
                        sender.sendMessage("Please use: /hub (Hub_Name) (Player Name)");
                    }
                } else {
                    Player p = (Player) sender;
                    if(this.plugin.getConfig().getString("HubEnabled").equalsIgnoreCase("True")) {
                        if(p.hasPermission("spawnjoin.use.hub")) {
                            // Existence is judged by the HUBS.hub section, not by LISTS.Hubs, so a
                            // name present in one but not the other follows the section.
                            if(this.plugin.getConfig().contains("HUBS.hub")) {
                                World w = Bukkit.getServer().getWorld(this.plugin.getConfig().getString("HUBS.hub.world"));
                                double x = this.plugin.getConfig().getDouble("HUBS.hub.x");
                                double y = this.plugin.getConfig().getDouble("HUBS.hub.y");
                                double z = this.plugin.getConfig().getDouble("HUBS.hub.z");
                                // Stored yaw and pitch are read as double and narrowed back to the
                                // float that Location takes.
                                float ya = (float) this.plugin.getConfig().getDouble("HUBS.hub.yaw");
                                float pi = (float) this.plugin.getConfig().getDouble("HUBS.hub.pitch");
                                p.teleport(new Location(w, x, y, z, ya, pi));
                                // The teleport happens whatever NOTIFICATIONS.Hub holds; the flag
                                // only decides whether the player is told.
                                if (this.plugin.getConfig().getString("NOTIFICATIONS.Hub").equalsIgnoreCase("True")) {
                                    p.sendMessage(ChatColor.GOLD + "You have been warped to the Hub!");
                                }
                            } else {
                                p.sendMessage(ChatColor.RED + "That Hub does not exist!");
                            }
                        } else {
                            if(this.plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")) {
                                sender.sendMessage(ChatColor.RED + "You do not have permission to do that!");
                            }
                        }
                    }
                }
            } else if (args.length == 1) {
                if(!(sender instanceof Player)) {
                    if(this.plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
                        sender.sendMessage("Too few arguments!");
                        sender.sendMessage("Please use: /hub (Hub_Name) (Player_Name)");
                    }
                } else {
                    Player p = (Player) sender;
                    String hub = args[0];
                    // Each named hub has its own node, SpawnJoin.use.hub.<name>; for example, /hub
                    // arena needs SpawnJoin.use.hub.arena. Unlike the argument-less form, this
                    // path runs with no HubEnabled test.
                    if(p.hasPermission("SpawnJoin.use.hub." + hub)) {
                        if(this.plugin.getConfig().contains("HUBS." + hub)) {
                            World w =Bukkit.getServer().getWorld(this.plugin.getConfig().getString("HUBS." + hub + ".world"));
                            double x = this.plugin.getConfig().getDouble("HUBS." + hub + ".x");
                            double y = this.plugin.getConfig().getDouble("HUBS." + hub + ".y");
                            double z = this.plugin.getConfig().getDouble("HUBS." + hub + ".z");
                            float ya = (float) this.plugin.getConfig().getDouble("HUBS." + hub + ".yaw");
                            float pi = (float) this.plugin.getConfig().getDouble("HUBS." + hub + ".pitch");
                            p.teleport(new Location(w, x, y ,z, ya, pi));
                            if(this.plugin.getConfig().getString("NOTIFICATIONS.Hub").equalsIgnoreCase("True")) {
                                p.sendMessage(ChatColor.GOLD + "You have been warped to " + ChatColor.AQUA + hub + ChatColor.GOLD + "!");
                            }
                        } else {
                            p.sendMessage(ChatColor.RED + "That Hub does not exist!");
                        }
                    } else if(!p.hasPermission("SpawnJoin.use.hub")) {
                        if(this.plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")) {
                            p.sendMessage(ChatColor.RED + "You do not have permission to do that!");
                        }
                    }
                }
            } else if (args.length == 2) {
                // Console may warp any online player to any existing hub; no permission or
                // HubEnabled check applies on this path.
                if(!(sender instanceof Player)) {
                    String hub = args[0];
                    // Bukkit.getPlayer yields null when no online player matches, and that case is
                    // caught before any config read.
                    Player target = Bukkit.getPlayer(args[1]);
                    if(target == null) {
                        sender.sendMessage("That player is not online!");
                    } else {
                        if (this.plugin.getConfig().contains("HUBS." + hub)) {
                            World w = Bukkit.getServer().getWorld(this.plugin.getConfig().getString("HUBS." + hub + ".world"));
                            double x = this.plugin.getConfig().getDouble("HUBS." + hub + ".x");
                            double y = this.plugin.getConfig().getDouble("HUBS." + hub + ".y");
                            double z = this.plugin.getConfig().getDouble("HUBS." + hub + ".z");
                            float ya = (float) this.plugin.getConfig().getDouble("HUBS." + hub + ".yaw");
                            float pi = (float) this.plugin.getConfig().getDouble("HUBS." + hub + ".pitch");
                            target.teleport(new Location(w, x, y, z, ya, pi));
                            // The sender's confirmation is always sent, while the target's own
                            // notice depends on NOTIFICATIONS.Hub.
                            sender.sendMessage("You have warped " + target.getDisplayName() + " to " + hub);
                            if (this.plugin.getConfig().getString("NOTIFICATIONS.Hub").equalsIgnoreCase("True")) {
                                target.sendMessage(ChatColor.GOLD + "You have been warped to " + ChatColor.AQUA + hub + ChatColor.GOLD + "!");
                            }
                        } else {
                            sender.sendMessage("That Hub does not exist!");
                        }
                    }
                } else {
                    Player p = (Player) sender;
                    // Warping others needs only SpawnJoin.use.hubothers; the per-hub node checked
                    // in the one-argument form is not consulted here.
                    if(p.hasPermission("SpawnJoin.use.hubothers")) {
                        String hub = args[0];
                        Player target = Bukkit.getPlayer(args[1]);
                        // An offline target is reported before the hub name is checked, so when
                        // both the player and the hub are missing, only the player message
                        // appears.
                        if(target == null) {
                            p.sendMessage(ChatColor.RED + "That player is not online!");
                        } else {
                            if (this.plugin.getConfig().contains("HUBS." + hub)) {
                                World w = Bukkit.getServer().getWorld(this.plugin.getConfig().getString("HUBS." + hub + ".world"));
                                double x = this.plugin.getConfig().getDouble("HUBS." + hub + ".x");
                                double y = this.plugin.getConfig().getDouble("HUBS." + hub + ".y");
                                double z = this.plugin.getConfig().getDouble("HUBS." + hub + ".z");
                                float ya = (float) this.plugin.getConfig().getDouble("HUBS." + hub + ".yaw");
                                float pi = (float) this.plugin.getConfig().getDouble("HUBS." + hub + ".pitch");
                                target.teleport(new Location(w, x, y, z, ya, pi));
                                p.sendMessage(ChatColor.AQUA + "You have warped " + ChatColor.GREEN + target.getDisplayName() + ChatColor.AQUA + " to " + ChatColor.GREEN + hub);
                                if (this.plugin.getConfig().getString("NOTIFICATIONS.Hub").equalsIgnoreCase("True")) {
                                    target.sendMessage(ChatColor.GOLD + "You have been warped to " + ChatColor.AQUA + hub + ChatColor.GOLD + "!");
                                }
                            } else {
                                p.sendMessage(ChatColor.RED + "That Hub does not exist!");
                            }
                        }
                    } else if(!p.hasPermission("SpawnJoin.use.hubothers")) {
                        if(this.plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")) {
                            p.sendMessage(ChatColor.RED + "You do not have permission to warp other players!");
                            p.sendMessage(ChatColor.AQUA + "Please use " + ChatColor.GREEN + "/hub (Hub_Name)");
                        }
                    }
                }
            } else if (args.length > 2) {
                if(!(sender instanceof Player)) {
                    if(this.plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
                        sender.sendMessage("Too many arguments!");
                        sender.sendMessage("Please use /hub (Hub_Name) (Player_Name)");
                    }
                } else if (sender instanceof Player) {
                    Player p = (Player) sender;
                    if(p.hasPermission("SpawnJoin.use.hubothers")) {
                        if(this.plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
                            p.sendMessage(ChatColor.RED + "Too many arguments!");
                            p.sendMessage(ChatColor.AQUA + "Please use: "+ ChatColor.GREEN + "/hub (Hub_Name) [Player_Name]");
                        }
                    } else if(!p.hasPermission("SpawnJoin.use.hubothers")) {
                        if(this.plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
                            p.sendMessage(ChatColor.RED + "Too many arguments!");
                            p.sendMessage(ChatColor.AQUA + "Please use: " + ChatColor.GREEN + "/hub (Hub_Name)");
                        }
                    }
                }
            }
        //Delete Ths Hub
        } else if(cmd.getName().equalsIgnoreCase("delhub")) {
            // The whole delete command, console included, does nothing while HubEnabled is not
            // "True".
            if(this.plugin.getConfig().getString("HubEnabled").equalsIgnoreCase("True")) {
                // With no name nothing is deleted; the default hub is removed only by naming it,
                // as in /delhub hub.
                if (args.length < 1) {
                    if(!(sender instanceof Player)) {
                        if(this.plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
                            sender.sendMessage("Too few arguments!");
                            sender.sendMessage("Please use: /delhub (Hub_Name)");
                        }
                    } else if(sender instanceof Player) {
                        Player p = (Player) sender;
                        if(p.hasPermission("SpawnJoin.use.delhub")) {
                            if(this.plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
                                p.sendMessage(ChatColor.RED + "Too few arguments!");
                                p.sendMessage(ChatColor.GREEN + "Please use: " + ChatColor.AQUA + "/delhub (Hub_Name)");
                            }
                        } else if(!p.hasPermission("SpawnJoin.use.delhub")) {
                            if(this.plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")) {
                                p.sendMessage(ChatColor.RED + "You do not have permission to do that!");
                            }
                        }
                    }
                } else if (args.length == 1) {
                    if(!(sender instanceof Player)) {
                        String hub = args[0];
                        // Deletion is keyed on the HUBS section, so a name that exists only in
                        // LISTS.Hubs is reported as missing and stays in the list.
                        if (!this.plugin.getConfig().contains("HUBS." + hub)) {
                            sender.sendMessage("That hub does not exist!");
                        } else {
                            // Setting the section to null removes the hub and all six values
                            // beneath it. The list update and saveConfig that follow write both
                            // changes in a single save.
                            this.plugin.getConfig().set("HUBS." + hub, null);
                            List<String> list = this.plugin.getConfig().getStringList("LISTS.Hubs");
                            // /sethub lists each name once, so List.remove drops its only entry.
                            list.remove(hub);
                            this.plugin.getConfig().set("LISTS.Hubs", list);
                            this.plugin.saveConfig();
                            sender.sendMessage("Hub deleted!");
                        }
                    } else {
                        Player p = (Player) sender;
                        if(p.hasPermission("SpawnJoin.use.delhub")) {
                            String hub = args[0];
                            if (!this.plugin.getConfig().contains("HUBS." + hub)) {
                                p.sendMessage(ChatColor.RED + "That hub does not exist!");
                            } else {
                                // Same order as the console branch: the section is removed first,
                                // then the list entry, then one save covers both.
                                this.plugin.getConfig().set("HUBS." + hub, null);
                                List<String> list = this.plugin.getConfig().getStringList("LISTS.Hubs");
                                list.remove(hub);
                                this.plugin.getConfig().set("LISTS.Hubs", list);
                                this.plugin.saveConfig();
                                p.sendMessage(ChatColor.RED + "Hub deleted!");
                            }
                        } else {
                            if(this.plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")) {
                                p.sendMessage(ChatColor.RED + "You do not have permission to do that!");
                            }
                        }
                    }
                } else if (args.length > 1) {
                    // Extra words are refused rather than ignored, so /delhub a b deletes neither
                    // a nor b.
                    if(!(sender instanceof Player)) {
                        if(this.plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
                            sender.sendMessage("Too many arguments!");
                            sender.sendMessage("Please use: /delhub (Hub_Name)");
                        }
                    } else if(sender instanceof Player) {
                        Player p = (Player) sender;
                        if(p.hasPermission("SpawnJoin.use.delhub")) {
                            if(this.plugin.getConfig().getString("NOTIFICATIONS.Args").equalsIgnoreCase("True")) {
                                p.sendMessage(ChatColor.RED + "Too many arguments!");
                                p.sendMessage(ChatColor.GREEN + "Please use :" + ChatColor.AQUA + "/delhub (Hub_Name)");
                            }
                        } else if(!p.hasPermission("SpawnJoin.use.delhub")) {
                            if(this.plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")) {
                                p.sendMessage(ChatColor.RED + "You do not have permission to do that!");
                            }
                        }
                    }
                }
            }
        //View Loaded Hubs
        } else if(cmd.getName().equalsIgnoreCase("hubs")) {
            // While HubEnabled is not "True", the listing is silent for every sender.
            if(this.plugin.getConfig().getString("HubEnabled").equalsIgnoreCase("True")) {
                if (!(sender instanceof Player)) {
                    sender.sendMessage("-~-~- Hub List -~-~-");
                    // The whole list is read with getString and sent as a single message, not one
                    // message per name.
                    sender.sendMessage(this.plugin.getConfig().getString("LISTS.Hubs"));
                    sender.sendMessage("-~-~- End Of Hub List -~-~-");
                } else if (sender instanceof Player) {
                    Player p = (Player) sender;
                    // Console needs no permission to list hubs; players need SpawnJoin.use.hubs.
                    if (p.hasPermission("SpawnJoin.use.hubs")) {
                        p.sendMessage(ChatColor.GOLD + "-~-~- " + ChatColor.GREEN + "Hub List" + ChatColor.GOLD + " -~-~-");
                        // Players get the same single-message list as the console, prefixed with a
                        // colour code.
                        p.sendMessage(ChatColor.AQUA + this.plugin.getConfig().getString("LISTS.Hubs"));
                        p.sendMessage(ChatColor.GOLD + "-~-~- " + ChatColor.GREEN + "End Of Hub List" + ChatColor.GOLD + "-~-~-");
                    } else {
                        if (this.plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")) {
                            p.sendMessage(ChatColor.RED + "You do not have permission to do that!");
                        }
                    }
                }
            }
        }
        // Every path sends its own messages, so Bukkit is never asked to send the usage text.
        return true;
    }

}
