// Stand-in for Create Big Cannons' AbstractCannonProjectile: flies straight; at the first block it hits, a fuzed one detonates.
package rbasamoyai.createbigcannons.munitions;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractCannonProjectile extends Projectile {
    protected static final EntityType TYPE = EntityType.Builder.of(null, MobCategory.MISC).sized(0.5F, 0.5F).build("");
    protected ItemStack fuze = ItemStack.EMPTY;

    protected AbstractCannonProjectile(EntityType<? extends AbstractCannonProjectile> type, Level level) { super(type, level); }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    public <T> T fuzedFrom(ItemStack munition) {
        fuze = ItemStack.parseOptional(null, munition.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getCompound("Fuze"));
        return (T) this;
    }

    /**
     * Flies straight without gravity or drag and stops at the first block it hits, while Create
     * Big Cannons projectiles fall under gravity.
     */
    @Override
    public void tick() {
        move(MoverType.SELF, getDeltaMovement());
        if (!horizontalCollision && !verticalCollision) return;
        if (!fuze.isEmpty()) detonate(position());
        discard();
    }

    protected void detonate(Vec3 at) {}
}
