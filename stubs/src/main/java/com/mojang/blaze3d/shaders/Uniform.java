// Stand-in for Minecraft 1.21.1's Uniform: a shader uniform that keeps the last value set.
package com.mojang.blaze3d.shaders;

public class Uniform {
    private float value;

    public void set(float value) { this.value = value; }
}
