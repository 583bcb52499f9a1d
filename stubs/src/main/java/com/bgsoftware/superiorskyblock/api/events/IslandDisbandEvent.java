// Stand-in for the SuperiorSkyblock2 API (not the real plugin): islands with an owner, members and a square area.
package com.bgsoftware.superiorskyblock.api.events;

import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import org.bukkit.event.Event;

/**
 * Unlike SuperiorSkyblock2's event, this one cannot be cancelled.
 */
public class IslandDisbandEvent extends Event {
    private final SuperiorPlayer player;
    private final Island island;

    public IslandDisbandEvent(SuperiorPlayer player, Island island) {
        this.player = player;
        this.island = island;
    }

    public SuperiorPlayer getPlayer() {
        return player;
    }

    public Island getIsland() {
        return island;
    }
}
