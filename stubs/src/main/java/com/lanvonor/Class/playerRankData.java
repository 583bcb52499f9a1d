// Stand-in for the server's rank plugin (not the real one): the rank design of each player.
package com.lanvonor.Class;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

public class playerRankData {
    private final RankType rankType;

    public playerRankData(String design) {
        rankType = new RankType(design);
    }

    public RankType getRankType() {
        return rankType;
    }

    /** A rank's design, with § colour codes. */
    public record RankType(String getDesign) {
        public Component getDesign2() {
            return LegacyComponentSerializer.legacySection().deserialize(getDesign);
        }
    }
}
