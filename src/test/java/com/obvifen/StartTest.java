/*
 * Starts the host and checks what the mod registers: its items, sounds, attachment types, configs
 * and network payloads. It then checks that its subscribers act: a day-1 journal given on join,
 * and a broken log recorded in the player's memory. The class does not extend ModTest, so it joins
 * its own player and removes it at the end itself.
 */
package com.obvifen;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvifen.network.AtlasPacket;
import com.obvifen.network.JournalPacket;
import com.obvifen.network.RemoveNotePacket;
import com.obvifen.network.RemoveStructurePacket;
import com.obvifen.network.RenameStructurePacket;
import com.obvifen.network.SaveNotesPacket;
import com.obvifen.network.SaveStructurePacket;
import com.obvifen.network.SplashTextPacket;

import example.ExampleHost;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.config.ModConfigs;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void startedModRegistersItsPartsAndItsSubscribersReceiveEvents() {
        ExampleHost host = ExampleHost.start();

        assertSame(ModItems.JOURNAL.get(), BuiltInRegistries.ITEM.get(ResourceLocation.parse("obvifen:journal")));
        assertSame(ModSounds.THOUGHT.get(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("obvifen:thought")));
        assertSame(ModSounds.JOURNAL_WRITE.get(),
                BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("obvifen:journal_write")));
        assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(ResourceLocation.parse("obvifen:memory")));
        assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(ResourceLocation.parse("obvifen:string_memory")));
        // Exactly two configs are expected, COMMON before CLIENT.
        assertEquals(List.of(ModConfig.Type.COMMON, ModConfig.Type.CLIENT),
                ModConfigs.getModConfigs("obvifen").stream().map(ModConfig::getType).toList());

        host.level.setDayTime(1000); // day 1
        ServerPlayer player = host.join("StartTester");
        // The 20 ticks give the tick subscriber time to hand over the journal.
        host.tick(20);
        assertTrue(player.getInventory().items.stream().anyMatch(s -> s.is(ModItems.JOURNAL.get())),
                "the tick subscriber gave the day-1 Journal");

        // every payload is registered for its direction (an unregistered one throws)
        assertDoesNotThrow(() -> {
            // Sends one payload of each kind, server-bound ones to the server and the others to
            // the player, using placeholder contents.
            PacketDistributor.sendToServer(new SaveNotesPacket(""));
            PacketDistributor.sendToServer(new RemoveNotePacket("no such note"));
            PacketDistributor.sendToServer(new SaveStructurePacket("Hut", 1, 2, 3));
            PacketDistributor.sendToServer(new RenameStructurePacket(1, 2, 3, "Shed"));
            PacketDistributor.sendToServer(new RemoveStructurePacket(1, 2, 3));
            PacketDistributor.sendToServer(new SplashTextPacket("Hello"));
            PacketDistributor.sendToPlayer(player, new JournalPacket(List.of(), List.of()));
            PacketDistributor.sendToPlayer(player, new AtlasPacket("[]"));
        });

        BlockPos pos = player.blockPosition().offset(3, 0, 0);
        // Flag 3 updates neighbours and informs clients, as a normal block placement does.
        host.level.setBlock(pos, Blocks.OAK_LOG.defaultBlockState(), 3);
        host.breakBlock(player, pos);
        // After this break, the count stored under the oak log's key is expected to be 2.
        assertEquals(2L, player.getData(ModAttachments.MEMORY).get("wood:minecraft:oak_log"));
        // Removes the player here, as there is no @AfterEach in this class.
        host.server.getPlayerList().remove(player);
    }
}
