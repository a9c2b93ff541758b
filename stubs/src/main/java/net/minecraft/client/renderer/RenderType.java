// Stand-in for Minecraft 1.21.1's RenderType: a render state known by its vertex format (states are not kept).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderType {
    private static final RenderType CUTOUT = new RenderType(DefaultVertexFormat.BLOCK) {};
    private final VertexFormat format;

    protected RenderType(VertexFormat format) {
        this.format = format;
    }

    public VertexFormat format() { return format; }
    public static RenderType cutout() { return CUTOUT; }
    /**
     * Returns a new type on each call and ignores the texture, where Minecraft caches one per
     * texture.
     */
    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return new CompositeRenderType(DefaultVertexFormat.NEW_ENTITY); }

    /**
     * Keeps only the format; name, mode and state are dropped.
     */
    public static CompositeRenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                                             boolean sortOnUpload, CompositeState state) { return new CompositeRenderType(format); }

    public static final class CompositeRenderType extends RenderType {
        CompositeRenderType(VertexFormat format) { super(format); }
    }

    public static final class CompositeState {
        public static CompositeStateBuilder builder() { return new CompositeStateBuilder(); }

        public static class CompositeStateBuilder {
            public CompositeStateBuilder setShaderState(RenderStateShard.ShaderStateShard state) { return this; }
            public CompositeState createCompositeState(boolean outline) { return new CompositeState(); }
        }
    }
}
