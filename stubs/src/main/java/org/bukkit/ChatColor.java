// Stand-in for the Paper 1.20.1 API (not the real server): only what the plugin and the console server use.
package org.bukkit;

public enum ChatColor {
    ;
    public static String stripColor(String input) {
        return net.md_5.bungee.api.ChatColor.stripColor(input);
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
    }
}
