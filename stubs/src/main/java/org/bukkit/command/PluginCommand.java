// Stand-in for the Bukkit API, not the real server: only the members SpawnJoin calls.
package org.bukkit.command;

/**
 * A command listed in plugin.yml, run by the executor the plugin sets on it.
 */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
