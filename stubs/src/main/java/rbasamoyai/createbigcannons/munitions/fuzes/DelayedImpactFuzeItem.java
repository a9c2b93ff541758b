// Stand-in for Create Big Cannons' DelayedImpactFuzeItem.
package rbasamoyai.createbigcannons.munitions.fuzes;

public class DelayedImpactFuzeItem extends net.minecraft.world.item.Item {
    public DelayedImpactFuzeItem(Properties properties) { super(properties); }
}
