/*
 * Base for tests that run the plugin on the console server of the stubs against the serverData
 * database on localhost. Before each test it drops the plugin's tables and clears the static
 * island and rank state, so every test starts empty and enable has to recreate the tables. After
 * each test it stops the server and fails if a plugin threw any error. The helpers run console
 * lines, read a player's hand or last message, and run SQL directly.
 */
package com.lanvonor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.lanvonor.Rank.RankFunction;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import stubserver.Console;

/** Runs the plugin on the stand-in console server against MariaDB's serverData, with its tables dropped first. */
abstract class ServerTest {
    /**
     * Each table here is dropped before every test, and StartTest expects enable to create each
     * one again.
     */
    static final String[] TABLES = {"playerTitleData", "playerApplyTitleData", "playerChatHexCodeData", "playerNickNameHexCodeData",
            "isLandRankingData", "isLandDropData", "isLandDropSlotData"};
    @TempDir
    File pluginFolder;
    Console console;

    @BeforeEach
    void start() throws Exception {
        for (String table : TABLES) update("drop table if exists " + table);
        // The links from members to their islands are cut before the list is cleared, because
        // SuperiorPlayer objects live on in the API's static player map from test to test.
        SuperiorSkyblockAPI.islands.forEach(island -> island.getIslandMembers().forEach(member -> member.setIsland(null)));
        SuperiorSkyblockAPI.islands.clear();
        RankFunction.playerRankData.clear();
        startServer();
    }

    void startServer() throws Exception {
        console = new Console();
        console.load(getClass().getClassLoader(), pluginFolder);
        console.enable();
    }

    /**
     * The database tables and the temp plugin folder are kept, so only in-memory state is rebuilt.
     */
    void restart() throws Exception {
        console.stop();
        startServer();
    }

    @AfterEach
    void stop() throws Exception {
        console.stop();
        // Comparing against an empty list puts every collected error into the failure message.
        assertEquals(List.of(), console.server.errors);
    }

    void run(String... lines) throws Exception {
        for (String line : lines) console.run(line);
    }

    CraftPlayer player(String name) {
        return console.players.get(name);
    }

    ItemStack hand(String name) {
        return player(name).getInventory().getItemInMainHand();
    }

    /** The last message sent to the player, or "" when none was sent. */
    String last(String name) {
        List<String> messages = player(name).messages;
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
    }

    static Connection connect() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/serverData?useSSL=false&characterEncoding=UTF-8", "root", "DB_PASSWORD");
    }

    static void update(String sql) throws SQLException {
        try (Connection connection = connect()) {
            connection.createStatement().executeUpdate(sql);
        }
    }

    /** The first column of the first row, or null when there is no row. */
    static String query(String sql) throws SQLException {
        try (Connection connection = connect(); ResultSet result = connection.createStatement().executeQuery(sql)) {
            // getString gives a count as text, so count(*) of 1 reads as "1".
            return result.next() ? result.getString(1) : null;
        }
    }

    static String uuid(String name) {
        return Console.offlineUuid(name).toString();
    }
}
