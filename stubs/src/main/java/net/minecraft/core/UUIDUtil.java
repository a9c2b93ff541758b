// Stand-in for Minecraft 1.21.1's UUIDUtil: the UUID stream codec (two longs, most significant first).
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import java.util.UUID;
import net.minecraft.network.codec.StreamCodec;

public final class UUIDUtil {
    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = StreamCodec.of(
            (b, id) -> b.writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()),
            b -> new UUID(b.readLong(), b.readLong()));
}
