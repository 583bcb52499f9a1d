/*
 * Checks that enable creates every table in TABLES, gives all nine commands an executor and writes
 * the config file, and that stopping the server closes the SQL pool.
 */
package com.lanvonor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.SQLException;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {
    @Test
    void enableCreatesTablesAndCommandsAndDisableClosesThePool() throws Exception {
        for (String table : TABLES) {
            // count(*) over information_schema is "1" exactly when the table exists in serverData.
            assertEquals("1", query("select count(*) from information_schema.tables where table_schema = 'serverData' and table_name = '" + table + "'"), table);
        }
        JavaPlugin plugin = console.plugins.get(0);
        assertEquals(9, plugin.getCommands().size());
        plugin.getCommands().values().forEach(command -> assertNotNull(command.getExecutor(), command.getName()));
        assertTrue(new File(pluginFolder, "Del_CustomNickName/config.yml").exists());

        run("join Steve");
        console.stop();
        // After stop, Sql.getConnection has to throw, and startServer then gives the @AfterEach
        // stop a running console.
        assertThrows(SQLException.class, Sql::getConnection);
        startServer();
    }
}
