// Stand-in for the Paper 1.20.1 API (not the real server): only what the plugin and the console server use.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The server's state: online players, the one world's blocks, listeners and timers. */
public class Server {
    public final Map<UUID, Player> players = new LinkedHashMap<>();
    public final Map<Location, Material> blocks = new HashMap<>();
    /** Every broadcast as sent, and every error a plugin threw, in order. */
    public final List<Component> broadcasts = new ArrayList<>();
    public final List<Throwable> errors = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler;

    public Server(ScheduledExecutorService mainThread) {
        scheduler = new BukkitScheduler(mainThread, this);
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(size, title);
    }

    public int broadcast(Component message) {
        broadcasts.add(message);
        System.out.println("[broadcast] " + show(message));
        players.values().forEach(player -> player.sendMessage(message));
        return players.size();
    }

    public void error(String what, Throwable error) {
        errors.add(error);
        System.out.println("[error] " + what + ": " + error);
        error.printStackTrace(System.out);
    }

    /** A component as the console shows it: its text, then the text shown on hover of each part. */
    public static String show(Component component) {
        StringBuilder text = new StringBuilder(PlainTextComponentSerializer.plainText().serialize(component));
        addHovers(component, text);
        return text.toString();
    }

    private static void addHovers(Component component, StringBuilder text) {
        HoverEvent<?> hover = component.hoverEvent();
        if (hover != null && hover.value() instanceof Component shown) text.append(" {hover: ").append(show(shown).replace("\n", " / ")).append('}');
        component.children().forEach(child -> addHovers(child, text));
    }
}
