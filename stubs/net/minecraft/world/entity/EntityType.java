// Stand-in for Minecraft's net.minecraft.world.entity.EntityType (plain; the vanilla types the mod names, each with its factory and size).
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.horse.Mule;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.Minecart;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", ArmorStand::new, 0.5F, 1.975F);
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, 0.5F, 0.5F);
    public static final EntityType<Bat> BAT = register("bat", Bat::new, 0.5F, 0.9F);
    public static final EntityType<Bee> BEE = register("bee", Bee::new, 0.7F, 0.6F);
    public static final EntityType<Blaze> BLAZE = register("blaze", Blaze::new, 0.6F, 1.8F);
    public static final EntityType<Boat> BOAT = register("boat", Boat::new, 1.375F, 0.5625F);
    public static final EntityType<Camel> CAMEL = register("camel", Camel::new, 1.7F, 2.375F);
    public static final EntityType<Cat> CAT = register("cat", Cat::new, 0.6F, 0.7F);
    public static final EntityType<CaveSpider> CAVE_SPIDER = register("cave_spider", CaveSpider::new, 0.7F, 0.5F);
    public static final EntityType<Chicken> CHICKEN = register("chicken", Chicken::new, 0.4F, 0.7F);
    public static final EntityType<Cow> COW = register("cow", Cow::new, 0.9F, 1.4F);
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new, 0.6F, 1.7F);
    public static final EntityType<Donkey> DONKEY = register("donkey", Donkey::new, 1.3964844F, 1.5F);
    public static final EntityType<Drowned> DROWNED = register("drowned", Drowned::new, 0.6F, 1.95F);
    public static final EntityType<ElderGuardian> ELDER_GUARDIAN = register("elder_guardian", ElderGuardian::new, 1.9975F, 1.9975F);
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", EnderDragon::new, 16.0F, 8.0F);
    public static final EntityType<EnderMan> ENDERMAN = register("enderman", EnderMan::new, 0.6F, 2.9F);
    public static final EntityType<Ghast> GHAST = register("ghast", Ghast::new, 4.0F, 4.0F);
    public static final EntityType<GlowSquid> GLOW_SQUID = register("glow_squid", GlowSquid::new, 0.8F, 0.8F);
    public static final EntityType<Horse> HORSE = register("horse", Horse::new, 1.3964844F, 1.6F);
    public static final EntityType<Husk> HUSK = register("husk", Husk::new, 0.6F, 1.95F);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F, 0.25F);
    public static final EntityType<Llama> LLAMA = register("llama", Llama::new, 0.9F, 1.87F);
    public static final EntityType<MagmaCube> MAGMA_CUBE = register("magma_cube", MagmaCube::new, 0.52F, 0.52F);
    public static final EntityType<Minecart> MINECART = register("minecart", Minecart::new, 0.98F, 0.7F);
    public static final EntityType<MushroomCow> MOOSHROOM = register("mooshroom", MushroomCow::new, 0.9F, 1.4F);
    public static final EntityType<Mule> MULE = register("mule", Mule::new, 1.3964844F, 1.6F);
    public static final EntityType<Ocelot> OCELOT = register("ocelot", Ocelot::new, 0.6F, 0.7F);
    public static final EntityType<Parrot> PARROT = register("parrot", Parrot::new, 0.5F, 0.9F);
    public static final EntityType<Phantom> PHANTOM = register("phantom", Phantom::new, 0.9F, 0.5F);
    public static final EntityType<Pig> PIG = register("pig", Pig::new, 0.9F, 0.9F);
    public static final EntityType<Piglin> PIGLIN = register("piglin", Piglin::new, 0.6F, 1.95F);
    public static final EntityType<PiglinBrute> PIGLIN_BRUTE = register("piglin_brute", PiglinBrute::new, 0.6F, 1.95F);
    public static final EntityType<Pillager> PILLAGER = register("pillager", Pillager::new, 0.6F, 1.95F);
    public static final EntityType<Rabbit> RABBIT = register("rabbit", Rabbit::new, 0.4F, 0.5F);
    public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new, 0.9F, 1.3F);
    public static final EntityType<Silverfish> SILVERFISH = register("silverfish", Silverfish::new, 0.4F, 0.3F);
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new, 0.6F, 1.99F);
    public static final EntityType<SkeletonHorse> SKELETON_HORSE = register("skeleton_horse", SkeletonHorse::new, 1.3964844F, 1.6F);
    public static final EntityType<Slime> SLIME = register("slime", Slime::new, 0.52F, 0.52F);
    public static final EntityType<Spider> SPIDER = register("spider", Spider::new, 1.4F, 0.9F);
    public static final EntityType<Squid> SQUID = register("squid", Squid::new, 0.8F, 0.8F);
    public static final EntityType<Strider> STRIDER = register("strider", Strider::new, 0.9F, 1.7F);
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new, 0.6F, 1.95F);
    public static final EntityType<WanderingTrader> WANDERING_TRADER = register("wandering_trader", WanderingTrader::new, 0.6F, 1.95F);
    public static final EntityType<Warden> WARDEN = register("warden", Warden::new, 0.9F, 2.9F);
    public static final EntityType<Witch> WITCH = register("witch", Witch::new, 0.6F, 1.95F);
    public static final EntityType<WitherBoss> WITHER = register("wither", WitherBoss::new, 0.9F, 3.5F);
    public static final EntityType<WitherSkeleton> WITHER_SKELETON = register("wither_skeleton", WitherSkeleton::new, 0.7F, 2.4F);
    public static final EntityType<Wolf> WOLF = register("wolf", Wolf::new, 0.6F, 0.85F);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<ZombieHorse> ZOMBIE_HORSE = register("zombie_horse", ZombieHorse::new, 1.3964844F, 1.6F);
    public static final EntityType<ZombieVillager> ZOMBIE_VILLAGER = register("zombie_villager", ZombieVillager::new, 0.6F, 1.95F);
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = register("zombified_piglin", ZombifiedPiglin::new, 0.6F, 1.95F);
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F);
    public static final EntityType<FishingHook> FISHING_BOBBER = register("fishing_bobber", null, 0.25F, 0.25F);

    private final Holder.Reference<EntityType<?>> builtInRegistryHolder = BuiltInRegistries.ENTITY_TYPE.createIntrusiveHolder(this);
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private String descriptionId;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    /**
     * Keeps only a factory and a size, unlike the game's builder, which also sets the spawn
     * category, fire immunity and tracking range.
     */
    private static <T extends Entity> EntityType<T> register(String key, EntityFactory<T> factory, float width, float height) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, new EntityType<>(factory, width, height));
    }

    /** A new entity of this type in the level (not yet added to it), or null for types that can't be made so. */
    public T create(Level level) {
        // A null factory gives null here as in the game, but the game also gives null when the
        // type's feature flag is off in the level, which this stub never checks.
        return factory == null ? null : factory.create(this, level);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getDescriptionId() {
        if (descriptionId == null) {
            descriptionId = BuiltInRegistries.ENTITY_TYPE.getKey(this).toLanguageKey("entity");
        }
        return descriptionId;
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    public String toShortString() {
        return BuiltInRegistries.ENTITY_TYPE.getKey(this).getPath();
    }

    public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
        return builtInRegistryHolder;
    }

    @Override
    public String toString() {
        return getDescriptionId();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> entityType, Level level);
    }
}
