/*
 * Gives each test a fresh temporary folder with a server started on it, then types console lines
 * and compares the printed text. Calling start again restarts on the same folder, so files such as
 * config.yml stay but online players are gone.
 */
package com.dorvizo.spawnjoin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server on a temporary folder, with the plugin loaded from plugin.yml, and
 * types console lines at it.
 */
abstract class ServerTest {
    @TempDir
    File folder;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder, new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    /**
     * Types the lines and gives what the last one printed.
     */
    String type(String... lines) {
        for (String line : lines) {
            // The buffer is cleared before each line, so only the last line's output is returned.
            printed.reset();
            server.run(line);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    Path config() {
        return folder.toPath().resolve("plugins/SpawnJoin/config.yml");
    }

    /**
     * Sets a key in config.yml on disk, then starts the server again, so the change is read.
     */
    void restartWith(String key, String value) throws Exception {
        // The key must be followed directly by a colon, so restartWith("Hub", "False") turns a
        // line "  Hub: True" into "  Hub: False" and leaves HubEnabled alone.
        Files.writeString(config(), Files.readString(config()).replaceAll("(?m)^(\\s*" + key + ":).*", "$1 " + value));
        start();
    }
}
