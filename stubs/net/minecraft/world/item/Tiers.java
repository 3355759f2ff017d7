// Stand-in for Minecraft's net.minecraft.world.item.Tiers (plain; the vanilla tool materials' durability).
package net.minecraft.world.item;

public enum Tiers implements Tier {
    /**
     * Only IRON; the game's enum has every tool material.
     */
    IRON(250);

    private final int uses;

    Tiers(int uses) {
        this.uses = uses;
    }

    @Override
    public int getUses() {
        return uses;
    }
}
