// Stand-in for the Paper 1.20.1 API (not the real server): only what the plugin and the console server use.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

/** A block of the world as it stood when the event was made. */
public record Block(Location getLocation, Material getType) {
}
