/*
 * Builds chat components that show a held item on hover. getItemDisplay collects the item's name
 * plus its lore and its visible enchantment names, and getResult joins them into one hover text.
 * The item part then replaces each literal match of a marker string in the given message.
 */
package com.lanvonor;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextReplacementConfig;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.Style;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class ChatFunction {

    /**
     * Returns component unchanged for a null or air item. chanceText picks whether the inserted
     * part reads as the item's name or as replaceText itself.
     */
    public static Component getItemDisplay(ItemStack itemStack, Component component, String replaceText, boolean chanceText){
        if(itemStack == null || itemStack.getType().equals(Material.AIR)) return component;
        Component DisplayName = itemStack.getItemMeta().displayName();
        boolean hasItemMeta = itemStack.hasItemMeta();

        // Items without a custom name fall back to the material constant name, e.g. DIAMOND_SWORD.
        if(DisplayName == null)
            DisplayName = Component.text(itemStack.getType().name());

        List<Component> lores = new ArrayList<>();
        if(hasItemMeta && itemStack.getItemMeta().hasLore())
            lores = itemStack.lore();
        // Enchantment names are added after the lore unless the item hides its enchantments.
        if(!itemStack.getItemFlags().contains(ItemFlag.HIDE_ENCHANTS))
            for(Enchantment enchantment : itemStack.getEnchantments().keySet())
                lores.add(enchantment.displayName(itemStack.getEnchantmentLevel(enchantment)));

        HoverEvent<Component> hoverEvent = HoverEvent.showText(getResult(DisplayName, lores));
        Style style = Style.style().build().hoverEvent(hoverEvent);

        Component itemDisplay;
        if (chanceText) {
            itemDisplay = DisplayName.style(style);
        } else {
            itemDisplay = Component.text(replaceText, style);
        }
        itemDisplay = itemDisplay.hoverEvent(hoverEvent);

        return component.replaceText(TextReplacementConfig.builder().replacement(itemDisplay).matchLiteral(replaceText).build());
    }

    @NotNull
    static Component getResult(Component DisplayName, List<Component> lores) {
        Component result = DisplayName;
        // Each lore line goes on its own line, so name Sword with lore [A, B] yields Sword, A and
        // B on three lines.
        for(Component lore : lores) {
            result = result.appendNewline().append(lore);
        }
        return result;
    }
}
