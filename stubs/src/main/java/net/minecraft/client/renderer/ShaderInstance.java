// Stand-in for Minecraft 1.21.1's ShaderInstance: a core shader's samplers and uniforms (no GL program).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;
import java.util.*;

public class ShaderInstance {
    private final Map<String, Object> samplers = new HashMap<>();
    private final Map<String, Uniform> uniforms = new HashMap<>();

    public void setSampler(String name, Object texture) { samplers.put(name, texture); }
    public Uniform getUniform(String name) { return uniforms.get(name); }
}
