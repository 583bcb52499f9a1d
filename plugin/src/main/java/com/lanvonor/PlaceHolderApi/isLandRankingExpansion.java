/*
 * Supplies PlaceholderAPI values for island ranking points: it finds the requesting player's
 * island, looks up the point record of that island's owner, and returns the accumulated or daily
 * total with thousands grouping. A missing player, island, owner id, point record or unknown
 * parameter yields an empty string.
 */
package com.lanvonor.PlaceHolderApi;

import com.bgsoftware.superiorskyblock.api.island.Island;
import com.lanvonor.Class.playerPointClass;
import com.lanvonor.Function.Function;

import java.text.DecimalFormat;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class isLandRankingExpansion extends PlaceholderExpansion {
    @Override
    public String getIdentifier() { return "isLandRanking";}

    @Override
    public String getAuthor() { return "ExampleDev";}

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public boolean canRegister() {
        return super.canRegister();
    }

    @Override
    public String onPlaceholderRequest(Player p, String params) {
        if (p == null) {
            return "";
        }

        Island island = Function.getIsLandByPlayer(p);

        if (island == null)
            return "";
        if (island.getOwner().getUniqueId() == null)
            return "";
        // Points are looked up by the owner's id, so the totals shown belong to the island owner,
        // not necessarily to the requesting player.
        playerPointClass playerPoint = Function.getPlayerPoint(island.getOwner().getUniqueId());

        if (playerPoint == null)
            return "";
        switch (params) {
            case "accumulated":
                return getComma(playerPoint.getPoint_accumulated());
            case "daily":
                return getComma(playerPoint.getPoint_daily());
        }

        return "";
    }

    /**
     * Null and zero both return "0". Any other value gets grouping separators from the default
     * locale, so 1234567 becomes "1,234,567" where the separator is a comma.
     */
    static String getComma(Integer i) {
        if (i == null)
            return "0";
        if (i == 0)
            return "0";
        DecimalFormat format = new DecimalFormat("###,###");
        return format.format(i);
    }
}
