// Stand-in for Minecraft's net.minecraft.network.chat.contents.PlainTextContents (plain literal text).
package net.minecraft.network.chat.contents;

import java.util.Optional;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public interface PlainTextContents extends ComponentContents {
    PlainTextContents EMPTY = new PlainTextContents() {
        @Override
        public String text() {
            return "";
        }

        @Override
        public String toString() {
            return "empty";
        }
    };

    String text();

    static PlainTextContents create(String text) {
        return text.isEmpty() ? EMPTY : new LiteralContents(text);
    }

    record LiteralContents(String text) implements PlainTextContents {
        @Override
        public <T> Optional<T> visit(FormattedText.ContentConsumer<T> acceptor) {
            return acceptor.accept(text);
        }

        @Override
        public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> acceptor, Style style) {
            return acceptor.accept(style, text);
        }

        @Override
        public String toString() {
            return "literal{" + text + "}";
        }
    }
}
