// Stand-in for the Bukkit API, not the real server: only the members SpawnJoin calls.
package org.bukkit;

/**
 * A loaded world, known by its name.
 */
public class World {
    private final String name;

    /**
     * Bukkit's World is an interface.
     */
    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
