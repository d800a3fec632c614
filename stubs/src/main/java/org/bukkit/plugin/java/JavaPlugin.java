// Stand-in for the Bukkit API, not the real server: only the members SpawnJoin calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

/**
 * A plugin: its commands, and its config.yml in the data folder plugins/<plugin name>/.
 */
public abstract class JavaPlugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private File dataFolder;
    private FileConfiguration config;

    /**
     * Reads plugin.yml from the classpath, creates the class that main: names and registers the
     * commands listed under commands:.
     */
    public static JavaPlugin load(File pluginsFolder) throws Exception {
        // Bukkit has no such method; its server loads plugins itself.
        Map<String, Object> description;
        try (InputStream in = JavaPlugin.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            plugin.commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
        }
        return plugin;
    }

    public void onEnable() {
    }

    /**
     * The command of that name, ignoring case, or null when the plugin does not list it.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public FileConfiguration getConfig() {
        // Only reads the file; unlike Bukkit, the bundled config.yml is not set as defaults, so
        // keys missing from the file stay absent.
        if (config == null) {
            try {
                config = FileConfiguration.load(configFile());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        // A failed write throws here, where Bukkit only logs it.
        try {
            getConfig().save(configFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Copies the plugin's own config.yml into the data folder, unless one is there already.
     */
    public void saveDefaultConfig() {
        if (!configFile().exists()) {
            dataFolder.mkdirs();
            try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
                Files.copy(in, configFile().toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }
}
