// Stand-in for Minecraft 1.21.1's VertexFormat: identity only (element layout is not modelled).
package com.mojang.blaze3d.vertex;

public class VertexFormat {
}
