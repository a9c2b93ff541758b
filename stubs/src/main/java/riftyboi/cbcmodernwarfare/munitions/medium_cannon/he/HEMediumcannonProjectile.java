// Stand-in for CBC Modern Warfare's HEMediumcannonProjectile.
package riftyboi.cbcmodernwarfare.munitions.medium_cannon.he;

import net.minecraft.world.level.Level;

public class HEMediumcannonProjectile extends riftyboi.cbcmodernwarfare.munitions.medium_cannon.AbstractMediumcannonProjectile {
    public HEMediumcannonProjectile(Level level) { super(TYPE, level); }

    protected void detonate(net.minecraft.world.phys.Vec3 at) { level().explode(this, at.x, at.y, at.z, 3, Level.ExplosionInteraction.TNT); }
}
