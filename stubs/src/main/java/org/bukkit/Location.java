// Stand-in for the Paper 1.20.1 API (not the real server): only what the plugin and the console server use.
package org.bukkit;

/** A block position in the one world of the stand-in server. */
public record Location(int getBlockX, int getBlockY, int getBlockZ) {
}
