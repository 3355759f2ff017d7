/*
 * Turns server-side game events into pins in a player's Atlas. A lodestone placed by a server
 * player is recorded with the current journal day, and breaking one removes the pin at those
 * coordinates. Dismounting a recognised vehicle records its floored position under a per-type key
 * and stores the vehicle's UUID in the player's string-memory attachment. When an entity of a
 * tracked type dies, each online player whose stored UUID for that type matches loses both the pin
 * and the stored UUID. Each player keeps one UUID per vehicle type, so a later dismount of the
 * same type overwrites it.
 */
package com.obvifen.event;

import com.obvifen.ModAttachments;
import com.obvifen.journal.Atlas;
import com.obvifen.journal.Journal;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.Mule;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityMountEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Landmark tracking: records structured pins in the player's Atlas.
 *
 * <p>This file covers:
 * <ul>
 *   <li>Lodestone place/break (BlockEvent.EntityPlaceEvent + BreakEvent)</li>
 *   <li>Vehicle dismount + vehicle death</li>
 * </ul>
 */
@EventBusSubscriber(modid = "obvifen")
public class LandmarkTrackingHandler {

    // =========================================================================
    // Lodestone place / break
    // =========================================================================

    @SubscribeEvent
    public static void onLodestonePlaced(BlockEvent.EntityPlaceEvent event) {
        // Placements by anything other than a server player, such as mobs or non-entity sources,
        // are skipped.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (event.getPlacedBlock().getBlock() != Blocks.LODESTONE) return;

        BlockPos pos = event.getPos();
        // The pin is stamped with the journal day on which the lodestone was placed.
        long day = Journal.currentDay(player);
        Atlas.recordLodestone(player, pos.getX(), pos.getY(), pos.getZ(), day);
    }

    @SubscribeEvent
    public static void onLodestoneBroken(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        // getState is the state of the block being broken, so the lodestone check still sees the
        // block.
        if (event.getState().getBlock() != Blocks.LODESTONE) return;

        BlockPos pos = event.getPos();
        // Removal is matched only by coordinates, with no day, so any pin at this position is
        // targeted.
        Atlas.removeLodestone(player, pos.getX(), pos.getY(), pos.getZ());
    }

    // =========================================================================
    // Vehicle dismount / death
    // =========================================================================

    /** Prefix of the string-memory key holding the tracked vehicle's UUID per type. */
    private static final String VEHICLE_UUID_KEY_PREFIX = "vehicle_uuid:";

    @SubscribeEvent
    public static void onDismount(EntityMountEvent event) {
        // Only care about the dismount direction
        if (event.isMounting()) return;
        // On a dismount, getEntityMounting is still the rider and getEntityBeingMounted is still
        // the vehicle.
        if (!(event.getEntityMounting() instanceof ServerPlayer player)) return;

        Entity vehicle = event.getEntityBeingMounted();
        String type = vehicleType(vehicle);
        if (type == null) return; // not a tracked vehicle type

        // Coordinates are floored rather than cast: x = -3.4 gives -4, where a plain (int) cast
        // would give -3 and pin the wrong block.
        long day = Journal.currentDay(player);
        // Use the vehicle's position at dismount time (last-seen coords)
        Atlas.recordLastVehicle(player, type,
                (int) Math.floor(vehicle.getX()),
                (int) Math.floor(vehicle.getY()),
                (int) Math.floor(vehicle.getZ()), day);

        // Remember the UUID so we can clear the record if the vehicle dies
        setTrackedUuid(player, type, vehicle.getUUID());
    }

    @SubscribeEvent
    public static void onVehicleDied(net.neoforged.neoforge.event.entity.living.LivingDeathEvent event) {
        // The ServerLevel check restricts this to the logical server, which also supplies the
        // player list below.
        if (!(event.getEntity().level() instanceof ServerLevel serverLevel)) return;

        String type = vehicleType(event.getEntity());
        if (type == null) return;

        // getTrackedUuid returns null for players with no entry or a malformed one, and
        // equals(null) is false, so those players are left unchanged.
        java.util.UUID deadUuid = event.getEntity().getUUID();

        // Walk all online players and clear their lastVehicle pin if it matches the dying UUID
        for (ServerPlayer player : serverLevel.getServer().getPlayerList().getPlayers()) {
            java.util.UUID tracked = getTrackedUuid(player, type);
            if (deadUuid.equals(tracked)) {
                // Both the Atlas pin and the stored UUID are cleared, so a later death of the same
                // entity does nothing.
                Atlas.removeVehicle(player, type);
                clearTrackedUuid(player, type);
            }
        }
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    /** Returns a type key string for a tracked vehicle entity, or null to skip. */
    static String vehicleType(Entity entity) {
        // Order matters: more-specific subclasses first.
        if (entity instanceof Camel)         return "camel";
        if (entity instanceof Horse)         return "horse";
        if (entity instanceof Donkey)        return "donkey";
        if (entity instanceof Mule)          return "mule";
        if (entity instanceof SkeletonHorse) return "skeleton horse";
        if (entity instanceof ZombieHorse)   return "zombie horse";
        // Camel is also an AbstractHorse, so it must be tested above this line. Any other
        // horse-family subclass falls through to "horse" and shares the plain horse's pin and UUID
        // slot.
        if (entity instanceof AbstractHorse) return "horse"; // catch-all horse-family
        if (entity instanceof Strider)       return "strider";
        if (entity instanceof Boat)          return "boat";
        if (entity instanceof Pig)           return "pig";
        // A null result makes both the dismount and death handlers return early.
        return null;
    }

    private static void setTrackedUuid(ServerPlayer player, String type, java.util.UUID uuid) {
        // The attachment map is copied, edited and written back through setData instead of being
        // changed in place. For type "skeleton horse" the key is "vehicle_uuid:skeleton horse".
        Map<String, String> mem = new HashMap<>(player.getData(ModAttachments.STRING_MEMORY));
        mem.put(VEHICLE_UUID_KEY_PREFIX + type, uuid.toString());
        player.setData(ModAttachments.STRING_MEMORY, mem);
    }

    static java.util.UUID getTrackedUuid(ServerPlayer player, String type) {
        String raw = player.getData(ModAttachments.STRING_MEMORY).get(VEHICLE_UUID_KEY_PREFIX + type);
        if (raw == null) return null;
        // An unparsable stored string is treated the same as no tracked vehicle.
        try { return java.util.UUID.fromString(raw); } catch (IllegalArgumentException ex) { return null; }
    }

    static void clearTrackedUuid(ServerPlayer player, String type) {
        Map<String, String> mem = new HashMap<>(player.getData(ModAttachments.STRING_MEMORY));
        // Removing an absent key is harmless, and the copy is still written back.
        mem.remove(VEHICLE_UUID_KEY_PREFIX + type);
        player.setData(ModAttachments.STRING_MEMORY, mem);
    }
}
