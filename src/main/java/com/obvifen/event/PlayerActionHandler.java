/*
 * Turns everyday player actions into thoughts, journal entries and profession or hobby progress by
 * listening to game events on the server. Each handler keeps only ServerPlayer sources and checks
 * its own conditions. It then calls ProfessionsAndHobbies for awards and tier triggers and
 * ThoughtManager for thoughts, usually making the specific tier check before the generic thought.
 * State is shared across handlers through the player's PlayerThoughtData (fishingIdleTicks,
 * lastWakeTick), the MEMORY attachment and ModAttachments markers; for example, smelting a baked
 * potato calls recordBaked, and eating later reads a "lastbaked:" time via lastDone. First-visit
 * journal entries are gated by Journal.firstTime.
 */
package com.obvifen.event;

import com.obvifen.FavoriteFoods;
import com.obvifen.ProfessionsAndHobbies;
import com.obvifen.journal.Journal;
import com.obvifen.tracker.ThoughtManager;

import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.brewing.PlayerBrewedPotionEvent;
import net.neoforged.neoforge.event.entity.living.AnimalTameEvent;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.player.AnvilRepairEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerDestroyItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEnchantItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "obvifen")
public class PlayerActionHandler {

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        // Every handler here filters to ServerPlayer, so client-side posts of each event are
        // ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Profession/hobby awards first, then the generic crafting thought.
        ProfessionsAndHobbies.onItemCrafted(player, event.getCrafting());
        ThoughtManager.trigger(player, "craft_item");
    }

    @SubscribeEvent
    public static void onFinishedEating(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only stacks with a FOOD component pass, so other items that finish being used are
        // ignored.
        if (!event.getItem().has(DataComponents.FOOD)) return;
        // A favourite food replaces the normal eating thought; everything else gets
        // the usual, generic "I ate food" line.
        if (!FavoriteFoods.handleEaten(player, event.getItem())) ThoughtManager.trigger(player, "eat_food");

        // Eating meat (Butcher, t2).
        net.minecraft.world.item.Item eaten = event.getItem().getItem();
        // Membership is tested against raw and cooked vanilla meats only, so meats from other mods
        // do not count.
        if (BUTCHER_FED.contains(eaten))
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "butcher", 2, "prof_butcher_t2");
        // Eating a recently-baked item -- proof of the full loop (Baker, t3).
        String eatenId = BuiltInRegistries.ITEM.getKey(eaten).toString();
        // lastDone returns the game time stored for this item's key; a negative value is treated
        // as never baked.
        long cookedAt = com.obvifen.ModAttachments.lastDone(player, "lastbaked:" + eatenId);
        // 24000 ticks is one Minecraft day. Baked at time 10000 and eaten at 30000 gives 20000,
        // inside the window; eaten at 34000 gives 24000 and misses.
        if (cookedAt >= 0 && player.level().getGameTime() - cookedAt < 24000)
            ProfessionsAndHobbies.triggerAtTier(player, "hobby", "baker", 3, "hobby_baker_t3_payoff",
                Map.of("{food}", event.getItem().getHoverName().getString()));
    }

    /**
     * Declared after its first use, which is fine: static fields are set up at class load, before
     * any event can reach onFinishedEating.
     */
    private static final java.util.Set<net.minecraft.world.item.Item> BUTCHER_FED = java.util.Set.of(
        net.minecraft.world.item.Items.BEEF, net.minecraft.world.item.Items.COOKED_BEEF,
        net.minecraft.world.item.Items.PORKCHOP, net.minecraft.world.item.Items.COOKED_PORKCHOP,
        net.minecraft.world.item.Items.MUTTON, net.minecraft.world.item.Items.COOKED_MUTTON,
        net.minecraft.world.item.Items.CHICKEN, net.minecraft.world.item.Items.COOKED_CHICKEN,
        net.minecraft.world.item.Items.RABBIT, net.minecraft.world.item.Items.COOKED_RABBIT);

    @SubscribeEvent
    public static void onItemBroken(PlayerDestroyItemEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ItemStack broken = event.getOriginal();
        // Non-damageable items are ignored, so none of the break thoughts fire for them.
        if (!broken.isDamageableItem()) return;

        if (broken.getItem() instanceof net.minecraft.world.item.ElytraItem) {
            ThoughtManager.trigger(player, "elytra_break");
        } else if (broken.getItem() instanceof ArmorItem) {
            ThoughtManager.trigger(player, "armor_break");
        } else {
            // Toolsmith t2: you already carry a spare of this exact item, so the break means
            // little -- if the Toolsmith thought fires, the upsetting thought is skipped.
            boolean spareKept = player.getInventory().items.stream()
                    .anyMatch(s -> !s.isEmpty() && s.getItem() == broken.getItem());
            // Only a true result from triggerAtTier suppresses tool_break. With no spare, or when
            // the trigger declines, the generic thought still fires.
            if (spareKept && ProfessionsAndHobbies.triggerAtTier(player, "prof", "toolsmith", 2, "prof_toolsmith_t2")) return;
            ThoughtManager.trigger(player, "tool_break");
        }
    }

    @SubscribeEvent
    public static void onItemSmelted(PlayerEvent.ItemSmeltedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only baked potatoes feed the Baker hobby; every other smelt just gives the generic
        // thought below.
        if (event.getSmelting().is(net.minecraft.world.item.Items.BAKED_POTATO)) {
            ProfessionsAndHobbies.award(player, "hobby", "baker");
            // Remember the bake so eating it soon after counts for Baker t3.
            ProfessionsAndHobbies.recordBaked(player, net.minecraft.world.item.Items.BAKED_POTATO);
        }
        ThoughtManager.trigger(player, "furnace_collect");
    }

    @SubscribeEvent
    public static void onAnvilUsed(AnvilRepairEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Toolsmith t3: combining two of the same damageable item.
        if (!event.getLeft().isEmpty() && !event.getRight().isEmpty()
                && event.getLeft().getItem() == event.getRight().getItem()
                && event.getLeft().isDamageableItem())
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "toolsmith", 3, "prof_toolsmith_t3");
        // The anvil thought fires on every repair, whether or not the Toolsmith condition held.
        ThoughtManager.trigger(player, "anvil_use");
    }

    @SubscribeEvent
    public static void onItemEnchanted(PlayerEnchantItemEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        com.obvifen.ModAttachments.markDone(player, "enchanting");
        ThoughtManager.trigger(player, "enchant_item");
    }

    @SubscribeEvent
    public static void onPotionBrewed(PlayerBrewedPotionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        com.obvifen.ModAttachments.markDone(player, "brewing");
        ProfessionsAndHobbies.award(player, "prof", "cleric");
        // Cleric t3: throwables or a stronger (levelled) effect.
        ItemStack brew = event.getStack();
        // Splash or lingering potions count straight away; otherwise the effects are searched.
        boolean fancy = brew.is(net.minecraft.world.item.Items.SPLASH_POTION) || brew.is(net.minecraft.world.item.Items.LINGERING_POTION);
        if (!fancy) {
            var contents = brew.get(DataComponents.POTION_CONTENTS);
            // A stack without potion contents leaves fancy false. Amplifier 0 is level I, so only
            // effects of level II or higher count.
            if (contents != null)
                for (var inst : contents.getAllEffects())
                    if (inst.getAmplifier() >= 1) { fancy = true; break; }
        }
        if (fancy) ProfessionsAndHobbies.triggerAtTier(player, "prof", "cleric", 3, "prof_cleric_t3");
        ThoughtManager.trigger(player, "brew_potion");
    }

    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Fisherman t3: sat still for a while before a bite.
        com.obvifen.tracker.PlayerThoughtData td = ThoughtManager.dataFor(player);
        // 400 ticks is 20 seconds at the normal 20 ticks per second; the counter itself is kept up
        // in PlayerThoughtData, not here.
        if (td.fishingIdleTicks >= 400)
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "fisherman", 3, "prof_fisherman_t3");
        // Reset after the check, so the next catch needs a fresh wait; resetting first would make
        // the t3 test never pass.
        td.fishingIdleTicks = 0;
        com.obvifen.ModAttachments.markDone(player, "fishing");
        ProfessionsAndHobbies.award(player, "prof", "fisherman");
        ThoughtManager.trigger(player, "fishing_catch");
    }

    @SubscribeEvent
    public static void onAnimalTamed(AnimalTameEvent event) {
        if (!(event.getTamer() instanceof ServerPlayer player)) return;
        net.minecraft.world.entity.animal.Animal animal = event.getAnimal();
        // Stays null for animals other than cats, wolves, parrots and any AbstractHorse; those
        // still get tame_animal but no hobby.
        String hobby = null;
        if (animal instanceof Cat) hobby = "cat_enthusiast";
        else if (animal instanceof Wolf) hobby = "dog_enthusiast";
        else if (animal instanceof Parrot) hobby = "bird_lover";
        else if (animal instanceof net.minecraft.world.entity.animal.horse.AbstractHorse) hobby = "horse_lover";
        if (hobby != null) ProfessionsAndHobbies.award(player, "hobby", hobby);
        ThoughtManager.trigger(player, "tame_animal");
    }

    @SubscribeEvent
    public static void onBabyAnimalBorn(BabyEntitySpawnEvent event) {
        // Only wolf pairs count, and only when the breeding is credited to a server player.
        if (!(event.getParentA() instanceof Wolf dogA) || !(event.getParentB() instanceof Wolf dogB)) return;
        if (!(event.getCausedByPlayer() instanceof ServerPlayer player)) return;

        String nameA = com.obvifen.tracker.DogTracker.displayNameFor(dogA);
        String nameB = com.obvifen.tracker.DogTracker.displayNameFor(dogB);

        // Both display names fill the thought's placeholders and the journal line.
        ThoughtManager.trigger(player, "dog_puppy_born", Map.of("{parent1}", nameA, "{parent2}", nameB));
        Journal.write(player, nameA + " and " + nameB + " had a puppy.");
    }

    @SubscribeEvent
    public static void onDimensionChanged(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (event.getTo() == Level.NETHER) {
        // The thought fires on every Nether entry, while the journal line is gated by
        // Journal.firstTime.
        ThoughtManager.trigger(player, "enter_nether");
            if (Journal.firstTime(player, "entered_nether"))
                Journal.writeMarked(player, Journal.NETHER_FIRST_MARKER, "Went to the Nether for the first time.");
        }
        else if (event.getTo() == Level.END) {
            ThoughtManager.trigger(player, "enter_end");
            // First trip to the End: remember when it started, journal it and schedule a hint thought.
            if (Journal.firstTime(player, "end_journey_started")) {
                // Copied, updated and written back with setData, the same pattern awardEvery uses;
                // the start time lands in MEMORY under "end_journey_started".
                java.util.HashMap<String, Long> m = new java.util.HashMap<>(player.getData(com.obvifen.ModAttachments.MEMORY));
                m.put("end_journey_started", player.level().getGameTime());
                player.setData(com.obvifen.ModAttachments.MEMORY, m);
                Journal.writeMarked(player, Journal.END_FIRST_MARKER, "Went to the End for the first time. Something felt different.");
                // Queues end_journey_hint with a delay value of 300 rather than firing it now.
                ThoughtManager.scheduleThought(player, "end_journey_hint", 300);
            }
        }
        else if (event.getTo() == Level.OVERWORLD) {
            // Only returns from the Nether or the End produce a thought; any other move into the
            // Overworld does nothing.
            if (event.getFrom() == Level.NETHER) ThoughtManager.trigger(player, "return_from_nether");
            else if (event.getFrom() == Level.END) ThoughtManager.trigger(player, "return_from_end");
        }
    }

    @SubscribeEvent
    public static void onItemPickedUp(ItemEntityPickupEvent.Post event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        // Baker t1: picking up wheat.
        if (event.getOriginalStack().is(net.minecraft.world.item.Items.WHEAT))
            ProfessionsAndHobbies.triggerAtTier(player, "hobby", "baker", 1, "hobby_baker_t1");
        // Cat enthusiast t3: picking something up shortly after waking, with an owned cat nearby.
        com.obvifen.tracker.PlayerThoughtData pData = ThoughtManager.dataFor(player);
        // lastWakeTick is negative until a wake is recorded. Otherwise the pickup must fall within
        // 300 ticks (15 seconds) of waking.
        if (pData.lastWakeTick >= 0 && player.level().getGameTime() - pData.lastWakeTick < 300) {
            // Searches the player's bounding box grown by 8 blocks each way; the first tamed cat
            // owned by this player fires the thought and ends the search.
            for (Cat cat : player.level().getEntitiesOfClass(Cat.class, player.getBoundingBox().inflate(8.0)))
                if (cat.isTame() && player.getUUID().equals(cat.getOwnerUUID())) {
                    ProfessionsAndHobbies.triggerAtTier(player, "hobby", "cat_enthusiast", 3, "hobby_cat_t3");
                    break;
                }
        }

        Inventory inventory = player.getInventory();
        int emptySlots = 0;
        // Counts empty slots in the main inventory list only, so armour and offhand slots are not
        // considered.
        for (ItemStack stack : inventory.items) {
            if (stack.isEmpty()) emptySlots++;
        }

        // Zero empty slots gives inventory_full, one to three gives inventory_nearly_full, and
        // more gives nothing; this check runs on every pickup.
        if (emptySlots == 0) {
            ThoughtManager.trigger(player, "inventory_full");
        } else if (emptySlots <= 3) {
            ThoughtManager.trigger(player, "inventory_nearly_full");
        }
    }

    @SubscribeEvent
    public static void onEquipmentChanged(LivingEquipmentChangeEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Butcher skill: holding a lure item names the animals it attracts.
        if (event.getSlot() == EquipmentSlot.MAINHAND && !event.getTo().isEmpty()
                && ProfessionsAndHobbies.hasSkill(player, "prof", "butcher")) {
            // Any item put in the main hand by a player with the butcher skill is looked up; null
            // means it is not a lure, and nothing fires.
            String lured = lureTargets(event.getTo().getItem());
            if (lured != null)
                ThoughtManager.trigger(player, "skill_butcher_lure", Map.of("{animals}", lured));
        }

        // Leatherworker: a full leather set (t3) or a single leather piece (t2).
        if (event.getSlot().getType() == EquipmentSlot.Type.HUMANOID_ARMOR && event.getFrom().isEmpty()
                && !event.getTo().isEmpty()) {
            // Only the path is kept, so "leather_" matches leather pieces from any namespace.
            String toId = BuiltInRegistries.ITEM.getKey(event.getTo().getItem()).getPath();
            if (toId.startsWith("leather_")) {
                boolean fullSet = true;
                // All four armour slots must hold leather pieces. The first slot that does not,
                // including an empty one that resolves to air, ends the check.
                for (EquipmentSlot s : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                        EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
                    String id = BuiltInRegistries.ITEM.getKey(player.getItemBySlot(s).getItem()).getPath();
                    if (!id.startsWith("leather_")) { fullSet = false; break; }
                }
                if (fullSet) ProfessionsAndHobbies.triggerAtTier(player, "prof", "leatherworker", 3, "prof_leatherworker_t3");
                else ProfessionsAndHobbies.triggerAtTier(player, "prof", "leatherworker", 2, "prof_leatherworker_t2");
            }
            // Runs for any armour put into a slot that was empty, leather or not; swapping one
            // piece for another skips it.
            ThoughtManager.trigger(player, "armor_equip");
        }

    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Fires when an armour stand is right-clicked while the player holds an ArmorItem.
        if (event.getTarget() instanceof ArmorStand && event.getItemStack().getItem() instanceof ArmorItem) {
            ThoughtManager.trigger(player, "armor_stand");
        }
    }

    /** The animals a held lure item attracts, or null if it is not a lure. */
    private static String lureTargets(net.minecraft.world.item.Item item) {
        // The returned strings go straight into the {animals} placeholder of skill_butcher_lure.
        if (item == net.minecraft.world.item.Items.WHEAT) return "cows and sheep";
        if (item == net.minecraft.world.item.Items.WHEAT_SEEDS) return "chickens";
        if (item == net.minecraft.world.item.Items.CARROT) return "pigs and rabbits";
        if (item == net.minecraft.world.item.Items.GOLDEN_CARROT) return "horses and rabbits";
        if (item == net.minecraft.world.item.Items.POTATO) return "pigs";
        if (item == net.minecraft.world.item.Items.BEETROOT) return "pigs";
        if (item == net.minecraft.world.item.Items.APPLE || item == net.minecraft.world.item.Items.GOLDEN_APPLE) return "horses and donkeys";
        if (item == net.minecraft.world.item.Items.SUGAR) return "horses and donkeys";
        if (item == net.minecraft.world.item.Items.KELP) return "turtles";
        if (item == net.minecraft.world.item.Items.SEAGRASS) return "turtles";
        if (item == net.minecraft.world.item.Items.SWEET_BERRIES) return "foxes";
        return null;
    }
}
