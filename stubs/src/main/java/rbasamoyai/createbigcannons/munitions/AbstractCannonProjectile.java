// Stand-in for Create Big Cannons' AbstractCannonProjectile: any cannon projectile.
package rbasamoyai.createbigcannons.munitions;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public abstract class AbstractCannonProjectile extends Projectile {
    protected AbstractCannonProjectile(EntityType<? extends AbstractCannonProjectile> type, Level level) { super(type, level); }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
}
