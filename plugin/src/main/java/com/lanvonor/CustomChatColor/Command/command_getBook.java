/*
 * Lets an operator mark the item in their main hand as a chat-color item by writing the first
 * argument into the item's custom tag "ChatColorHexCode", which CustomChatColorEvent reads when
 * the item is right-clicked.
 */
package com.lanvonor.CustomChatColor.Command;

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
        // Non-operators are refused silently: the command returns true without sending any
        // message.
        if (!player.isOp()) {
            return true;
        }

        if (args.length < 1) {
            player.sendMessage("/색깔채팅등록 [HEXCode]");
            return true;
        }

        String HexCode = args[0];

        ItemStack itemStack = player.getEquipment().getItemInMainHand();
        if (itemStack.getType().equals(Material.AIR)) {
            player.sendMessage("손에 아이템을 들어주세요!");
            return true;
        }
        // The code is stored exactly as typed, with no format check.
        MainFunction.setCustomNBTData(itemStack, HexCode, "ChatColorHexCode");
        player.sendMessage("§f손에 든 아이템에 색깔 채팅 헥사 코드 " + HexCode + "§f를 적용하셨습니다.");
        return true;
    }
}
