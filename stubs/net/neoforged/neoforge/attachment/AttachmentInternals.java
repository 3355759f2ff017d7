// Stand-in for NeoForge's internal net.neoforged.neoforge.attachment.AttachmentInternals (plain: the copy onto a new player entity).
package net.neoforged.neoforge.attachment;

import java.util.Map;
import net.minecraft.world.entity.Entity;

public final class AttachmentInternals {
    private AttachmentInternals() {
    }

    /**
     * Copies the serializable attachments (those with a codec) from one entity to another; after a death only
     * those marked copyOnDeath. The game calls it when a player entity is replaced (ServerPlayer.restoreFrom).
     * Stand-in: the game copies by writing each value out and reading it back; here the value object is copied.
     */
    public static void copyEntityAttachments(Entity from, Entity to, boolean isDeath) {
        for (Map.Entry<AttachmentType<?>, Object> entry : ((AttachmentHolder) from).attachments.entrySet()) {
            AttachmentType<?> type = entry.getKey();
            // The new entity gets the same value object as the old one, so both share it; the game
            // gives each entity its own.
            if (type.codec != null && (!isDeath || type.copyOnDeath)) {
                ((AttachmentHolder) to).attachments.put(type, entry.getValue());
            }
        }
    }
}
