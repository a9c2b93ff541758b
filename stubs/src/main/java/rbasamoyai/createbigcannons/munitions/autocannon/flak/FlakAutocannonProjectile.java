// Stand-in for Create Big Cannons's FlakAutocannonProjectile.
package rbasamoyai.createbigcannons.munitions.autocannon.flak;

import net.minecraft.world.level.Level;

public class FlakAutocannonProjectile extends rbasamoyai.createbigcannons.munitions.autocannon.AbstractAutocannonProjectile {
    public FlakAutocannonProjectile(Level level) { super(TYPE, level); }

    /**
     * A plain blast here, while real flak bursts into shrapnel.
     */
    protected void detonate(net.minecraft.world.phys.Vec3 at) { level().explode(this, at.x, at.y, at.z, 2, Level.ExplosionInteraction.TNT); }
}
