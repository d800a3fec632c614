// Stand-in for the Bukkit API, not the real server: only the members SpawnJoin calls.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/**
 * An online player. What reaches them is printed to the server's console.
 */
public class Player implements CommandSender {
    private final String name;
    private final Set<String> permissions;
    private final PrintStream out;
    private Location location;

    /**
     * @param permissions the nodes held, in lower case
     */
    public Player(String name, Location location, Set<String> permissions, PrintStream out) {
        this.name = name;
        this.location = location;
        this.permissions = permissions;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location to) {
        out.println(name + " teleported to " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ() + " " + to.getYaw() + " " + to.getPitch());
        location = to;
        // Always true here, while Bukkit returns false when the teleport is cancelled.
        return true;
    }

    /**
     * Permission nodes match ignoring case.
     */
    public boolean hasPermission(String node) {
        // Unlisted nodes give false here; Bukkit can grant them by default.
        return permissions.contains(node.toLowerCase());
    }

    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }
}
