// Stand-in for CraftBukkit's CraftPlayer: the server's player, whose name is read from its GameProfile.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import com.mojang.authlib.GameProfile;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    private final GameProfile profile;

    public CraftPlayer(GameProfile profile) {
        super(profile.getId());
        this.profile = profile;
    }

    public GameProfile getProfile() {
        return profile;
    }

    @Override
    public String getName() {
        return profile.getName();
    }
}
