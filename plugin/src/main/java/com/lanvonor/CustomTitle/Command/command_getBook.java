/*
 * Operator-only command that turns the item in the sender's main hand into a title book. It stores
 * the first argument, with & codes turned into § codes and then colour codes stripped, as a string
 * tag under the CustomTitleBook key.
 */
package com.lanvonor.CustomTitle.Command;

import com.lanvonor.MainFunction;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class command_getBook implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = (Player)sender;
		if(!player.isOp()) return true;
		
		if(args.length < 1) {
			player.sendMessage("/칭호생성 [이름]");
			return true;
		}

		// & is replaced with § first so that stripColor also removes &-style codes; for example
		// "&aKing" becomes "§aKing" and then "King".
		String prefix = ChatColor.stripColor(args[0].replace("&", "§"));
		ItemStack itemStack = player.getEquipment().getItemInMainHand();
		if(itemStack.getType().equals(Material.AIR)) {
			player.sendMessage("손에 아이템을 들어주세요!"); return true;
		}
		MainFunction.setCustomNBTData(itemStack, prefix, "CustomTitleBook");
		player.sendMessage("§f손에 든 아이템에 칭호북 " + MainFunction.HexCodeToString(prefix) + "§f를 적용하셨습니다.");
		return true;
	}

}
