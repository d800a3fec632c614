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

    /**
     * When the executor returns false, the command was misused, and its usage, /&lt;name&gt;, follows.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        // Bukkit checks permission first and sends plugin.yml's usage; this always sends /name.
        boolean success = executor.onCommand(sender, this, label, args);
        if (!success) {
            sender.sendMessage("/" + getName());
        }
        return success;
    }
}
