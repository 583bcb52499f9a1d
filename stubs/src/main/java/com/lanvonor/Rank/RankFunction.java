// Stand-in for the server's rank plugin (not the real one): the rank design of each player.
package com.lanvonor.Rank;

import java.util.HashMap;
import java.util.UUID;

public class RankFunction {
    public static HashMap<UUID, com.lanvonor.Class.playerRankData> playerRankData = new HashMap<>();
}
