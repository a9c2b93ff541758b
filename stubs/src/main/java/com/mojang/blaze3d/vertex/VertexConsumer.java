// Stand-in for Minecraft 1.21.1's VertexConsumer: only positions are abstract; the other setters drop their values.
package com.mojang.blaze3d.vertex;

import org.joml.*;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
    /**
     * Unlike Minecraft, where these setters are abstract, every implementation here inherits these
     * no-op defaults.
     */
    default VertexConsumer setColor(int red, int green, int blue, int alpha) { return this; }
    default VertexConsumer setUv(float u, float v) { return this; }
    default VertexConsumer setUv1(int u, int v) { return this; }
    default VertexConsumer setUv2(int u, int v) { return this; }
    default VertexConsumer setNormal(float x, float y, float z) { return this; }

    default VertexConsumer setColor(int argb) { return setColor(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24); }

    default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f position = pose.transformPosition(x, y, z, new Vector3f());
        return addVertex(position.x, position.y, position.z);
    }
}
