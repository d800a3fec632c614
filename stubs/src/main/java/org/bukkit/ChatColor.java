// Stand-in for the Bukkit API, not the real server: only the members SpawnJoin calls.
package org.bukkit;

/**
 * Chat colours, printed as their section-sign codes.
 */
public enum ChatColor {
    /**
     * Bukkit defines many more colours.
     */
    AQUA('b'), GREEN('a'), GOLD('6'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
