/*
 * Turns a held nickname change ticket into one stored change. A main-hand right-click with an item
 * tagged CustomNickNameBook removes one item from the stack and adds one to the player's
 * CustomNickNameCount in playerApplyTitleData, which the nickname change command spends.
 */
package com.lanvonor.CustomNickName;

import com.lanvonor.MainFunction;
import com.lanvonor.Sql;
import com.lanvonor.config;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class CustomNickNameEvent implements Listener {
    //닉네임 변경권 상호작용
    @EventHandler
    public void getNickName_Book(PlayerInteractEvent e){
        if(!e.getAction().isRightClick()) return;
        // The event fires once for each hand; ignoring the off-hand call and a null hand keeps one
        // click from using two tickets.
        if(e.getHand() == null || !e.getHand().equals(EquipmentSlot.HAND)) return;
        Player player = e.getPlayer();
        ItemStack itemStack = player.getInventory().getItemInMainHand();
        // Air has no item meta, so it is rejected before the NBT tag is read.
        if(itemStack.getType().equals(Material.AIR)) return;
        if(!MainFunction.hasNBTData_String(itemStack, "CustomNickNameBook")) return;
        // One item is taken per click, so a stack of three gives a count of one and leaves two.
        itemStack.setAmount(itemStack.getAmount() - 1);
        Sql.Update("update playerApplyTitleData set CustomNickNameCount = CustomNickNameCount + 1 WHERE playerUUID = '" + player.getUniqueId() + "'");
        config.sendMessage(player, "닉네임변경권_획득");
    }
}
