/*
 * Exercises titles, chat colours, nickname colours and custom nicknames on the test server from
 * ServerTest through chat commands, right-clicks and GUI clicks. Outcomes are checked in player
 * messages, database rows, the cached chat format in MainFunction.playerChatFormat and the
 * broadcast components. Most tests tag held paper with an admin command, right-click it to acquire
 * the entry, then open the list GUI, where a click applies or removes the entry and a shift-click
 * deletes it.
 */
package com.lanvonor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvonor.CustomChatColor.CustomChatColorFunction;
import com.lanvonor.CustomNickName.CustomNickNameFunction;
import com.lanvonor.CustomTitle.CustomTitleFunction;
import java.util.List;
import me.clip.placeholderapi.PlaceholderAPI;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class NickNameTest extends ServerTest {
    /**
     * Flattens a component to its text without colours, so asserts can compare strings.
     */
    static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    /** The colour of the first text in the component that holds the given text. */
    static TextColor colour(Component component, String text) {
        if (component instanceof TextComponent part && part.content().contains(text)) return part.color();
        return component.children().stream().map(child -> colour(child, text)).filter(java.util.Objects::nonNull).findFirst().orElse(null);
    }

    /**
     * Plain text of the player's cached chat format, the prefix put before their messages.
     */
    String format(String name) {
        return plain(MainFunction.playerChatFormat.get(player(name).getUniqueId()));
    }

    /**
     * The top inventory is the plugin GUI, not the player's own inventory.
     */
    Inventory gui(String name) {
        return player(name).getOpenInventory().getTopInventory();
    }

    /**
     * A non-op gets no reply and the paper stays untagged; the &a in &a전사 is stripped before the
     * name goes into the CustomTitleBook tag; an empty hand is refused.
     */
    @Test
    void titleBookCommand() throws Exception {
        run("join Steve", "hold Steve PAPER 2", "chat Steve /칭호생성 전사");
        assertEquals(List.of(), player("Steve").messages, "not op: nothing");
        assertFalse(MainFunction.hasNBTData_String(hand("Steve"), "CustomTitleBook"));
        run("op Steve", "chat Steve /칭호생성");
        assertEquals("/칭호생성 [이름]", last("Steve"));
        run("chat Steve /칭호생성 &a전사");
        assertEquals("전사", MainFunction.getNBTData_String(hand("Steve"), "CustomTitleBook"));
        run("hold Steve AIR", "chat Steve /칭호생성 전사");
        assertEquals("손에 아이템을 들어주세요!", last("Steve"));
    }

    /**
     * Only one of the two tagged papers is used: the second right-click finds the title already
     * owned, refuses it and keeps the item.
     */
    @Test
    void rightClickTitleBookOnceKeepsTheSecond() throws Exception {
        run("join Steve", "op Steve", "hold Steve PAPER 2", "chat Steve /칭호생성 전사", "rightclick Steve");
        assertEquals("1", query("select count(*) from playerTitleData where data = '전사' and playerUUID = '" + uuid("Steve") + "'"));
        assertEquals(1, hand("Steve").getAmount());
        assertEquals("§a칭호 전사§a를 획득하셨습니다.", last("Steve"));
        run("rightclick Steve");
        assertEquals("§c이미 획득한 칭호입니다.", last("Steve"));
        assertEquals(1, hand("Steve").getAmount());
        assertEquals("1", query("select count(*) from playerTitleData"));
    }

    @Test
    void titleGuiAppliesTurnsOffAndDeletes() throws Exception {
        run("join Steve", "op Steve", "hold Steve PAPER", "chat Steve /칭호생성 #FF0000전사", "rightclick Steve", "chat Steve /칭호");
        assertEquals("§f칭호 목록", player("Steve").getOpenInventory().getTitle());
        // The title list is a 54-slot GUI, and the item name shows the title in its hex colour.
        assertEquals(54, gui("Steve").getSize());
        assertEquals("§f칭호 : 전사", plain(gui("Steve").getItem(0).getItemMeta().displayName()));
        assertEquals(TextColor.fromHexString("#FF0000"), colour(gui("Steve").getItem(0).getItemMeta().displayName(), "전사"));

        // Slot 60 lies outside the 54-slot GUI, so the last message is still the earlier one,
        // where the hex colour appears in §x form.
        run("click Steve 60");
        assertEquals("§a칭호 §x§f§f§0§0§0§0전사§a를 획득하셨습니다.", last("Steve"), "a click below the GUI changes nothing");
        // Clicking an owned title applies it: the raw text with its hex code is stored, the chat
        // format gains the title and the GUI closes.
        run("click Steve 0");
        assertEquals("#FF0000전사", query("select title from playerApplyTitleData"));
        assertEquals("전사 Steve : ", format("Steve").replace("§f", ""));
        assertTrue(last("Steve").startsWith("§a칭호 "));
        assertNull(player("Steve").getOpenInventory());

        // Clicking the applied title again turns it off, with a yellow instead of a green message.
        run("chat Steve /칭호", "click Steve 0");
        assertNull(query("select title from playerApplyTitleData"));
        assertEquals("Steve : ", format("Steve").replace("§f", ""));
        assertTrue(last("Steve").startsWith("§e칭호 "));

        // Shift-click deletes the title; since it was applied, the applied title is cleared and
        // the GUI reopens without it.
        run("click Steve 0", "chat Steve /칭호", "click Steve 0 shift");
        assertEquals("0", query("select count(*) from playerTitleData"));
        assertNull(query("select title from playerApplyTitleData"), "deleting the applied title turns it off");
        assertNull(gui("Steve").getItem(0), "the GUI is opened again without it");

        // Knight is stored as typed, not lower-cased.
        run("close Steve", "hold Steve PAPER", "chat Steve /칭호생성 Knight", "rightclick Steve", "chat Steve /칭호", "click Steve 0");
        assertEquals("Knight Steve : ", format("Steve").replace("§f", ""), "a title keeps its case");
    }

    @Test
    void chatColour() throws Exception {
        // The first register command has no hex code and shows usage; the second tags a paper with
        // #FF0000.
        run("join Steve", "op Steve", "hold Steve PAPER 2", "chat Steve /색깔채팅등록", "chat Steve /색깔채팅등록 #FF0000", "rightclick Steve");
        assertEquals("/색깔채팅등록 [HEXCode]", player("Steve").messages.get(0));
        assertEquals("§a색깔 채팅을 획득하셨습니다.", last("Steve"));
        assertEquals("#FF0000", query("select ChatHexCode from playerChatHexCodeData"));
        run("rightclick Steve");
        assertEquals("§c이미 획득한 색깔 채팅입니다.", last("Steve"));
        assertEquals(1, hand("Steve").getAmount());

        // Applying stores the colour in lower case, and the next chat line is broadcast in that
        // colour.
        run("chat Steve /색깔채팅", "click Steve 0", "chat Steve 안녕");
        assertEquals("#ff0000", query("select ChatHexCode from playerApplyTitleData"));
        assertEquals(TextColor.fromHexString("#FF0000"), colour(console.server.broadcasts.get(0), "안녕"));

        // A second click turns the colour off; a shift-click deletes it from the owned list.
        run("chat Steve /색깔채팅", "click Steve 0");
        assertNull(query("select ChatHexCode from playerApplyTitleData"));
        assertEquals("§e색깔 채팅을 해제하셨습니다.", last("Steve"));
        run("chat Steve /색깔채팅", "click Steve 0 shift");
        assertEquals("0", query("select count(*) from playerChatHexCodeData"));
        assertEquals("§c색깔 채팅을 삭제하셨습니다.", last("Steve"));
        // The other paper acquires the colour again, which is applied and then deleted, clearing
        // the applied colour too.
        run("rightclick Steve", "chat Steve /색깔채팅", "click Steve 0", "chat Steve /색깔채팅", "click Steve 0 shift");
        assertNull(query("select ChatHexCode from playerApplyTitleData"), "deleting the applied colour turns it off");
    }

    @Test
    void nickNameColour() throws Exception {
        run("join Steve", "op Steve", "hold Steve PAPER 2", "chat Steve /색깔닉네임등록 #00FF00", "rightclick Steve");
        assertEquals("#00FF00", query("select NickNameHexCode from playerNickNameHexCodeData"));
        assertEquals("§a색깔 닉네임을 획득하셨습니다.", last("Steve"));

        // The nickname colour GUI shows the player's name in the owned colour.
        run("chat Steve /색깔닉네임");
        Component name = gui("Steve").getItem(0).getItemMeta().displayName();
        assertEquals("Steve", plain(name));
        assertEquals(TextColor.fromHexString("#00FF00"), colour(name, "Steve"));
        run("click Steve 0");
        assertEquals("#00ff00", query("select NickNameHexCode from playerApplyTitleData"));
        assertEquals(TextColor.fromHexString("#00FF00"), colour(MainFunction.playerChatFormat.get(player("Steve").getUniqueId()), "Steve"));

        run("chat Steve /색깔닉네임", "click Steve 0");
        assertNull(query("select NickNameHexCode from playerApplyTitleData"));
        run("chat Steve /색깔닉네임", "click Steve 0 shift");
        assertEquals("0", query("select count(*) from playerNickNameHexCodeData"));
        assertEquals("§c색깔 닉네임을 삭제하셨습니다.", last("Steve"));
        // Once the applied colour is deleted, the name in the chat format falls back to white.
        run("rightclick Steve", "chat Steve /색깔닉네임", "click Steve 0", "chat Steve /색깔닉네임", "click Steve 0 shift");
        assertNull(query("select NickNameHexCode from playerApplyTitleData"), "deleting the applied colour turns it off");
        assertEquals(TextColor.fromHexString("#FFFFFF"), colour(MainFunction.playerChatFormat.get(player("Steve").getUniqueId()), "Steve"));
    }

    @Test
    void ticketThenEachNickNameRule() throws Exception {
        // The ticket command tags the held stack of three papers; a change before any ticket is
        // used is refused.
        run("join Steve", "join Alex", "op Steve", "hold Steve PAPER 3", "chat Steve /닉네임변경권");
        assertTrue(MainFunction.hasNBTData_String(hand("Steve"), "CustomNickNameBook"));
        run("chat Steve /닉네임변경 용사");
        assertEquals("§c닉네임 변경권이 부족합니다.", last("Steve"));
        // Right-clicking spends one paper and raises the stored count to 1.
        run("rightclick Steve");
        assertEquals("1", query("select CustomNickNameCount from playerApplyTitleData where playerUUID = '" + uuid("Steve") + "'"));
        assertEquals(2, hand("Steve").getAmount());

        // Each pair is the text after the command and the expected reply: no name gives usage,
        // then a space, six letters against a limit of five, and Latin letters are refused in
        // turn.
        String[][] rules = {{"", "§f/닉네임변경 [닉네임]"}, {" 용 사", "§c닉네임에 띄어쓰기는 사용할 수 없습니다."},
                {" 가나다라마바", "§c닉네임은 최대 5글자까지 가능합니다."}, {" Abc", "§c닉네임은 한글만 사용할 수 있습니다."}};
        for (String[] rule : rules) {
            run("chat Steve /닉네임변경" + rule[0]);
            assertEquals(rule[1], last("Steve"), rule[0]);
        }
        // A name Alex already holds in the database is refused, and the count stays at 1.
        update("update playerApplyTitleData set CustomNickName = '용사' where playerUUID = '" + uuid("Alex") + "'");
        run("chat Steve /닉네임변경 용사");
        assertEquals("§c다른 플레이어가 사용 중인 닉네임입니다.", last("Steve"));
        assertEquals("1", query("select CustomNickNameCount from playerApplyTitleData where playerUUID = '" + uuid("Steve") + "'"));

        // The &a code is stripped, the count is spent, and the new name replaces the player name,
        // display name and tab-list name; the chat format adds the real name in grey brackets.
        run("chat Steve /닉네임변경 &a기사");
        assertEquals("§a닉네임을 변경하셨습니다.", last("Steve"));
        assertEquals("0", query("select CustomNickNameCount from playerApplyTitleData where playerUUID = '" + uuid("Steve") + "'"));
        assertEquals("기사", player("Steve").getName());
        assertEquals("기사", plain(player("Steve").displayName()));
        assertEquals("기사", plain(player("Steve").playerListName()));
        assertEquals("기사§7(Steve)§f : ", format("Steve"));
    }

    @Test
    void quitAndJoinBringBackTitleNickNameAndColours() throws Exception {
        // Joining creates the player's row in playerApplyTitleData.
        run("join Steve");
        assertEquals("1", query("select count(*) from playerApplyTitleData where playerUUID = '" + uuid("Steve") + "'"));
        // Data is written straight to the database to check that a rejoin loads it.
        update("insert into playerTitleData values ('" + uuid("Steve") + "', '전사')");
        update("insert into playerChatHexCodeData values ('" + uuid("Steve") + "', '#112233')");
        update("update playerApplyTitleData set title = '전사', CustomNickName = '기사', ChatHexCode = '#112233', NickNameHexCode = '#445566'");
        run("quit Steve", "join Steve");
        // Rejoining does not add a second row.
        assertEquals("1", query("select count(*) from playerApplyTitleData"));
        assertEquals("전사", CustomTitleFunction.getApplyTitle(player("Steve")));
        assertEquals(List.of("전사"), CustomTitleFunction.playerTitleData.get(player("Steve").getUniqueId()));
        assertEquals("기사", player("Steve").getName());
        assertEquals("전사 기사§7(Steve)§f : ", format("Steve"));
        assertEquals(TextColor.fromHexString("#445566"), colour(MainFunction.playerChatFormat.get(player("Steve").getUniqueId()), "기사"));
        assertEquals(TextColor.fromHexString("#112233"), CustomChatColorFunction.getChatColor(player("Steve")));
        // The colour GUI lists just the one colour the player owns.
        run("chat Steve /색깔채팅");
        assertNotNull(gui("Steve").getItem(0));
        assertNull(gui("Steve").getItem(1));

        // The player object is kept so it can be checked after quitting.
        var steve = player("Steve");
        run("quit Steve");
        // Quitting restores the profile name and clears the custom nickname state.
        assertEquals("Steve", steve.getName(), "quitting puts the profile name back");
        assertFalse(CustomNickNameFunction.hasCustomNick(steve));
    }

    @Test
    void chatIsBroadcastWithRankTitleNameAndHeldItem() throws Exception {
        // The rank prefix set before joining appears ahead of the title in chat.
        run("rank Steve &6[VIP]", "join Steve");
        update("insert into playerTitleData values ('" + uuid("Steve") + "', '전사')");
        update("update playerApplyTitleData set title = '전사'");
        run("quit Steve", "join Steve");
        ItemStack sword = new ItemStack(org.bukkit.Material.DIAMOND_SWORD);
        ItemMeta meta = sword.getItemMeta();
        meta.setDisplayName("명검");
        meta.setLore(List.of("전설의 검"));
        meta.addEnchant(Enchantment.DAMAGE_ALL, 5);
        sword.setItemMeta(meta);
        player("Steve").getInventory().setItemInMainHand(sword);
        // [i] in a message gets a hover with the held item's name, lore and enchantments, and the
        // original chat event is cancelled so just the plugin's broadcast is sent.
        run("chat Steve 이것 봐 [i]");
        assertEquals(1, console.server.broadcasts.size(), "the chat itself is cancelled");
        assertEquals("[VIP] 전사 Steve§f : 이것 봐 [i] {hover: 명검 / 전설의 검 / DAMAGE_ALL 5}", Server.show(console.server.broadcasts.get(0)));
    }

    @Test
    void nameplaceholder() throws Exception {
        run("rank Steve &6[VIP]", "join Steve", "join Alex");
        // With no nickname, the placeholder is the rank prefix and the name, each after &f.
        assertEquals("&f&6[VIP] &fSteve", PlaceholderAPI.setPlaceholders(player("Steve"), "%CustomNickName_name%"));
        update("update playerApplyTitleData set CustomNickName = '기사', NickNameHexCode = '#FF0000' where playerUUID = '" + uuid("Alex") + "'");
        // Rejoining loads the nickname and its colour, shown as a lower-case &x code, followed by
        // the real name in grey brackets.
        run("quit Alex", "join Alex");
        assertEquals("&f&x&f&f&0&0&0&0기사&7(Alex)", PlaceholderAPI.setPlaceholders(player("Alex"), "%CustomNickName_name%"));
        // The other key returns an empty string for Alex.
        assertEquals("", PlaceholderAPI.setPlaceholders(player("Alex"), "%CustomNickName_other%"));
    }
}
