/*
 * Loads the plugin configuration into static fields: every top-level key becomes a list of strings
 * with & turned into §, and three GUI titles and three paper GUI items are built from fixed keys.
 * reload must run before those fields are read, because until then they are null. getMessage and
 * both sendMessage overloads read only the configMessage map that reload fills.
 */
package com.lanvonor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class config{

    public static HashMap<String,ArrayList<String>> configMessage = new HashMap<>();
    public static ItemStack TitleGUIItem;
    public static ItemStack ColorNickNameGUIItem;
    public static ItemStack ColorChatGUIItem;
    public static String TitleGUIName;
    public static String ColorNickNameGUIName;
    public static String ColorChatGUIName;


    public static void reload(){
        // Clearing first stops keys removed from the file from surviving a reload.
        configMessage.clear();
        // saveDefaultConfig writes the bundled default file only when none exists, and
        // reloadConfig then rereads the file from disk.
        Del_CustomNickName.plug.saveDefaultConfig();
        Del_CustomNickName.plug.reloadConfig();
        FileConfiguration config = Del_CustomNickName.plug.getConfig();
        for(String key : config.getKeys(false)){
            ArrayList<String> messages = new ArrayList<>();
            // Bukkit's getStringList returns an empty list for a key that is not a list, so scalar
            // keys such as the GUI names are stored as empty lists.
            for(String s : config.getStringList(key)){
                // The pattern "&" has no regex meaning here, so "&aHi" becomes "§aHi".
                s = s.replaceAll("&","§");
                messages.add(s);
            }
            configMessage.put(key,messages);
        }

        // These keys must exist, because getString returns null for a missing key and replaceAll
        // would then throw.
        TitleGUIName = config.getString("칭호_GUI_이름").replaceAll("&","§");
        ColorNickNameGUIName = config.getString("색깔닉네임_GUI_이름").replaceAll("&","§");
        ColorChatGUIName = config.getString("색깔채팅_GUI_이름").replaceAll("&","§");


        ItemStack itemStack = new ItemStack(Material.PAPER);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setCustomModelData(config.getInt("칭호_GUI_아이템_커스텀모델"));
        // The lore comes from the already converted message list, so its color codes use § as
        // well.
        itemMeta.setLore(configMessage.get("칭호_GUI_아이템_로어"));
        itemMeta.displayName(Component.text(config.getString("칭호_GUI_아이템_이름").replaceAll("&","§")));
        itemStack.setItemMeta(itemMeta);

        TitleGUIItem = itemStack;

        itemStack = new ItemStack(Material.PAPER);
        itemMeta = itemStack.getItemMeta();
        itemMeta.setCustomModelData(config.getInt("색깔닉네임_GUI_아이템_커스텀모델"));
        itemMeta.setLore(configMessage.get("색깔닉네임_GUI_아이템_로어"));
        itemMeta.displayName(Component.text(config.getString("색깔닉네임_GUI_아이템_이름").replaceAll("&","§")));
        itemStack.setItemMeta(itemMeta);

        ColorNickNameGUIItem = itemStack;

        itemStack = new ItemStack(Material.PAPER);
        itemMeta = itemStack.getItemMeta();
        itemMeta.setCustomModelData(config.getInt("색깔채팅_GUI_아이템_커스텀모델"));
        itemMeta.setLore(configMessage.get("색깔채팅_GUI_아이템_로어"));
        itemMeta.displayName(Component.text(config.getString("색깔채팅_GUI_아이템_이름").replaceAll("&","§")));
        itemStack.setItemMeta(itemMeta);

        ColorChatGUIItem = itemStack;


    }

    public static ArrayList<String> getMessage(String key){
        // A missing key gives a list with one empty string, so sendMessage sends one blank line
        // instead of nothing.
        if(!configMessage.containsKey(key)) return new ArrayList<>(Arrays.asList(""));
        return configMessage.get(key);
    }

    public static void sendMessage(Player player,String configKey){
        getMessage(configKey).forEach(player::sendMessage);
    }

    public static void sendMessage(Player player,String configKey,String replace_key,String replace_value){
        for(String s : getMessage(configKey)){
            // Replaces every literal occurrence of replace_key in each line before that line is
            // sent.
            player.sendMessage(s.replace(replace_key,replace_value));
        }
    }

}
