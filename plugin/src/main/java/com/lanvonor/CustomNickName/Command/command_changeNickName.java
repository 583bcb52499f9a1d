/*
 * Runs the nickname-change command. It checks the argument count, requires a positive stored
 * change allowance, validates the name and rejects one already held by another player. It then
 * applies the name and spends one change.
 */
package com.lanvonor.CustomNickName.Command;

import com.lanvonor.CustomNickName.CustomNickNameFunction;
import com.lanvonor.Sql;
import com.lanvonor.config;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class command_changeNickName implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        Player player =((Player) sender);
        if (args.length < 1) {
            config.sendMessage(player, "닉네임변경_명령어");
            return true;
        }
        if (args.length > 1) {
            config.sendMessage(player, "닉네임변경_띄어쓰기불가");
            return true;
        }

        // The remaining allowance is read from the CustomNickNameCount column and must be positive
        // to continue.
        int count = Sql.get_Int("playerUUID", player.getUniqueId(), "playerApplyTitleData", "CustomNickNameCount");
        if ( count <= 0 ){
            config.sendMessage(player, "닉네임변경_횟수부족");
            return true;
        }
        // & is turned into § first so that codes typed with & are stripped too; for example,
        // "&a가나다" becomes "가나다".
        String nickName = ChatColor.stripColor(args[0].replace("&", "§"));
        // split("") yields one element per char, so a six-character name such as "가나다라마바" is
        // rejected.
        if (nickName.split("").length > 5) {
            config.sendMessage(player, "닉네임변경_최대글자");
            return true;
        } else if (!nickName.matches("^[ㄱ-ㅎ|ㅏ-ㅣ|가-힣\\s]*$")) {
            config.sendMessage(player, "닉네임변경_한글만사용가능");
            return true;
        } else {
            String AnotherPlayer = Sql.get_String("CustomNickName", nickName,"playerApplyTitleData","playerUUID");
            if(AnotherPlayer != null){
                config.sendMessage(player, "닉네임변경_다른플레이어가사용중인닉네임");
                return true;
            }
            CustomNickNameFunction.applyCustomNickName(player, nickName, true);
            // The allowance drops by one only after the name has been applied.
            Sql.Update("update playerApplyTitleData set CustomNickNameCount = CustomNickNameCount - 1 WHERE playerUUID = '" + player.getUniqueId() + "'");

            config.sendMessage(player, "닉네임변경_성공");
        }

        return true;
    }
}
