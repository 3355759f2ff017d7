// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack (who runs a command; feedback goes to a player source's chat).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    // The game's message is the translation of "permissions.requires.player".
    private static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
        new SimpleCommandExceptionType(Component.literal("A player is required to run this command here"));

    private final Entity entity;

    /**
     * Stand-in: the game's constructor also takes the command source, position, rotation, level, permission level,
     * names and server; Entity.createCommandSourceStack() makes one for an entity, as in the game.
     */
    public CommandSourceStack(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw ERROR_NOT_PLAYER.create();
    }

    public ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    /** Feedback goes to the source's chat when the source is a player (the game's default command feedback rule). */
    public void sendSuccess(Supplier<Component> messageSupplier, boolean allowLogging) {
        if (entity instanceof ServerPlayer player) {
            player.sendSystemMessage(messageSupplier.get());
        }
    }

    public void sendFailure(Component message) {
        if (entity instanceof ServerPlayer player) {
            player.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
        }
    }
}
