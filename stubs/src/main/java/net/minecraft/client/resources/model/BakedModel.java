// Stand-in for Minecraft 1.21.1's BakedModel: a baked model.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
