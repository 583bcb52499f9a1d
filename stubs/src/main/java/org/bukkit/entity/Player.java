// Stand-in for the Paper 1.20.1 API (not the real server): only what the plugin and the console server use.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public abstract class Player implements CommandSender {
    /** Everything sent to this player, in order, as the console shows it. */
    public final List<String> messages = new ArrayList<>();
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;
    private InventoryView openView;
    private Component displayName;
    private Component playerListName;
    private Component customName;

    protected Player(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    public abstract String getName();

    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
    }

    public void sendMessage(Component message) {
        receive(Server.show(message));
    }

    private void receive(String text) {
        messages.add(text);
        System.out.println("[to " + getName() + "] " + text);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Gives the same 36-slot inventory object as getInventory, whereas Bukkit's getEquipment
     * returns a separate EntityEquipment.
     */
    public PlayerInventory getEquipment() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        return openView;
    }

    /**
     * No InventoryOpenEvent is called here, so no listener can cancel the opening as it can on
     * Paper.
     */
    public InventoryView openInventory(Inventory top) {
        closeInventory();
        openView = new InventoryView(top, inventory, this);
        return openView;
    }

    public void closeInventory() {
        if (openView == null) return;
        InventoryView view = openView;
        openView = null;
        Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(view));
    }

    public Component displayName() {
        return displayName;
    }

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public Component playerListName() {
        return playerListName;
    }

    public void playerListName(Component playerListName) {
        this.playerListName = playerListName;
    }

    public Component customName() {
        return customName;
    }

    public void customName(Component customName) {
        this.customName = customName;
    }

    /** Clients are not simulated: hiding and showing again only re-sends the profile on a real server. */
    public void hidePlayer(Player player) {
    }

    public void showPlayer(Player player) {
    }
}
