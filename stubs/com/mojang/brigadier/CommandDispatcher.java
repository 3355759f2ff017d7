// Stand-in for Mojang brigadier's com.mojang.brigadier.CommandDispatcher (literal commands only; no arguments, no suggestions).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';

    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
        new SimpleCommandExceptionType(new LiteralMessage("Unknown command"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
        new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));

    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this.root = new RootCommandNode<>();
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    /** Walks literal nodes word by word and runs the command of the last one; leftover input is an error. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        int pos = 0;
        boolean matchedAny = false;
        while (pos < input.length()) {
            int end = input.indexOf(ARGUMENT_SEPARATOR_CHAR, pos);
            if (end < 0) end = input.length();
            // Node requirements are never checked here, unlike brigadier, whose dispatcher passes
            // over children the source may not use and then reports the command as unknown.
            CommandNode<S> child = node.getChild(input.substring(pos, end));
            if (child == null) {
                throw (matchedAny ? UNKNOWN_ARGUMENT : UNKNOWN_COMMAND).create();
            }
            node = child;
            matchedAny = true;
            if (end == input.length()) {
                pos = end;
            } else if (end + 1 < input.length()) {
                pos = end + 1;
            } else {
                throw UNKNOWN_ARGUMENT.create();
            }
        }
        if (!matchedAny || node.getCommand() == null) {
            throw UNKNOWN_COMMAND.create();
        }
        return node.getCommand().run(new CommandContext<>(source, input));
    }
}
