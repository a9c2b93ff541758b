// Stand-in for Minecraft 1.21.1's RenderType: a render state known by its vertex format.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;

public abstract class RenderType {
    private static final RenderType CUTOUT = new RenderType(DefaultVertexFormat.BLOCK) {};
    private final VertexFormat format;

    protected RenderType(VertexFormat format) {
        this.format = format;
    }

    public VertexFormat format() { return format; }
    public static RenderType cutout() { return CUTOUT; }
}
