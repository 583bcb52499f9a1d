/*
 * Runs the island ranking plugin on the test server from ServerTest, driven by text commands
 * passed to run. Results are checked in player messages, inventories, the cached ranking records
 * and database rows. Steps depend on earlier ones: drop items must be set through the GUI before a
 * slot chance is accepted, and the island block must be placed before it is right-clicked. Some
 * tests call restart to show that values survive a reload from the database.
 */
package com.lanvonor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvonor.Class.DropType;
import com.lanvonor.Class.playerPointClass;
import com.lanvonor.Config.config;
import com.lanvonor.Function.DropFunction;
import com.lanvonor.Function.Function;
import com.lanvonor.Function.ItemFunction;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;
import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class IsLandRankingTest extends ServerTest {
    /**
     * Prefix for the admin ranking command typed in chat by Steve; tests append the subcommand and
     * its arguments.
     */
    static final String SET = "chat Steve /랭킹포인트설정 ";

    /**
     * Reads the cached point record by the player's UUID; it is null once that player's island is
     * disbanded.
     */
    playerPointClass points(String name) {
        return Function.isLandRankingData.get(UUID.fromString(uuid(name)));
    }

    /**
     * Sums stack sizes across storage slots holding isLanditem-tagged items, so it counts point
     * items rather than stacks.
     */
    int pointItems(String name) {
        return Arrays.stream(player(name).getInventory().getStorageContents())
                .filter(item -> item != null && ItemFunction.hasNBTData_BOOLEAN(item, "isLanditem")).mapToInt(ItemStack::getAmount).sum();
    }

    /** Steve owns the island at 0 0 with Alex as a member; Bob has none. */
    void islands() throws Exception {
        // Steve is made op so he can run the ranking command.
        run("join Steve", "op Steve", "join Alex", "join Bob", "island create Steve 0 0", "island add Steve Alex");
    }

    /**
     * A non-op gets no reply at all; an op running the bare command gets a twelve-line help list
     * whose second line describes the item setting GUI.
     */
    @Test
    void helpOnlyForOps() throws Exception {
        run("join Steve", SET.trim());
        assertEquals(List.of(), player("Steve").messages);
        run("op Steve", SET.trim());
        assertEquals("/랭킹포인트설정 아이템설정 [농작물, 나무, 광물] - GUI오픈", player("Steve").messages.get(1));
        assertEquals(12, player("Steve").messages.size());
    }

    /**
     * The point item is paper, one to three of it, with model data 1380, the isLanditem tag and
     * today's date on the second lore line, the date the island block later reads.
     */
    @Test
    void pointItem() throws Exception {
        run("join Steve", "op Steve", SET + "포인트아이템");
        ItemStack item = player("Steve").getInventory().getItem(0);
        assertEquals("포인트 아이템을 획득하셨습니다!", last("Steve"));
        assertEquals(Material.PAPER, item.getType());
        assertEquals(1380, item.getItemMeta().getCustomModelData());
        assertTrue(item.getAmount() >= 1 && item.getAmount() <= 3);
        assertTrue(item.getItemMeta().getLore().get(1).contains(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy년 MM월 dd일"))));
        assertTrue(ItemFunction.hasNBTData_BOOLEAN(item, "isLanditem"));
    }

    @Test
    void dropItemGuiSavesWoodAndOreButNotCrops() throws Exception {
        run("join Steve", "op Steve", SET + "아이템설정 광물");
        assertEquals("섬 드랍아이템 설정 광물", player("Steve").getOpenInventory().getTitle());
        run("put Steve 0 COAL_ORE", "put Steve 2 IRON_ORE 5", "close Steve");
        // Closing the ore GUI writes one row for the ore type, not one per slot.
        assertEquals("1", query("select count(*) from isLandDropData where dropType = '광물'"));
        // After the restart the items come from the database, and the empty middle slot stays null
        // so slot indexes keep their positions.
        restart();
        ItemStack[] items = DropFunction.DropItemData.get(DropType.광물).getItemStacks();
        assertEquals(Material.COAL_ORE, items[0].getType());
        assertNull(items[1]);
        assertEquals(5, items[2].getAmount());

        // The crop GUI opens already filled, with wheat in slot 0, and closing it saves nothing.
        run("join Steve", "op Steve", SET + "아이템설정 농작물");
        assertEquals(Material.WHEAT, player("Steve").getOpenInventory().getTopInventory().getItem(0).getType());
        run("close Steve");
        assertEquals("0", query("select count(*) from isLandDropData where dropType = '농작물'"));

        // A named, lored, tagged stack of seven next to a null slot must survive the Base64 round
        // trip with its amount.
        ItemStack named = new ItemStack(Material.PAPER, 7);
        ItemMeta meta = named.getItemMeta();
        meta.setDisplayName("§a이름");
        meta.setLore(List.of("§f설명"));
        named.setItemMeta(meta);
        ItemFunction.setCustomNBTData_BOOLEAN(named, "isLanditem");
        ItemStack[] back = (ItemStack[]) DataBase64.DataToObject(DataBase64.ObjectToData(new ItemStack[]{null, named}));
        assertNull(back[0]);
        assertTrue(named.isSimilar(back[1]) && back[1].getAmount() == 7);
    }

    @Test
    void slotChanceRules() throws Exception {
        // Slot 1 holds no item, so a chance for it is refused.
        run("join Steve", "op Steve", SET + "아이템설정 광물", "put Steve 0 COAL_ORE", "close Steve", SET + "아이템확률 광물 1 50");
        assertEquals("아이템 설정을 먼저 진행해주세요!", last("Steve"));
        // 100.5 is outside the range, and nothing is stored.
        run(SET + "아이템확률 광물 0 100.5");
        assertEquals("확률은 0~100 사잇값만 가능합니다!", last("Steve"));
        assertEquals("0", query("select count(*) from isLandDropSlotData"));
        // Setting the same slot twice leaves one row holding the last value, 40.
        run(SET + "아이템확률 광물 0 50", SET + "아이템확률 광물 0 40");
        assertEquals("광물의 0번째 슬롯의 확률을 40.0%로 설정하셨습니다!", last("Steve"));
        assertEquals("40", query("select group_concat(percentage) from isLandDropSlotData where dropType = '광물' and slot = 0"));
        // A chance on a slot maps that slot's item type to its drop type, the map breakBlock
        // reads.
        assertEquals(DropType.광물, DropFunction.DropTypesByItem.get(Material.COAL_ORE));
    }

    @Test
    void breakingOnOwnIslandRewardsByChance() throws Exception {
        // Ore slot 0 and crop slot 0 are set to 100%, so breaking those types rewards every time.
        islands();
        run("island create Bob 1000 0", SET + "아이템설정 광물", "put Steve 0 COAL_ORE", "close Steve",
                SET + "아이템확률 광물 0 100", SET + "아이템확률 농작물 0 100", "hold Steve COAL_ORE 10", "place Steve 5 64 5", "break Steve 5 64 5");
        assertTrue(pointItems("Steve") > 0);
        int got = pointItems("Steve");
        // Bob's island at 1000 0 is not Steve's, so nothing is given there.
        run("place Steve 1000 64 0", "break Steve 1000 64 0");
        assertEquals(got, pointItems("Steve"), "not on another island");
        // Alex is a member of Steve's island and wheat is a crop, so his break counts.
        run("hold Alex WHEAT 2", "place Alex 3 64 3", "break Alex 3 64 3");
        assertTrue(pointItems("Alex") > 0, "crops count for 농작물 on the own island of a member");
        run(SET + "아이템설정 농작물");
        ItemStack[] crops = player("Steve").getOpenInventory().getTopInventory().getStorageContents();
        // The cocoa slot index is looked up in the crop GUI rather than assumed.
        int cocoa = IntStream.range(0, crops.length).filter(i -> crops[i] != null && crops[i].getType() == Material.COCOA_BEANS).findFirst().getAsInt();
        int alex = pointItems("Alex");
        run("close Steve", SET + "아이템확률 농작물 " + cocoa + " 100", "hold Alex COCOA", "place Alex 4 64 4", "break Alex 4 64 4");
        assertTrue(pointItems("Alex") > alex, "the chance set on the GUI's cocoa slot is cocoa's");
        // Ore at 0% and dirt, which has no drop type, leave Steve's count unchanged.
        run(SET + "아이템확률 광물 0 0", "place Steve 6 64 6", "break Steve 6 64 6", "hold Steve DIRT", "place Steve 7 64 7", "break Steve 7 64 7");
        assertEquals(got, pointItems("Steve"), "0% and unset types give nothing");
    }

    @Test
    void islandBlockMarksIslandAndTurnsPointItemsIntoPoints() throws Exception {
        islands();
        // The 섬블록 command takes the held block type, stone here, as config.IslandBlock before
        // Steve places one.
        run("hold Steve STONE 2", SET + "섬블록", "place Steve 1 64 1");
        assertEquals(Material.STONE, config.IslandBlock);
        assertTrue(points("Steve").isPlaceBlock());
        // Alex's stone on the same island is cancelled with a message and no block is stored.
        run("hold Alex STONE", "place Alex 2 64 2");
        assertEquals("§c섬블록은 섬에 하나만 설치할 수 있습니다.", last("Alex"));
        assertFalse(console.server.blocks.containsKey(new Location(2, 64, 2)));

        // Two of today's items give 20 daily points, so the today entry is 10 per item, and the
        // hand is emptied.
        ItemStack today = ItemFunction.getPointItem();
        today.setAmount(2);
        player("Steve").getInventory().setItemInMainHand(today);
        run("rightclick Steve 1 64 1");
        assertEquals(20, points("Steve").getPoint_daily());
        assertEquals(Material.AIR, hand("Steve").getType());

        // Each pair is an age in days and the points one item of that age earns; the lore date is
        // rewritten to set the age, and age 9 is capped to the three-day rate.
        for (int[] ageAndPoints : new int[][]{{2, 5}, {9, 3}}) {
            ItemStack old = ItemFunction.getPointItem();
            ItemMeta meta = old.getItemMeta();
            List<String> lore = meta.getLore();
            lore.set(1, lore.get(1).replace(ItemFunction.getDaily(), LocalDate.now().minusDays(ageAndPoints[0]).format(DateTimeFormatter.ofPattern("yyyy년 MM월 dd일"))));
            meta.setLore(lore);
            old.setItemMeta(meta);
            old.setAmount(1);
            player("Alex").getInventory().setItemInMainHand(old);
            int before = points("Steve").getPoint_accumulated();
            run("rightclick Alex 1 64 1");
            assertEquals(before + ageAndPoints[1], points("Steve").getPoint_accumulated(), "a member's items go to the owner");
        }
        // Breaking the island block clears the flag on Steve's record.
        run("break Steve 1 64 1");
        assertFalse(points("Steve").isPlaceBlock());
    }

    /**
     * Setting period 1 to 42 updates the in-memory list and writes day_1 into config.yml in the
     * Del_CustomNickName plugin folder.
     */
    @Test
    void pointPeriodIsSavedInConfig() throws Exception {
        run("join Steve", "op Steve", SET + "포인트기간 1 42");
        assertEquals(42, config.day.get(1));
        assertTrue(Files.readString(new File(pluginFolder, "Del_CustomNickName/config.yml").toPath()).contains("day_1: 42"));
    }

    @Test
    void setAndResetPoints() throws Exception {
        islands();
        // Values set through the member Alex land on the owner Steve's record.
        run("island create Bob 1000 0", SET + "설정 Alex 일일 500", SET + "설정 Alex 누적 700", SET + "설정 Bob 일일 9");
        assertEquals(500, points("Steve").getPoint_daily());
        assertEquals(700, points("Steve").getPoint_accumulated());
        // 주간 is not an accepted period, so the usage line is shown.
        run(SET + "설정 Alex 주간 1");
        assertEquals("/랭킹포인트설정 설정 [닉네임] [일일/누적] [값] - 대상의 랭킹 포인트를 설정합니다.", last("Steve"));
        // Carl joins but belongs to no island, so he cannot be set.
        run("join Carl", SET + "설정 Carl 일일 1");
        assertEquals("해당 플레이어는 섬에 속해있지 않습니다.", last("Steve"));

        // Resetting through Alex zeroes Steve's island and leaves Bob's daily 9; 전체 then resets
        // Bob's as well.
        run(SET + "초기화 Alex");
        assertEquals(0, points("Steve").getPoint_accumulated());
        assertEquals(9, points("Bob").getPoint_daily());
        run(SET + "초기화 전체");
        assertEquals(0, points("Bob").getPoint_daily());
    }

    @Test
    void islandEventsCreateMoveAndDeleteTheOwnersRow() throws Exception {
        islands();
        // Creating Steve's island inserts a single row with his UUID.
        assertEquals(uuid("Steve"), query("select playerUUID from isLandRankingData"));
        // Transferring to Alex rewrites the row's UUID and keeps the daily 5.
        run(SET + "설정 Steve 일일 5", "island transfer Steve Alex");
        assertEquals(uuid("Alex"), query("select playerUUID from isLandRankingData"));
        assertEquals(5, points("Alex").getPoint_daily());
        // Disbanding deletes both the row and the cached record.
        run("island disband Alex");
        assertEquals("0", query("select count(*) from isLandRankingData"));
        assertNull(points("Alex"));
    }

    @Test
    void placeholdersShowTheIslandsPoints() throws Exception {
        islands();
        // Alex, a member, sees the owner's points, formatted with comma thousand separators; Bob
        // has no island and gets an empty string.
        assertEquals("0", PlaceholderAPI.setPlaceholders(player("Alex"), "%isLandRanking_daily%"));
        run(SET + "설정 Steve 일일 1234", SET + "설정 Steve 누적 1234567");
        assertEquals("1,234 1,234,567", PlaceholderAPI.setPlaceholders(player("Alex"), "%isLandRanking_daily% %isLandRanking_accumulated%"));
        assertEquals("1,234", PlaceholderAPI.setPlaceholders(player("Steve"), "%isLandRanking_daily%"));
        assertEquals("", PlaceholderAPI.setPlaceholders(player("Bob"), "%isLandRanking_daily%"));
    }

    @Test
    void dailyResetOnceADayAndPointsSaved() throws Exception {
        islands();
        run(SET + "설정 Steve 일일 100", SET + "설정 Steve 누적 200");
        // The first reset zeroes daily points and stores today's date as lastDailyReset in the
        // plugin config.
        Function.resetDailyPoint();
        assertEquals(0, points("Steve").getPoint_daily());
        assertEquals(LocalDate.now().toString(), Del_CustomNickName.plug.getConfig().getString("lastDailyReset"));
        run(SET + "설정 Steve 일일 50");
        // A second reset on the same day does nothing, so the 50 set in between remains.
        Function.resetDailyPoint();
        assertEquals(50, points("Steve").getPoint_daily(), "once a day");
        // After a restart the database still holds daily 50 and accumulated 200.
        restart();
        assertEquals("50 200", query("select concat(point_daily, ' ', point_accumulated) from isLandRankingData"));
    }
}
