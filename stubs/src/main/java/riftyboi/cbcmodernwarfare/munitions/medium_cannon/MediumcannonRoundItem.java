// Stand-in for CBC Modern Warfare's MediumcannonRoundItem.
package riftyboi.cbcmodernwarfare.munitions.medium_cannon;

public abstract class MediumcannonRoundItem extends net.minecraft.world.item.Item implements MediumcannonAmmoItem {
    protected MediumcannonRoundItem(Properties properties) { super(properties); }
}
