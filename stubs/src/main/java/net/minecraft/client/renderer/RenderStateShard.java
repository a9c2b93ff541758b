// Stand-in for Minecraft 1.21.1's RenderStateShard: the shader state of a render type.
package net.minecraft.client.renderer;

import java.util.function.Supplier;

public abstract class RenderStateShard {
    public static class ShaderStateShard {
        public ShaderStateShard(Supplier<ShaderInstance> shader) {}
    }
}
