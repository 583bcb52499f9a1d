/*
 * Handles the two player-facing paths of the chat-color feature through the caches in
 * CustomChatColorFunction. Right-clicking a tagged item adds its color to the player's owned list
 * and uses up one item. Clicks in the GUI built by getInv either delete an owned color
 * (shift-click) or toggle it as the active one. Both handlers read the per-player list filled by
 * CustomChatColorFunction.load, so that must already have run for the player.
 */
package com.lanvonor.CustomChatColor;

import com.lanvonor.MainFunction;
import com.lanvonor.config;

import java.util.ArrayList;
import java.util.UUID;

import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class CustomChatColorEvent implements Listener{
    @EventHandler
    public void getChatColor_Book(PlayerInteractEvent event){
        if(!event.getAction().isRightClick()){ return; }
        // Only main-hand interactions pass, so an interaction that also fires for the off hand is
        // not handled twice.
        if(event.getHand() == null || !event.getHand().equals(EquipmentSlot.HAND)){ return; }
        Player player = event.getPlayer();
        ItemStack itemStack = player.getInventory().getItemInMainHand();
        if(itemStack.getType().equals(Material.AIR)){ return; }
        if(!MainFunction.hasNBTData_String(itemStack, "ChatColorHexCode")){ return; }
        String HexCode = MainFunction.getNBTData_String(itemStack, "ChatColorHexCode");
        if(HexCode == null){ return; }
        UUID playerUUID = player.getUniqueId();
        ArrayList<TextColor> list = CustomChatColorFunction.playerChatColorData.get(playerUUID);
        // Duplicates are compared as TextColor values, so codes that differ only in letter case
        // count as the same color.
        if( list.contains(TextColor.fromHexString(HexCode)) ){
            config.sendMessage(player, "색깔채팅획득_이미_획득한_색깔채팅");
            return;
        }
        // the color selection GUI has 54 slots
        if(list.size() >= 54){
            config.sendMessage(player, "색깔채팅획득_획득_최대치_도달");
            return;
        }
        CustomChatColorFunction.insertChatColor(player.getUniqueId(), HexCode);
        // Only one item of the held stack is used up, so a stack of 3 drops to 2.
        itemStack.setAmount(itemStack.getAmount() - 1 );
        config.sendMessage(player, "색깔채팅획득_획득");
    }
    @EventHandler
    public void clickInv_Book(InventoryClickEvent event){
        if(!event.getView().getTitle().equals(config.ColorChatGUIName)){ return; }
        // Every click in this view is cancelled before the filters below, so items cannot be moved
        // even in the player's own inventory while the GUI is open.
        event.setCancelled(true);
        if(event.getClickedInventory() == null){ return; }
        if(!event.getClickedInventory().equals(event.getView().getTopInventory())){ return; }
        Player player = (Player) event.getWhoClicked();
        ItemStack clickItem = event.getCurrentItem();
        if(clickItem == null || clickItem.getType().equals(Material.AIR)){ return; }
        // This key is the one getInv writes on each GUI entry; any other item in the view is
        // ignored.
        String value = MainFunction.getNBTData_String(clickItem, "CustomNickName_ChatColorBook");
        if(value == null){
            return;
        }
        player.closeInventory();
        if(event.isShiftClick()){
            CustomChatColorFunction.deleteChatColor(player, value);
            player.openInventory( CustomChatColorFunction.getInv(player) );
            config.sendMessage(player, "색깔채팅삭제_삭제");
            return;
        }
        // getChatColor falls back to white when nothing is applied, so clicking a #ffffff entry in
        // that state takes the disable branch.
        TextColor ApplyChatColor = CustomChatColorFunction.getChatColor(player);
        if( ApplyChatColor != null && ApplyChatColor.asHexString().equalsIgnoreCase(value) ){
            CustomChatColorFunction.applyChatColor(player, null, true);
            config.sendMessage(player, "색깔채팅비활성화");
        }else{
            CustomChatColorFunction.applyChatColor(player, value, true);
            config.sendMessage(player, "색깔채팅적용");
        }
    }
}
