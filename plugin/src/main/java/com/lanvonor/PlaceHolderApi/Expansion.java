/*
 * PlaceholderAPI expansion with the identifier CustomNickName that resolves only the name
 * parameter. It builds a display name from the player's rank design, if one exists, followed by
 * either the custom coloured nickname or the coloured account name. It then returns that name with
 * § codes turned into &.
 */
package com.lanvonor.PlaceHolderApi;

import com.lanvonor.Class.playerRankData;
import com.lanvonor.CustomNickName.CustomNickNameFunction;
import com.lanvonor.CustomNickNameColor.CustomNickNameColorFunction;
import com.lanvonor.MainFunction;
import com.lanvonor.Rank.RankFunction;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class Expansion extends PlaceholderExpansion {
    @Override
    public String getIdentifier() {
        return "CustomNickName";
    }

    @Override
    public String getAuthor() {
        return "LanvoNor";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public boolean canRegister(){
        return super.canRegister();
    }

    @Override
    public String onPlaceholderRequest(Player p, String params){
        if(p == null) return "";
        // Players not present in playerOriginalName get an empty string.
        if(!MainFunction.playerOriginalName.containsKey(p.getUniqueId())) return "";

        String nickName = "§f";
        playerRankData rankData = RankFunction.playerRankData.get(p.getUniqueId());
        if(rankData != null){
            // The result so far is "§f", then the rank design, then a space, before the name is
            // appended.
            nickName += rankData.getRankType().getDesign() + " ";
        }
        if(CustomNickNameFunction.hasCustomNick(p)){
            nickName += CustomNickNameColorFunction.getNickName(p);
        }
        else{
            nickName += CustomNickNameColorFunction.applyColorInText(p, p.getName());
        }
        switch(params){
            case "name":
                // § is not a regex metacharacter, so replaceAll swaps it literally; for example
                // "§fKing" becomes "&fKing".
                return nickName.replaceAll("§", "&");
            default:
                return "";
        }
    }
}
