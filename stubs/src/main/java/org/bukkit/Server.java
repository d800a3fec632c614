// Stand-in for the Minecraft server, not the real one: it loads the plugin, keeps the worlds
// and online players, and takes console lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The console server. Lines it takes:
 * <ul>
 * <li>join &lt;player&gt; &lt;world&gt; &lt;x&gt; &lt;y&gt; &lt;z&gt; &lt;yaw&gt; &lt;pitch&gt; [permission node ...]</li>
 * <li>as &lt;player&gt; &lt;command&gt; [args ...]</li>
 * <li>stop</li>
 * <li>&lt;command&gt; [args ...], typed at the console</li>
 * </ul>
 */
public class Server {
    /**
     * Bukkit's Server is an interface; this class instead loads and enables its one plugin itself
     * and keeps worlds and players in its own maps.
     */
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final PrintStream out;
    private final CommandSender console;
    private final JavaPlugin plugin;

    /**
     * Starts in that folder, loads the plugin and enables it.
     */
    public Server(File folder, PrintStream out) throws Exception {
        this.out = out;
        console = message -> out.println(message);
        Bukkit.setServer(this);
        plugin = JavaPlugin.load(new File(folder, "plugins"));
        plugin.onEnable();
    }

    /**
     * The loaded world of that name, or null.
     */
    public World getWorld(String name) {
        return worlds.get(name);
    }

    public Player getPlayer(String name) {
        // This is a case-insensitive exact match, whereas Bukkit's getPlayer also falls back to a
        // name's beginning.
        return players.get(name.toLowerCase());
    }

    /**
     * Carries out one console line other than stop.
     */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join")) {
            World world = worlds.computeIfAbsent(words[2], World::new);
            Location at = new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]), Float.parseFloat(words[6]), Float.parseFloat(words[7]));
            Set<String> permissions = new HashSet<>();
            for (int i = 8; i < words.length; i++) {
                permissions.add(words[i].toLowerCase());
            }
            players.put(words[1].toLowerCase(), new Player(words[1], at, permissions, out));
        } else if (words[0].equals("as")) {
            Player player = getPlayer(words[1]);
            if (player == null) {
                out.println("Unknown player");
            } else {
                dispatch(player, Arrays.copyOfRange(words, 2, words.length));
            }
        } else {
            dispatch(console, words);
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }
}
