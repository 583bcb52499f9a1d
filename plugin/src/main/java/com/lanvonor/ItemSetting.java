/*
 * Applies a display name and lore to an item. The given meta is edited, written back onto the
 * stack, and the stack is kept for getItemStack; the inventory is only stored.
 */
package com.lanvonor;

import java.util.List;

import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemSetting implements Listener {

    ItemStack itemStack;
    ItemMeta itemMeta;
    Inventory inv;

    public void setItemStack(ItemStack itemStack, ItemMeta itemMeta, Inventory inv, String setDisplayName, List<String> lores){
        this.inv = inv;
        this.itemMeta = itemMeta;
        this.itemStack = itemStack;

        this.itemMeta.setDisplayName(setDisplayName);
        this.itemMeta.setLore(lores);
        // Meta edits reach the item only once the meta is set back on the stack.
        this.itemStack.setItemMeta(this.itemMeta);
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
