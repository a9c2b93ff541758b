// Stand-in for Create Big Cannons' AbstractBigCannonProjectile: a big cannon shell.
package rbasamoyai.createbigcannons.munitions.big_cannon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractBigCannonProjectile extends rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile {
    protected AbstractBigCannonProjectile(EntityType<? extends AbstractBigCannonProjectile> type, Level level) { super(type, level); }
}
