/*
 * Listens for game and island events that drive island ranking points. Closing a wood or ore drop
 * item GUI saves its contents. Breaking a block on the player's island may hand out a point item
 * for that block's drop type. One island block per island is tracked through a flag on the point
 * record, and right-clicking it turns held point items into points for the island owner, scaled by
 * item age. Island create, disband and transfer events create, delete and move the owner's ranking
 * data.
 */
package com.lanvonor;

import com.bgsoftware.superiorskyblock.api.events.IslandCreateEvent;
import com.bgsoftware.superiorskyblock.api.events.IslandDisbandEvent;
import com.bgsoftware.superiorskyblock.api.events.IslandTransferEvent;
import com.lanvonor.Class.DropType;
import com.lanvonor.Class.playerPointClass;
import com.lanvonor.Config.config;
import com.lanvonor.Function.DropFunction;
import com.lanvonor.Function.Function;
import com.lanvonor.Function.ItemFunction;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class isLandRankingEvent implements Listener {

    // 나무, 광물 드랍아이템 설정 GUI를 닫으면 아이템 저장 (농작물은 고정)
    @EventHandler
    public void closeDropItem(InventoryCloseEvent e){
        for (DropType dropType : DropType.values()) {
            // The title must be the prefix plus the enum constant's name, so the ore screen is "섬
            // 드랍아이템 설정 광물"; crop drops are never saved from here.
            if (dropType.equals(DropType.농작물) || !e.getView().getTitle().equals("섬 드랍아이템 설정 " + dropType)) continue;
            DropFunction.saveDropItem(dropType, e.getInventory().getStorageContents());
        }
    }

    // 자신의 섬에서 블록을 캐면 확률에 따라 포인트 아이템 지급, 섬블록을 캐면 설치 해제
    @EventHandler
    public void breakBlock(BlockBreakEvent e){
        Player player = e.getPlayer();
        Block block = e.getBlock();
        // Blocks broken anywhere but the player's island give nothing and leave the island block
        // flag alone.
        if (!Function.isPlayerIsLand(player, block.getLocation())) return;

        // Breaking the island block clears the flag so a new one can be placed, and it skips the
        // reward roll.
        if (block.getType().equals(config.IslandBlock)) {
            Function.getPlayerPoint(player.getUniqueId()).setPlaceBlock(false);
            config.getMessage("섬블록_제거").forEach(player::sendMessage);
            return;
        }

        // Block types with no mapped drop type fall back to 농작물; the tests show unset types such
        // as dirt still give nothing.
        DropType dropType = DropFunction.DropTypesByItem.getOrDefault(block.getType(), DropType.농작물);
        ItemStack itemStack = DropFunction.getRewards(dropType, block.getType());
        // An air result means the roll gave nothing, and air is never added to the inventory.
        if (!itemStack.getType().equals(Material.AIR)) player.getInventory().addItem(itemStack);
    }

    // 섬블록은 섬마다 하나만 설치 가능
    @EventHandler
    public void placeBlock(BlockPlaceEvent e){
        Player player = e.getPlayer();
        Block block = e.getBlock();
        // Other block types, and island blocks placed outside the player's island, go ahead
        // unchanged.
        if (!block.getType().equals(config.IslandBlock) || !Function.isPlayerIsLand(player, block.getLocation())) return;

        playerPointClass playerPoint = Function.getPlayerPoint(player.getUniqueId());
        // A second island block on the same island is cancelled, so it never appears in the world.
        if (playerPoint.isPlaceBlock()) {
            e.setCancelled(true);
            config.getMessage("섬블록_이미_설치됨").forEach(player::sendMessage);
            return;
        }
        playerPoint.setPlaceBlock(true);
        config.getMessage("섬블록_설치").forEach(player::sendMessage);
    }

    // 섬블록 우클릭 : 손에 든 포인트 아이템을 날짜에 따라 섬 포인트로 변환
    @EventHandler
    public void useIslandBlock(PlayerInteractEvent e){
        // Only a main-hand right-click on a block counts, so the off-hand copy of the event cannot
        // convert items twice; for RIGHT_CLICK_BLOCK a clicked block is present.
        if (!e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getHand() == null || !e.getHand().equals(EquipmentSlot.HAND)) return;
        Player player = e.getPlayer();
        Block block = e.getClickedBlock();
        if (!block.getType().equals(config.IslandBlock) || !Function.isPlayerIsLand(player, block.getLocation())) return;

        ItemStack itemStack = player.getInventory().getItemInMainHand();
        // Only items carrying the isLanditem tag are converted.
        if (itemStack.getType().equals(Material.AIR) || !ItemFunction.hasNBTData_BOOLEAN(itemStack, "isLanditem")) return;

        // The item's age in days picks the entry in config.day, with anything older than three
        // days using entry 3, and the entry is multiplied by the stack size; in the tests two
        // items from today give 20 points, and one item nine days old earns the same as one three
        // days old.
        int point = config.day.get((int) Math.min(getDays(itemStack), 3)) * itemStack.getAmount();
        // Points go to the island owner, so a member's items raise the owner's totals.
        Function.addPoint(Function.getIsLandByPlayer(player).getOwner().getUniqueId(), point);
        // The whole held stack is used up, not a single item.
        itemStack.setAmount(0);
        config.getMessage("포인트_추가", new String[]{"%point%", String.valueOf(point)}).forEach(player::sendMessage);
    }

    // 로어의 포인트 날짜(ItemFunction.getDaily)로부터 지난 일수
    static long getDays(ItemStack itemStack){
        // The pattern must match the same yyyy년 MM월 dd일 layout that the parse below uses.
        Pattern pattern = Pattern.compile("\\d{4}년 \\d{2}월 \\d{2}일");
        for (String lore : itemStack.getItemMeta().getLore()) {
            Matcher matcher = pattern.matcher(lore);
            // The first lore line holding a date decides the age; a date two days back yields 2.
            if (matcher.find()) return ChronoUnit.DAYS.between(LocalDate.parse(matcher.group(), DateTimeFormatter.ofPattern("yyyy년 MM월 dd일")), LocalDate.now());
        }
        // An item with no dated lore line counts as zero days old and earns today's rate.
        return 0;
    }

    @EventHandler
    public void createIsland(IslandCreateEvent e){
        // A new island gets ranking data keyed by the creating player's UUID.
        Function.createData(e.getPlayer().getUniqueId());
    }

    @EventHandler
    public void disbandIsland(IslandDisbandEvent e){
        // Disbanding removes the owner's ranking data.
        Function.deleteData(e.getIsland().getOwner().getUniqueId());
    }

    @EventHandler
    public void transferIsland(IslandTransferEvent e){
        // The ranking data, points included, moves from the old owner's UUID to the new owner's.
        Function.changeOwner(e.getOldOwner().getUniqueId(), e.getNewOwner().getUniqueId());
    }
}
