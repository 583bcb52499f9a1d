/*
 * Keeps two in-memory caches per player UUID, one for the owned chat colors and one for the
 * applied color, and mirrors changes to them into the database. load fills both from storage,
 * unload drops them, and insert, apply and delete change the cache and the tables together. Every
 * method that calls get on playerChatColorData expects load to have run for that player.
 */
package com.lanvonor.CustomChatColor;

import com.lanvonor.Del_CustomNickName;
import com.lanvonor.MainFunction;
import com.lanvonor.Sql;
import com.lanvonor.config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomChatColorFunction {

    /**
     * Owned colors per player, in the order they were loaded or added; getInv lays them out in
     * this order.
     */
    public static HashMap<UUID, ArrayList<TextColor>> playerChatColorData = new HashMap<>();
    /**
     * Applied color per player; a missing entry means none, which getChatColor reports as white.
     */
    public static HashMap<UUID, TextColor> playerApplyChatColor = new HashMap<>();

    public static void load(Player player, String data){
        // Clearing first also drops any previously applied color, so only the data argument can
        // set it again.
        unload(player);
        UUID playerUUID = player.getUniqueId();
        ArrayList<TextColor> list = new ArrayList<>();
        try (Connection connection = Sql.getConnection()){
            Statement stmt = connection.createStatement();
            ResultSet resultSet;
            resultSet = stmt.executeQuery("select ChatHexCode from playerChatHexCodeData WHERE playerUUID = '" + playerUUID + "'");
            while (resultSet.next()) {
                list.add(TextColor.fromHexString(resultSet.getString("ChatHexCode")));
            }
            stmt.close();
            resultSet.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The list is stored even when the query failed, so later get calls still find an entry,
        // though an empty one.
        playerChatColorData.put(playerUUID, list);
        if(data == null){ return; }

        // sqlUpdate is false because the value has just come from storage and only needs caching.
        applyChatColor(player, data, false);
    }
    public static void unload(Player player){
        UUID playerUUID = player.getUniqueId();
        playerChatColorData.remove(playerUUID);
        playerApplyChatColor.remove(playerUUID);
    }
    public static void insertChatColor(UUID playerUUID, String ChatHexCode){
        update("insert INTO playerChatHexCodeData (playerUUID, ChatHexCode) VALUES (?, ?)",
                playerUUID.toString(), ChatHexCode);

        // The row is written before the cache grows; update only prints a failure, so the cache
        // gains the color even then.
        playerChatColorData.get(playerUUID).add(TextColor.fromHexString(ChatHexCode));
    }
    public static void applyChatColor(Player player, String ChatHexCode, boolean sqlUpdate){
        UUID playerUUID = player.getUniqueId();
        if(ChatHexCode == null){
            playerApplyChatColor.remove(playerUUID);
        }else{
            playerApplyChatColor.put(playerUUID, TextColor.fromHexString(ChatHexCode));
        }
        // Only interactive changes pass true. They persist the choice and rebuild the player's
        // name and chat format, while load passes false.
        if(sqlUpdate){
            update("update playerApplyTitleData set ChatHexCode = ? WHERE playerUUID = ? LIMIT 1",
                    ChatHexCode, playerUUID.toString());

            MainFunction.setPlayerNickName(player, false);
            MainFunction.setPlayerChatFormat(player);
        }
    }
    public static void deleteChatColor(Player player, String ChatHexCode){
        UUID playerUUID = player.getUniqueId();
        TextColor textColor = TextColor.fromHexString(ChatHexCode);
        playerChatColorData.get(playerUUID).remove(textColor);
        // Deleting the active color also clears it and persists that, so the player does not keep
        // a color they no longer own.
        if( getChatColor(player) != null && getChatColor(player).equals(textColor) ){
            applyChatColor(player, null, true);
        }
        update("delete FROM playerChatHexCodeData WHERE playerUUID = ? AND ChatHexCode = ? LIMIT 1",
                playerUUID.toString(), ChatHexCode);
    }

    private static void update(String sql, String... params){
        try (Connection connection = Sql.getConnection();
             PreparedStatement stmt = connection.prepareStatement(sql)){
            for(int i = 0; i < params.length; i++){
                // JDBC parameters are 1-based, so params[0] binds to the first '?'.
                stmt.setString(i + 1, params[i]);
            }
            stmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static TextColor getChatColor(Player player){
        UUID playerUUID = player.getUniqueId();
        TextColor textColor = playerApplyChatColor.get(playerUUID);
        if(textColor == null){
            return TextColor.fromHexString("#FFFFFF");
        }
        return textColor;
    }
    public static Inventory getInv(Player player){
        UUID playerUUID = player.getUniqueId();
        // The 54 slots match the cap checked when a color is acquired, which keeps the index i
        // below within 0..53.
        Inventory inventory = Del_CustomNickName.plug.getServer().createInventory(null, 54, config.ColorChatGUIName);
        int i = 0;
        for( TextColor textColor : playerChatColorData.get(playerUUID) ){
            ItemStack itemStack = config.ColorChatGUIItem.clone();
            ItemMeta itemMeta = itemStack.getItemMeta();

            // The name is the hex string followed by the template's display name with its color
            // codes stripped, for example "#ff0000" followed by the plain template text, and it is
            // passed to translateHexCodes.
            Component component = MainFunction.translateHexCodes( textColor.asHexString() + ChatColor.stripColor(itemMeta.getDisplayName()) );

            itemMeta.displayName(component);
            itemStack.setItemMeta(itemMeta);
            // This tag carries the hex code back to clickInv_Book, which uses it to pick what to
            // delete or apply.
            MainFunction.setCustomNBTData(itemStack, textColor.asHexString(), "CustomNickName_ChatColorBook");
            inventory.setItem(i,itemStack);
            i++;
        }
        return inventory;
    }
}
