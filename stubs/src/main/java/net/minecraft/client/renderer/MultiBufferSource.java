// Stand-in for Minecraft 1.21.1's MultiBufferSource: BufferSource hands out a consumer that drops the vertices.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private static final VertexConsumer DISCARD = new VertexConsumer() {
            public VertexConsumer addVertex(float x, float y, float z) { return this; }
        };

        @Override
        public VertexConsumer getBuffer(RenderType renderType) { return DISCARD; }

        public void endBatch(RenderType renderType) {}
    }
}
