// Stand-in for CBC Modern Warfare's AbstractMediumcannonProjectile: a medium cannon projectile.
package riftyboi.cbcmodernwarfare.munitions.medium_cannon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractMediumcannonProjectile extends rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile {
    protected AbstractMediumcannonProjectile(EntityType<? extends AbstractMediumcannonProjectile> type, Level level) { super(type, level); }
}
