// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (plain).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import net.minecraft.ChatFormatting;
import net.minecraft.util.FormattedCharSequence;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings;
    private Style style;

    MutableComponent(ComponentContents contents, List<Component> siblings, Style style) {
        this.contents = contents;
        this.siblings = siblings;
        this.style = style;
    }

    public static MutableComponent create(ComponentContents contents) {
        return new MutableComponent(contents, new ArrayList<>(), Style.EMPTY);
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(Style style) {
        return setStyle(style.applyTo(this.style));
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        return setStyle(this.style.applyFormats(formats));
    }

    @Override
    public FormattedCharSequence getVisualOrderText() {
        // Builds a new sequence on each call, with pieces in visit order; Minecraft caches the
        // result per language and applies the language's visual reordering.
        List<FormattedCharSequence> parts = new ArrayList<>();
        visit((partStyle, text) -> {
            parts.add(FormattedCharSequence.forward(text, partStyle));
            return Optional.empty();
        }, Style.EMPTY);
        return FormattedCharSequence.composite(parts);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof MutableComponent other
                && contents.equals(other.contents) && style.equals(other.style) && siblings.equals(other.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contents, style, siblings);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(contents.toString());
        boolean hasStyle = !style.isEmpty();
        boolean hasSiblings = !siblings.isEmpty();
        if (hasStyle || hasSiblings) {
            sb.append('[');
            if (hasStyle) {
                sb.append("style=").append(style);
            }
            if (hasStyle && hasSiblings) {
                sb.append(", ");
            }
            if (hasSiblings) {
                sb.append("siblings=").append(siblings);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
