/*
 * Turns player actions into profession and hobby progress: right-clicks on blocks, entities and
 * items, and loosing arrows. Each handler first drops off-hand and non-server events, then tests
 * the clicked block, the target entity or the held item against fixed tables and type checks. It
 * sends scores and tier triggers to ProfessionsAndHobbies, habit thoughts to ThoughtManager,
 * per-player done flags to ModAttachments and pet entries to Journal. The farmer unlock flag set
 * during block clicks gates farmer score from milking, and tick stamps kept in PlayerThoughtData
 * throttle pet scoring.
 */
package com.obvifen.event;

import com.obvifen.ModAttachments;
import com.obvifen.ProfessionsAndHobbies;
import com.obvifen.journal.Journal;
import com.obvifen.tracker.PlayerThoughtData;
import com.obvifen.tracker.ThoughtManager;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractCauldronBlock;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ArrowLooseEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

// Watches the block/entity actions a profession or hobby is built out of and
// feeds the matching score/skill into the system.
@EventBusSubscriber(modid = "obvifen")
public class ProfessionHobbyHandler {

    // Workstation blocks that tie to a profession. (Composter handled separately.)
    private static final Map<Block, String> WORKSTATIONS = Map.ofEntries(
            Map.entry(Blocks.BLAST_FURNACE,      "armorer"),
            Map.entry(Blocks.SMOKER,             "butcher"),
            Map.entry(Blocks.CARTOGRAPHY_TABLE,  "cartographer"),
            Map.entry(Blocks.BREWING_STAND,      "cleric"),
            Map.entry(Blocks.COMPOSTER,          "farmer"),
            Map.entry(Blocks.FLETCHING_TABLE,    "fletcher"),
            Map.entry(Blocks.LECTERN,            "librarian"),
            Map.entry(Blocks.STONECUTTER,        "mason"),
            Map.entry(Blocks.LOOM,               "shepherd"),
            Map.entry(Blocks.SMITHING_TABLE,     "toolsmith"),
            Map.entry(Blocks.GRINDSTONE,         "weaponsmith")
    );

    // Attachment key marking that the farmer profession has been unlocked.
    private static final String FARMER_UNLOCK_KEY = "farmer:unlocked";

    // Right-clicking a block with one of these items marks the farmer:unlocked flag.
    private static final Set<Item> PLANTING_ITEMS = Set.of(
            Items.WHEAT_SEEDS, Items.CARROT, Items.POTATO, Items.BEETROOT_SEEDS,
            Items.MELON_SEEDS, Items.PUMPKIN_SEEDS, Items.NETHER_WART, Items.SWEET_BERRIES,
            Items.TORCHFLOWER_SEEDS, Items.PITCHER_POD, Items.COCOA_BEANS, Items.GLOW_BERRIES
    );

    // ── BLOCK INTERACT ───────────────────────────────────────────────────────
    // Covers workstations, farmer unlock and T1 (hoe), mason T1 (stonecutter),
    // cartographer T2 (filled map) and block-based habits.
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // The event fires once per hand, so without this check one click could score twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        // Client-side copies of the event stop here, and the calls below all need a ServerPlayer.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        Level level   = event.getLevel();
        BlockPos pos  = event.getPos();
        Block block   = level.getBlockState(pos).getBlock();

        // The map yields null for any block that is not a workstation, and cauldrons have no
        // entry, so they are matched by their common base class below instead.
        String profession = WORKSTATIONS.get(block);
        if (profession == null && block instanceof AbstractCauldronBlock) {
            profession = "leatherworker";
            // Using a bucket or glass bottle on a cauldron.
            Item heldItem = event.getItemStack().getItem();
            // This thought fires for a bucket or glass bottle on any cauldron block, and the
            // leatherworker award below follows as well.
            if (heldItem == Items.BUCKET || heldItem == Items.GLASS_BOTTLE) {
                ThoughtManager.trigger(player, "habit_cauldron_water");
            }
        }
        if (profession != null) {
            // Composter maps to "farmer", so this branch replaces the plain award with awardEvery
            // at 5 and also sets the farmer unlock flag.
            if (block == Blocks.COMPOSTER) {
                ProfessionsAndHobbies.awardEvery(player, "prof", "farmer", 5);
                ModAttachments.markDone(player, FARMER_UNLOCK_KEY);
            } else {
                ProfessionsAndHobbies.award(player, "prof", profession);
            }
        }

