// Stand-in for Minecraft 1.21.1's ByteBufCodecs: the basic stream codecs on a netty ByteBuf.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.*;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of((b, v) -> {
        for (; (v & -128L) != 0L; v >>>= 7) b.writeByte((int) (v & 127L) | 128);
        b.writeByte(v.intValue());
    }, b -> {
        long v = 0L;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 70) throw new IllegalStateException("VarLong too big");
            byte x = b.readByte();
            v |= (long) (x & 127) << shift;
            if ((x & 128) == 0) return v;
        }
    });
    StreamCodec<ByteBuf, Integer> VAR_INT = VAR_LONG.map(v -> {
        if (v >>> 32 != 0) throw new IllegalStateException("VarInt too big");
        return (int) (long) v;
    }, v -> v & 0xFFFFFFFFL);
    /**
     * Throws IllegalArgumentException or IllegalStateException here, unlike Minecraft, which
     * throws EncoderException or DecoderException; the decoder also does not check the decoded
     * string's character count against 32767.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((b, v) -> {
        if (v.length() > 32767) throw new IllegalArgumentException("String too long: " + v.length());
        byte[] bytes = v.getBytes(StandardCharsets.UTF_8);
        VAR_INT.encode(b, bytes.length);
        b.writeBytes(bytes);
    }, b -> {
        int n = VAR_INT.decode(b);
        if (n < 0 || n > 32767 * 3 || n > b.readableBytes()) throw new IllegalStateException("Bad string length " + n);
        String s = b.toString(b.readerIndex(), n, StandardCharsets.UTF_8);
        b.skipBytes(n);
        return s;
    });

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((b, list) -> {
            VAR_INT.encode(b, list.size());
            for (V v : list) codec.encode(b, v);
        }, b -> {
            int n = VAR_INT.decode(b);
            List<V> list = new ArrayList<>(Math.min(n, 65536));
            for (int i = 0; i < n; i++) list.add(codec.decode(b));
            return list;
        });
    }
}
