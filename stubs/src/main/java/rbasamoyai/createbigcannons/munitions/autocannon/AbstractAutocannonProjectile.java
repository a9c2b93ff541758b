// Stand-in for Create Big Cannons' AbstractAutocannonProjectile: an autocannon projectile.
package rbasamoyai.createbigcannons.munitions.autocannon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractAutocannonProjectile extends rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile {
    protected AbstractAutocannonProjectile(EntityType<? extends AbstractAutocannonProjectile> type, Level level) { super(type, level); }
}
