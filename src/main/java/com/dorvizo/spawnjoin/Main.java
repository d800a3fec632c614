/*
 * Enables the plugin by first writing out its config file and then wiring the commands in three
 * groups of four (hubs, lobbies and warps), where one executor object serves the set, go, delete
 * and list command of its kind.
 */
package com.dorvizo.spawnjoin;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's start. Saves the default config and hands each of the twelve commands to its
 * executor.
 */
public class Main extends JavaPlugin {

    public void onEnable() {
        this.saveDefaultConfig();
        // One instance takes all four hub names, so it has to tell them apart by the command it is
        // handed; the same holds for the lobby and warp executors below.
        HubCommands hubs = new HubCommands(this);
        this.getCommand("sethub").setExecutor(hubs);
        this.getCommand("hub").setExecutor(hubs);
        this.getCommand("delhub").setExecutor(hubs);
        this.getCommand("hubs").setExecutor(hubs);
        LobbyCommands lobbies = new LobbyCommands(this);
        this.getCommand("setlobby").setExecutor(lobbies);
        this.getCommand("lobby").setExecutor(lobbies);
        this.getCommand("dellobby").setExecutor(lobbies);
        this.getCommand("lobbies").setExecutor(lobbies);
        WarpCommands warps = new WarpCommands(this);
        this.getCommand("setwarp").setExecutor(warps);
        this.getCommand("warp").setExecutor(warps);
        this.getCommand("delwarp").setExecutor(warps);
        this.getCommand("warps").setExecutor(warps);
    }

}
