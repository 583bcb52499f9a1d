/*
 * Keeps one drop table for a DropType: an inventory-style ItemStack array and a map from slot
 * number to slot data holding that slot's item and percentage. The constructor also builds a
 * reverse index from each slot item's Material to its slot, so a material can be looked up without
 * scanning the slots. That index is built only once, from the map passed in, so later edits to the
 * slot map or setItemStacks do not change it.
 */
package com.lanvonor.Class;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class DropItem {
    DropType dropType;

    ItemStack[] itemStacks;
    HashMap<Integer, DropItemSlotData> DropItemSlotData;
    HashMap<Material, Integer> DropItemSlotDataByItemStack;

    public DropItem(DropType dropType, ItemStack[] itemStacks, HashMap<Integer, DropItemSlotData>  DropItemSlotData){
        this.dropType = dropType;
        this.itemStacks = itemStacks;
        this.DropItemSlotData = DropItemSlotData;

        this.DropItemSlotDataByItemStack = new HashMap<>();
        // Slots whose item is null are indexed under AIR, because getItemStack returns an AIR
        // stack for them. If two slots hold the same Material, only one slot is kept: whichever
        // one HashMap iteration writes last.
        DropItemSlotData.forEach((slot, dropItemSlotData) -> DropItemSlotDataByItemStack.put(dropItemSlotData.getItemStack().getType(), slot));
    }

    public HashMap<Material, Integer> getDropItemSlotDataByItemStack() {
        return DropItemSlotDataByItemStack;
    }

    public ItemStack[] getItemStacks() {
        return itemStacks;
    }

    public void setItemStacks(ItemStack[] itemStacks) {
        this.itemStacks = itemStacks;
    }

    public DropType getDropType() {
        return dropType;
    }

    public HashMap<Integer, DropItemSlotData> getDropItemSlotData() {
        return DropItemSlotData;
    }

    public static class DropItemSlotData {
        DropType dropType;
        int slot;
        ItemStack itemStack;
        double percentage;

        public DropItemSlotData(DropType dropType, int slot, ItemStack itemStack, double percentage) {
            this.dropType = dropType;
            this.slot = slot;
            this.itemStack = itemStack;
            this.percentage = percentage;
        }

        public DropType getDropType() {
            return dropType;
        }

        public int getSlot() {
            return slot;
        }

        public double getPercentage() {
            return percentage;
        }

        public ItemStack getItemStack() {
            // Returns a new AIR stack for null and a clone otherwise, so callers never receive or
            // modify the stored instance.
            if (itemStack == null){
                return new ItemStack(Material.AIR);
            }
            return itemStack.clone();
        }
    }
}
