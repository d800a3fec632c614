// Stand-in for the Bukkit API, not the real server: only the members SpawnJoin calls.
package org.bukkit.command;

/**
 * Handles the commands it is set on.
 */
public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