        // The stonecutter already received the plain mason award above; this adds the tier-gated
        // trigger on top of it.
        if (block == Blocks.STONECUTTER) {
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "mason", 1, "prof_mason_t1");
        }

        // Only the held item is tested, so a hoe used on any block reaches the farmer tier
        // trigger.
        if (event.getItemStack().getItem() instanceof HoeItem) {
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "farmer", 1, "prof_farmer_t1");
        }

        // This also tests only the held item, so right-clicking any block with seeds sets the
        // unlock flag.
        if (PLANTING_ITEMS.contains(event.getItemStack().getItem())) {
            ModAttachments.markDone(player, FARMER_UNLOCK_KEY);
        }

        // Cartographer T2: use a filled map on a block.
        if (event.getItemStack().getItem() == Items.FILLED_MAP) {
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "cartographer", 2, "prof_cartographer_t2");
        }

        if (block instanceof BellBlock) {
            ThoughtManager.trigger(player, "habit_bell");
        }

        // The held item must be a BlockItem whose block is a FlowerBlock, so other items on a pot
        // are ignored.
        if (block instanceof FlowerPotBlock && event.getItemStack().getItem() instanceof BlockItem bi && bi.getBlock() instanceof FlowerBlock) {
            ThoughtManager.trigger(player, "habit_pot_flower");
        }
    }

    // ── ENTITY INTERACT ──────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        // Only server-side players pass, matching the block handler.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        Entity target  = event.getTarget();
        Item   held    = event.getItemStack().getItem();

        // Farmer T3 (chore): Milk a cow with a bucket.
        if (target instanceof Cow && held == Items.BUCKET) {
            // Only award farmer growth once farmer has been unlocked.
            if (ModAttachments.lastDone(player, FARMER_UNLOCK_KEY) >= 0)
                ProfessionsAndHobbies.award(player, "prof", "farmer");
            // The tier trigger runs whether or not farmer is unlocked; the return keeps a
            // bucket-on-cow click out of every later check.
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "farmer", 3, "prof_farmer_t3");
            return;
        }

        // Shepherd T1 (chore): Shear a sheep with shears.
        if (target instanceof Sheep && held instanceof ShearsItem) {
            // Shearing scores with no unlock gate, and returning skips the leash and name-tag
            // checks.
            ProfessionsAndHobbies.award(player, "prof", "shepherd");
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "shepherd", 1, "prof_shepherd_t1");
            return;
        }

        // Interacting with a villager counts as trading.
        if (target instanceof Villager) {
            // Any click on a villager sets the flag, whatever is held, and later checks still run.
            ModAttachments.markDone(player, "trading");
        }

        // Habit leash
        if (held == Items.LEAD && target instanceof Mob) {
            ThoughtManager.trigger(player, "habit_leash");
        }

        // hobby_bird_lover T2 (chore): Feed a tame parrot any seeds.
        if (target instanceof Parrot parrot && parrot.isTame()) {
            // Only these four seed items count; with no return, an owned tame parrot fed seeds
            // also reaches the parrot petting branch at the end.
            if (held == Items.WHEAT_SEEDS || held == Items.MELON_SEEDS
                    || held == Items.PUMPKIN_SEEDS || held == Items.BEETROOT_SEEDS) {
                ProfessionsAndHobbies.award(player, "hobby", "bird_lover");
                ProfessionsAndHobbies.triggerAtTier(player, "hobby", "bird_lover", 2, "hobby_bird_t2");
            }
        }

        // hobby_horse_lover T3 (chore): feed a tame horse-like animal any item from the list.
        if (target instanceof AbstractHorse horse && horse.isTamed()) {
            // Feeding scores only for tamed horses with one of the five listed foods.
            if (held == Items.GOLDEN_APPLE || held == Items.GOLDEN_CARROT || held == Items.APPLE
                    || held == Items.CARROT || held == Items.WHEAT) {
                ProfessionsAndHobbies.award(player, "hobby", "horse_lover");
                ProfessionsAndHobbies.triggerAtTier(player, "hobby", "horse_lover", 3, "hobby_horse_t3");
            }
        }

        // Cleric T2 (chore): use a golden apple on a zombie villager.
        if (target instanceof ZombieVillager && held == Items.GOLDEN_APPLE) {
            // Only the tier trigger is called here; the zombie villager is not cured by this code.
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "cleric", 2, "prof_cleric_t2");
        }

        // Butcher T3 (chore): name a passive livestock animal (cow/pig/sheep/chicken/rabbit) with a name tag.
        if (held == Items.NAME_TAG && isLivestock(target)) {
            // With no return, a name tag on livestock goes on to the pet check, which finds no
            // hobby for these animals.
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "butcher", 3, "prof_butcher_t3");
        }

        // Naming a pet awards its hobby and writes the pet into the journal.
        if (held == Items.NAME_TAG) {
            // Null means the target is not a pet, so the name-tag click goes on to the later
            // checks.
            String pet = petHobbyFor(target);
            if (pet != null) {
                // The hobby award happens on every name-tag click on a pet; only the journal entry
                // below is limited to the first.
                ProfessionsAndHobbies.award(player, "hobby", pet);
                // Only the first naming of this pet enters the journal.
                String petType = target.getType().toShortString();
                // The key joins the type's short name and the entity UUID, so each individual
                // animal is journaled once, even if renamed later.
                String uniqueKey = "named_pet:" + petType + ":" + target.getUUID();
                if (Journal.firstTime(player, uniqueKey)) {
                    String name = event.getItemStack().getHoverName().getString();
                    // A hover name equal to the literal "Name Tag", or a blank name, counts as
                    // unnamed, giving "Named a cat." rather than "Named a cat 'Tom'.".
                    boolean hasCustomName = !name.equals("Name Tag") && !name.isBlank();
                    // Wolves are written as "dog"; every other pet keeps its short type name.
                    String typeStr = (target instanceof Wolf) ? "dog" : petType;
                    String text = hasCustomName
                        ? "Named a " + typeStr + " '" + name + "'."
                        : "Named a " + typeStr + ".";
                    Journal.write(player, text);
                    ThoughtManager.trigger(player, "tame_animal");
                }
                // The return happens for any pet naming, first or not, so the saddle and petting
                // checks never see name-tag clicks on pets.
                return;
            }
        }

        // Saddling a horse nudges horse_lover.
        if (target instanceof AbstractHorse && held == Items.SADDLE) {
            // Saddling scores every time, with no tier trigger, and returns before the petting
            // cooldowns.
            ProfessionsAndHobbies.award(player, "hobby", "horse_lover");
            return;
        }

        // Petting an owned cat or dog is awarded at most once every 600 ticks (30s).
        PlayerThoughtData pdata = ThoughtManager.dataFor(player);
        // Game time counts ticks, which the 600-tick cooldowns below are measured against.
        long now = player.level().getGameTime();
        // isTame is checked first, and comparing the player's UUID with an owner UUID that is null
        // returns false, so only the owner scores.
        if (target instanceof Cat cat && cat.isTame()
                && player.getUUID().equals(cat.getOwnerUUID())) {
            // With a stored stamp of 1000, a pet at tick 1500 gives 500 and is skipped; at tick
            // 1600 it passes and the stamp becomes 1600.
            if (now - pdata.lastCatSitScoreTick >= 600) {
                pdata.lastCatSitScoreTick = now;
                ProfessionsAndHobbies.award(player, "hobby", "cat_enthusiast");
                // Cat and dog use separate stamps, so petting one does not reset the other's
                // cooldown.
                ProfessionsAndHobbies.triggerAtTier(player, "hobby", "cat_enthusiast", 2, "hobby_cat_t2");
            }
        } else if (target instanceof Wolf wolf && wolf.isTame()
                && player.getUUID().equals(wolf.getOwnerUUID())) {
            if (now - pdata.lastDogSitScoreTick >= 600) {
                pdata.lastDogSitScoreTick = now;
                ProfessionsAndHobbies.award(player, "hobby", "dog_enthusiast");
                ProfessionsAndHobbies.triggerAtTier(player, "hobby", "dog_enthusiast", 2, "hobby_dog_t2");
            }
        } else if (target instanceof Parrot parrot && parrot.isTame()
                && player.getUUID().equals(parrot.getOwnerUUID())) {
            // Parrot petting scores through awardEvery rather than a tick cooldown.
            ProfessionsAndHobbies.awardEvery(player, "hobby", "bird_lover", 2);
        }
    }

    // ── ARROW LOOSED: archer/fletcher hobby ──────────────────────────────────
    @SubscribeEvent
    public static void onArrowLoosed(ArrowLooseEvent event) {
        // ArrowLooseEvent has no hand, so only the server-player check applies.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Every loosed arrow feeds both the fletcher profession and the archer hobby, at different
        // awardEvery counts.
        ProfessionsAndHobbies.awardEvery(player, "prof", "fletcher", 3);
        ProfessionsAndHobbies.awardEvery(player, "hobby", "archer", 5);

        // A fletcher loosing an arrow before a full draw (20 ticks) gets a thought.
        boolean hasFletcherSkill = ProfessionsAndHobbies.hasSkill(player, "prof", "fletcher");
        // The charge counts draw ticks, so a release at 12 ticks, below the 20 of a full draw,
        // triggers the thought only for players with the fletcher skill.
        if (hasFletcherSkill && event.getCharge() < 20) {
            ThoughtManager.trigger(player, "skill_fletcher_imprecise");
        }
    }

    // ── BOOK USE: librarian T3 ───────────────────────────────────────────────
    @SubscribeEvent
    public static void onRightClickItemForBook(PlayerInteractEvent.RightClickItem event) {
        // This handler and onRightClickItem both receive RightClickItem, so one book use gives
        // both the librarian trigger here and the cleric award there.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        if (event.getItemStack().getItem() == Items.WRITABLE_BOOK
                || event.getItemStack().getItem() == Items.WRITTEN_BOOK) {
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "librarian", 3, "prof_librarian_t3");
        }
    }

    // ── ITEM USE: cartographer map, cleric book ──────────────────────────────
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        Item item = event.getItemStack().getItem();

        // Only the empty map scores here; filled maps count through the block handler's
        // cartographer tier-2 check.
        if (item == Items.MAP) {
            ProfessionsAndHobbies.award(player, "prof", "cartographer");
        }

        else if (item == Items.WRITABLE_BOOK || item == Items.WRITTEN_BOOK) {
            // The else-if makes the map and book branches exclusive, though a single item can only
            // match one anyway.
            ProfessionsAndHobbies.award(player, "prof", "cleric");
        }
    }

    // ── PREDICATE HELPERS ────────────────────────────────────────────────────

    private static boolean isLivestock(Entity e) {
        // Horses and other pets are not included, so the butcher check does not overlap the pet
        // hobbies.
        return e instanceof Cow || e instanceof Pig || e instanceof Sheep
                || e instanceof Chicken || e instanceof Rabbit;
    }

    /**
     * These four entity types share no subclasses, so the order of the tests does not change the
     * result; callers must handle the null returned for any other entity.
     */
    private static String petHobbyFor(Entity target) {
        if (target instanceof Cat)  return "cat_enthusiast";
        if (target instanceof Wolf) return "dog_enthusiast";
        if (target instanceof Parrot) return "bird_lover";
        if (target instanceof AbstractHorse) return "horse_lover";
        return null;
    }
}
