// Stand-in for Minecraft 1.21.1's Uniform: a shader uniform (no GL program, values are dropped).
package com.mojang.blaze3d.shaders;

public class Uniform {
    public void set(float value) {}
}
