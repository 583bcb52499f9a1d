// Stand-in for the Paper 1.20.1 API (not the real server): only what the plugin and the console server use.
package org.bukkit.command;

/**
 * Bukkit's sender also has a name and permission checks; this one only takes messages.
 */
public interface CommandSender {
    void sendMessage(String message);
}
