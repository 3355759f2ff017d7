// Stand-in for NeoForge's net.neoforged.neoforge.attachment.AttachmentHolder (plain: a map of attachment values).
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

public abstract class AttachmentHolder implements IAttachmentHolder {
    /**
     * Values live only in this map; NeoForge's holder also writes serializable attachments to NBT,
     * which nothing here does.
     */
    final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @Override
    public final boolean hasData(AttachmentType<?> type) {
        return attachments.containsKey(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T getData(AttachmentType<T> type) {
        Objects.requireNonNull(type);
        T value = (T) attachments.get(type);
        if (value == null) {
            value = type.defaultValueSupplier.apply(this);
            attachments.put(type, value);
        }
        return value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T setData(AttachmentType<T> type, T data) {
        Objects.requireNonNull(type);
        Objects.requireNonNull(data);
        return (T) attachments.put(type, data);
    }
}
