// Stand-in for the Paper 1.20.1 API (not the real server): only what the plugin and the console server use.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public record NamespacedKey(String namespace, String key) {
    public NamespacedKey(JavaPlugin plugin, String key) {
        this(plugin.getName().toLowerCase(), key.toLowerCase());
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
