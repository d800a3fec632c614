// Stand-in for the Bukkit API, not the real server: only the members SpawnJoin calls.
package org.bukkit;

import org.bukkit.entity.Player;

/**
 * Static access to the running stand-in server.
 */
public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    static void setServer(Server running) {
        server = running;
    }

    /**
     * The online player of that name, ignoring case, or null.
     */
    public static Player getPlayer(String name) {
        // Only exact names match here; Bukkit also matches a name's beginning.
        return server.getPlayer(name);
    }
}
