// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Ties the player to its inventory for the hand and armour slots and keeps shoulder riders as
 * tags.
 */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private CompoundTag shoulderEntityLeft = new CompoundTag();
    private CompoundTag shoulderEntityRight = new CompoundTag();
    public FishingHook fishing;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide) {
            if (isSleeping()) {
                resetStat(Stats.CUSTOM.get(Stats.TIME_SINCE_REST));
            } else {
                awardStat(Stats.TIME_SINCE_REST);
            }
        }
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    @Override
    public float getEyeHeight() {
        // Fixed at the standing value; the game takes eye height from the current pose, so a
        // crouching or sleeping player's eyes sit lower.
        return 1.62F;
    }

    // ---- inventory and equipment ----

    public Inventory getInventory() {
        return inventory;
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    // ---- shoulders (a parrot sits there as a saved tag) ----

    public CompoundTag getShoulderEntityLeft() {
        return shoulderEntityLeft;
    }

    public CompoundTag getShoulderEntityRight() {
        return shoulderEntityRight;
    }

    protected void setShoulderEntityLeft(CompoundTag tag) {
        shoulderEntityLeft = tag;
    }

    protected void setShoulderEntityRight(CompoundTag tag) {
        shoulderEntityRight = tag;
    }

    public boolean setEntityOnShoulder(CompoundTag entityTag) {
        if (isPassenger() || !onGround() || isInWater()) {
            return false;
        }
        if (shoulderEntityLeft.isEmpty()) {
            setShoulderEntityLeft(entityTag);
            return true;
        }
        if (shoulderEntityRight.isEmpty()) {
            setShoulderEntityRight(entityTag);
            return true;
        }
        return false;
    }

    // ---- flying ----

    public void startFallFlying() {
        setSharedFlag(FLAG_FALL_FLYING, true);
    }

    public void stopFallFlying() {
        setSharedFlag(FLAG_FALL_FLYING, false);
    }

    public enum BedSleepingProblem {
        NOT_POSSIBLE_HERE,
        NOT_POSSIBLE_NOW,
        TOO_FAR_AWAY,
        OBSTRUCTED,
        OTHER_PROBLEM,
        NOT_SAFE
    }

    // ---- what the player is shown (the server and client players show it) ----

    public void displayClientMessage(Component message, boolean actionBar) {
    }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    // ---- stats (kept by the server player) ----

    public void awardStat(ResourceLocation statKey) {
        awardStat(Stats.CUSTOM.get(statKey));
    }

    public void awardStat(Stat<?> stat) {
        awardStat(stat, 1);
    }

    public void awardStat(Stat<?> stat, int amount) {
    }

    public void resetStat(Stat<?> stat) {
    }
}
