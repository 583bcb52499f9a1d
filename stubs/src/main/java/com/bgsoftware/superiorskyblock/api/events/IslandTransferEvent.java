// Stand-in for the SuperiorSkyblock2 API (not the real plugin): islands with an owner, members and a square area.
package com.bgsoftware.superiorskyblock.api.events;

import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import org.bukkit.event.Event;

/**
 * Unlike SuperiorSkyblock2's event, this one cannot be cancelled.
 */
public class IslandTransferEvent extends Event {
    private final Island island;
    private final SuperiorPlayer oldOwner;
    private final SuperiorPlayer newOwner;

    public IslandTransferEvent(Island island, SuperiorPlayer oldOwner, SuperiorPlayer newOwner) {
        this.island = island;
        this.oldOwner = oldOwner;
        this.newOwner = newOwner;
    }

    public Island getIsland() {
        return island;
    }

    public SuperiorPlayer getOldOwner() {
        return oldOwner;
    }

    public SuperiorPlayer getNewOwner() {
        return newOwner;
    }
}
