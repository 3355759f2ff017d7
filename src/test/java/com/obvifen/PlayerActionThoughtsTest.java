/*
 * Checks that what the player does leads to a thought of the expected category, and that
 * professions and hobbies at a given rank add to or replace those thoughts. Each action is
 * performed through a helper that builds the NeoForge event the game would fire, or through the
 * host for dimension changes. shows() waits for a quiet spell, clears chat, runs the action and
 * watches chat for the category id. The setup in this class runs after ModTest's reset. With the
 * global cooldown at 0, a category's own cooldown decides which line wins when an action is
 * repeated.
 */
package com.obvifen;

import static java.util.Map.entry;
import static org.junit.jupiter.api.Assertions.*;

import com.obvifen.journal.Journal;

import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.brewing.PlayerBrewedPotionEvent;
import net.neoforged.neoforge.event.entity.living.AnimalTameEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.player.AnvilRepairEvent;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerDestroyItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEnchantItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Issue 6, job 6: what the player does (PlayerActionHandler). */
class PlayerActionThoughtsTest extends ModTest {

    @BeforeEach
    void quickAndQuiet() { // thoughts in chat, 5 s apart, no idle ones competing with those under test
        ThoughtsConfig.SHOW_IN_CHAT.set(true);
        ThoughtsConfig.GLOBAL_COOLDOWN_SECONDS.set(0);
        ThoughtsConfig.ENABLE_IDLE.set(false);
    }

    /** Once nothing is thought or up for thinking: does it, then whether the thought shows (afresh) within 120 ticks. */
    boolean shows(String id, Runnable act) {
        // 110 quiet ticks, ending neither on nor just before a 20th tick (when other thoughts come up)
        for (int quiet = 0; quiet < 110 || (host.level.getGameTime() + 1) % 20 < 2; ) {
            // The lines seen are counted before each tick, and any new line puts the quiet count
            // back to 0. The loop therefore ends only after 110 ticks in a row with no new chat
            // line, and only when the game time is not 19 or 0 modulo 20. For example, at time 399
            // (400 % 20 = 0) and at time 400 (401 % 20 = 1) it ticks again, and at time 401 it
            // stops.
            int seen = player.shownChat.size();
            host.tick(1);
            quiet = player.shownChat.size() == seen ? quiet + 1 : 0;
        }
        // Only chat is cleared, so a line with the id from before the action cannot satisfy
        // thoughtWithin; this is the "afresh" in the method comment.
        player.shownChat.clear();
        act.run();
        // Returns false if 120 ticks pass without the id appearing, so a thought that never comes
        // fails the calling assertion instead of hanging.
        return thoughtWithin(id, 120);
    }

    /**
     * Posting on NeoForge.EVENT_BUS reaches the mod's subscribers just as an event fired by the
     * game would.
     */
    void post(Event event) {
        NeoForge.EVENT_BUS.post(event);
    }

