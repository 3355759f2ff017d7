// Stand-in for Minecraft's net.minecraft.network.chat.ComponentContents (plain).
package net.minecraft.network.chat;

import java.util.Optional;

public interface ComponentContents {
    default <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> acceptor, Style style) {
        return Optional.empty();
    }

    default <T> Optional<T> visit(FormattedText.ContentConsumer<T> acceptor) {
        return Optional.empty();
    }
}
