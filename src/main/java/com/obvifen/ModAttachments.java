package com.obvifen;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Persistent player memory. Survives relogs and death (copyOnDeath). */
public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "obvifen");

    /**
     * Activity memory: activity key / food key -> value.
     * Meaning depends on prefix:
     *   "food:<item id>"   -> favorite-food score (higher = more favorite)
     *   activity keys      -> game time (tick) the activity was last done
     */
    public static final Supplier<AttachmentType<Map<String, Long>>> MEMORY =
            ATTACHMENT_TYPES.register("memory", () -> AttachmentType
                    .<Map<String, Long>>builder(HashMap::new)
                    .serialize(Codec.unboundedMap(Codec.STRING, Codec.LONG))
                    .copyOnDeath()
                    .build());

    /** String-valued player memory. */
    public static final Supplier<AttachmentType<Map<String, String>>> STRING_MEMORY =
            ATTACHMENT_TYPES.register("string_memory", () -> AttachmentType
                    .<Map<String, String>>builder(HashMap::new)
                    .serialize(Codec.unboundedMap(Codec.STRING, Codec.STRING))
                    .copyOnDeath()
                    .build());

    private ModAttachments() {}

    /** Mark an activity as done right now (records game time). */
    public static void markDone(ServerPlayer player, String activityKey) {
        Map<String, Long> memory = new HashMap<>(player.getData(MEMORY));
        memory.put(activityKey, player.level().getGameTime());
        player.setData(MEMORY, memory);
    }

    /** Last time (game ticks) the activity was done, or -1 if never. */
    public static long lastDone(ServerPlayer player, String activityKey) {
        return player.getData(MEMORY).getOrDefault(activityKey, -1L);
    }
}
