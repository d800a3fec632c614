/*
 * Checks plugin start-up: the config written to disk matches the jar's config.yml byte for byte,
 * and each of the twelve command names typed at the console reaches an executor that answers it.
 */
package com.dorvizo.spawnjoin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class MainTest extends ServerTest {

    @Test
    void startWritesTheDefaultConfigAndEachCommandReachesItsExecutor() throws Exception {
        assertArrayEquals(Main.class.getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(config()));
        // An executor answers only the names it handles, so a command set on the wrong one prints nothing.
        for (String command : new String[] {"sethub", "hub", "delhub", "hubs", "setlobby", "lobby", "dellobby", "lobbies", "setwarp", "warp", "delwarp", "warps"}) {
            assertNotEquals("", type(command), command);
            assertNotEquals("Unknown command\n", type(command), command);
        }
        // The console sethub in the loop saved nothing, so the hub list is still empty.
        assertEquals("-~-~- Hub List -~-~-\n[]\n-~-~- End Of Hub List -~-~-\n", type("join Alex world 1 64 2 0 0", "hubs"));
    }
}
