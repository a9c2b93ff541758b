// Stand-in for Create Big Cannons's HEShellProjectile.
package rbasamoyai.createbigcannons.munitions.big_cannon.he_shell;

import net.minecraft.world.level.Level;

public class HEShellProjectile extends rbasamoyai.createbigcannons.munitions.big_cannon.AbstractBigCannonProjectile {
    public HEShellProjectile(Level level) { super(TYPE, level); }

    /**
     * A plain blast here, while the real shell also releases shrapnel.
     */
    protected void detonate(net.minecraft.world.phys.Vec3 at) { level().explode(this, at.x, at.y, at.z, 4, Level.ExplosionInteraction.TNT); }
}
