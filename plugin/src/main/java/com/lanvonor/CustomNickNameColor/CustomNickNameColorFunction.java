/*
 * Keeps each online player's owned name colors and currently applied color in two static maps. The
 * maps are loaded from the database by load and written back through update on every change. The
 * listener and GUI call insertNickNameColor, applyNickNameColor and deleteNickNameColor, and each
 * of these changes the cache and runs a matching SQL statement. The remaining methods turn the
 * applied color into legacy-coded strings or Adventure components, and build the 54-slot chooser
 * whose items carry their hex code.
 */
package com.lanvonor.CustomNickNameColor;

import com.lanvonor.CustomNickName.CustomNickNameFunction;
import com.lanvonor.Del_CustomNickName;
import com.lanvonor.MainFunction;
import com.lanvonor.Sql;
import com.lanvonor.config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextReplacementConfig;
import net.kyori.adventure.text.format.TextColor;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomNickNameColorFunction
{
	/**
	 * Owned colors per player UUID, in database row order followed by insertion order. Entries
	 * exist only between load and unload, so the other methods assume load has already run.
	 */
	public static HashMap<UUID, ArrayList<TextColor>> playerNickNameColorData = new HashMap<UUID, ArrayList<TextColor>>();
	/**
	 * Applied color per UUID. A missing entry means no color, which the formatting methods render
	 * as white.
	 */
	public static HashMap<UUID, TextColor> playerApplyNickNameColor = new HashMap<UUID, TextColor>();

	/**
	 * data is the applied hex code or null. It is applied without a SQL write because it came from
	 * stored data, so no nickname or chat-format refresh happens here.
	 */
	public static void load(final Player player, String data)
	{
		unload(player);
		
		final UUID playerUUID = player.getUniqueId();
		final ArrayList<TextColor> list = new ArrayList<TextColor>();

		try (Connection connection = Sql.getConnection())
		{
			Statement stmt = connection.createStatement();
			ResultSet resultSet = stmt.executeQuery("select NickNameHexCode from playerNickNameHexCodeData WHERE playerUUID = '" + playerUUID + "'");
			while(resultSet.next())
			{
				list.add(TextColor.fromHexString(resultSet.getString("NickNameHexCode")));
			}	
			stmt.close();
			resultSet.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
		// The list is stored even if the query failed, which leaves an empty list rather than no
		// entry at all.
		playerNickNameColorData.put(playerUUID, list);
		if(data == null) return;
		applyNickNameColor(player, data, false);

	}
	
	public static void unload(final Player player)
	{
		final UUID playerUUID = player.getUniqueId();
		playerNickNameColorData.remove(playerUUID);
		playerApplyNickNameColor.remove(playerUUID);
	}
	
	/**
	 * Writes the database row and then adds the color to the cached list, which must already exist
	 * from load.
	 */
	public static void insertNickNameColor(final UUID playerUUID, final String NickNameHexCode)
	{
		update("insert INTO playerNickNameHexCodeData (playerUUID, NickNameHexCode) VALUES (?, ?)", playerUUID.toString(), NickNameHexCode);
		playerNickNameColorData.get(playerUUID).add(TextColor.fromHexString(NickNameHexCode));
	}
	
	/**
	 * A null code clears the color. With sqlUpdate set, the row in playerApplyTitleData is updated
	 * and the player's nickname and chat format are rebuilt, so the change shows at once.
	 */
	public static void applyNickNameColor(final Player player, final String NickNameHexCode, boolean sqlUpdate)
	{
		final UUID playerUUID = player.getUniqueId();
		
		if(NickNameHexCode == null)
		{
			playerApplyNickNameColor.remove(playerUUID);
		}
		else
		{
			playerApplyNickNameColor.put(playerUUID, TextColor.fromHexString(NickNameHexCode));
		}
		if(sqlUpdate)
		{
			update("update playerApplyTitleData set NickNameHexCode = ? WHERE playerUUID = ? LIMIT 1", NickNameHexCode, playerUUID.toString());
			MainFunction.setPlayerNickName(player, false);
			MainFunction.setPlayerChatFormat(player);
		}
	}

	/**
	 * Removal matches by TextColor equality, so '#FF0000' removes a cached '#ff0000'. If that
	 * color is the applied one, it is cleared and saved first, and then the owned row is deleted.
	 */
	public static void deleteNickNameColor(final Player player, final String NickNameHexCode)
	{
		final UUID playerUUID = player.getUniqueId();
		final TextColor textColor = TextColor.fromHexString(NickNameHexCode);
		playerNickNameColorData.get(playerUUID).remove(textColor);
		if(getNickNameColor(player) != null && getNickNameColor(player).equals(textColor)) applyNickNameColor(player, null, true);
		update("delete FROM playerNickNameHexCodeData WHERE playerUUID = ? AND NickNameHexCode = ? LIMIT 1", playerUUID.toString(), NickNameHexCode);
	}

	/**
	 * Binds each param as a string to placeholders 1..n in order, so the arguments must follow the
	 * order of the ? marks in sql. SQL errors are printed and otherwise ignored.
	 */
	private static void update(final String sql, final String... params)
	{
		try (Connection connection = Sql.getConnection(); PreparedStatement stmt = connection.prepareStatement(sql))
		{
			for (int i = 0; i < params.length; i++)
			{
				stmt.setString(i + 1, params[i]);
			}
			stmt.executeUpdate();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public static TextColor getNickNameColor(final Player player)
	{
		return playerApplyNickNameColor.get(player.getUniqueId());
	}
	
	/**
	 * Returns the custom nickname in the applied color, followed by the original name in gray
	 * parentheses, because the §7 code switches the color partway through the string.
	 */
	public static String getNickName(final Player player)
	{
		final String playerName = CustomNickNameFunction.CustomNickName.get(player.getUniqueId());
		final String OriginalName = "§7(" + CustomNickNameFunction.getOriginalName(player) + ")";
		return applyColorInText(player, playerName + OriginalName);
	}
	
	/**
	 * With no applied color the text is prefixed with §f (white). Otherwise it is prefixed with
	 * the Bungee hex ChatColor for the stored code.
	 */
	public static String applyColorInText(final Player player, final String message)
	{
		final TextColor NickNameColor = getNickNameColor(player);
		if(NickNameColor == null)
			return "§f" + message;
		else
			return ChatColor.of(NickNameColor.asHexString()) + message;
	}
	
	public static Component applyColorInText2(final Player player, final String message)
	{
		final TextColor NickNameColor = getNickNameColor(player);
		if(NickNameColor == null)
			return Component.text(message).color(TextColor.fromHexString("#FFFFFF"));
		else
			return Component.text(message).color(NickNameColor);
	}
	
	/**
	 * Only message1 gets the color. message2 is appended as a child and keeps any style of its
	 * own.
	 */
	public static Component applyColorInText(final Player player, final Component message1, final Component message2)
	{
		final TextColor NickNameColor = getNickNameColor(player);
		if(NickNameColor == null)
			return message1.color(TextColor.fromHexString("#FFFFFF")).append(message2);
		else
			return message1.color(NickNameColor).append(message2);
	}
	
	public static Component getNickName2(final Player player)
	{
		final Component playerName = Component.text(CustomNickNameFunction.CustomNickName.get(player.getUniqueId()));
		final Component OriginalName = Component.text("§7(" + CustomNickNameFunction.getOriginalName(player) + ")");
		return applyColorInText(player, playerName, OriginalName);
	}
	
	/**
	 * Slots fill from 0 in list order, one item per owned color. The interact handler refuses new
	 * colors at 54, which matches the inventory size.
	 */
	public static Inventory getInv(final Player player)
	{
		final UUID playerUUID = player.getUniqueId();
		Inventory inventory = Del_CustomNickName.plug.getServer().createInventory(null, 54,config.ColorNickNameGUIName);
		
		String playerName = CustomNickNameFunction.CustomNickName.get(playerUUID);
		if(playerName == null) playerName = player.getName();
		// Existing colors are stripped so that only the per-color prefix added below decides how
		// the name looks.
		playerName = org.bukkit.ChatColor.stripColor(playerName);
		
		int i = 0;
		for(final TextColor textColor : playerNickNameColorData.get(playerUUID))
		{
			ItemStack itemStack = config.ColorNickNameGUIItem.clone();
			ItemMeta itemMeta = itemStack.getItemMeta();	
			// Show the player's name in this color in place of %title%
			final Component component = itemMeta.displayName().replaceText(TextReplacementConfig.builder().replacement(MainFunction.translateHexCodes(textColor.asHexString() + playerName)).matchLiteral("%title%").build());
			itemMeta.displayName(component);
			itemStack.setItemMeta(itemMeta);
			
			// clickInv_Book reads this key to learn which color the clicked item stands for.
			MainFunction.setCustomNBTData(itemStack, textColor.asHexString(), "CustomNickName_NickNameColorBook");
			inventory.setItem(i, itemStack);
			i++;
		}
		return inventory;
	}
	
}
