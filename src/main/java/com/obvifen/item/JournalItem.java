/*
 * An item that stacks to one and whose use opens a journal. Its name is built from a configured
 * possessive phrase. Using it on the server builds the journal pages and copies the player's
 * recent thoughts, then sends a journal packet followed by an atlas packet.
 */
package com.obvifen.item;

import com.obvifen.ThoughtsConfig;
import com.obvifen.journal.Journal;
import com.obvifen.network.AtlasPacket;
import com.obvifen.network.JournalPacket;
import com.obvifen.tracker.ThoughtManager;

import java.util.ArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

public class JournalItem extends Item {

    public JournalItem() {
        super(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
    }

    @Override
    public Component getName(ItemStack stack) {
        // The configured name is read only in the client distribution; a dedicated server uses
        // "My", so the two sides can show different names.
        String name = FMLEnvironment.dist == Dist.CLIENT
                ? ThoughtsConfig.CUSTOM_STEVE_NAME.get()
                : "My";
        return Component.literal(ThoughtsConfig.possessive(name, "Journal"));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide && player instanceof ServerPlayer sp) {
            var pages = Journal.assemblePages(sp);
            // Copying into a new list means later changes to the tracker's list do not touch what
            // is sent.
            var recent = new ArrayList<>(ThoughtManager.dataFor(sp).recentThoughts);
            JournalPacket.sendToClient(sp, pages, recent);
            AtlasPacket.sendToClient(sp);
        }
        // Success is returned on both sides even when no packet is sent, such as on the client or
        // for a player that is not a ServerPlayer.
        return InteractionResultHolder.success(stack);
    }
}
