/*
 * Listens for joins and quits to load and unload player data through MainFunction. It also takes
 * over chat by cancelling each message and broadcasting it with the player's prepared prefix.
 */
package com.lanvonor;

import com.lanvonor.CustomChatColor.CustomChatColorFunction;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Event implements Listener{

    @EventHandler
    public void playerJoin(PlayerJoinEvent e){
        Player player = e.getPlayer();
        MainFunction.loadData(player);
    }

    @EventHandler
    public void playerLeave(PlayerQuitEvent e){
        Player player = e.getPlayer();
        MainFunction.unloadData(player);
    }

    /**
     * HIGH priority runs after lower-priority handlers, so a message they cancelled is left alone
     * here.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onChat(AsyncChatEvent e){
        if (e.isCancelled()) {
            return;
        }
        // The original message is replaced by a broadcast with the player's prepared chat format
        e.setCancelled(true);

        Player player = e.getPlayer();
        UUID playerUUID = player.getUniqueId();

        // Prefix built by MainFunction.setPlayerChatFormat when the player's data was loaded.
        Component component = MainFunction.playerChatFormat.get(playerUUID);
        // Any [i] in the message becomes the main-hand item's label with hover details, then the
        // whole message takes the player's chat color.
        component = component.append(ChatFunction.getItemDisplay(player.getEquipment().getItemInMainHand(), e.message(), "[i]", false).color(CustomChatColorFunction.getChatColor(player)));
        Del_CustomNickName.plug.getServer().broadcast(component);
    }
}
