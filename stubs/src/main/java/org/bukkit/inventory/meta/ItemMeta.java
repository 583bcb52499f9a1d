// Stand-in for the Paper 1.20.1 API (not the real server): only what the plugin and the console server use.
package org.bukkit.inventory.meta;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

/** Display name and lore as components (legacy strings are converted as Paper does), model data, NBT, enchantments. */
public class ItemMeta implements Serializable, Cloneable {
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.builder().hexColors().useUnusualXRepeatedCharacterHexFormat().build();
    private transient Component displayName;
    private transient List<Component> lore;
    private Integer customModelData;
    private PersistentDataContainer container = new PersistentDataContainer();
    private HashMap<Enchantment, Integer> enchants = new HashMap<>();
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public Component displayName() {
        return displayName;
    }

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName == null ? "" : LEGACY.serialize(displayName);
    }

    public void setDisplayName(String name) {
        displayName = name == null ? null : LEGACY.deserialize(name);
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<Component> lore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void lore(List<Component> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore.stream().map(LEGACY::serialize).toList());
    }

    public void setLore(List<String> lines) {
        lore = lines == null ? null : new ArrayList<>(lines.stream().map(LEGACY::deserialize).toList());
    }

    /**
     * Gives null when unset, whereas Bukkit's getCustomModelData returns an int and is meant to be
     * called only after hasCustomModelData.
     */
    public Integer getCustomModelData() {
        return customModelData;
    }

    public void setCustomModelData(Integer customModelData) {
        this.customModelData = customModelData;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    public Map<Enchantment, Integer> getEnchants() {
        return new HashMap<>(enchants);
    }

    /**
     * Takes no ignore-restriction flag and returns nothing, whereas Bukkit's addEnchant takes
     * three arguments and returns whether the meta changed.
     */
    public void addEnchant(Enchantment enchantment, int level) {
        enchants.put(enchantment, level);
    }

    /**
     * Nothing in this class adds flags, while Bukkit's ItemMeta has addItemFlags.
     */
    public Set<ItemFlag> getItemFlags() {
        return EnumSet.copyOf(flags);
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore(lore);
            copy.container = container.copy();
            copy.enchants = new HashMap<>(enchants);
            copy.flags = EnumSet.copyOf(flags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    private List<Object> fields() {
        return Arrays.asList(displayName, lore, customModelData, container, enchants, flags);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta meta && fields().equals(meta.fields());
    }

    @Override
    public int hashCode() {
        return fields().hashCode();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(displayName == null ? null : GsonComponentSerializer.gson().serialize(displayName));
        out.writeObject(lore == null ? null : new ArrayList<>(lore.stream().map(GsonComponentSerializer.gson()::serialize).toList()));
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String name = (String) in.readObject();
        displayName = name == null ? null : GsonComponentSerializer.gson().deserialize(name);
        List<String> lines = (List<String>) in.readObject();
        lore = lines == null ? null : new ArrayList<>(lines.stream().map(GsonComponentSerializer.gson()::deserialize).toList());
    }
}
