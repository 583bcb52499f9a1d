/*
 * Holds per-player chat state and shared helpers. loadData reads a player's stored row, passes
 * each value to the title, nickname, chat color and nickname color loaders, then applies the
 * nickname and builds the chat prefix that Event prepends to messages. The remaining methods turn
 * #rrggbb hex codes into colored text and store strings on items under plugin-namespaced keys.
 */
package com.lanvonor;

import com.mojang.authlib.GameProfile;
import com.lanvonor.Class.playerRankData;
import com.lanvonor.CustomChatColor.CustomChatColorFunction;
import com.lanvonor.CustomNickName.CustomNickNameFunction;
import com.lanvonor.CustomNickNameColor.CustomNickNameColorFunction;
import com.lanvonor.CustomTitle.CustomTitleFunction;
import com.lanvonor.Rank.RankFunction;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class MainFunction {
    /**
     * Account name captured at load and used as the nickname fallback and for reset.
     */
    public static HashMap<UUID, String> playerOriginalName = new HashMap<>();
    /**
     * Chat prefix per player, rebuilt by setPlayerChatFormat and read by Event.onChat.
     */
    public static HashMap<UUID, Component> playerChatFormat = new HashMap<>();

    public static void loadData(Player player){
        if (player == null) {
            return;
        }

        UUID playerUUID = player.getUniqueId();

        // value[0] is the stored playerUUID, so null means the player has no row yet; indexes 1 to
        // 4 follow the requested column order.
        String[] value = Sql.getDataList("playerApplyTitleData", "playerUUID", playerUUID, new String[]{"playerUUID", "title", "CustomNickName", "ChatHexCode", "NickNameHexCode"});
        if(value[0] == null){
            Sql.Update("insert INTO playerApplyTitleData (playerUUID) VALUES ('" + playerUUID + "')");
        }
        // Recorded before setPlayerNickName below changes the profile name.
        playerOriginalName.put(player.getUniqueId(), player.getName());
        CustomTitleFunction.load(player, value[1]);
        CustomNickNameFunction.load(player, value[2]);
        CustomChatColorFunction.load(player, value[3]);
        CustomNickNameColorFunction.load(player, value[4]);

        // These come last because both read what the four loaders just set.
        setPlayerNickName(player, false);
        setPlayerChatFormat(player);
    }

    public static void unloadData(Player player){
        if (player == null) {
            return;
        }

        CustomNickNameFunction.unload(player);
        CustomTitleFunction.unload(player);
        CustomChatColorFunction.unload(player);
        CustomNickNameColorFunction.unload(player);
    }

    /**
     * reset only chooses the profile name: true restores the account name, and false uses the
     * nickname with color codes stripped. The list, custom and display names get the raw nickname,
     * or the account name when no nickname is set.
     */
    public static void setPlayerNickName(Player player, boolean reset) {
        String OriginalName = playerOriginalName.get(player.getUniqueId());
        String name = CustomNickNameFunction.CustomNickName.getOrDefault(player.getUniqueId(), OriginalName);

        try {
            // Overwrite the profile name by reflection so the nickname is shown above the player
            GameProfile playerProfile = ((CraftPlayer) player).getProfile();
            Field nameField = playerProfile.getClass().getDeclaredField("name");
            nameField.setAccessible(true);

            nameField.set(playerProfile, reset ?  OriginalName : ChatColor.stripColor(name));
            Component displayName = Component.text(name);

            player.playerListName(displayName);
            player.customName(displayName);
            player.displayName(displayName);

            // Hide and show again so other clients receive the new profile
            for (Player all : Bukkit.getOnlinePlayers()) {
                all.hidePlayer(player);
                all.showPlayer(player);
            }
        } catch (Exception e) {
            // Any failure, such as a missing name field, is printed and the remaining steps are
            // skipped.
            e.printStackTrace();
        }
    }

    /**
     * Builds the prefix as rank design, title, nickname and separator. For example, a ranked
     * player with a title gets the design, a space, the colored title, a space, the name, then a
     * white " : ".
     */
    public static void setPlayerChatFormat(Player player){
        String playerName = CustomNickNameFunction.getOriginalName(player);
        UUID playerUUID = player.getUniqueId();

        playerChatFormat.remove(playerUUID);

        Component component = Component.text("");
        playerRankData rankData = RankFunction.playerRankData.get(playerUUID);
        if(rankData != null){
            component = component.append(rankData.getRankType().getDesign2().appendSpace());
        }

        String applyTitle = CustomTitleFunction.getApplyTitle(player);
        if(applyTitle != null){
            component = component.append(translateHexCodes(applyTitle + " "));
        }

        // A custom nickname uses its colored form; otherwise the original name is colored.
        if(CustomNickNameFunction.hasCustomNick(player)){
            component = component.append(CustomNickNameColorFunction.getNickName2(player));
        } else {
            component = component.append(CustomNickNameColorFunction.applyColorInText2(player, playerName));
        }

        component = component.append(Component.text("§f : "));

        playerChatFormat.put(playerUUID, component);
    }

    /**
     * Stores data as a string under key in the plugin's namespace; the meta must be set back for
     * the value to stay on the item.
     */
    public static void setCustomNBTData(ItemStack itemStack, String data, String key){
        ItemMeta itemMeta = itemStack.getItemMeta();

        itemMeta.getPersistentDataContainer().set(new NamespacedKey(Del_CustomNickName.plug, key), PersistentDataType.STRING, data);
        itemStack.setItemMeta(itemMeta);
    }

    public static String getNBTData_String(ItemStack itemStack, String key){
        if(!hasNBTData_String(itemStack, key)) return null;


        return itemStack.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(Del_CustomNickName.plug, key), PersistentDataType.STRING);
    }

    public static boolean hasNBTData_String(ItemStack itemStack, String key){
        return itemStack.getItemMeta().getPersistentDataContainer().has(
                new NamespacedKey(Del_CustomNickName.plug, key), PersistentDataType.STRING);
    }

    static String regex = "#[a-fA-F0-9]{6}";
    public static final Pattern HEX_PATTERN = Pattern.compile(regex);

    // Colors each text segment with the hex code preceding it; text before the first code is not kept
    public static Component translateHexCodes(String textToTranslate){
        if(textToTranslate == null) return null;
        Matcher matcher = HEX_PATTERN.matcher(textToTranslate);
        // Split pieces line up with matches: "#ff0000Hi#00ff00Yo" splits into "", "Hi" and "Yo",
        // so the i-th match colors message[i], starting at 1.
        String[] message = textToTranslate.split(regex);
        // A single piece means no code divides the text, so it is returned uncolored.
        if(message.length == 1) return Component.text(textToTranslate);

        Component component = Component.empty();


        int i = 1;
        while (matcher.find()){
            String HexCode = matcher.group(0);
            component = component.append(Component.text(message[i]).color(TextColor.fromHexString(HexCode)));
            i++;
        }

        // Every decoration the component reports is set to FALSE, so the result does not pick up
        // decorations such as italic from where it is placed.
        Map<TextDecoration, TextDecoration.State> map = new HashMap<>();
        component.decorations().keySet().forEach(textDecoration -> map.put(textDecoration, TextDecoration.State.FALSE));
        component = component.decorations(map);

        return component;
    }


    /**
     * Converts each #rrggbb into Bukkit's section-sign hex form: "#a1b2c3" becomes
     * "&x&a&1&b&2&c&3", and translateAlternateColorCodes turns each & before a valid code into §.
     */
    public static String HexCodeToString(String message) {
        if(message == null) return null;

        Matcher matcher = HEX_PATTERN.matcher(message);
        while (matcher.find()) {
            String hexCode = message.substring(matcher.start(), matcher.end());
            String replaceSharp = hexCode.replace('#', 'x');

            char[] ch = replaceSharp.toCharArray();
            StringBuilder builder = new StringBuilder("");
            for (char c : ch) {
                builder.append("&").append(c);
            }
            // replace swaps every copy of that code at once, so the matcher is rebuilt on the new
            // string before searching again.
            message = message.replace(hexCode, builder.toString());
            matcher = HEX_PATTERN.matcher(message);
        }
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
