// Stand-in for Create Big Cannons' ImpactFuzeItem.
package rbasamoyai.createbigcannons.munitions.fuzes;

public class ImpactFuzeItem extends net.minecraft.world.item.Item {
    public ImpactFuzeItem(Properties properties) { super(properties); }
}
