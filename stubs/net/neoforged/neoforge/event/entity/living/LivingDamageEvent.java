// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.living.LivingDamageEvent (plain; posted by the host).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

public abstract class LivingDamageEvent extends LivingEvent {
    private LivingDamageEvent(LivingEntity entity) {
        super(entity);
    }

    /** Posted before the damage is applied; listeners may change it through the container. */
    public static class Pre extends LivingDamageEvent {
        private final DamageContainer container;

        public Pre(LivingEntity entity, DamageContainer container) {
            super(entity);
            this.container = container;
        }

        public DamageContainer getContainer() {
            return container;
        }
    }

    /** Posted after the damage was applied to the entity's health; a record of what happened. */
    public static class Post extends LivingDamageEvent {
        private final float originalDamage;
        private final DamageSource source;
        private final float newDamage;

        public Post(LivingEntity entity, DamageContainer container) {
            super(entity);
            this.originalDamage = container.getOriginalDamage();
            this.source = container.getSource();
            // Here this is the original damage unless something set it on the container; unlike
            // the game, nothing takes off armour or absorption.
            this.newDamage = container.getNewDamage();
        }

        public float getOriginalDamage() {
            return originalDamage;
        }

        public DamageSource getSource() {
            return source;
        }

        /** The damage actually dealt, after armour, enchantments, effects and absorption. */
        public float getNewDamage() {
            return newDamage;
        }
    }
}
