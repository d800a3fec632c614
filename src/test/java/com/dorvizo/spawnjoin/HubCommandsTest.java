/*
 * Drives the hub commands through the test server, both as a player and at the console, and checks
 * how the Perm, HubEnabled, Hub and Args keys in config.yml change the replies. Each expected
 * string is everything the last typed line printed, so the messages, their colour codes and their
 * order are all pinned exactly.
 */
package com.dorvizo.spawnjoin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HubCommandsTest extends ServerTest {
    /**
     * These hub nodes are granted by appending them to a join line; hub.spawn is the per-name node
     * for a hub called spawn, the same form as the hub.nope node added in anUnknownHubIsReported.
     */
    static final String NODES = " SpawnJoin.use.sethub SpawnJoin.use.hub SpawnJoin.use.hub.spawn SpawnJoin.use.hubothers SpawnJoin.use.delhub SpawnJoin.use.hubs";
    /**
     * This is the console form of the list reply, where %s is the saved names in save order, for
     * example [hub, spawn].
     */
    static final String LIST = "-~-~- Hub List -~-~-\n%s\n-~-~- End Of Hub List -~-~-\n";

    @Test
    void sethubSavesWhereThePlayerStandsAcrossARestart() throws Exception {
        // With no name, sethub stores the spot as hub, as the later list [hub, spawn] shows.
        assertEquals("[Alex] §6Hub saved!\n[Alex] §bUse §a/hub§b to go there!\n", type("join Alex world 1.5 64 -2 90.7 10" + NODES, "as Alex sethub"));
        assertEquals("[Alex] §6Hub §bspawn§6 saved!\n[Alex] §bUse §a/hub §aspawn§b to go there!\n", type("as Alex sethub spawn"));
        assertEquals("Only players can do this!\n", type("sethub"));
        // A restart reads the hubs back from disk and drops online players, so Alex must join
        // again before typing hub.
        start();
        assertEquals(String.format(LIST, "[hub, spawn]"), type("hubs"));
        // Alex stands at 0 0 0 yet lands on 1.5 64.0 -2.0 with yaw 90.7 and pitch 10.0, so
        // position and facing both survived the file.
        assertEquals("Alex teleported to world 1.5 64.0 -2.0 90.7 10.0\n[Alex] §6You have been warped to the Hub!\n", type("join Alex world 0 0 0 0 0" + NODES, "as Alex hub"));
    }

    @Test
    void hubWarpsToANamedHubAndMovesOtherPlayers() {
        // Alex saves spawn at 1 2 3 and then rejoins at 5 5 5, which replaces the online Alex, so
        // the teleport below is a real move.
        type("join Alex world 1 2 3 0 0" + NODES, "as Alex sethub spawn", "join Alex world 5 5 5 0 0" + NODES, "join Bob world 9 9 9 0 0");
        assertEquals("Alex teleported to world 1.0 2.0 3.0 0.0 0.0\n[Alex] §6You have been warped to §bspawn§6!\n", type("as Alex hub spawn"));
        assertEquals("Bob teleported to world 1.0 2.0 3.0 0.0 0.0\n[Alex] §bYou have warped §aBob§b to §aspawn\n[Bob] §6You have been warped to §bspawn§6!\n", type("as Alex hub spawn Bob"));
        // The console's lower-case bob still finds Bob, since player lookup ignores case, and the
        // console's report carries no colour codes.
        assertEquals("Bob teleported to world 1.0 2.0 3.0 0.0 0.0\nYou have warped Bob to spawn\n[Bob] §6You have been warped to §bspawn§6!\n", type("hub spawn bob"));
    }

    @Test
    void delhubRemovesTheHubAndItsListEntry() throws Exception {
        type("join Alex world 1 2 3 0 0" + NODES, "as Alex sethub", "as Alex sethub spawn");
        assertEquals("[Alex] §cHub deleted!\n", type("as Alex delhub spawn"));
        // The unnamed hub is deleted from the console under its stored name, hub.
        assertEquals("Hub deleted!\n", type("delhub hub"));
        start();
        assertEquals(String.format(LIST, "[]"), type("hubs"));
        // A bare hub looks for the hub named hub, which is now gone.
        assertEquals("[Alex] §cThat Hub does not exist!\n", type("join Alex world 1 2 3 0 0" + NODES, "as Alex hub"));
    }

    @Test
    void hubsShowsTheListToAPlayer() {
        assertEquals("[Alex] §6-~-~- §aHub List§6 -~-~-\n[Alex] §b[spawn]\n[Alex] §6-~-~- §aEnd Of Hub List§6-~-~-\n", type("join Alex world 0 0 0 0 0" + NODES, "as Alex sethub spawn", "as Alex hubs"));
    }

    @Test
    void playersWithoutTheNodeAreRefusedWhilePermNotificationsAreOn() throws Exception {
        type("join Alex world 0 0 0 0 0");
        for (String command : new String[] {"sethub", "hub", "hub spawn", "delhub spawn", "hubs"}) {
            assertEquals("[Alex] §cYou do not have permission to do that!\n", type("as Alex " + command), command);
        }
        assertEquals("[Alex] §cYou do not have permission to warp other players!\n[Alex] §bPlease use §a/hub (Hub_Name)\n", type("as Alex hub spawn Bob"));
        restartWith("Perm", "False");
        // With Perm off the refusal is silent; Alex joins again because the restart dropped him.
        assertEquals("", type("join Alex world 0 0 0 0 0", "as Alex hubs"));
    }

    @Test
    void hubEnabledOffSilencesAllButTheNamedAndOtherPlayerWarps() throws Exception {
        type("join Alex world 1 2 3 0 0" + NODES, "as Alex sethub spawn");
        // The hub saved before this restart stays on disk and is used by the named and console
        // warps below.
        restartWith("HubEnabled", "False");
        type("join Alex world 5 5 5 0 0" + NODES);
        for (String command : new String[] {"as Alex sethub", "as Alex hub", "as Alex delhub spawn", "as Alex hubs", "sethub", "delhub spawn", "hubs"}) {
            assertEquals("", type(command), command);
        }
        assertEquals("Alex teleported to world 1.0 2.0 3.0 0.0 0.0\n[Alex] §6You have been warped to §bspawn§6!\n", type("as Alex hub spawn"));
        assertEquals("Alex teleported to world 1.0 2.0 3.0 0.0 0.0\nYou have warped Alex to spawn\n[Alex] §6You have been warped to §bspawn§6!\n", type("hub spawn Alex"));
    }

    @Test
    void hubNotificationsOffLeaveOnlyTheTeleportAndTheSendersReport() throws Exception {
        type("join Alex world 1 2 3 0 0" + NODES, "as Alex sethub spawn");
        // Only the line whose key is exactly Hub changes, because restartWith requires the colon
        // right after the key, so HubEnabled stays on.
        restartWith("Hub", "False");
        assertEquals("Alex teleported to world 1.0 2.0 3.0 0.0 0.0\n", type("join Alex world 5 5 5 0 0" + NODES, "as Alex hub spawn"));
        assertEquals("Alex teleported to world 1.0 2.0 3.0 0.0 0.0\nYou have warped Alex to spawn\n", type("hub spawn Alex"));
    }

    @Test
    void anUnknownHubIsReported() {
        // The extra node for nope makes that name permitted, so the missing-hub reply is what
        // shows rather than a refusal.
        type("join Alex world 0 0 0 0 0" + NODES + " SpawnJoin.use.hub.nope");
        for (String command : new String[] {"hub", "hub nope", "hub nope Alex"}) {
            assertEquals("[Alex] §cThat Hub does not exist!\n", type("as Alex " + command), command);
        }
        assertEquals("That Hub does not exist!\n", type("hub nope Alex"));
        assertEquals("[Alex] §cThat hub does not exist!\n", type("as Alex delhub nope"));
        assertEquals("That hub does not exist!\n", type("delhub nope"));
    }

    @Test
    void tooManyArgumentsAreReportedWhileArgsNotificationsAreOn() throws Exception {
        type("join Alex world 0 0 0 0 0" + NODES);
        // sethub and delhub allow one argument and hub allows two, so each line here is one
        // argument over.
        assertEquals("[Alex] §cToo many arguments!\n[Alex] §aUse §b/sethub (Hub_Name)\n", type("as Alex sethub a b"));
        assertEquals("[Alex] §cToo many arguments!\n[Alex] §bPlease use: §a/hub (Hub_Name) [Player_Name]\n", type("as Alex hub a b c"));
        assertEquals("[Alex] §cToo many arguments!\n[Alex] §aPlease use :§b/delhub (Hub_Name)\n", type("as Alex delhub a b"));
        assertEquals("Too many arguments!\nPlease use /hub (Hub_Name) (Player_Name)\n", type("hub a b c"));
        restartWith("Args", "False");
        assertEquals("", type("join Alex world 0 0 0 0 0" + NODES, "as Alex sethub a b"));
        // The empty list shows that the silenced sethub saved nothing either.
        assertEquals(String.format(LIST, "[]"), type("hubs"));
    }

    @Test
    void warpingAPlayerWhoIsNotOnlineIsReported() {
        type("join Alex world 0 0 0 0 0" + NODES, "as Alex sethub spawn");
        assertEquals("[Alex] §cThat player is not online!\n", type("as Alex hub spawn Bob"));
        assertEquals("That player is not online!\n", type("hub spawn Bob"));
    }
}
