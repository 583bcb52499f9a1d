/*
 * Keeps two in-memory caches keyed by player UUID, one for owned titles and one for the applied
 * title, and mirrors changes into the playerTitleData and playerApplyTitleData tables. load fills
 * the owned list and can apply a saved title, and unload drops both entries. insertTitle,
 * deleteTitle and applyTitle write to SQL and then update the cache. applyTitle refreshes the
 * nickname and chat format only when asked to persist. getInv turns the cached list into a 54-slot
 * GUI whose items carry the raw title string for the click handler.
 */
package com.lanvonor.CustomTitle;

import com.lanvonor.Del_CustomNickName;
import com.lanvonor.MainFunction;
import com.lanvonor.Sql;
import com.lanvonor.config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextReplacementConfig;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomTitleFunction {
    public static HashMap<UUID, ArrayList<String>> playerTitleData = new HashMap<>(); //플레이어가 가지고 있는 칭호 목록 Map<플레이어 UUID, 칭호 목록>
    public static HashMap<UUID, String> applyTitleData = new HashMap<>(); //플레이어가 설정한 칭호

    //SQL 데이터 캐싱 처리_칭호목록
    public static void load(Player player, String data){
        UUID playerUUID = player.getUniqueId();
        ArrayList<String> list = new ArrayList<>();
        try (Connection connection = Sql.getConnection()) {
            Statement stmt = connection.createStatement();
            // The query has no ORDER BY, so rows arrive in the database's order, and that order
            // becomes the list order and the GUI slot order.
            ResultSet resultSet = stmt.executeQuery("select data from playerTitleData WHERE playerUUID = '" + playerUUID + "'");
            while(resultSet.next()){
                list.add(resultSet.getString("data"));
            }
            stmt.close();
            resultSet.close();
        }
        catch (SQLException e){
            e.printStackTrace();
        }
        // The list is stored even when the query fails, so later lookups find an empty list rather
        // than no entry.
        playerTitleData.put(playerUUID, list);
        if(data == null) return;
        // data is the saved applied title; passing false writes nothing back to SQL and skips the
        // nickname and chat refresh.
        applyTitle(player, data, false);
    }

    public static void unload(Player player){
        UUID playerUUID = player.getUniqueId();
        applyTitleData.remove(playerUUID);
        playerTitleData.remove(playerUUID);
    }

    //SQL 칭호 추가 | 데이터 업데이트처리
    public static void insertTitle(UUID playerUUID, String title){
        try (Connection connection = Sql.getConnection();
             PreparedStatement stmt = connection.prepareStatement("insert INTO playerTitleData (playerUUID, data) VALUES (?, ?)")) {
            stmt.setString(1, playerUUID.toString());
            // The row is stored with & in place of §, while the cache keeps the string as given;
            // deleteTitle applies the same replace so its WHERE clause matches this row.
            stmt.setString(2, title.replace("§", "&"));
            stmt.executeUpdate();
        }
        catch (SQLException e){
            e.printStackTrace();
        }
        // The cache is updated even when the insert throws, because the exception is caught above.
        playerTitleData.get(playerUUID).add(title);
    }

    //SQL 칭호 적용 | 데이터 업데이트 처리
    public static void applyTitle(Player player, String title, boolean sqlUpdate){
        UUID playerUUID = player.getUniqueId();
        // The cache is set first, even to null, so getApplyTitle returns the new value straight
        // away.
        applyTitleData.put(playerUUID, title);
        if(sqlUpdate){
            String value;
            if (title == null) value = null;
            else value = ChatColor.stripColor(title);
            try (Connection connection = Sql.getConnection();
                 PreparedStatement stmt = connection.prepareStatement("update playerApplyTitleData set title = ? WHERE playerUUID = ? LIMIT 1")) {
                if (value == null) stmt.setNull(1, Types.VARCHAR);
                else stmt.setString(1, value);
                stmt.setString(2, playerUUID.toString());
                stmt.executeUpdate();
            }
            catch (SQLException e){
                e.printStackTrace();
            }
            MainFunction.setPlayerNickName(player, false);
            MainFunction.setPlayerChatFormat(player);
        }
    }

    // SQL 칭호 삭제 | 데이터 업데이트처리
    public static void deleteTitle(Player player, String title) {
        UUID playerUUID = player.getUniqueId();
        try (Connection connection = Sql.getConnection();
             PreparedStatement stmt = connection.prepareStatement("delete FROM playerTitleData WHERE playerUUID = ? AND data = ? LIMIT 1")) {
            stmt.setString(1, playerUUID.toString());
            stmt.setString(2, title.replace("§", "&"));
            stmt.executeUpdate();
        }
        catch (SQLException e){
            e.printStackTrace();
        }
        // Removes the first entry exactly equal to title, while the applied-title check below
        // ignores case.
        playerTitleData.get(playerUUID).remove(title);
        String ApplyTitle = getApplyTitle(player);
        // If the deleted title is the applied one, it is cleared and persisted as SQL NULL.
        if (ApplyTitle != null && ApplyTitle.equalsIgnoreCase(title)) {
            applyTitle(player, null, true);
        }
    }

    public static String getApplyTitle(Player player) {
        return applyTitleData.get(player.getUniqueId());
    }

    // 칭호 GUI 만들기
    public static Inventory getInv(Player player){
        UUID playerUUID = player.getUniqueId();
        // The 54-title cap in CustomTitleEvent keeps i within these slots.
        Inventory inventory = Del_CustomNickName.plug.getServer().createInventory(null, 54, config.TitleGUIName);
        int i = 0;
        for(String title : playerTitleData.get(playerUUID)){
            ItemStack itemStack = config.TitleGUIItem.clone();
            ItemMeta itemMeta = itemStack.getItemMeta();
            // The template item's display name must be non-null; its %title% placeholder is
            // replaced with the translated title.
            Component component = itemMeta.displayName()
                    .replaceText(TextReplacementConfig.builder().replacement(MainFunction.translateHexCodes(title)).matchLiteral("%title%").build());
            itemMeta.displayName(component);
            itemStack.setItemMeta(itemMeta);
            // The raw title is tagged under the key that clickInv_Book reads back.
            MainFunction.setCustomNBTData(itemStack, title, "CustomNickName_TitleBook");
            inventory.setItem(i, itemStack);
            i++;
        }
        return inventory;
    }

    static boolean isApplyTitle(Component ApplyTitle, Component display){
        // Returns false when either side is null, so with no applied title a click always applies
        // the clicked one.
        if(ApplyTitle == null || display == null) return false;
        return ApplyTitle.equals(display);
    }
}
