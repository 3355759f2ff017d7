// Stand-in for NeoForge's net.neoforged.neoforge.event.RegisterCommandsEvent (plain; the host posts it when the server starts).
package net.neoforged.neoforge.event;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.bus.api.Event;

public class RegisterCommandsEvent extends Event {
    private final CommandDispatcher<CommandSourceStack> dispatcher;

    /** Stand-in: the game also passes the command selection and build context, which the mod never reads. */
    public RegisterCommandsEvent(CommandDispatcher<CommandSourceStack> dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The server's command dispatcher, to register commands on. */
    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }
}
