// Stand-in for Create Big Cannons' AutocannonRoundItem.
package rbasamoyai.createbigcannons.munitions.autocannon;

public abstract class AutocannonRoundItem extends net.minecraft.world.item.Item implements AutocannonAmmoItem {
    protected AutocannonRoundItem(Properties properties) { super(properties); }
}
