/*
 * Keeps per-DropType drop tables in memory and uses them to roll point-item rewards. The tables
 * are built from two database tables: isLandDropData holds serialized item arrays and
 * isLandDropSlotData holds per-slot percentages. reload() rebuilds every type, starting with the
 * built-in 농작물 table, whose items are fixed crop blocks rather than rows, while reload(DropType)
 * refreshes a single type. getDropItemSlotData attaches slot percentages to an item array and also
 * fills DropTypesByItem. openDropItem shows a 54-slot editing inventory, and saveDropItem and
 * setSlotData write edits back and then reload the affected data.
 */
package com.lanvonor.Function;

import com.lanvonor.Class.DropItem;
import com.lanvonor.Class.DropType;
import com.lanvonor.DataBase64;
import com.lanvonor.Del_CustomNickName;
import com.lanvonor.Sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class DropFunction {
    /**
     * Keyed by type; the 농작물 entry comes from settingCropsData and every other entry from the
     * database.
     */
    public static HashMap<DropType, DropItem> DropItemData = new HashMap<>();
    /**
     * Maps the material of a non-농작물 item to its type. Entries are only added or overwritten while
     * slot data is read and are never removed here.
     */
    public static HashMap<Material, DropType> DropTypesByItem = new HashMap<>();

    public static void reload(){
        DropItemData.clear();

        // The crop table is built before the query, and the loop skips any stored 농작물 row, so that
        // row cannot replace it.
        settingCropsData();

        try (Connection connection = Sql.getConnection()) {
            Statement stmt = connection.createStatement();
            ResultSet resultSet = stmt.executeQuery("select * from isLandDropData");
            while(resultSet.next()) {
                DropType dropType = DropType.valueOf(resultSet.getString("dropType"));
                if(dropType.equals(DropType.농작물)) continue;
                // The items column holds a serialized ItemStack array decoded by DataBase64; the
                // slot column of isLandDropSlotData indexes into this array.
                ItemStack[] itemStacks =  (ItemStack[]) DataBase64.DataToObject(resultSet.getString("items"));
                HashMap<Integer, DropItem.DropItemSlotData> DropItemSlotData = getDropItemSlotData(dropType, itemStacks);

                DropItemData.put(dropType, new DropItem(dropType, itemStacks, DropItemSlotData));
            }
            stmt.close();
            resultSet.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Refreshes one type after its items are saved. The entry is removed first, so a type with no
     * row ends up with no table. For 농작물 the loop skips every row, which leaves that type absent
     * until the full reload runs.
     */
    public static void reload(DropType dropType){
        DropItemData.remove(dropType);

        try (Connection connection = Sql.getConnection()) {
            Statement stmt = connection.createStatement();
            ResultSet resultSet = stmt.executeQuery("select * from isLandDropData WHERE dropType = '" + dropType + "'");
            while(resultSet.next()) {
                if(dropType.equals(DropType.농작물)) continue;
                ItemStack[] itemStacks =  (ItemStack[]) DataBase64.DataToObject(resultSet.getString("items"));
                HashMap<Integer, DropItem.DropItemSlotData> DropItemSlotData = getDropItemSlotData(dropType, itemStacks);

                DropItemData.put(dropType, new DropItem(dropType, itemStacks, DropItemSlotData));
            }
            stmt.close();
            resultSet.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses block materials such as POTATOES and CARROTS rather than the item forms shown in
     * openDropItem. The array order fixes which slot number means which crop: slot 0 is WHEAT and
     * slot 7 is COCOA.
     */
    public static void settingCropsData(){
        DropType dropType = DropType.농작물;
        DropItemData.remove(dropType);

        ItemStack[] itemStacks = new ItemStack[]{
                new ItemStack(Material.WHEAT),
                new ItemStack(Material.POTATOES),
                new ItemStack(Material.CARROTS),
                new ItemStack(Material.NETHER_WART),
                new ItemStack(Material.BEETROOTS),
                new ItemStack(Material.PITCHER_CROP),
                new ItemStack(Material.SWEET_BERRY_BUSH),
                new ItemStack(Material.COCOA)
        };
        HashMap<Integer, DropItem.DropItemSlotData> DropItemSlotData = getDropItemSlotData(dropType, itemStacks);

        DropItemData.put(dropType, new DropItem(dropType, itemStacks, DropItemSlotData));
    }

    /**
     * Pairs each slot row's percentage with itemStacks[slot], so stored slot numbers must be valid
     * indexes of the array; an empty slot still gets an entry with a null item. On a database
     * error the map returned holds the rows read before the error.
     */
    static HashMap<Integer, DropItem.DropItemSlotData> getDropItemSlotData(DropType dropType, ItemStack[] itemStacks){
        HashMap<Integer, DropItem.DropItemSlotData> DropItemSlotData = new HashMap<>();
        try (Connection connection = Sql.getConnection()) {
            Statement stmt = connection.createStatement();
            ResultSet resultSet = stmt.executeQuery("select * from isLandDropSlotData WHERE dropType = '" + dropType.name() + "'");
            while(resultSet.next()) {
                int slot = resultSet.getInt("slot");
                double percentage = resultSet.getDouble("percentage");

                DropItemSlotData.put(slot, new DropItem.DropItemSlotData(dropType, slot, itemStacks[slot], percentage));
                // Crops stay out of the reverse map, so their materials never resolve to a type
                // through it.
                if(!dropType.equals(DropType.농작물) && itemStacks[slot] != null) {
                    DropTypesByItem.put(itemStacks[slot].getType(), dropType);
                }
            }
            stmt.close();
            resultSet.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return DropItemSlotData;
    }

    /**
     * Looks the material up to its slot and returns the point item when the roll is at most that
     * slot's percentage, otherwise AIR. The roll takes 100000 equally likely values, so a
     * percentage of 2.5 wins on the 2501 values from 0.000 to 2.500. A negative percentage never
     * wins, and 100 always wins. dropType must have a table in DropItemData, or dropItem is null.
     */
    public static ItemStack getRewards(DropType dropType, Material material){
        // random value in [0, 100) with three decimal places
        double randomNumber = (int)(Math.random() * 100000) / 1000.0;

        DropItem dropItem = DropItemData.get(dropType);
        if(!dropItem.getDropItemSlotDataByItemStack().containsKey(material)) return new ItemStack(Material.AIR);

        int number = dropItem.getDropItemSlotDataByItemStack().get(material);
        if(!dropItem.getDropItemSlotData().containsKey(number)) return new ItemStack(Material.AIR);

        DropItem.DropItemSlotData dropItemSlotData = dropItem.getDropItemSlotData().get(number);
        double percentage = dropItemSlotData.getPercentage();
        if (percentage >= 0 && randomNumber <= percentage) return ItemFunction.getPointItem();
        return new ItemStack(Material.AIR);
    }

    /**
     * 농작물 always shows the item forms of its eight crops in fixed order. Other types show their
     * stored items, or an empty inventory when none are stored.
     */
    public static void openDropItem(Player player, DropType dropType) {
        Inventory inventory = Del_CustomNickName.plug.getServer().createInventory(null, 54, "섬 드랍아이템 설정 " + dropType);

        if(dropType.equals(DropType.농작물)) {
            ItemStack[] itemStacks = new ItemStack[]{
                    new ItemStack(Material.WHEAT),
                    new ItemStack(Material.POTATO),
                    new ItemStack(Material.CARROT),
                    new ItemStack(Material.NETHER_WART),
                    new ItemStack(Material.BEETROOT),
                    new ItemStack(Material.PITCHER_PLANT),
                    new ItemStack(Material.SWEET_BERRIES),
                    new ItemStack(Material.COCOA_BEANS)
            };
            // setStorageContents fills from slot 0, so the crop at index i sits in the slot whose
            // percentage is stored under slot i.
            inventory.setStorageContents(itemStacks);
        }
        else if(DropItemData.containsKey(dropType)) {
            inventory.setStorageContents(DropItemData.get(dropType).getItemStacks());
        }

        player.openInventory(inventory);
    }

    /**
     * Chooses insert or update by whether a table is in memory, so the cache has to match the
     * database; because the 농작물 entry always exists, that type is always updated.
     */
    public static void saveDropItem(DropType dropType, ItemStack[] itemStacks){
        if(!DropItemData.containsKey(dropType)) {
            Sql.Update("insert into isLandDropData (dropType, items) VALUES ('" + dropType.name() +"', '" + DataBase64.ObjectToData(itemStacks) +"');");
        } else {
            Sql.Update("update isLandDropData set items = '" + DataBase64.ObjectToData(itemStacks) + "' WHERE dropType = '" + dropType.name() + "'");
        }
        reload(dropType);
    }

    /**
     * Replaces a slot's percentage by deleting and then inserting. It then runs the full reload
     * because every DropItem holds its slot map. getRewards compares the value against a roll in
     * [0, 100).
     */
    public static void setSlotData(DropType dropType, int slot, double percentage){
        Sql.Update("DELETE FROM isLandDropSlotData WHERE dropType = '" + dropType.name() + "' AND slot = " + slot);
        Sql.Update("insert into isLandDropSlotData (dropType, slot, percentage) VALUES ('" + dropType.name() +"', " + slot + ", " + percentage + ");");
        reload();

    }

}
