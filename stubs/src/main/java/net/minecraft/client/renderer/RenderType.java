// Stand-in for Minecraft 1.21.1's RenderType: a render state known by its vertex format.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

public abstract class RenderType {
    private final VertexFormat format;

    protected RenderType(VertexFormat format) {
        this.format = format;
    }

    public VertexFormat format() { return format; }
}
