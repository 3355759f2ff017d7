/*
 * Registers the mod's items under the "obvifen" namespace through a deferred register; ITEMS must
 * be registered on the mod event bus before JOURNAL can be resolved.
 */
package com.obvifen;

import com.obvifen.item.JournalItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "obvifen");

    /**
     * Resolves to the journal item once registration has run.
     */
    public static final DeferredHolder<Item, JournalItem> JOURNAL =
            ITEMS.register("journal", JournalItem::new);

    private ModItems() {}
}
