// Stand-in for Brigadier's dispatcher: walks the words of a command through the registered literals.
package com.mojang.brigadier;

import java.util.List;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /**
     * Returns the builder itself; Brigadier's register builds and returns a LiteralCommandNode.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        // Each word must equal a literal's name; Brigadier also parses argument nodes.
        for (String word : input.strip().split(" +")) {
            node = find(node.children, word, source);
            if (node == null)
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        if (node.command == null)
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source));
    }

    private LiteralArgumentBuilder<S> find(List<LiteralArgumentBuilder<S>> children, String word, S source) {
        for (LiteralArgumentBuilder<S> child : children)
            if (child.literal.equals(word) && child.requirement.test(source))
                return child;
        return null;
    }
}
