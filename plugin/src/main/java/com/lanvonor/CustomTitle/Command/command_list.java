/*
 * Casts the sender to Player, opens the inventory CustomTitleFunction.getInv builds for them, and
 * returns true so Bukkit treats the command as handled.
 */
package com.lanvonor.CustomTitle.Command;

import com.lanvonor.CustomTitle.CustomTitleFunction;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class command_list implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        Player player = (Player) sender;
        player.openInventory(CustomTitleFunction.getInv(player));
        return true;
    }
}
