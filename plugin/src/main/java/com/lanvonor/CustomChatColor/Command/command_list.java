/*
 * Opens, for the player who ran the command, the inventory screen built by
 * CustomChatColorFunction.getInv, then returns true so Bukkit treats the command as handled.
 */
package com.lanvonor.CustomChatColor.Command;

import com.lanvonor.CustomChatColor.CustomChatColorFunction;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class command_list implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        Player player = (Player) sender;
        player.openInventory(CustomChatColorFunction.getInv(player));
        return true;
    }
}
