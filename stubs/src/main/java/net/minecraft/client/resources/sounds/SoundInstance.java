// Stand-in for Minecraft 1.21.1's SoundInstance: a sound the client plays.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
    net.minecraft.resources.ResourceLocation getLocation();
}
