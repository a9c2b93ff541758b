// Stand-in for Minecraft 1.21.1's RandomSource: a java.util.Random.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource create() {
        class Source extends java.util.Random implements RandomSource {}
        return new Source();
    }

    int nextInt(int bound);
    float nextFloat();
    double nextGaussian();
}
