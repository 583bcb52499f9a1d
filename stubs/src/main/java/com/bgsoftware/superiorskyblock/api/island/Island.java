// Stand-in for the SuperiorSkyblock2 API (not the real plugin): islands with an owner, members and a square area.
package com.bgsoftware.superiorskyblock.api.island;

import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;

/** An island centred on x, z, reaching RADIUS blocks each way. */
public class Island {
    public static final int RADIUS = 100;
    private final List<SuperiorPlayer> members = new ArrayList<>();
    private final int centerX;
    private final int centerZ;
    private SuperiorPlayer owner;

    public Island(SuperiorPlayer owner, int centerX, int centerZ) {
        this.owner = owner;
        this.centerX = centerX;
        this.centerZ = centerZ;
    }

    public SuperiorPlayer getOwner() {
        return owner;
    }

    public void setOwner(SuperiorPlayer owner) {
        this.owner = owner;
    }

    /** Owner and members. */
    public List<SuperiorPlayer> getIslandMembers() {
        List<SuperiorPlayer> all = new ArrayList<>(members);
        all.add(0, owner);
        return all;
    }

    public void addMember(SuperiorPlayer member) {
        members.add(member);
    }

    public void removeMember(SuperiorPlayer member) {
        members.remove(member);
    }

    public boolean isInside(Location location) {
        return Math.abs(location.getBlockX() - centerX) <= RADIUS && Math.abs(location.getBlockZ() - centerZ) <= RADIUS;
    }
}
