// Stand-in for Minecraft's net.minecraft.network.chat.contents.TranslatableContents (plain: key looked up in Language, %s args filled in).
package net.minecraft.network.chat.contents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT_PATTERN = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    private List<FormattedText> decompose() {
        Language language = Language.getInstance();
        String format = fallback != null ? language.getOrDefault(key, fallback) : language.getOrDefault(key);
        List<FormattedText> parts = new ArrayList<>();
        try {
            Matcher matcher = FORMAT_PATTERN.matcher(format);
            int nextArg = 0;
            int start = 0;
            while (matcher.find(start)) {
                if (matcher.start() > start) {
                    parts.add(FormattedText.of(format.substring(start, matcher.start())));
                }
                String type = matcher.group(2);
                if ("%".equals(type)) {
                    parts.add(FormattedText.of("%"));
                } else if ("s".equals(type)) {
                    String index = matcher.group(1);
                    int argIndex = index != null ? Integer.parseInt(index) - 1 : nextArg++;
                    parts.add(argument(argIndex));
                } else {
                    throw new IllegalArgumentException("Unsupported format: '" + matcher.group() + "'");
                }
                start = matcher.end();
            }
            if (start < format.length()) {
                parts.add(FormattedText.of(format.substring(start)));
            }
        } catch (IllegalArgumentException e) {
            parts.clear();
            parts.add(FormattedText.of(format));
        }
        return parts;
    }

    private FormattedText argument(int index) {
        if (index < 0 || index >= args.length) {
            throw new IllegalArgumentException("Invalid index " + index + " requested for " + key);
        }
        Object arg = args[index];
        return arg instanceof FormattedText text ? text : FormattedText.of(arg == null ? "null" : arg.toString());
    }

    @Override
    public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> acceptor, Style style) {
        // The parts are decomposed again from the current Language on every visit. The game caches
        // them until the Language instance changes.
        for (FormattedText part : decompose()) {
            Optional<T> result = part.visit(acceptor, style);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    @Override
    public <T> Optional<T> visit(FormattedText.ContentConsumer<T> acceptor) {
        for (FormattedText part : decompose()) {
            Optional<T> result = part.visit(acceptor);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof TranslatableContents other
                && key.equals(other.key) && Objects.equals(fallback, other.fallback) && Arrays.equals(args, other.args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, fallback, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "'" + (fallback != null ? ", fallback='" + fallback + "'" : "")
                + ", args=" + Arrays.toString(args) + "}";
    }
}
