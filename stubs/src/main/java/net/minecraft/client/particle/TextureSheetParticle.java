// Stand-in for Minecraft 1.21.1's TextureSheetParticle: a particle drawn as one sprite (no atlas here, so no sprite is kept).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class TextureSheetParticle extends Particle {
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected void pickSprite(SpriteSet sprites) {}
}
