/*
 * Drives the warp commands through the test server as a player and at the console. Unlike hubs and
 * lobbies, a warp always needs a name, the console must also name a player to warp, and refusals
 * and colour codes differ. Each expected string is the full output of the last typed line.
 */
package com.dorvizo.spawnjoin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class WarpCommandsTest extends ServerTest {
    /**
     * These warp nodes are granted by appending them to a join line; warp.spawn is the per-name
     * node for the warp spawn.
     */
    static final String NODES = " SpawnJoin.use.setwarp SpawnJoin.use.warp SpawnJoin.use.warp.spawn SpawnJoin.use.warpothers SpawnJoin.use.delwarp SpawnJoin.use.warps";
    static final String LIST = "-~-~- Warp List -~-~-\n%s\n-~-~- End Of Warp List -~-~-\n";

    @Test
    void setwarpSavesWhereThePlayerStandsAcrossARestart() throws Exception {
        // setwarp needs a name here, and the reply's usage hint repeats it.
        assertEquals("[Alex] §6Warp saved!\n[Alex] §bUse §a/warp §aspawn§b to go there!\n", type("join Alex world 1.5 64 -2 90.7 10" + NODES, "as Alex setwarp spawn"));
        assertEquals("Only players can do this!\n", type("setwarp spawn"));
        start();
        // After the restart only the single saved warp is listed, with no unnamed default as with
        // hubs.
        assertEquals(String.format(LIST, "[spawn]"), type("warps"));
        // Joined at 0 0 0, Alex lands on 1.5 64.0 -2.0 facing 90.7 and 10.0, read back from disk.
        assertEquals("Alex teleported to world 1.5 64.0 -2.0 90.7 10.0\n[Alex] §6You have been warped to §bspawn§6!\n", type("join Alex world 0 0 0 0 0" + NODES, "as Alex warp spawn"));
    }

    @Test
    void warpMovesOtherPlayers() {
        type("join Alex world 1 2 3 0 0" + NODES, "as Alex setwarp spawn", "join Bob world 9 9 9 0 0");
        // The colour codes are the reverse of the hub and lobby replies: names appear in §b to the
        // sender and spawn in §a to the moved player.
        assertEquals("Bob teleported to world 1.0 2.0 3.0 0.0 0.0\n[Alex] §aYou have warped §bBob§a to §bspawn\n[Bob] §6You have been warped to §aspawn§6!\n", type("as Alex warp spawn Bob"));
        // The console's lookup of bob ignores case, and its report has no colour codes.
        assertEquals("Bob teleported to world 1.0 2.0 3.0 0.0 0.0\nYou have warped Bob to spawn\n[Bob] §6You have been warped to §aspawn§6!\n", type("warp spawn bob"));
    }

    @Test
    void delwarpRemovesTheWarpAndItsListEntry() throws Exception {
        type("join Alex world 1 2 3 0 0" + NODES, "as Alex setwarp spawn", "as Alex setwarp shop");
        assertEquals("[Alex] §cWarp deleted!\n", type("as Alex delwarp spawn"));
        assertEquals("Warp deleted!\n", type("delwarp shop"));
        start();
        assertEquals(String.format(LIST, "[]"), type("warps"));
        assertEquals("[Alex] §cThat warp does not exist!\n", type("join Alex world 1 2 3 0 0" + NODES, "as Alex warp spawn"));
    }

    @Test
    void warpsShowsTheListToAPlayer() {
        assertEquals("[Alex] §6-~-~- §aWarp List§6 -~-~-\n[Alex] §b[spawn]\n[Alex] §6-~-~- §aEnd Of Warp List§6-~-~-\n", type("join Alex world 0 0 0 0 0" + NODES, "as Alex setwarp spawn", "as Alex warps"));
    }

    @Test
    void playersWithoutTheNodeAreRefusedWhilePermNotificationsAreOn() throws Exception {
        type("join Alex world 0 0 0 0 0");
        // Moving another player gets the same general refusal as the rest, with no separate
        // message.
        for (String command : new String[] {"setwarp spawn", "warp", "warp spawn", "warp spawn Bob", "delwarp spawn", "warps"}) {
            assertEquals("[Alex] §cYou do not have permission to do that!\n", type("as Alex " + command), command);
        }
        restartWith("Perm", "False");
        // With Perm off the refusal is silent; Alex rejoins because the restart dropped him.
        assertEquals("", type("join Alex world 0 0 0 0 0", "as Alex warps"));
    }

    @Test
    void warpEnabledOffSilencesEveryWarpCommand() throws Exception {
        type("join Alex world 1 2 3 0 0" + NODES, "as Alex setwarp spawn");
        // The warp saved before the restart stays on disk, so the warp spawn lines below would
        // otherwise find it.
        restartWith("WarpEnabled", "False");
        type("join Alex world 5 5 5 0 0" + NODES);
        for (String command : new String[] {"as Alex setwarp shop", "as Alex warp spawn", "as Alex delwarp spawn", "as Alex warps", "setwarp shop", "warp spawn Alex", "delwarp spawn", "warps"}) {
            assertEquals("", type(command), command);
        }
    }

    @Test
    void warpNotificationsOffLeaveOnlyTheTeleportAndTheSendersReport() throws Exception {
        type("join Alex world 1 2 3 0 0" + NODES, "as Alex setwarp spawn");
        // Only the line keyed exactly Warp changes; WarpEnabled keeps its value.
        restartWith("Warp", "False");
        assertEquals("Alex teleported to world 1.0 2.0 3.0 0.0 0.0\n", type("join Alex world 5 5 5 0 0" + NODES, "as Alex warp spawn"));
        assertEquals("Alex teleported to world 1.0 2.0 3.0 0.0 0.0\nYou have warped Alex to spawn\n", type("warp spawn Alex"));
    }

    @Test
    void anUnknownWarpIsReported() {
        // The node for nope is granted so that the missing-warp reply, not a refusal, prints.
        type("join Alex world 0 0 0 0 0" + NODES + " SpawnJoin.use.warp.nope");
        for (String command : new String[] {"warp nope", "warp nope Alex", "delwarp nope"}) {
            assertEquals("[Alex] §cThat warp does not exist!\n", type("as Alex " + command), command);
        }
        assertEquals("That warp does not exist!\n", type("warp nope Alex"));
        assertEquals("That warp does not exist!\n", type("delwarp nope"));
    }

    @Test
    void tooFewAndTooManyArgumentsAreReported() throws Exception {
        type("join Alex world 0 0 0 0 0" + NODES);
        // setwarp and delwarp need exactly one name, while warp needs a name from a player but a
        // name and a player from the console, as the console's usage line shows.
        assertEquals("[Alex] §cToo few arguments!\n[Alex] §bUse /setwarp (Warp_Name)\n", type("as Alex setwarp"));
        assertEquals("[Alex] §cToo few arguments!\n[Alex] §cPlease use: §b/warp (Warp_Name)\n", type("as Alex warp"));
        assertEquals("Too few arguments!\nPlease use: /warp (Warp_Name) (Player_Name)\n", type("warp spawn"));
        assertEquals("Too few arguments!\nPlease use: /delwarp (Warp_Name)\n", type("delwarp"));
        assertEquals("[Alex] §cToo many arguments!\n[Alex] §bUse /setwarp (Warp_Name)\n", type("as Alex setwarp a b"));
        assertEquals("[Alex] §cToo many arguments!\n[Alex] §aPlease use :§b/delwarp (Warp_Name)\n", type("as Alex delwarp a b"));
        assertEquals("Too many arguments!\nPlease use: /delwarp (Warp_Name)\n", type("delwarp a b"));
        restartWith("Args", "False");
        // With Args off the two-argument setwarp prints nothing, and the empty list shows it saved
        // nothing.
        assertEquals("", type("join Alex world 0 0 0 0 0" + NODES, "as Alex setwarp a b"));
        assertEquals(String.format(LIST, "[]"), type("warps"));
    }

    @Test
    void warpingAPlayerWhoIsNotOnlineIsReported() {
        type("join Alex world 0 0 0 0 0" + NODES, "as Alex setwarp spawn");
        assertEquals("[Alex] §cThat player is not online!\n", type("as Alex warp spawn Bob"));
        assertEquals("That player is not online!\n", type("warp spawn Bob"));
    }
}
