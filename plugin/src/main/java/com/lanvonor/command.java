/*
 * Handles an operator-only admin command that configures the island ranking point system. With no
 * arguments it prints usage lines; otherwise the first argument picks one subcommand. The
 * subcommands hand out the point item, open the drop-item GUI for a DropType, write the points per
 * period or the island block to the plugin config, set a drop slot's percentage, or set or reset
 * points held in Function.isLandRankingData. Branches that change the config save it and then call
 * config.reload, so cached values pick up the new entry.
 */
package com.lanvonor;

import com.bgsoftware.superiorskyblock.api.island.Island;
import com.lanvonor.Class.DropType;
import com.lanvonor.Config.config;
import com.lanvonor.Function.DropFunction;
import com.lanvonor.Function.Function;
import com.lanvonor.Function.ItemFunction;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class command implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        Player player = (Player) sender;

        // Non-operators get no message; the command simply ends.
        if (!player.isOp()){
            // 권한이 없습니다.
            return true;
        }

        if (args.length == 0){
            // 안내
            player.sendMessage("");
            player.sendMessage("/랭킹포인트설정 아이템설정 [농작물, 나무, 광물] - GUI오픈");
            player.sendMessage("/랭킹포인트설정 아이템확률 [농작물, 나무, 광물] [슬롯] [확률] - 확률 설정");
            player.sendMessage("");
            player.sendMessage("/랭킹포인트설정 섬블록 - 손에 든 아이템을 섬블록으로 설정");
            player.sendMessage("");
            player.sendMessage("/랭킹포인트설정 포인트아이템 - 포인트 아이템을 획득합니다.");
            player.sendMessage("/랭킹포인트설정 포인트기간 [0,1,2,3] [값] - 기간에 따른 획득 포인트를 설정합니다.");
            player.sendMessage("");
            player.sendMessage("/랭킹포인트설정 초기화 [전체/닉네임] - 대상의 랭킹 포인트를 초기화합니다.");
            player.sendMessage("/랭킹포인트설정 설정 [닉네임] [일일/누적] [값] - 대상의 랭킹 포인트를 설정합니다.");
            player.sendMessage("");

            return true;
        }

        // Subcommands are matched ignoring case. An unknown first argument falls through to the
        // final return with no reply.
        if (args[0].equalsIgnoreCase("포인트아이템")){
            ItemStack itemStack = ItemFunction.getPointItem();
            player.getInventory().addItem(itemStack);
            player.sendMessage("포인트 아이템을 획득하셨습니다!");

        }else if(args[0].equalsIgnoreCase("아이템설정")){
            if (args.length < 2){
                player.sendMessage("/랭킹포인트설정 아이템설정 [농작물, 나무, 광물] - GUI오픈");
                return true;
            }

            // DropType.valueOf needs the exact constant name and throws IllegalArgumentException
            // for any other text.
            DropFunction.openDropItem(player, DropType.valueOf(args[1]));

        }else if(args[0].equalsIgnoreCase("포인트기간")){
            if (args.length < 3){
                player.sendMessage("/랭킹포인트설정 포인트기간 [0,1,2,3] [값] - 기간에 따른 획득 포인트를 설정합니다.");
                return true;
            }

            // Both values must be integers or parseInt throws. For example, arguments 1 and 50
            // store 50 under the key day_1, and the day is not range-checked.
            int day = Integer.parseInt(args[1]);
            int value = Integer.parseInt(args[2]);

            FileConfiguration config1 = Del_CustomNickName.plug.getConfig();
            config1.set("day_" + day, value);
            Del_CustomNickName.plug.saveConfig();

            // Reloading after saveConfig makes the cached config values reflect the new entry.
            config.reload();

            player.sendMessage(day + "날 포인트 획득 값을 " + value + "로 설정하셨습니다.");

        }else if (args[0].equalsIgnoreCase("아이템확률")){
            if (args.length < 4){
                player.sendMessage("/랭킹포인트설정 아이템확률 [농작물, 나무, 광물] [슬롯] [확률] - 확률 설정");
                return true;
            }

            DropType dropType = DropType.valueOf(args[1]);
            int slot = Integer.parseInt(args[2]);
            double percentage = Double.parseDouble(args[3]);

            // The checks rely on short-circuit order. The table must exist before its array is
            // read, and the slot must be below the array length before it is indexed. The slot
            // must also hold a non-null, non-AIR item, so percentages are set only on configured
            // slots.
            if (!DropFunction.DropItemData.containsKey(dropType) || DropFunction.DropItemData.get(dropType).getItemStacks().length <= slot || DropFunction.DropItemData.get(dropType).getItemStacks()[slot] == null || DropFunction.DropItemData.get(dropType).getItemStacks()[slot].getType().equals(Material.AIR)){
                player.sendMessage("아이템 설정을 먼저 진행해주세요!");
                return true;
            }

            // Both bounds are inclusive, so 0 and 100 are accepted.
            if (percentage > 100. || percentage < 0.) {
                player.sendMessage("확률은 0~100 사잇값만 가능합니다!");
                return true;
            }

            DropFunction.setSlotData(dropType, slot, percentage);

            player.sendMessage(dropType.name() + "의 " + slot + "번째 슬롯의 확률을 " + percentage + "%로 설정하셨습니다!");

        }else if (args[0].equalsIgnoreCase("설정")){
            if (args.length < 4){
                player.sendMessage("/랭킹포인트설정 설정 [닉네임] [일일/누적] [값] - 대상의 랭킹 포인트를 설정합니다.");
                return true;
            }

            String playerName = args[1];
            String type = args[2];
            int value = Integer.parseInt(args[3]);

            Island island = Function.getIsLandByNickName(playerName);
            // A null island means the named player belongs to no island, and nothing is changed.
            if (island == null){
                player.sendMessage("해당 플레이어는 섬에 속해있지 않습니다.");
                return true;
            }

            // Points are stored under the island owner's UUID, so naming any island member changes
            // the owner's record. The type must exactly match one of the two case strings.
            switch (type) {
                case "일일":
                    Function.setPoint_daily(island.getOwner().getUniqueId(), value);
                    break;
                case "누적":
                    Function.setPoint_accumulated(island.getOwner().getUniqueId(), value);
                    break;
                default:
                    player.sendMessage("/랭킹포인트설정 설정 [닉네임] [일일/누적] [값] - 대상의 랭킹 포인트를 설정합니다.");
                    return true;
            }

            player.sendMessage(playerName + "님의 " + type + " 랭킹 포인트를 " + value + "로 설정하셨습니다!");
        }else if (args[0].equalsIgnoreCase("초기화")){
            if (args.length < 2){
                player.sendMessage("/랭킹포인트설정 초기화 [전체/닉네임] - 대상의 랭킹 포인트를 초기화합니다.");
                return true;
            }

            // Any argument other than 전체 is treated as a nickname.
            if (!args[1].equalsIgnoreCase("전체")){
                String playerName = args[1];
                Island island = Function.getIsLandByNickName(playerName);
                if (island == null){
                    player.sendMessage("해당 플레이어는 섬에 속해있지 않습니다.");
                    return true;
                }

                // Resets only the owner's in-memory record; playerPointClass.reset does not write
                // to the database.
                Function.isLandRankingData.get(island.getOwner().getUniqueId()).reset();
                player.sendMessage(playerName + "님의 랭킹 포인트를 초기화하셨습니다!");
                return true;
            }

            Function.reset();
            player.sendMessage("랭킹 포인트를 초기화하셨습니다!");

        }else if (args[0].equalsIgnoreCase("섬블록")){
            ItemStack itemStack = player.getEquipment().getItemInMainHand();
            // Only a Material that is a block is accepted, and its enum name is what gets stored
            // under IslandBlock.
            if (!itemStack.getType().isBlock()){
                player.sendMessage("손에 블록을 들어주세요!");
                return true;
            }

            FileConfiguration config1 = Del_CustomNickName.plug.getConfig();
            config1.set("IslandBlock", itemStack.getType().name());
            Del_CustomNickName.plug.saveConfig();

            config.reload();

            player.sendMessage("손에 든 아이템을 섬블록으로 설정하셨습니다.");
        }
        // Returning true on every path keeps Bukkit from printing the command's usage text.
        return true;
    }
}
