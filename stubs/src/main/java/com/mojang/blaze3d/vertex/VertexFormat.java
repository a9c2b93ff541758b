// Stand-in for Minecraft 1.21.1's VertexFormat: identity only (no element layout).
package com.mojang.blaze3d.vertex;

public class VertexFormat {
}
