// Stand-in for the SuperiorSkyblock2 API (not the real plugin): islands with an owner, members and a square area.
package com.bgsoftware.superiorskyblock.api;

import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Islands and players are held in static memory that outlives each server start, so tests have to
 * clear islands themselves.
 */
public final class SuperiorSkyblockAPI {
    public static final List<Island> islands = new ArrayList<>();
    private static final Map<UUID, SuperiorPlayer> players = new LinkedHashMap<>();

    public static SuperiorPlayer getPlayer(Player player) {
        SuperiorPlayer superiorPlayer = getPlayer(player.getUniqueId());
        if (superiorPlayer.getName() == null) superiorPlayer.setName(player.getName());
        return superiorPlayer;
    }

    public static SuperiorPlayer getPlayer(UUID uuid) {
        return players.computeIfAbsent(uuid, SuperiorPlayer::new);
    }

    public static SuperiorPlayer getPlayer(String name) {
        return players.values().stream().filter(player -> name.equalsIgnoreCase(player.getName())).findFirst().orElse(null);
    }

    public static Island getIslandAt(Location location) {
        return islands.stream().filter(island -> island.isInside(location)).findFirst().orElse(null);
    }
}
