// Stand-in for the Bukkit API, not the real server: only the members SpawnJoin calls.
package org.bukkit.command;

/**
 * Whoever typed a command: a player or the console.
 */
public interface CommandSender {
    /**
     * Bukkit's CommandSender also has getName and permission checks.
     */
    void sendMessage(String message);
}
