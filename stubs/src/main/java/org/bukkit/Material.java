// Stand-in for the Paper 1.20.1 API (not the real server): only what the plugin and the console server use.
package org.bukkit;

public enum Material {
    AIR(false), PAPER(false), DIAMOND_SWORD(false), POTATO(false), CARROT(false), BEETROOT(false), COCOA_BEANS(false), SWEET_BERRIES(false),
    WHEAT(true), POTATOES(true), CARROTS(true), NETHER_WART(true), BEETROOTS(true), PITCHER_CROP(true),
    PITCHER_PLANT(true), SWEET_BERRY_BUSH(true), COCOA(true), STONE(true), DIRT(true), BEACON(true),
    COAL_ORE(true), IRON_ORE(true), GOLD_ORE(true), DIAMOND_ORE(true), OAK_LOG(true), BIRCH_LOG(true), SPRUCE_LOG(true);

    private final boolean block;

    Material(boolean block) {
        this.block = block;
    }

    public boolean isBlock() {
        return block;
    }
}
