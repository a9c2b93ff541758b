// Stand-in for CBC Modern Warfare's MediumcannonAmmoItem: ammunition that makes its projectile.
package riftyboi.cbcmodernwarfare.munitions.medium_cannon;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface MediumcannonAmmoItem {
    AbstractMediumcannonProjectile getMediumcannonProjectile(ItemStack stack, Level level);
}
