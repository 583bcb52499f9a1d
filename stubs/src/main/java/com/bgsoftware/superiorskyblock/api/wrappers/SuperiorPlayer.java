// Stand-in for the SuperiorSkyblock2 API (not the real plugin): islands with an owner, members and a square area.
package com.bgsoftware.superiorskyblock.api.wrappers;

import com.bgsoftware.superiorskyblock.api.island.Island;
import java.util.UUID;

/**
 * SuperiorSkyblock2 makes this an interface; here it is a plain class.
 */
public class SuperiorPlayer {
    private final UUID uniqueId;
    private String name;
    private Island island;

    public SuperiorPlayer(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Island getIsland() {
        return island;
    }

    public void setIsland(Island island) {
        this.island = island;
    }
}
