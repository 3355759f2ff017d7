// Stand-in for Minecraft's net.minecraft.world.food.Foods (plain; the vanilla foods of the items here).
package net.minecraft.world.food;

/**
 * Nutrition and saturation match the game, but no food here carries effects, so raw chicken,
 * rotten flesh, spider eyes, pufferfish, poisonous potatoes and golden apples give none.
 */
public class Foods {
    public static final FoodProperties APPLE = food(4, 0.3F).build();
    public static final FoodProperties BAKED_POTATO = food(5, 0.6F).build();
    public static final FoodProperties BEEF = food(3, 0.3F).build();
    public static final FoodProperties BEETROOT = food(1, 0.6F).build();
    public static final FoodProperties BREAD = food(5, 0.6F).build();
    public static final FoodProperties CARROT = food(3, 0.6F).build();
    public static final FoodProperties CHICKEN = food(2, 0.3F).build();
    public static final FoodProperties COOKED_BEEF = food(8, 0.8F).build();
    public static final FoodProperties COOKED_CHICKEN = food(6, 0.6F).build();
    public static final FoodProperties COOKED_MUTTON = food(6, 0.8F).build();
    public static final FoodProperties COOKED_PORKCHOP = food(8, 0.8F).build();
    public static final FoodProperties COOKED_RABBIT = food(5, 0.6F).build();
    public static final FoodProperties COOKIE = food(2, 0.1F).build();
    public static final FoodProperties GLOW_BERRIES = food(2, 0.1F).build();
    public static final FoodProperties GOLDEN_APPLE = food(4, 1.2F).alwaysEdible().build();
    public static final FoodProperties GOLDEN_CARROT = food(6, 1.2F).build();
    public static final FoodProperties MUTTON = food(2, 0.3F).build();
    public static final FoodProperties POISONOUS_POTATO = food(2, 0.3F).build();
    public static final FoodProperties PORKCHOP = food(3, 0.3F).build();
    public static final FoodProperties POTATO = food(1, 0.3F).build();
    public static final FoodProperties PUFFERFISH = food(1, 0.1F).build();
    public static final FoodProperties PUMPKIN_PIE = food(8, 0.3F).build();
    public static final FoodProperties RABBIT = food(3, 0.3F).build();
    public static final FoodProperties ROTTEN_FLESH = food(4, 0.1F).build();
    public static final FoodProperties SPIDER_EYE = food(2, 0.8F).build();
    public static final FoodProperties SWEET_BERRIES = food(2, 0.1F).build();

    private static FoodProperties.Builder food(int nutrition, float saturationModifier) {
        return new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturationModifier);
    }
}
