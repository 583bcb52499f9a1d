// Stand-in for PlaceholderAPI's PlaceholderExpansion (not the real plugin).
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.entity.Player;

/**
 * register() checks only canRegister(), then stores the expansion by its identifier.
 */
public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean canRegister() {
        return true;
    }

    public boolean register() {
        if (!canRegister()) return false;
        PlaceholderAPI.registerExpansion(this);
        return true;
    }

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }
}