    void eat(Item food) {
        // The Finish event carries the eaten stack, a 32-tick use duration and an empty result
        // stack.
        post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(food), 32, ItemStack.EMPTY));
    }

    void breaks(Item item) { // a worn item breaks with no hand, a held one in the main hand
        // Only armour items and the elytra count as worn; any other item, such as a pickaxe or an
        // axe, is reported as breaking in the main hand.
        boolean worn = item instanceof ArmorItem || item == Items.ELYTRA;
        post(new PlayerDestroyItemEvent(player, new ItemStack(item), worn ? null : InteractionHand.MAIN_HAND));
    }

    /** Equipment changes as the game notices it: the slot is set, then the event posted. */
    void equip(EquipmentSlot slot, Item item) {
        // The old stack is read before the slot is overwritten, so the event carries both stacks.
        // Subscribers also see the new item already in its slot, which matters when they check the
        // whole set of worn armour.
        ItemStack from = player.getItemBySlot(slot), to = new ItemStack(item);
        player.setItemSlot(slot, to);
        post(new LivingEquipmentChangeEvent(player, slot, from, to));
    }

    void pickUp() {
        ItemStack stack = new ItemStack(Items.WHEAT);
        // A new ItemEntity at the player's position carries the same stack that is reported as
        // picked up.
        post(new ItemEntityPickupEvent.Post(player,
                new ItemEntity(player.level(), player.getX(), player.getY(), player.getZ(), stack), stack));
    }

    /** A catch reeled in: the event, then the hook is gone. */
    void catchFish(FishingHook hook) {
        // The event reports one pufferfish and a rod damage of 1. Discarding the hook afterwards
        // matches a reel-in, where the hook is gone once the catch is in.
        post(new ItemFishedEvent(List.of(new ItemStack(Items.PUFFERFISH)), 1, hook));
        hook.discard();
    }

    void fill(int stacks) {
        // Each stack is 64 cobblestone, so fill(36) takes all 36 main inventory slots and fill(33)
        // leaves 3 free before the next pickup.
        for (int i = 0; i < stacks; i++) player.getInventory().add(new ItemStack(Items.COBBLESTONE, 64));
    }

    int inJournal(String line) {
        // Counts occurrences as the number of split pieces minus one; with limit -1, trailing
        // empty pieces are kept, so a match at the very end still counts. For example, two matches
        // give three pieces, and the method returns 2. The argument is used as a regular
        // expression.
        return String.join("\n", Journal.assemblePages(player)).split(line, -1).length - 1;
    }

    @Test
    void whatHeDoesIsThoughtAbout() {
        // Map.ofEntries gives no fixed iteration order, so each action must pass on its own.
        // shows() waiting for quiet before each one keeps the actions apart.
        Level level = player.level();
        Map.<String, Runnable>ofEntries(
                entry("craft_item", () -> post(new PlayerEvent.ItemCraftedEvent(player, new ItemStack(Items.SHIELD)))),
                entry("eat_food", () -> eat(Items.CHICKEN)),
                entry("tool_break", () -> breaks(Items.IRON_PICKAXE)),
                entry("armor_break", () -> breaks(Items.IRON_HELMET)),
                entry("elytra_break", () -> breaks(Items.ELYTRA)),
                entry("furnace_collect", () -> post(new PlayerEvent.ItemSmeltedEvent(player, new ItemStack(Items.BAKED_POTATO)))),
                entry("anvil_use", () -> post(new AnvilRepairEvent(player, new ItemStack(Items.IRON_SWORD),
                        new ItemStack(Items.NAME_TAG), new ItemStack(Items.IRON_SWORD)))),
                entry("enchant_item", () -> post(new PlayerEnchantItemEvent(player, new ItemStack(Items.BOOK)))),
                entry("brew_potion", () -> post(new PlayerBrewedPotionEvent(player, new ItemStack(Items.POTION)))),
                entry("fishing_catch", () -> catchFish(new FishingHook(player, level, 0, 0))),
                entry("tame_animal", () -> post(new AnimalTameEvent(new Cat(EntityType.CAT, level), player))),
                entry("armor_equip", () -> equip(EquipmentSlot.HEAD, Items.IRON_HELMET)),
                entry("armor_stand", () -> {
                    // The boots are put in the main hand before the interaction, so the armour
                    // stand is interacted with while holding armour.
                    player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_BOOTS));
                    post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND,
                            new ArmorStand(EntityType.ARMOR_STAND, level)));
                }),
                entry("inventory_full", () -> {
                    // With every main slot full of cobblestone, the wheat pickup has nowhere to
                    // go.
                    fill(36);
                    pickUp();
                }),
                entry("enter_nether", () -> host.changeDimension(player, Level.NETHER)))
                .forEach((id, act) -> assertTrue(shows(id, act), id));
    }

    @Test
    void firstNetherAndEndVisitsAreJournalledOnceAndTheEndHintFollows() {
        // These are the exact journal lines that the first visits are expected to add.
        String nether = "\ue004Went to the Nether for the first time.";
        String end = "\ue003Went to the End for the first time. Something felt different.";
        assertTrue(shows("enter_nether", () -> host.changeDimension(player, Level.NETHER)));
        assertTrue(shows("return_from_nether", () -> host.changeDimension(player, Level.OVERWORLD)));
        // A second round trip to the Nether must not add a second journal line, which the count of
        // 1 below checks.
        host.changeDimension(player, Level.NETHER);
        host.changeDimension(player, Level.OVERWORLD);
        assertEquals(1, inJournal(nether));

        assertTrue(shows("enter_end", () -> host.changeDimension(player, Level.END)));
        assertEquals(1, inJournal(end));
        // The End hint is not there right after the End is entered, but it must follow within 310
        // more ticks.
        assertFalse(thought("end_journey_hint"));
        assertTrue(thoughtWithin("end_journey_hint", 310));
        assertTrue(shows("return_from_end", () -> host.changeDimension(player, Level.OVERWORLD)));
        // Entering the End a second time brings no new hint within 400 ticks and no second journal
        // line.
        host.changeDimension(player, Level.END);
        assertFalse(thoughtWithin("end_journey_hint", 400));
        assertEquals(1, inJournal(end));
    }

    @Test
    void onlyFoodIsEatenAndMeatOrAFreshBakeSpeakToButcherAndBaker() {
        ThoughtsConfig.ENABLE_FAVORITES.set(false); // the plain eating thought for every food
        // A potion goes through the same Finish event but is not food, so no eating thought
        // follows.
        assertFalse(shows("eat_food", () -> eat(Items.POTION)));
        assertTrue(shows("eat_food", () -> eat(Items.BREAD)));
        // with eating's own thought cooling down, the ranked lines have the say
        SkillAndEffectThoughtsTest.rank(player, "prof", "butcher", ProfessionsAndHobbies.masterAt());
        // At the rank given by masterAt(), eating meat brings the butcher's tier-2 line.
        assertTrue(shows("prof_butcher_t2", () -> eat(Items.COOKED_BEEF)));
        SkillAndEffectThoughtsTest.rank(player, "hobby", "baker", ProfessionsAndHobbies.expertAt());
        // A baked potato is smelted just before it is eaten, which makes it the fresh bake this
        // test names.
        post(new PlayerEvent.ItemSmeltedEvent(player, new ItemStack(Items.BAKED_POTATO)));
        // eating's own thought may be off cooldown again and win the tie once; then it is cooling down
        assertTrue(shows("hobby_baker_t3_payoff", () -> eat(Items.BAKED_POTATO))
                || shows("hobby_baker_t3_payoff", () -> eat(Items.BAKED_POTATO)));
        // The baker's line is expected to name the eaten item.
        assertTrue(String.join(" ", seen()).contains("Baked Potato"));
    }

    @Test
    void aSpareMakesABrokenToolNoBotherToAToolsmith() {
        SkillAndEffectThoughtsTest.rank(player, "prof", "toolsmith", ProfessionsAndHobbies.masterAt());
        // A spare iron pickaxe in the inventory is what lets the toolsmith's line replace the
        // plain tool_break thought.
        player.getInventory().add(new ItemStack(Items.IRON_PICKAXE));
        assertTrue(shows("prof_toolsmith_t2", () -> breaks(Items.IRON_PICKAXE)));
        assertFalse(thought("tool_break"));
        // An axe has no spare in the inventory, so its break brings the plain tool_break thought.
        assertTrue(shows("tool_break", () -> breaks(Items.IRON_AXE)));
    }

    @Test
    void sameItemRepairsFancyBrewsAndPatientCatchesSpeakToToolsmithClericAndFisherman() {
        // each time the action's own thought first, so that it is cooling down when the Master's line comes up
        SkillAndEffectThoughtsTest.rank(player, "prof", "toolsmith", ProfessionsAndHobbies.expertAt());
        // The same sword stack as both left and right input is a same-item repair. The earlier
        // repair with a name tag only sets off anvil_use, which starts its cooldown.
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        assertTrue(shows("anvil_use", () -> post(new AnvilRepairEvent(player, sword, new ItemStack(Items.NAME_TAG), sword))));
        assertTrue(shows("prof_toolsmith_t3", () -> post(new AnvilRepairEvent(player, sword, sword, sword))));

        Runnable brew = () -> post(new PlayerBrewedPotionEvent(player, new ItemStack(Items.SPLASH_POTION)));
        assertTrue(shows("brew_potion", brew));
        SkillAndEffectThoughtsTest.rank(player, "prof", "cleric", ProfessionsAndHobbies.expertAt());
        // A splash potion brew gives brew_potion first; after the cleric rank, the same brew gives
        // the cleric's tier-3 line.
        assertTrue(shows("prof_cleric_t3", brew));

        SkillAndEffectThoughtsTest.rank(player, "prof", "fisherman", ProfessionsAndHobbies.expertAt());
        assertTrue(shows("fishing_catch", () -> catchFish(new FishingHook(player, player.level(), 0, 0))));
        // This hook lives through 400 ticks before it is reeled in, which is what makes the catch
        // a patient one.
        FishingHook hook = new FishingHook(player, player.level(), 0, 0);
        host.tick(400); // a long wait for a bite
        assertTrue(shows("prof_fisherman_t3", () -> catchFish(hook)));
    }

    @Test
    void pickingUpWarnsAsThePackFills() {
        // With an almost empty inventory, a pickup gives no warning; after fill(33), only 3 slots
        // are free and the warning comes.
        assertFalse(shows("inventory_nearly_full", this::pickUp));
        fill(33);
        assertTrue(shows("inventory_nearly_full", this::pickUp));
    }

    @Test
    void aLeatherSetAndALureInHandSpeakToLeatherworkerAndButcher() {
        SkillAndEffectThoughtsTest.rank(player, "prof", "leatherworker", ProfessionsAndHobbies.expertAt());
        assertTrue(shows("armor_equip", () -> equip(EquipmentSlot.HEAD, Items.IRON_HELMET)));
        // with equipping's own thought cooling down, the leatherworker's lines have the say
        assertTrue(shows("prof_leatherworker_t2", () -> equip(EquipmentSlot.CHEST, Items.LEATHER_CHESTPLATE)));
        // Leggings complete three pieces of leather, so the boots in the next step make a full
        // set.
        equip(EquipmentSlot.LEGS, Items.LEATHER_LEGGINGS);
        // his habit's remark on a full set, which would otherwise compete with the leatherworker's
        assertTrue(shows("habit_suited_up", () -> equip(EquipmentSlot.FEET, Items.LEATHER_BOOTS)));
        // Clearing the head slot lets the leather helmet complete the set again, this time with
        // the habit's remark cooling down.
        equip(EquipmentSlot.HEAD, Items.AIR);
        assertTrue(shows("prof_leatherworker_t3", () -> equip(EquipmentSlot.HEAD, Items.LEATHER_HELMET)));

        // Before the butcher rank, an item put in the main hand brings no lure thought; after it,
        // a carrot does, and the line mentions pigs and rabbits.
        assertFalse(shows("skill_butcher_lure", () -> equip(EquipmentSlot.MAINHAND, Items.WHEAT)));
        SkillAndEffectThoughtsTest.rank(player, "prof", "butcher", ProfessionsAndHobbies.expertAt());
        assertTrue(shows("skill_butcher_lure", () -> equip(EquipmentSlot.MAINHAND, Items.CARROT)));
        assertTrue(String.join(" ", seen()).contains("pigs and rabbits"));
    }
}
