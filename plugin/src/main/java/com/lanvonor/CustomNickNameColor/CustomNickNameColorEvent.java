/*
 * Listens for two player actions. Right-clicking with an item stamped NickNameColorHexCode adds
 * that color to the player's owned list and uses up one of the item. Clicking in the color GUI
 * applies, clears or deletes a color. Both paths go through CustomNickNameColorFunction, which
 * holds the cached lists and writes each change to the database.
 */
package com.lanvonor.CustomNickNameColor;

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

public class CustomNickNameColorEvent implements Listener
{		
	@EventHandler
	public void getNickNameColor_Book(PlayerInteractEvent event)
	{
		if (!event.getAction().isRightClick()) return;
		// Only the main-hand event goes on, so one right-click is not handled twice, once for each
		// hand.
		if (event.getHand() == null || !event.getHand().equals(EquipmentSlot.HAND)) return;

		Player player = event.getPlayer();
		ItemStack itemStack = player.getInventory().getItemInMainHand();
		if (itemStack.getType().equals(Material.AIR)) return;
		if (!MainFunction.hasNBTData_String(itemStack, "NickNameColorHexCode")) return;
		
		String HexCode = MainFunction.getNBTData_String(itemStack, "NickNameColorHexCode");
		if (HexCode == null) return;

		final UUID playerUUID = player.getUniqueId();
		// The list comes from the cache that load fills. Comparing TextColor values makes
		// '#ABCDEF' and '#abcdef' count as the same color.
		final ArrayList<TextColor> list = CustomNickNameColorFunction.playerNickNameColorData.get(playerUUID);
		if (list.contains(TextColor.fromHexString(HexCode)))
		{
			config.sendMessage(player, "색깔닉네임획득_이미_획득한_색깔닉네임");
			return;
		}

		// 54 equals the slot count of the color GUI that getInv builds, so every owned color fits
		// in it.
		if (list.size() >= 54)
		{
			config.sendMessage(player, "색깔닉네임획득_획득_최대치_도달");
			return;
		}

		CustomNickNameColorFunction.insertNickNameColor(player.getUniqueId(), HexCode);
		itemStack.setAmount(itemStack.getAmount()-1);
		config.sendMessage(player, "색깔닉네임획득_획득");
	}

	@EventHandler
	public void clickInv_Book(InventoryClickEvent event)
	{
		if(!event.getView().getTitle().equals(config.ColorNickNameGUIName)) return;
		
		// The click is cancelled before any further check, so no item can be moved into or out of
		// the GUI, including from the player's own inventory.
		event.setCancelled(true);
		
		if (event.getClickedInventory() == null) return;
		if (!event.getClickedInventory().equals(event.getView().getTopInventory())) return;

		final Player player = (Player) event.getWhoClicked();
		ItemStack ClickItem = event.getCurrentItem();
		
		if(ClickItem == null || ClickItem.getType().equals(Material.AIR)) return;
		
		String HexCode = MainFunction.getNBTData_String(ClickItem, "CustomNickName_NickNameColorBook");
		if (HexCode == null) return;

		// The GUI is closed first so that a shift-delete can reopen a freshly built GUI without
		// the removed color.
		player.closeInventory();
		// Shift-click removes the color, a normal click toggles it on or off
		if (event.isShiftClick())
		{
			CustomNickNameColorFunction.deleteNickNameColor(player, HexCode);
			player.openInventory(CustomNickNameColorFunction.getInv(player));
			config.sendMessage(player, "색깔닉네임삭제_삭제");
		}
		else
		{
			TextColor ApplyNickNameColor = CustomNickNameColorFunction.getNickNameColor(player);
			// Clicking the color that is already applied turns it off. equalsIgnoreCase lets a
			// stored code written in capitals match the applied color's hex string.
			if (ApplyNickNameColor != null && ApplyNickNameColor.asHexString().equalsIgnoreCase(HexCode))
			{
				CustomNickNameColorFunction.applyNickNameColor(player, null, true);
				config.sendMessage(player, "색깔닉네임비활성화");
			}
			else
			{
				CustomNickNameColorFunction.applyNickNameColor(player, HexCode, true);
				config.sendMessage(player, "색깔닉네임적용");
			}
		}
	}
}
