/*
 * Handles the two player-facing title actions: right-clicking a title book in the main hand, and
 * clicking entries in the title GUI. A book's stored string is checked against the player's cached
 * title list in CustomTitleFunction, then one book is consumed and the title is inserted. In the
 * GUI, a shift-click deletes that title and reopens a rebuilt GUI, while a plain click toggles
 * whether that title is the applied one. Both handlers need the player's cache to have been filled
 * by CustomTitleFunction.load first.
 */
package com.lanvonor.CustomTitle;

import com.lanvonor.MainFunction;
import com.lanvonor.config;

import java.util.ArrayList;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class CustomTitleEvent implements Listener {
    //칭호 상호작용
    @EventHandler
    public void getTitle_Book(PlayerInteractEvent e){
        if(!e.getAction().isRightClick()) return;
        // Only the main hand passes, so a right-click that fires once per hand consumes only one
        // book.
        if(e.getHand() == null || !e.getHand().equals(EquipmentSlot.HAND)) return;
        Player player = e.getPlayer();
        ItemStack itemStack = player.getInventory().getItemInMainHand();
        if(itemStack.getType().equals(Material.AIR)) return;
        if(!MainFunction.hasNBTData_String(itemStack, "CustomTitleBook")) return;
        String title = MainFunction.getNBTData_String(itemStack, "CustomTitleBook");
        String title_color = MainFunction.HexCodeToString(title);
        UUID playerUUID = player.getUniqueId();
        // Precondition: load has already cached a list for this player, because the stream below
        // reads it directly.
        ArrayList<String> list = CustomTitleFunction.playerTitleData.get(playerUUID);
        // 이미 획득한 칭호는 대소문자 구분 없이 확인
        if(list.stream().anyMatch(title::equalsIgnoreCase)){
            config.sendMessage(player, "칭호획득_이미_획득한_칭호"); return;
        }
        // 54 equals the slot count of the GUI built by getInv, so every owned title gets its own
        // slot.
        if(list.size() >= 54){
            config.sendMessage(player, "칭호획득_획득_최대치_도달"); return;
        }
        // The stack shrinks before the insert; a stack of 1 goes to 0, which empties the hand.
        itemStack.setAmount(itemStack.getAmount() - 1);
        CustomTitleFunction.insertTitle(player.getUniqueId(), title);
        config.sendMessage(player, "칭호획득_획득", "%title%", title_color);
    }

    //칭호 GUI 클릭 이벤트
    @EventHandler
    public void clickInv_Book(InventoryClickEvent e){
        // The event is cancelled before the clicked inventory is checked, so clicks in both the
        // GUI and the player's own inventory are blocked while the GUI is open.
        if(!e.getView().getTitle().equals(config.TitleGUIName)) return;
        e.setCancelled(true);
        if(e.getClickedInventory() == null) return;
        if(!e.getClickedInventory().equals(e.getView().getTopInventory())) return;
        Player player = (Player) e.getWhoClicked();
        ItemStack clickItem = e.getCurrentItem();
        if(clickItem == null || clickItem.getType().equals(Material.AIR)) return;
        // Only items built by getInv carry this key; any other item yields null and is ignored
        // below.
        String value = MainFunction.getNBTData_String(clickItem, "CustomNickName_TitleBook");
        String value_contain_hex = MainFunction.HexCodeToString(value);
        if(value == null) return;
        player.closeInventory();
        if(e.isShiftClick()){
            CustomTitleFunction.deleteTitle(player, value);
            player.openInventory(CustomTitleFunction.getInv(player));
            config.sendMessage(player, "칭호삭제_삭제", "%title%", value_contain_hex);
            return;
        }
        // The applied title and the clicked title are both translated to Components, so they are
        // compared in the same rendered form.
        Component ApplyTitle = MainFunction.translateHexCodes(CustomTitleFunction.getApplyTitle(player));
        if(CustomTitleFunction.isApplyTitle(ApplyTitle, MainFunction.translateHexCodes(value))){
            CustomTitleFunction.applyTitle(player, null, true);
            config.sendMessage(player, "칭호적용_비활성화", "%title%", value_contain_hex);
        }else{
            CustomTitleFunction.applyTitle(player, value, true);
            config.sendMessage(player, "칭호적용_활성화", "%title%", value_contain_hex);
        }
    }
}
