/*
 * Lets an operator turn the item in their main hand into a nickname-change item by tagging it with
 * the key "CustomNickNameBook" and an empty value. Non-operators get no reply.
 */
package com.lanvonor.CustomNickName.Command;

import com.lanvonor.MainFunction;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class command_getBook implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        Player player = ((Player) sender);
        if (!player.isOp()){
            return true;
        }
        ItemStack itemStack = player.getEquipment().getItemInMainHand();
        // An empty hand reports as AIR, which carries no item meta to tag, so the operator is
        // asked to hold something.
        if (itemStack.getType().equals(Material.AIR)) {
            player.sendMessage("손에 아이템을 들어주세요!");
            return true;
        }

        MainFunction.setCustomNBTData(itemStack, "", "CustomNickNameBook");
        player.sendMessage("§f손에 든 아이템에 닉네임 변경권으로 설정하셨습니다.");
        return true;
    }
}
