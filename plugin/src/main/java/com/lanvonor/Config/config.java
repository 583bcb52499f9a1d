/*
 * Loads the plugin's config file into static fields that other code reads. reload() writes the
 * default file if none exists and rereads it, builds the point item, resolves IslandBlock, fills
 * the day map from the keys day_0 to day_3, turns & into § in the GUI strings, and caches every
 * top-level key as a list of colour-coded lines. getMessage then hands out copies of those lines
 * with placeholder substitution, so reload must run before any field or message is used.
 */
package com.lanvonor.Config;

import com.lanvonor.Del_CustomNickName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class config {
    public static HashMap<String, ArrayList<String>> configMessage = new HashMap<>();
    public static ItemStack PointItem;
    public static Material IslandBlock;
    public static HashMap<Integer, Integer> day = new HashMap<>();

    public static String GUINAME;
    public static String GUIITEMNAME;
    public static int GUIITEMCustomModelData;
    public static int GUIAIRITEMCustomModelData;


    public static String lastDailyReset;

    public static void reload(){
        Del_CustomNickName.plug.saveDefaultConfig();
        Del_CustomNickName.plug.reloadConfig();
        FileConfiguration config = Del_CustomNickName.plug.getConfig();
        lastDailyReset = config.getString("lastDailyReset");

        PointItem = new ItemStack(Material.PAPER);
        ItemMeta PointItemMeta = PointItem.getItemMeta();
        PointItemMeta.setCustomModelData(1380);
        PointItemMeta.setDisplayName("§a§lRANKING §f섬 랭킹 포인트");
        PointItem.setItemMeta(PointItemMeta);
        // The configured name must match a Material constant exactly, or valueOf throws
        // IllegalArgumentException.
        IslandBlock = Material.valueOf(config.getString("IslandBlock"));

        // getInt falls back to 0, so a missing day_N key reads as 0.
        day.put(0, config.getInt("day_0"));
        day.put(1, config.getInt("day_1"));
        day.put(2, config.getInt("day_2"));
        day.put(3, config.getInt("day_3"));

        // & has no special meaning as a regular expression, so every & becomes §, the section sign
        // Minecraft uses for colour codes.
        GUINAME = config.getString("GUINAME").replaceAll("&", "§");

        GUIITEMNAME = config.getString("GUIITEMNAME").replaceAll("&", "§");
        GUIITEMCustomModelData = config.getInt("GUIITEMCustomModelData");
        GUIAIRITEMCustomModelData = config.getInt("GUIAIRITEMCustomModelData");

        // every top-level key is also read as a list of colour-coded messages
        for(String key : config.getKeys(false)) {
            ArrayList<String> messages = new ArrayList<>();
            for(String s : config.getStringList(key)){
                s = s.replaceAll("&", "§");
                messages.add(s);
            }
            // getStringList gives an empty list for a value that is not a list, so scalar keys
            // such as GUINAME still get an entry here, holding no lines.
            configMessage.put(key, messages);
        }
    }


    /**
     * Returns a new list, so callers may edit it, and an unknown key yields one empty string. Each
     * replaces pair is applied in order to every line, and replace[0] is a regular expression, so
     * {"%n%", "abc"} turns "Hi %n%" into "Hi abc".
     */
    public static ArrayList<String> getMessage(String key, String[]... replaces) {
        if (!configMessage.containsKey(key)) return new ArrayList<>(Arrays.asList(""));

        ArrayList<String> result = new ArrayList<>();
        for(String data : (ArrayList<String>) configMessage.get(key).clone()) {
            for(String[] replace : replaces) {
                data = data.replaceAll(replace[0], replace[1]);
            }
            result.add(data);
        }
        return result;
    }
}
