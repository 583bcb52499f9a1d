/*
 * Caches each player's custom nickname by UUID. On request it writes the name to the database and
 * refreshes the displayed name and chat format through MainFunction. Original names are kept in
 * MainFunction.playerOriginalName, which unload checks before restoring.
 */
package com.lanvonor.CustomNickName;

import com.lanvonor.MainFunction;
import com.lanvonor.Sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;

public class CustomNickNameFunction {

    public static HashMap<UUID, String> CustomNickName = new HashMap<>();

    public static void load(Player player, String data){
        // A null stored value means the player has no custom name, so nothing is cached.
        if(data == null){ return; }
        applyCustomNickName(player, data, false);
    }
    public static void unload(Player player){
        UUID playerUUID = player.getUniqueId();
        // A player with no recorded original name has nothing to restore, so unload stops here.
        if(!MainFunction.playerOriginalName.containsKey(playerUUID)){ return;}
        // The name is restored while the original-name entry still exists, and both map entries
        // are removed afterwards.
        MainFunction.setPlayerNickName(player,true);
        MainFunction.playerOriginalName.remove(playerUUID);
        CustomNickName.remove(playerUUID);
    }
    public static String getOriginalName(Player player){
        return MainFunction.playerOriginalName.get(player.getUniqueId());
    }
    public static boolean hasCustomNick(Player player){
        return CustomNickName.containsKey(player.getUniqueId());
    }
    public static void applyCustomNickName(Player player, String nickName, boolean sqlUpdate){
        UUID playerUUID = player.getUniqueId();
        CustomNickName.put(playerUUID, nickName);
        // load passes false because the name has just been read from storage. Commands pass true,
        // which also writes the column and rebuilds the name and chat format.
        if(sqlUpdate){
            try (Connection connection = Sql.getConnection();
                 PreparedStatement stmt = connection.prepareStatement(
                         "update playerApplyTitleData set CustomNickName = ? WHERE playerUUID = ? LIMIT 1")){
                stmt.setString(1, nickName);
                stmt.setString(2, playerUUID.toString());
                stmt.executeUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            MainFunction.setPlayerNickName(player, false);
            MainFunction.setPlayerChatFormat(player);
        }
    }
}
