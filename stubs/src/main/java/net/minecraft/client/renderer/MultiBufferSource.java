// Stand-in for Minecraft 1.21.1's MultiBufferSource: BufferSource counts vertices per render type; endBatch adds them to the bound target.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, int[]> pending = new HashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            int[] count = pending.computeIfAbsent(renderType, type -> new int[1]);
            return new VertexConsumer() {
                // Counts each vertex and keeps no data, where Minecraft's buffers store the vertex
                // and its attributes.
                public VertexConsumer addVertex(float x, float y, float z) {
                    count[0]++;
                    return this;
                }
            };
        }

        public void endBatch(RenderType renderType) {
            int[] count = pending.remove(renderType);
            if (count != null && RenderTarget.bound != null) RenderTarget.bound.drawn.merge(renderType, count[0], Integer::sum);
        }
    }
}
