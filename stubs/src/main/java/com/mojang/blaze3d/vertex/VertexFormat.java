// Stand-in for Minecraft 1.21.1's VertexFormat: identity only (no element layout); the quads mode.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS }
}
