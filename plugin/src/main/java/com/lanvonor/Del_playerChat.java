/*
 * Separate plugin entry point that stores its instance in plug and registers only the Event
 * listener; shutdown does nothing.
 */
package com.lanvonor;

import org.bukkit.plugin.java.JavaPlugin;

public final class Del_playerChat extends JavaPlugin {

    public static Del_playerChat plug;

    @Override
    public void onEnable() {
        plug = this;

        getServer().getPluginManager().registerEvents(new Event(), this);
    }

    @Override
    public void onDisable() {

    }
}
