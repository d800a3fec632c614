/*
 * Drives the lobby commands through the test server, as a player and at the console, against the
 * Perm, LobbyEnabled, Lobby and Args keys of config.yml. Every expected string is the whole output
 * of the last typed line, colour codes and order included, while the output of earlier setup lines
 * is dropped.
 */
package com.dorvizo.spawnjoin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LobbyCommandsTest extends ServerTest {
    /**
     * These lobby nodes are granted by appending them to a join line; lobby.spawn is the per-name
     * node for a lobby called spawn, like lobby.nope further down.
     */
    static final String NODES = " SpawnJoin.use.setlobby SpawnJoin.use.lobby SpawnJoin.use.lobby.spawn SpawnJoin.use.lobbyothers SpawnJoin.use.dellobby SpawnJoin.use.lobbies";
    static final String LIST = "-~-~- Lobby List -~-~-\n%s\n-~-~- End Of Lobby List -~-~-\n";

    @Test
    void setlobbySavesWhereThePlayerStandsAcrossARestart() throws Exception {
        // With no name, setlobby stores the spot as lobby, the first entry of the list read after
        // the restart.
        assertEquals("[Alex] §6Lobby saved!\n[Alex] §bUse §a/lobby §bto go there!\n", type("join Alex world 1.5 64 -2 90.7 10" + NODES, "as Alex setlobby"));
        assertEquals("[Alex] §6Lobby §bspawn§6 saved!\n[Alex] §bUse §a/lobby §aspawn§b to go there!\n", type("as Alex setlobby spawn"));
        assertEquals("Only players can do this!\n", type("setlobby"));
        // This starts a new server on the same folder: lobbies come back from disk, but online
        // players do not.
        start();
        assertEquals(String.format(LIST, "[lobby, spawn]"), type("lobbies"));
        // The join at 1.5 64 -2 with yaw 90.7 and pitch 10 comes back as 1.5 64.0 -2.0 90.7 10.0,
        // so angles as well as coordinates are kept.
        assertEquals("Alex teleported to world 1.5 64.0 -2.0 90.7 10.0\n[Alex] §6You have been warped to the Lobby!\n", type("join Alex world 0 0 0 0 0" + NODES, "as Alex lobby"));
    }

    @Test
    void lobbyWarpsToANamedLobbyAndMovesOtherPlayers() {
        // Alex rejoins at 5 5 5 after saving spawn at 1 2 3, so landing on 1.0 2.0 3.0 shows the
        // move.
        type("join Alex world 1 2 3 0 0" + NODES, "as Alex setlobby spawn", "join Alex world 5 5 5 0 0" + NODES, "join Bob world 9 9 9 0 0");
        assertEquals("Alex teleported to world 1.0 2.0 3.0 0.0 0.0\n[Alex] §6You have been warped to §bspawn§6!\n", type("as Alex lobby spawn"));
        assertEquals("Bob teleported to world 1.0 2.0 3.0 0.0 0.0\n[Alex] §bYou have warped §aBob§b to §aspawn\n[Bob] §6You have been warped to §bspawn§6!\n", type("as Alex lobby spawn Bob"));
        // The console's lookup of bob ignores case, and console replies carry no colour codes.
        assertEquals("Bob teleported to world 1.0 2.0 3.0 0.0 0.0\nYou have warped Bob to spawn\n[Bob] §6You have been warped to §bspawn§6!\n", type("lobby spawn bob"));
    }

    @Test
    void dellobbyRemovesTheLobbyAndItsListEntry() throws Exception {
        type("join Alex world 1 2 3 0 0" + NODES, "as Alex setlobby", "as Alex setlobby spawn");
        assertEquals("[Alex] §cLobby deleted!\n", type("as Alex dellobby spawn"));
        // The unnamed lobby is removed under its stored name, lobby.
        assertEquals("Lobby deleted!\n", type("dellobby lobby"));
        start();
        assertEquals(String.format(LIST, "[]"), type("lobbies"));
        // A bare lobby now finds nothing, since it looks for the one named lobby.
        assertEquals("[Alex] §cThat Lobby does not exist!\n", type("join Alex world 1 2 3 0 0" + NODES, "as Alex lobby"));
    }

    @Test
    void lobbiesShowsTheListToAPlayer() {
        assertEquals("[Alex] §6-~-~- §aLobby List§6 -~-~-\n[Alex] §b[spawn]\n[Alex] §6-~-~- §aEnd Of Lobby List§6-~-~-\n", type("join Alex world 0 0 0 0 0" + NODES, "as Alex setlobby spawn", "as Alex lobbies"));
    }

    @Test
    void playersWithoutTheNodeAreRefusedWhilePermNotificationsAreOn() throws Exception {
        type("join Alex world 0 0 0 0 0");
        for (String command : new String[] {"setlobby", "lobby", "lobby spawn", "dellobby spawn", "lobbies"}) {
            assertEquals("[Alex] §cYou do not have permission to do that!\n", type("as Alex " + command), command);
        }
        // Moving another player gets its own refusal, followed by a usage hint.
        assertEquals("[Alex] §cYou do not have permission to warp other players!\n[Alex] §bPlease use §a/lobby (Lobby_Name)\n", type("as Alex lobby spawn Bob"));
        restartWith("Perm", "False");
        // With Perm off the refusal is silent; Alex must rejoin after the restart.
        assertEquals("", type("join Alex world 0 0 0 0 0", "as Alex lobbies"));
    }

    @Test
    void lobbyEnabledOffSilencesEveryLobbyCommand() throws Exception {
        type("join Alex world 1 2 3 0 0" + NODES, "as Alex setlobby spawn");
        restartWith("LobbyEnabled", "False");
        type("join Alex world 5 5 5 0 0" + NODES);
        // Unlike HubEnabled in the hub tests, LobbyEnabled off also silences the named lobby and
        // the console moving a player.
        for (String command : new String[] {"as Alex setlobby", "as Alex lobby", "as Alex lobby spawn", "as Alex dellobby spawn", "as Alex lobbies", "setlobby", "lobby spawn Alex", "dellobby spawn", "lobbies"}) {
            assertEquals("", type(command), command);
        }
    }

    @Test
    void lobbyNotificationsOffLeaveOnlyTheTeleportAndTheSendersReport() throws Exception {
        type("join Alex world 1 2 3 0 0" + NODES, "as Alex setlobby spawn");
        // Only the line keyed exactly Lobby changes; LobbyEnabled keeps its value.
        restartWith("Lobby", "False");
        assertEquals("Alex teleported to world 1.0 2.0 3.0 0.0 0.0\n", type("join Alex world 5 5 5 0 0" + NODES, "as Alex lobby spawn"));
        assertEquals("Alex teleported to world 1.0 2.0 3.0 0.0 0.0\nYou have warped Alex to spawn\n", type("lobby spawn Alex"));
    }

    @Test
    void anUnknownLobbyIsReported() {
        // The node for nope is added so that the missing-lobby reply, not a refusal, is what
        // prints.
        type("join Alex world 0 0 0 0 0" + NODES + " SpawnJoin.use.lobby.nope");
        for (String command : new String[] {"lobby", "lobby nope", "lobby nope Alex"}) {
            assertEquals("[Alex] §cThat Lobby does not exist!\n", type("as Alex " + command), command);
        }
        assertEquals("That Lobby does not exist!\n", type("lobby nope Alex"));
        assertEquals("[Alex] §cThat lobby does not exist!\n", type("as Alex dellobby nope"));
        assertEquals("That lobby does not exist!\n", type("dellobby nope"));
    }

    @Test
    void tooManyArgumentsAreReportedWhileArgsNotificationsAreOn() throws Exception {
        type("join Alex world 0 0 0 0 0" + NODES);
        // setlobby and dellobby take at most a name and lobby takes a name and a player, so each
        // line is one argument over.
        assertEquals("[Alex] §cToo many arguments!\n[Alex] §aUse §b/setlobby (Lobby_Name)\n", type("as Alex setlobby a b"));
        assertEquals("[Alex] §cToo many arguments!\n[Alex] §bPlease use: §a/lobby (Lobby_Name) [Player_Name]\n", type("as Alex lobby a b c"));
        assertEquals("[Alex] §cToo many arguments!\n[Alex] §aPlease use :§b/dellobby (Lobby_Name)\n", type("as Alex dellobby a b"));
        assertEquals("Too many arguments!\nPlease use /lobby (Lobby_Name) (Player_Name)\n", type("lobby a b c"));
        restartWith("Args", "False");
        assertEquals("", type("join Alex world 0 0 0 0 0" + NODES, "as Alex setlobby a b"));
        // The empty list shows the silenced setlobby saved nothing.
        assertEquals(String.format(LIST, "[]"), type("lobbies"));
    }

    @Test
    void warpingAPlayerWhoIsNotOnlineIsReported() {
        type("join Alex world 0 0 0 0 0" + NODES, "as Alex setlobby spawn");
        assertEquals("[Alex] §cThat player is not online!\n", type("as Alex lobby spawn Bob"));
        assertEquals("That player is not online!\n", type("lobby spawn Bob"));
    }
}
