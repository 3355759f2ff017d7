// Stand-in for NeoForge's net.neoforged.neoforge.attachment.AttachmentType (plain: default value, codec, copy-on-death flag).
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

public final class AttachmentType<T> {
    final Function<IAttachmentHolder, T> defaultValueSupplier;
    final Codec<T> codec;
    final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValueSupplier = builder.defaultValueSupplier;
        this.codec = builder.codec;
        this.copyOnDeath = builder.copyOnDeath;
    }

    // The game also has builder(Function<IAttachmentHolder, T>); with both overloads a call such as
    // builder(HashMap::new) is ambiguous for javac, so only the overload the mod calls is here.
    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) {
        return new Builder<>(holder -> defaultValueSupplier.get());
    }

    public static class Builder<T> {
        private final Function<IAttachmentHolder, T> defaultValueSupplier;
        private Codec<T> codec;
        private boolean copyOnDeath;

        private Builder(Function<IAttachmentHolder, T> defaultValueSupplier) {
            this.defaultValueSupplier = defaultValueSupplier;
        }

        /** Makes the attachment saved with its holder (here: copyable, e.g. onto a respawned player). */
        public Builder<T> serialize(Codec<T> codec) {
            Objects.requireNonNull(codec);
            if (this.codec != null) {
                throw new IllegalStateException("Serializer already set");
            }
            this.codec = codec;
            return this;
        }

        /** Makes the attachment copied onto the new player entity when a player respawns after death. */
        public Builder<T> copyOnDeath() {
            if (this.codec == null) {
                throw new IllegalStateException("copyOnDeath requires a serializer");
            }
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
