/*
 * Builds the ranking point item returned by DropFunction.getRewards and tags items through the
 * plugin's persistent data container. getPointItem copies config.PointItem, appends a lore block
 * stamped with today's date from getDaily, sets a stack size of 1 to 3, and marks the item with
 * the boolean key isLanditem so hasNBTData_BOOLEAN can recognise it.
 */
package com.lanvonor.Function;

import com.lanvonor.Config.config;
import com.lanvonor.Del_CustomNickName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import net.kyori.adventure.text.Component;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class ItemFunction {

    public static ItemStack getPointItem() {
        // The roll ranges from 1 to 100: rolls 1 to 10 give 3 and rolls 11 to 40 give 2.
        int random = new Random().nextInt(100) + 1;

        // 10% chance of 3, 30% chance of 2, otherwise 1
        int amount = 1;
        if(random <= 10) amount = 3;
        else if(random <= 40) amount = 2;

        // Copies the configured item so that lore and amount changes never touch config.PointItem,
        // which config.reload must already have built.
        ItemStack itemStack = new ItemStack(config.PointItem);
        ItemMeta itemMeta = itemStack.getItemMeta();
        List<Component> components = new ArrayList<>();
        // Any existing lore is kept, and the date block is appended after it.
        if (itemMeta.hasLore()) components = itemMeta.lore();
        components.add(Component.text(""));
        components.add(Component.text(" §a▣ §f포인트 날짜 : " + getDaily() + " "));
        components.add(Component.text(""));
        itemMeta.lore(components);
        itemStack.setItemMeta(itemMeta);
        itemStack.setAmount(amount);
        setCustomNBTData_BOOLEAN(itemStack, "isLanditem");
        return itemStack;
    }



    public static String getDaily(){
        Date nowDate = new Date();

        // Uses the default time zone, so the date follows the server clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy년 MM월 dd일");

        return simpleDateFormat.format(nowDate);
    }

    public static void setCustomNBTData_BOOLEAN(ItemStack itemStack, String key) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.getPersistentDataContainer().set(new NamespacedKey(Del_CustomNickName.plug, key), PersistentDataType.BOOLEAN, true);
        itemStack.setItemMeta(itemMeta);
    }

    /**
     * Tests only that the key is present with BOOLEAN type, not whether the stored value is true.
     */
    public static boolean hasNBTData_BOOLEAN(ItemStack itemStack, String key) {
        return itemStack.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Del_CustomNickName.plug, key), PersistentDataType.BOOLEAN);
    }
}
