// Stand-in for the Paper 1.20.1 API (not the real server): only what the plugin and the console server use.
package org.bukkit.inventory;

import org.bukkit.Material;

/** Slots of item stacks; a slot whose stack is AIR or has no items left is empty. Stacks put in are copies. */
public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        ItemStack item = items[slot];
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item;
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null ? null : item.clone();
    }

    public ItemStack[] getStorageContents() {
        ItemStack[] contents = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) contents[i] = getItem(i);
        return contents;
    }

    public void setStorageContents(ItemStack[] contents) {
        for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    public void addItem(ItemStack... add) {
        for (ItemStack item : add) {
            int left = item.getAmount();
            for (int i = 0; i < items.length && left > 0; i++) {
                ItemStack slot = getItem(i);
                if (slot == null || !slot.isSimilar(item)) continue;
                int moved = Math.min(left, 64 - slot.getAmount());
                slot.setAmount(slot.getAmount() + moved);
                left -= moved;
            }
            for (int i = 0; i < items.length && left > 0; i++) {
                if (getItem(i) != null) continue;
                setItem(i, item);
                items[i].setAmount(Math.min(left, 64));
                left -= items[i].getAmount();
            }
        }
    }
}
