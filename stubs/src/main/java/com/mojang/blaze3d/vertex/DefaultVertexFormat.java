// Stand-in for Minecraft 1.21.1's DefaultVertexFormat: the vanilla formats the mod compares against.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat BLOCK = new VertexFormat(), NEW_ENTITY = new VertexFormat(), POSITION_COLOR = new VertexFormat();
}
