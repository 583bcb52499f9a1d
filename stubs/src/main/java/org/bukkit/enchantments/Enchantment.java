// Stand-in for the Paper 1.20.1 API (not the real server): only what the plugin and the console server use.
package org.bukkit.enchantments;

import net.kyori.adventure.text.Component;

public enum Enchantment {
    DAMAGE_ALL, DURABILITY, DIG_SPEED, MENDING;

    public Component displayName(int level) {
        return Component.text(name() + " " + level);
    }
}
