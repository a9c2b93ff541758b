// Stand-in for Minecraft 1.21.1's MultiBufferSource: BufferSource hands out consumers that count vertices, summed per RenderType on endBatch.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, int[]> building = new HashMap<>();
        public final Map<RenderType, Integer> drawnVertices = new HashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            int[] count = building.computeIfAbsent(renderType, type -> new int[1]);
            return new VertexConsumer() {
                public VertexConsumer addVertex(float x, float y, float z) { count[0]++; return this; }
                public VertexConsumer setColor(int red, int green, int blue, int alpha) { return this; }
                public VertexConsumer setUv(float u, float v) { return this; }
                public VertexConsumer setUv1(int u, int v) { return this; }
                public VertexConsumer setUv2(int u, int v) { return this; }
                public VertexConsumer setNormal(float x, float y, float z) { return this; }
            };
        }

        public void endBatch() { Map.copyOf(building).keySet().forEach(this::endBatch); }

        public void endBatch(RenderType renderType) {
            int[] count = building.remove(renderType);
            if (count != null) drawnVertices.merge(renderType, count[0], Integer::sum);
        }
    }
}
