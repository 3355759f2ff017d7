/*
 * Declares the mod's sound events through a deferred register in the "obvifen" namespace, which
 * must be registered on the mod event bus before either holder resolves. Each event's id matches
 * its registry name.
 */
package com.obvifen;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "obvifen");

    /**
     * A variable-range event sets how far away it can be heard from the volume it is played at,
     * rather than from a fixed distance.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> THOUGHT = SOUND_EVENTS.register(
            "thought", () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("obvifen", "thought")));

    /**
     * Built the same way as THOUGHT and used when writing to the journal.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> JOURNAL_WRITE = SOUND_EVENTS.register(
            "journal_write", () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("obvifen", "journal_write")));

    private ModSounds() {}
}
