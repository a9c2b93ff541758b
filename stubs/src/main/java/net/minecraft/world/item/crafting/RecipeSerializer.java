// Stand-in for Minecraft 1.21.1's RecipeSerializer: a recipe serializer type (registry element only).
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T> {
}
