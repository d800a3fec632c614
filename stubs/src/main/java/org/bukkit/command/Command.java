// Stand-in for the Bukkit API, not the real server: only the members SpawnJoin calls.
package org.bukkit.command;

/**
 * A command known by its registered name.
 */
public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
