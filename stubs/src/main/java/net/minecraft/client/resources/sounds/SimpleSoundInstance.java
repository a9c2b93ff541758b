// Stand-in for Minecraft 1.21.1's SimpleSoundInstance: a sound played once, as set up.
package net.minecraft.client.resources.sounds;

public record SimpleSoundInstance(net.minecraft.resources.ResourceLocation location, net.minecraft.sounds.SoundSource source, float volume, float pitch,
        net.minecraft.util.RandomSource random, boolean looping, int delay, Attenuation attenuation, double x, double y, double z, boolean relative) implements SoundInstance {}
