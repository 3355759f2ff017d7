/*
 * Checks habit and combat thoughts by setting the player's movement state, posting block
 * right-clicks, equipment changes, damage, death and taming events, and ticking the host. Each
 * check asks whether a given thought id appears within a tick window. The habit tests lean on long
 * tick counts for the periodic checks. The combat tests build damage sources from the level's
 * registries and post death and damage events directly. Several tests switch to easy difficulty
 * before events that are expected to reach profession or hobby tiers.
 */
package com.obvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvifen.journal.Journal;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.AnimalTameEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Issue 7, part 2, jobs 2 and 3: HabitTrackingHandler and CombatTrackingHandler from the game's events and ticks. */
class HabitsAndCombatTest extends ModTest {

    @BeforeEach
    void quiet() {
        // Reuses the shared quiet setup from the world and ambient tests, so both classes start
        // from the same config.
        WorldAndAmbientTest.quiet();
    }

    void open(Block block) {
        // One block east of the player is the only spot opened, so each call replaces the previous
        // container there.
        BlockPos pos = player.blockPosition().offset(1, 0, 0);
        host.level.setBlock(pos, block.defaultBlockState(), 3);
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
    }

    void equip(EquipmentSlot slot, Item item) {
        // The old stack is read before the slot changes, so the posted event carries the real
        // before and after, as when the game swaps equipment.
        ItemStack from = player.getItemBySlot(slot), to = new ItemStack(item);
        player.setItemSlot(slot, to);
        NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(player, slot, from, to));
    }

    @Test
    void runningMostOfTheMovementWindowBecomesAHabit() {
        // Sprinting stays on for the whole test, and 1800 ticks, twice 900, hold one complete
        // window however the windows line up.
        player.setSprinting(true);
        assertTrue(thoughtWithin("habit_running", 1800)); // the first whole 900-tick window
    }

    @Test
    void sneakingAndCrawlingBecomeHabitsButAShorterSprintDoesNot() {
        player.setSprinting(true);
        host.tick(700); // under 80 % of any 900-tick window
        player.setSprinting(false);
        player.setShiftKeyDown(true);
        // The swimming pose on land is used for crawling, and the shift key for sneaking.
        player.setPose(Pose.SWIMMING);
        assertTrue(thoughtWithin("habit_sneaking", 2000));
        assertTrue(thoughtWithin("habit_crawling", 1000));
        // The 700 sprinting ticks at the start must not have turned into a running habit.
        assertFalse(thought("habit_running"));
    }

    @Test
    void stayingHomeALongWhile() {
        host.tick((int) (199 - host.level.getGameTime() % 200)); // home from a 10-second check on
        // At game time 350, 350 % 200 is 150, so 49 ticks bring it to 399 and the home is set just
        // before the check at 400.
        player.setRespawnPosition(Level.OVERWORLD, player.blockPosition(), 0, false, false);
        // 119800 ticks plus the 400 allowed below come to 120200, about 100 minutes at the respawn
        // point.
        host.tick(119800);
        assertTrue(thoughtWithin("habit_stay_home", 400));
    }

    @Test
    void containersGardenOffHandAndArmour() {
        ThoughtsConfig.ENABLE_PROFESSIONS_HOBBIES.set(false); // no hobby thoughts in between
        open(Blocks.ENDER_CHEST);
        assertTrue(thoughtWithin("habit_ender_chest", 120));
        open(Blocks.SHULKER_BOX);
        assertTrue(thoughtWithin("habit_shulker", 120));
        // Five chest openings in a row are expected to count as searching.
        for (int i = 0; i < 5; i++) open(Blocks.CHEST);
        assertTrue(thoughtWithin("habit_chest_search", 120));
        host.level.removeBlock(player.blockPosition().offset(1, 0, 0), false);
        // Six poppies along x, two blocks south of the player; they are removed again once the
        // thought is seen.
        for (int i = 0; i < 6; i++) host.placeBlock(player, player.blockPosition().offset(i, 0, 2), Blocks.POPPY.defaultBlockState());
        assertTrue(thoughtWithin("habit_gardening", 120));
        for (int i = 0; i < 6; i++) host.level.removeBlock(player.blockPosition().offset(i, 0, 2), false);
        equip(EquipmentSlot.OFFHAND, Items.SHIELD);
        assertTrue(thoughtWithin("habit_shield_offhand", 120));
        // The off hand is emptied first, so the torch comes as its own change from an empty slot.
        equip(EquipmentSlot.OFFHAND, Items.AIR);
        equip(EquipmentSlot.OFFHAND, Items.TORCH);
        assertTrue(thoughtWithin("habit_torch_offhand", 120));
        equip(EquipmentSlot.HEAD, Items.IRON_HELMET);
        equip(EquipmentSlot.CHEST, Items.IRON_CHESTPLATE);
        equip(EquipmentSlot.LEGS, Items.IRON_LEGGINGS);
        // Three armour pieces are not enough; the boots complete the full set the thought needs.
        assertFalse(thoughtWithin("habit_suited_up", 120));
        equip(EquipmentSlot.FEET, Items.IRON_BOOTS);
        assertTrue(thoughtWithin("habit_suited_up", 120));
    }

    @Test
    void noHabitsWhenTheyAreOff() {
        // With habits off, the same sprinting, chest and shield actions used above must give no
        // habit line over a full window.
        ThoughtsConfig.ENABLE_HABITS.set(false);
        player.setSprinting(true);
        open(Blocks.ENDER_CHEST);
        equip(EquipmentSlot.OFFHAND, Items.SHIELD);
        host.tick(1800); // a whole movement window
        host.level.removeBlock(player.blockPosition().offset(1, 0, 0), false);
        // Shown lines carry their id in square brackets, so any habit id matches "[habit_"; the
        // seen lines are the failure message.
        assertFalse(seen().stream().anyMatch(l -> l.contains("[habit_")), seen().toString());
    }

    // ---- combat ----

    DamageSource by(LivingEntity attacker) {
        // Each call builds a fresh DamageSources from the level's registries; the mob attack
        // source names the given entity as attacker.
        return new DamageSources(host.level.registryAccess()).mobAttack(attacker);
    }

    DamageSource byPlayer() {
        return new DamageSources(host.level.registryAccess()).playerAttack(player);
    }

    void kill(EntityType<? extends LivingEntity> type) {
        // The victim is a fresh entity of that type, never added to the level, killed by a player
        // attack source.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(type.create(host.level), byPlayer()));
    }

    void hurt(LivingEntity entity, DamageSource source, float amount) {
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(entity, new DamageContainer(source, amount)));
    }

    String journal() {
        return String.join("\n", Journal.assemblePages(player));
    }

    @Test
    void killingAZombieIsThoughtOf() {
        kill(EntityType.ZOMBIE);
        assertTrue(thoughtWithin("kill_zombie", 20));
    }

    @Test
    void theMobThatKilledMeMostAndHeavyDamage() {
        // The player dies twice to a skeleton and once to a zombie, so skeleton is expected as
        // least favourite mob.
        for (EntityType<? extends LivingEntity> t : List.of(EntityType.SKELETON, EntityType.ZOMBIE, EntityType.SKELETON)) {
            NeoForge.EVENT_BUS.post(new LivingDeathEvent(player, by(t.create(host.level))));
        }
        assertTrue(journal().contains("Least favorite mob: skeleton"), journal());
        LivingEntity zombie = EntityType.ZOMBIE.create(host.level);
        hurt(player, by(zombie), 6);
        // The first two hits are 210 ticks apart and are expected not to add up. The third, right
        // after the second, brings the heavy damage thought.
        host.tick(210);
        hurt(player, by(zombie), 6);
        assertFalse(thoughtWithin("heavy_damage", 120));
        hurt(player, by(zombie), 6);
        assertTrue(thoughtWithin("heavy_damage", 120));
    }

    /** Waits for the thought, then for the global cooldown after it: what comes next is not outweighed. */
    boolean thoughtThenPause(String id) {
        boolean seen = thoughtWithin(id, 120);
        // 100 ticks follow the thought, covering the global cooldown before the next event is
        // posted.
        host.tick(100);
        return seen;
    }

    @Test
    void weaponsmithLinesAndFirstBossesInTheJournal() {
        ThoughtsConfig.LEVEL_DIFFICULTY.set(ThoughtsConfig.LevelDifficulty.EASY);
        for (int i = 0; i < 200; i++) { // an expert weaponsmith
            NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, new ItemStack(Items.IRON_SWORD)));
        }
        host.tick(120);
        LivingEntity zombie = EntityType.ZOMBIE.create(host.level);
        hurt(zombie, byPlayer(), 4); // the first blow in a while
        assertTrue(thoughtThenPause("prof_weaponsmith_t2"));
        // The zombie strikes the player first, so the blow that follows counts as payback.
        hurt(player, by(zombie), 2);
        hurt(zombie, byPlayer(), 4); // paying a zombie back
        assertTrue(thoughtThenPause("skill_weaponsmith_payback"));
        kill(EntityType.ZOMBIE);
        assertTrue(thoughtThenPause("kill_zombie"));
        // The first kill came at most 220 ticks earlier, 120 waiting for its thought and 100 of
        // pause, so these two make three kills inside 400 ticks.
        kill(EntityType.ZOMBIE);
        kill(EntityType.ZOMBIE); // three kills within 20 seconds
        assertTrue(thoughtWithin("prof_weaponsmith_t3", 120));
        // Each boss is killed twice; the journal checks below expect a single line for each.
        for (int i = 0; i < 2; i++) {
            kill(EntityType.WARDEN);
            kill(EntityType.ELDER_GUARDIAN);
        }
        assertTrue(thought("kill_warden") && thought("kill_elder_guardian"));
        assertEquals(1, journal().lines().filter(l -> l.equals("I killed a Warden. I still can't believe it.")).count());
        assertEquals(1, journal().lines().filter(l -> l.equals("Defeated an Elder Guardian.")).count());
    }

    @Test
    void aTamedWolfsKillCountsForItsOwner() {
        ThoughtsConfig.LEVEL_DIFFICULTY.set(ThoughtsConfig.LevelDifficulty.EASY);
        Wolf dog = null;
        // All 15 wolves are tamed to the player, and only the last one is kept to make the kill.
        for (int i = 0; i < 15; i++) {
            dog = EntityType.WOLF.create(host.level);
            dog.tame(player);
            NeoForge.EVENT_BUS.post(new AnimalTameEvent(dog, player));
        }
        host.tick(120);
        // The wolf is the attacker in the damage source, and the hobby thought is expected for its
        // owner.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(EntityType.ZOMBIE.create(host.level), by(dog)));
        assertTrue(thoughtWithin("hobby_dog_t1", 120));
    }
}
