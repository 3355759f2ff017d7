// Stand-in for NeoForge's internal net.neoforged.neoforge.network.registration.NetworkRegistry
// (plain: the registered payloads; delivery is in-process through the codec, no sockets).
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class NetworkRegistry {
    /** Stand-in for the game's PacketFlow: which side the payload travels to. */
    public enum Direction { TO_SERVER, TO_CLIENT }

    private record Registration<T extends CustomPacketPayload>(
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version) {
    }

    private static final Map<Direction, Map<ResourceLocation, Registration<?>>> REGISTRATIONS = new EnumMap<>(Direction.class);

    static {
        for (Direction direction : Direction.values()) {
            REGISTRATIONS.put(direction, new HashMap<>());
        }
    }

    private NetworkRegistry() {
    }

    static <T extends CustomPacketPayload> void register(Direction direction, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version) {
        Map<ResourceLocation, Registration<?>> registrations = REGISTRATIONS.get(direction);
        if (registrations.containsKey(type.id())) {
            throw new IllegalStateException("Cannot register payload " + type.id() + " as it is already registered");
        }
        registrations.put(type.id(), new Registration<>(codec, handler, version));
    }

    /**
     * Sends the payload the given way: encodes it into a buffer with the codec registered for its type, decodes a
     * copy from the buffer and hands the copy to the handler registered for that direction. A null context means
     * the receiving side is not in this process: the payload is encoded and decoded, but handled by no one.
     */
    public static void deliver(Direction direction, CustomPacketPayload payload, RegistryAccess registryAccess,
            IPayloadContext context) {
        Registration<?> registration = REGISTRATIONS.get(direction).get(payload.type().id());
        if (registration == null) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " may not be sent "
                    + (direction == Direction.TO_SERVER ? "to the server" : "to the client") + ": it is not registered for that direction");
        }
        deliver(registration, payload, registryAccess, context);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Registration<T> registration, CustomPacketPayload payload,
            RegistryAccess registryAccess, IPayloadContext context) {
        ByteBuf raw = Unpooled.buffer();
        try {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(raw, registryAccess);
            registration.codec().encode(buf, (T) payload);
            T received = registration.codec().decode(buf);
            if (buf.isReadable()) {
                throw new IllegalStateException("Payload " + payload.type().id() + " was larger than expected, found "
                        + buf.readableBytes() + " bytes extra");
            }
            if (context != null) {
                registration.handler().handle(received, context);
            }
        } finally {
            raw.release();
        }
    }
}
