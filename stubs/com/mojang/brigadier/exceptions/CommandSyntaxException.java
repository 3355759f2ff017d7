// Stand-in for Mojang brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException (no input context).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final CommandExceptionType type;
    private final Message message;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        // Never records a stack trace; brigadier does by default.
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message.getString();
    }
}
