// Stand-in for Minecraft 1.21.1's ShaderInstance: a core shader without a GL program (no uniforms; samplers dropped).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;

public class ShaderInstance {
    public void setSampler(String name, Object texture) {}
    public Uniform getUniform(String name) { return null; }
}
